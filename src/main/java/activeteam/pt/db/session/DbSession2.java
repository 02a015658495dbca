package activeteam.pt.db.session;

import activeteam.pt.core.MaterialType;
import activeteam.pt.settings.app.AppController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EnumMap;
import java.util.LinkedList;

/**
 * The materials database of the current configuration and the lists of ranges and colors read from it.
 */
public class DbSession2
{
	/**
	 * Connection to the configuration's HSQLDB file database.
	 */
	public Connection database = null;

	/** Model sharing the connection with the table editors. */
	final DbModel _model = new DbModel(this);

	private final AppController _appLogic;
	private String _path = null;
	private final EnumMap<MaterialType, LinkedList<String>> _materials = new EnumMap<>(MaterialType.class);
	private LinkedList<String> _colors = null;

	/**
	 * @param appLogic application whose configuration selects the database.
	 */
	public DbSession2(AppController appLogic)
	{
		_appLogic = appLogic;
	}

	/**
	 * Opens the current configuration's database (Resources/&lt;config&gt;/materials), creating its tables
	 * from materials.sql when they are missing, and loads the lists.
	 */
	public void loadDatabase()
	{
		String path = _appLogic.getCurrConfigPath("materials");
		try
		{
			if (database != null && !database.isClosed() && path.equals(_path))
			{ return; }
			if (database != null)
			{ database.close(); }
			database = DriverManager.getConnection("jdbc:hsqldb:file:" + path + ";shutdown=true", "SA", "");
			_path = path;
			_model.connection = database;
			if (!database.getMetaData().getTables(null, null, "ELEMENT", null).next())
			{
				String script = Files.readString(Paths.get(path + ".sql"));
				try (Statement st = database.createStatement())
				{
					for (String sql : script.split(";\\s*\\n"))
					{ st.execute(sql); }
				}
			}
		}
		catch (SQLException | IOException e)
		{ throw new IllegalStateException("Cannot open the database " + path, e); }
		loadTables();
	}

	/**
	 * Reads the ranges of every category and the profile colors from the database.
	 */
	public void loadTables()
	{
		_colors = new LinkedList<>();
		try (Statement st = database.createStatement())
		{
			for (MaterialType type : MaterialType.values())
			{
				LinkedList<String> ranges = new LinkedList<>();
				ResultSet rs = st.executeQuery("select distinct RANGE from ELEMENT where CATEGORY = " + type.value() + " order by RANGE");
				while (rs.next())
				{ ranges.add(rs.getString(1)); }
				_materials.put(type, ranges);
			}
			ResultSet rs = st.executeQuery("select distinct COLOR from ELEMENT where CATEGORY = " + MaterialType.Profile.value() + " order by COLOR");
			while (rs.next())
			{ _colors.add(rs.getString(1)); }
		}
		catch (SQLException e)
		{ throw new IllegalStateException(e); }
	}

	/**
	 * @param type material category.
	 * @return the ranges of that category.
	 */
	public LinkedList<String> getMaterials(MaterialType type)
	{
		return _materials.get(type);
	}

	/**
	 * @return the profile colors.
	 */
	public LinkedList<String> getColors()
	{
		return _colors;
	}
}
