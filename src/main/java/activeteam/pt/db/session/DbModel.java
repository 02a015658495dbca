package activeteam.pt.db.session;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database connection the table editors work on.
 */
public class DbModel
{
	/**
	 * Connection to the current configuration's database.
	 */
	public Connection connection = null;

	private final DbSession2 _session;

	DbModel(DbSession2 session)
	{
		_session = session;
	}

	/**
	 * Writes the database to its files.
	 */
	public void flush()
	{
		try (Statement st = connection.createStatement())
		{ st.execute("CHECKPOINT"); }
		catch (SQLException e)
		{ throw new IllegalStateException(e); }
	}

	/**
	 * Opens the current configuration's database again (after close or a configuration change).
	 */
	public void reload()
	{
		_session.loadDatabase();
	}

	/**
	 * Reads the lists of ranges and colors again.
	 */
	public void refreshViews()
	{
		_session.loadTables();
	}
}
