package activeteam.pt.db.ui;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.db.session.DbSession;
import activeteam.ui.db.JDBCTablePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Tool bar of the materials tables: add a row, delete the selected row, save.
 */
public class DbToolBar extends JToolBar implements ActionListener
{
	private final MaterialTablesPanel _owner;
	private DbSession _session = null;
	private final JButton _addBtn = new JButton(IconFactory.getPlusIcon());
	private final JButton _delBtn = new JButton(IconFactory.getDelIcon());
	private final JButton _saveBtn = new JButton(PTMessages.getString("Save"));

	/**
	 * @param owner the tables the tool bar works on (the selected one).
	 */
	public DbToolBar(MaterialTablesPanel owner)
	{
		_owner = owner;
		setFloatable(false);
		_addBtn.setToolTipText(PTMessages.getString("NewElem"));
		_delBtn.setToolTipText(PTMessages.getString("DelElem"));
		for (JButton button : new JButton[] { _addBtn, _delBtn, _saveBtn })
		{
			button.addActionListener(this);
			add(button);
		}
	}

	/**
	 * @param session the session saved and reopened by the save button.
	 */
	public void setSession(DbSession session)
	{
		_session = session;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JDBCTablePanel table = (JDBCTablePanel) _owner.getSelectedComponent();
		if (e.getSource() == _addBtn)
		{ table.addRow(); }
		else if (e.getSource() == _delBtn)
		{ table.deleteSelectedRow(); }
		else
		{
			int tab = _owner.getSelectedIndex();
			_owner.saveAll();
			_session.model.reload();
			_owner.setDatabase(_session, _session.appController.ptSettings._showDBDataPanel);
			_owner.setSelectedIndex(tab);
		}
	}
}
