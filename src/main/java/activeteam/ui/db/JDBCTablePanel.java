package activeteam.ui.db;

import activeteam.local.PTMessages;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Editable table over the rows of a database query.
 */
public class JDBCTablePanel extends JPanel
{
	private final JDBCTableModel _model;
	private final JTable _table;

	/**
	 * @param conn database connection.
	 * @param statement query on one table whose first column is the key.
	 * @param hideColumns columns (1-based) not shown.
	 * @param names names of the shown columns.
	 * @param weights relative widths of the first shown columns.
	 * @param toolTips tool tips of the shown columns.
	 * @param showDbData whether the query is shown below the table.
	 */
	public JDBCTablePanel(Connection conn, String statement, int[] hideColumns, String[] names, int[] weights, String[] toolTips, boolean showDbData)
	{
		super(new BorderLayout());
		try
		{ _model = new JDBCTableModel(conn, statement, hideColumns, names); }
		catch (SQLException e)
		{ throw new IllegalStateException(e); }
		_table = new JTable(_model);
		_table.setTableHeader(new JTableHeader(_table.getColumnModel())
		{
			@Override
			public String getToolTipText(MouseEvent e)
			{
				int column = columnAtPoint(e.getPoint());
				return column < 0 ? null : toolTips[getColumnModel().getColumn(column).getModelIndex()];
			}
		});
		for (int i = 0; i < weights.length; i++)
		{ _table.getColumnModel().getColumn(i).setPreferredWidth(weights[i] * 10); }
		add(new JScrollPane(_table), BorderLayout.CENTER);
		if (showDbData)
		{ add(new JLabel(statement), BorderLayout.SOUTH); }
	}

	/**
	 * @return the table model.
	 */
	public JDBCTableModel getTableModel()
	{ return _model; }

	/**
	 * @param flag whether the cells can be edited.
	 */
	public void setEditable(boolean flag)
	{ _model.setEditable(flag); }

	/**
	 * Appends a new row and selects it.
	 */
	public void addRow()
	{
		_model.addRow();
		_table.changeSelection(_model.getRowCount() - 1, 0, false, false);
	}

	/**
	 * Removes the selected row.
	 */
	public void deleteSelectedRow()
	{
		if (_table.isEditing())
		{ _table.getCellEditor().cancelCellEditing(); }
		if (_table.getSelectedRow() >= 0)
		{ _model.removeRow(_table.getSelectedRow()); }
	}

	/**
	 * Writes the edits to the database.
	 */
	public void updateTable()
	{
		if (_table.isEditing())
		{ _table.getCellEditor().stopCellEditing(); }
		try
		{ _model.update(); }
		catch (SQLException e)
		{ JOptionPane.showMessageDialog(this, PTMessages.getString("OpFailed") + "\n" + e.getMessage()); }
	}
}
