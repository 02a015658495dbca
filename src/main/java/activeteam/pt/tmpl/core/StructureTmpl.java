package activeteam.pt.tmpl.core;

import activeteam.core.IListItem;
import activeteam.pt.core.TmplType;

import com.thoughtworks.xstream.XStream;

import java.util.LinkedList;

/**
 * Base of the templates: a named set of materials of a range and a color.
 */
public class StructureTmpl implements IListItem
{
	/** Name, unique among the templates of its type */
	public String _name;
	/** Type of the template */
	public TmplType _tmplType;
	/** Range of the template's materials */
	public String _range = SelectionAny;
	/** Color of the template's materials */
	public String _color = SelectionAny;
	/** Range of the materials the template goes with */
	public String _dependencyRange = SelectionAny;
	/** Materials of the template (TmplMaterial) */
	public LinkedList<TmplMaterial> _materials = new LinkedList<TmplMaterial>();
	/** Size limits (mm) of the frame the template fits; 0 = no limit */
	public int _minWidth, _maxWidth, _minHeight, _maxHeight;

	/**
	 * Creates a template.
	 */
	public StructureTmpl(TmplType type, String name)
	{
		_tmplType = type;
		_name = name;
	}

	/** Gets the template's name. */
	public String getName()
	{ return _name; }

	/** The name, as shown in lists and combo boxes. */
	@Override
	public String toString()
	{ return _name; }

	/** Templates are the same when they have the same type and name. */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof StructureTmpl && ((StructureTmpl) o)._tmplType == _tmplType
			&& ((StructureTmpl) o)._name.equals(_name);
	}

	/** Hash of the name, as equals requires. */
	@Override
	public int hashCode()
	{ return _name.hashCode(); }

	/**
	 * Tells whether the template fits a frame of the given size.
	 */
	public boolean isCompatibleWith(int width, int height)
	{
		return width >= _minWidth && (_maxWidth == 0 || width <= _maxWidth)
			&& height >= _minHeight && (_maxHeight == 0 || height <= _maxHeight);
	}

	/**
	 * Tells whether the template goes with the given range, dependency range and color;
	 * SelectionAny on either side matches everything.
	 */
	public boolean isCompatibleWith(String range, String dependencyRange, String color)
	{
		return matches(_range, range) && matches(_dependencyRange, dependencyRange) && matches(_color, color);
	}

	private static boolean matches(String value, String wanted)
	{
		return SelectionAny.equals(value) || SelectionAny.equals(wanted) || value.equals(wanted);
	}

	/**
	 * Registers the file names of the templates (project and templates file).
	 */
	public static void aliasXStream(XStream xstream)
	{
		xstream.alias("ProfileTmpl", ProfileTmpl.class);
		xstream.alias("BeadTmpl", BeadTmpl.class);
		xstream.alias("GlassTmpl", GlassTmpl.class);
		xstream.alias("NetTmpl", NetTmpl.class);
		xstream.alias("WndTmpl", WndTmpl.class);
		xstream.alias("material", TmplMaterial.class);

		xstream.aliasField("name", StructureTmpl.class, "_name");
		xstream.aliasField("type", StructureTmpl.class, "_tmplType");
		xstream.aliasField("range", StructureTmpl.class, "_range");
		xstream.aliasField("color", StructureTmpl.class, "_color");
		xstream.aliasField("dependencyRange", StructureTmpl.class, "_dependencyRange");
		xstream.aliasField("materials", StructureTmpl.class, "_materials");
		xstream.aliasField("minWidth", StructureTmpl.class, "_minWidth");
		xstream.aliasField("maxWidth", StructureTmpl.class, "_maxWidth");
		xstream.aliasField("minHeight", StructureTmpl.class, "_minHeight");
		xstream.aliasField("maxHeight", StructureTmpl.class, "_maxHeight");

		xstream.aliasField("profileType", ProfileTmpl.class, "_profileType");
		xstream.aliasField("correction1", ProfileTmpl.class, "_correction1");
		xstream.aliasField("correction2", ProfileTmpl.class, "_correction2");
		xstream.aliasField("glassType", GlassTmpl.class, "_glassType");
		xstream.aliasField("frameType", NetTmpl.class, "_frameType");
		xstream.aliasField("frameType", WndTmpl.class, "_frameType");
		xstream.aliasField("swingType", WndTmpl.class, "_swingType");
		xstream.aliasField("openingType", WndTmpl.class, "_openingType");

		xstream.aliasField("code", TmplMaterial.class, "_code");
		xstream.aliasField("name", TmplMaterial.class, "_name");
		xstream.aliasField("width", TmplMaterial.class, "_width");
		xstream.aliasField("quantity", TmplMaterial.class, "_quantity");
	}
}
