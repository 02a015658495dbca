package activeteam.pt.tmpl.logic;

import activeteam.pt.core.TmplType;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.toolkit.LogWriter;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.LinkedList;

/**
 * The templates of the current configuration, kept in its templates file.
 */
public class TemplateLogic
{
	/** Name of the templates file in each configuration folder */
	private static final String FILE_NAME = "templates.xml";

	/** The application, whose configuration selects the templates file */
	public AppController _appLogic;
	private EnumMap<TmplType, LinkedList<StructureTmpl>> _templates = new EnumMap<TmplType, LinkedList<StructureTmpl>>(TmplType.class);

	/**
	 * Creates the logic of the application's templates (none loaded yet).
	 */
	public TemplateLogic(AppController appLogic)
	{
		_appLogic = appLogic;
		for (TmplType type : TmplType.values())
			_templates.put(type, new LinkedList<StructureTmpl>());
	}

	/**
	 * Loads the templates of the current configuration; none when it has no templates file.
	 */
	public void loadTemplates()
	{
		for (LinkedList<StructureTmpl> list : _templates.values())
			list.clear();
		try (InputStream in = new FileInputStream(_appLogic.getCurrConfigPath(FILE_NAME)))
		{
			for (Object o : (LinkedList) getXStream().fromXML(in))
				getTemplates(((StructureTmpl) o)._tmplType).add((StructureTmpl) o);
		}
		catch (IOException e)
		{
			LogWriter.printLog(1, "No templates in " + _appLogic.getCurrConfigPath(FILE_NAME), null);
		}
	}

	/**
	 * Saves the templates into the current configuration's templates file.
	 */
	public void saveTemplates()
	{
		LinkedList<StructureTmpl> all = new LinkedList<StructureTmpl>();
		for (LinkedList<StructureTmpl> list : _templates.values())
			all.addAll(list);
		try (OutputStream out = new FileOutputStream(_appLogic.getCurrConfigPath(FILE_NAME)))
		{
			getXStream().toXML(all, out);
		}
		catch (IOException e)
		{
			LogWriter.printLog(0, "Could not save " + _appLogic.getCurrConfigPath(FILE_NAME), e);
		}
	}

	/**
	 * Gets the (live) list of the templates of a type.
	 */
	public LinkedList<StructureTmpl> getTemplates(TmplType type)
	{ return _templates.get(type); }

	/**
	 * Gets the profile templates.
	 */
	public Object[] getProfileTmpls()
	{ return getTemplates(TmplType.Profile).toArray(); }

	private static XStream getXStream()
	{
		XStream xstream = new XStream(new DomDriver());
		xstream.allowTypesByWildcard(new String[] { "activeteam.**" });
		xstream.alias("templates", LinkedList.class);
		StructureTmpl.aliasXStream(xstream);
		return xstream;
	}
}
