package activeteam.pt.db.session;

import activeteam.pt.settings.app.AppController;

import java.sql.SQLException;

/**
 * Editing session on the materials database.
 */
public class DbSession
{
	/**
	 * The database model edited.
	 */
	public DbModel model;
	/**
	 * The application.
	 */
	public AppController appController;

	/**
	 * @param appLogic the application.
	 * @param session the database session whose model is edited.
	 */
	public DbSession(AppController appLogic, DbSession2 session)
	{
		appController = appLogic;
		model = session._model;
	}

	/**
	 * Writes the changes to the files and refreshes the lists of ranges and colors.
	 */
	public void saveChanges()
	{
		model.flush();
		model.refreshViews();
	}

	/**
	 * Closes the connection (the database shuts down with its last connection).
	 */
	public void close()
	{
		try
		{ model.connection.close(); }
		catch (SQLException e)
		{ throw new IllegalStateException(e); }
	}
}
