package activeteam.pt.drawing.core;

import activeteam.pt.core.GlassType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.TmplType;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.WndTmpl;

import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.io.Serializable;

/**
 * Template data attached to a CarpentryPolygon
 */
public class CarpentryPolygonData implements Serializable
{
	// *******
	// Members
	// *******

	/** Template logic shared by all polygons */
	static public TemplateLogic _tmplLogic = null;
	
	/** Parent of this data */
	public transient CarpentryPolygon _poly = null;

	/** Fitting template */
	public WndTmpl _fittingTmpl = null;

	/** Window template */
	public WndTmpl _wndTmpl = null;

	/** Frame profile template */
	public ProfileTmpl _frameTmpl = null;

	/** Profile type of the south bar */
	public ProfileType _southBarProfileType = ProfileType.Any;

	/** Net template */
	public NetTmpl _netTmpl = null;

	/** Glass and bead templates */
	public GlassTmpl _glassTmpl = null;
	public BeadTmpl _beadTmpl = null;
	
	// ************
	// Constructors
	// ************
	
	public CarpentryPolygonData(CarpentryPolygon poly) 
	{
		// _poly and its _prjElem must be non-null, as they are dereferenced straight away.
		_poly = poly;
		
		// Default templates
		if (_glassTmpl == null)
		{
			// _glassTmpl is still null from its initializer here, so this branch always runs.
			_glassTmpl = _poly._prjElem._implicitGlassTmpl;
			_beadTmpl = _poly._prjElem._implicitBeadTmpl;
		}
	}
	
	// *************************
	// Class-specific public methods
	// *************************
	
	/**
	 * Glassy element
	 * 
	 * @param colorPalette Palette to pick the color from
	 * @return Fill color for the glass type
	 */
	protected final Color getGlassColor(ColorPalette colorPalette)
	{
		// A null template, Empty, or any type not listed below falls through to the static
		// _noGlassColor.
		boolean hasGlassTmpl = false;
		if (_glassTmpl != null) hasGlassTmpl = true;

		if (hasGlassTmpl && _glassTmpl._glassType != GlassType.Empty )
		{
			if (_glassTmpl._glassType == GlassType.GlassX1) return colorPalette._glass1Color;
			else if (_glassTmpl._glassType == GlassType.GlassX2) return colorPalette._glass2Color;
			else if (_glassTmpl._glassType == GlassType.GlassX3) return colorPalette._glass3Color;
			else if (_glassTmpl._glassType == GlassType.Panel) return colorPalette._panelColor;
			else if (_glassTmpl._glassType == GlassType.Paneling) return colorPalette._panelingColor;
		}

		return ColorPalette._noGlassColor; 
	}
	
	/**
	 * Resolves window and fitting templates through the project element
	 */
	public final void resolveWndAndFittingTmpl()
	{
		// Needs _poly._prjElem; each current template is passed in and replaced by the returned
		// one.
		_wndTmpl = _poly._prjElem.resolveWndTmpl(_wndTmpl, TmplType.Wnd, _poly);
		_fittingTmpl = _poly._prjElem.resolveWndTmpl(_fittingTmpl, TmplType.Fitting, _poly);
	}

	
	public final void inheritGlassAndBead()
	{
		// Needs a parent polygon. When the parent has no glass, the bead is replaced by the
		// implicit one as well, even if the parent had a bead.
		_glassTmpl = _poly._parentPoly._data._glassTmpl;
		_beadTmpl = _poly._parentPoly._data._beadTmpl;
		
		if (_glassTmpl == null) 
		{
			_glassTmpl = _poly._prjElem._implicitGlassTmpl;
			_beadTmpl = _poly._prjElem._implicitBeadTmpl;
		}
	}
	
	/**
	 * Copies templates from the source data
	 *  
	 * @param data
	 * @param prjElem
	 * @param useDefaultProfiles
	 */
	public final void applyTemplates(CarpentryPolygonData data, CarpentryPrjElem prjElem, boolean useDefaultProfiles)
	{
		// Setting frameTmpl
		if (useDefaultProfiles && _poly._isFrame) _frameTmpl = prjElem.getDefaultProfile(_poly._frameData._frameType); 
		else if (!useDefaultProfiles && _poly._isFrame) _frameTmpl = data._frameTmpl;
		else _frameTmpl = null;
		
		// Setting glass and bead template from source polygon irrespective of frame tmpl
		_glassTmpl = prjElem.resolveGlassTmpl(data._glassTmpl, true);
		// Must follow the glass and frame assignments above, since it takes the resolved
		// _glassTmpl and _frameTmpl.
		_beadTmpl = prjElem.resolveBeadTmpl(data._beadTmpl, _glassTmpl, _frameTmpl, true);
		
		// Setting netTmpl from source polygon or prjElem default too
		_netTmpl = _poly._prjElem.resolveNetTmpl(data._netTmpl, _poly._frameData._frameType, _poly);
		
		// Setting wnd accessories tmpl
		_wndTmpl = data._wndTmpl;
		// Copied as is, then re-resolved only for frames with a swing.
		_fittingTmpl = data._fittingTmpl;
		if (_poly._frameData.hasSwing()) resolveWndAndFittingTmpl();
	}

	// *****
	// Serialization
	// *****

	/**
	 * Returns this instance as is
	 *
	 * @return Existing CarpentryPolygonData
	 */
	private Object readResolve()
	{
		// _poly is transient and stays null after loading; the owner must set it before any method
		// that dereferences it runs.
		return this;
	}
	
	public static void registerAliases(XStream xStream)
    {
    	  // These names are the XML element names, so renaming one stops older files from loading.
    	  // The transient _poly and static _tmplLogic are not written.
    	  xStream.alias("PolygonData", CarpentryPolygonData.class);
    	  
		  xStream.aliasField("fittingTmpl", CarpentryPolygonData.class, "_fittingTmpl");
		  xStream.aliasField("wndTmpl", CarpentryPolygonData.class, "_wndTmpl");
		  
          xStream.aliasField("frameTmpl", CarpentryPolygonData.class, "_frameTmpl");
          xStream.aliasField("southBarProfileType", CarpentryPolygonData.class, "_southBarProfileType");
          
          xStream.aliasField("netTmpl", CarpentryPolygonData.class, "_netTmpl");

          xStream.aliasField("glassTmpl", CarpentryPolygonData.class, "_glassTmpl");
          xStream.aliasField("beadTmpl", CarpentryPolygonData.class, "_beadTmpl");
	}
	
	/** Serialization version */

	protected static final long serialVersionUID = 42L;
}
