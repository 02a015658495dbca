package activeteam.pt.db.visitor;

import activeteam.pt.core.MaterialType;
import activeteam.pt.drawing.core.BasicCarpentryBar;
import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.TmplMaterial;
import activeteam.pt.tmpl.core.WndTmpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Takes off the materials of a drawing, as CarpentryPolygon.acceptVisitor reports them, and prices them
 * from the ELEMENT table of the configuration's database. Profiles, beads and gaskets are taken by the
 * metre, glass by the square metre, fittings, accessories and others by the piece.
 */
public final class PricingVisitor implements MaterialVisitor
{
	/**
	 * A bar to cut: its position, profile template, cut length (mm) and cut angles (degrees).
	 */
	public static final class Cut
	{
		/** Element and position of the bar */
		public final String _descr;
		/** Profile template of the bar */
		public final ProfileTmpl _tmpl;
		/** Cut length (mm): the drawn length plus the template's correction */
		public final int _length;
		/** Cut angles (degrees) at both ends */
		public final long _angle1, _angle2;

		Cut(String descr, ProfileTmpl tmpl, BasicCarpentryBar bar)
		{
			_descr = descr;
			_tmpl = tmpl;
			// The length is rounded to whole mm before the template's correction is added. For
			// example, 1199.6 with a correction of 5 gives 1205.
			_length = (int) Math.round(bar.getLength()) + tmpl._correction1;
			// Angles are rounded to whole degrees: 44.6 gives 45.
			_angle1 = Math.round(bar.getAngle1());
			_angle2 = Math.round(bar.getAngle2());
		}
	}

	/**
	 * A material taken off: its database row and the quantity (m, sqm or pieces).
	 */
	public static final class Material
	{
		/** Code and name of the material */
		public final String _code, _name;
		/** Category of the material */
		public final MaterialType _type;
		/** Unit price of the material */
		public final double _price;
		/** Quantity taken off, in the material's unit */
		public double _quantity = 0;

		Material(String code, String name, MaterialType type, double price)
		{
			_code = code;
			_name = name;
			_type = type;
			_price = price;
		}

		/** Tells whether the material is cut from bars (profiles and beads). */
		public boolean isCut()
		{ return _type == MaterialType.Profile || _type == MaterialType.LenDependent; }

		/** Gets the message key of the material's unit: lm (bars and gaskets), sqm (glass) or pieces. */
		public String getUnit()
		{ return _type == MaterialType.Glass ? "sqm" : isCut() || _type == MaterialType.PerimeterDependent ? "lm" : "pieces"; }

		/** Gets the material's total: quantity times unit price, rounded to cents as the offer prints it. */
		public double getTotal()
		{ return Math.round(_quantity * _price * 100) / 100.0; }
	}

	/** The bars to cut, in the order they were reported */
	public final LinkedList<Cut> _cuts = new LinkedList<Cut>();
	/** The materials taken off, by code */
	public final LinkedHashMap<String, Material> _materials = new LinkedHashMap<String, Material>();

	private final Connection _database;

	/**
	 * Creates an empty take-off.
	 * 
	 * @param database - connection to the configuration's materials database
	 */
	public PricingVisitor(Connection database)
	{
		_database = database;
	}

	/** A frame bar: cut from its profile. */
	public void addBar(CarpentryBar bar, String descr)
	{ addCut(descr, bar._barTmpl, bar); }

	/** A splitter line: cut from its profile. */
	public void addSplitterLine(CarpentrySplitterLine line, String descr)
	{ addCut(descr, line._barTmpl, line); }

	/** A window or fitting template of a sash, over the sash's size. */
	public void addTemplate(CarpentryPolygon poly, WndTmpl tmpl, String descr)
	{ addMaterials(tmpl, poly); }

	/** An opening sash: its net, when it has one, over the sash's size. */
	public void addOpening(CarpentryPolygon poly)
	{ addMaterials(poly._data._netTmpl, poly); }

	/** The glass, as large as the bead's outline. */
	public void addGlass(CarpentryPolygon poly)
	{ addMaterials(poly._data._glassTmpl, poly._beadPoly); }

	/** The bead bars around the glass. */
	public void addBead(CarpentryPolygon poly)
	{
		// Every entry of the bead polygon's bar list must be a CarpentryBar. All bead bars of one
		// polygon get the same description.
		for (Object bar : poly._beadPoly._barList)
			addCut(poly._prjElem.getFullName() + ": " + poly._posDescr, poly._data._beadTmpl, (CarpentryBar) bar);
	}

	/**
	 * Gets the price of everything taken off.
	 * 
	 * @return the sum of the materials' totals, each rounded to cents
	 */
	public double getPrice()
	{
		double sum = 0;
		for (Material m : _materials.values())
			sum += m.getTotal();
		// Summing doubles can leave fractions of a cent, so the sum of rounded totals is rounded
		// again.
		return Math.round(sum * 100) / 100.0;
	}

	// a bar: one cut, and its template's materials over its length
	private void addCut(String descr, ProfileTmpl tmpl, BasicCarpentryBar bar)
	{
		Cut cut = new Cut(descr, tmpl, bar);
		_cuts.add(cut);
		// A cut adds its materials by length only, with sqm 0. Glass in a profile template
		// therefore adds nothing. For example, 1205 mm gives 1.205 m.
		addMaterials(tmpl, cut._length / 1000.0, 0);
	}

	// a surface: its template's materials over the polygon's perimeter and area (its width and height)
	private void addMaterials(StructureTmpl tmpl, CarpentryPolygon poly)
	{
		// A null template adds nothing. For example, 1000 × 1500 gives a perimeter of 2 × 2500 /
		// 1000 = 5 m and an area of 1.5 sqm.
		if (tmpl != null)
			addMaterials(tmpl, 2 * (poly.getX() + poly.getY()) / 1000.0, poly.getX() * (double) poly.getY() / 1e6);
	}

	// each material of the template by its unit: metres, square metres or pieces
	private void addMaterials(StructureTmpl tmpl, double metres, double sqm)
	{
		for (TmplMaterial tm : tmpl._materials)
		{
			Material m = getMaterial(tm._code);
			// Quantity per unit of the template times the measure: metres for "lm", square metres
			// for "sqm", 1 for pieces.
			m._quantity += tm._quantity * (m.getUnit().equals("lm") ? metres : m.getUnit().equals("sqm") ? sqm : 1);
		}
	}

	// the material of a code, read from the database the first time
	private Material getMaterial(String code)
	{
		Material m = _materials.get(code);
		if (m == null)
		{
			// Closing the statement also closes its result set.
			try (PreparedStatement st = _database.prepareStatement("select NAME, CATEGORY, PRICE from ELEMENT where CODE = ?"))
			{
				st.setString(1, code);
				ResultSet rs = st.executeQuery();
				// A code that is not in the database stops the whole take-off.
				if (!rs.next())
					throw new IllegalStateException("No material " + code + " in the database");
				// CATEGORY holds the ordinal of MaterialType. Reordering the enum changes how
				// stored rows are read, and a value out of range throws.
				m = new Material(code, rs.getString(1), MaterialType.values()[rs.getInt(2)], rs.getDouble(3));
			}
			catch (SQLException e)
			{ throw new IllegalStateException(e); }
			_materials.put(code, m);
		}
		return m;
	}
}
