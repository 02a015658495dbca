package activeteam.ui.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.stream.IntStream;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the rows of a query on one table whose first column is the key; keeps the edits until update().
 */
public class JDBCTableModel extends AbstractTableModel
{
	private final Connection _conn;
	private final String _statement;
	private final String[] _names;
	private String _table;
	private String[] _columns;
	private Class<?>[] _classes;
	private int[] _visible;
	private final ArrayList<Object[]> _rows = new ArrayList<>();
	/**
	 * Arrays keep identity equals, so a row edited several times is written once, in the order of
	 * its first edit.
	 */
	private final LinkedHashSet<Object[]> _changed = new LinkedHashSet<>();
	/**
	 * Only keys of rows already in the database are kept; an unsaved row (null key) needs no
	 * delete.
	 */
	private final ArrayList<Object> _deleted = new ArrayList<>();
	private int _forcedColumn;
	private Object _forcedValue;
	private boolean _editable = true;

	/**
	 * @param conn database connection.
	 * @param statement query on one table.
	 * @param hideColumns columns (1-based) not shown.
	 * @param names names of the shown columns.
	 */
	public JDBCTableModel(Connection conn, String statement, int[] hideColumns, String[] names) throws SQLException
	{
		_conn = conn;
		_statement = statement;
		_names = names;
		load();
		// Maps each shown column to its model column and needs _columns, so it must run after
		// load(). For 4 columns with hideColumns {1}, _visible is {1, 2, 3}.
		_visible = IntStream.range(0, _columns.length).filter(i -> Arrays.stream(hideColumns).noneMatch(h -> h == i + 1)).toArray();
	}

	private void load() throws SQLException
	{
		_rows.clear();
		_changed.clear();
		_deleted.clear();
		try (Statement st = _conn.createStatement(); ResultSet rs = st.executeQuery(_statement))
		{
			ResultSetMetaData md = rs.getMetaData();
			// The table is taken from the first column, so the query must read a single table.
			_table = md.getTableName(1);
			_columns = new String[md.getColumnCount()];
			_classes = new Class<?>[_columns.length];
			for (int i = 0; i < _columns.length; i++)
			{
				_columns[i] = md.getColumnName(i + 1);
				// The driver's reported class name becomes the column class; an unknown class
				// surfaces as an SQLException.
				_classes[i] = Class.forName(md.getColumnClassName(i + 1));
			}
			while (rs.next())
			{
				Object[] row = new Object[_columns.length];
				for (int i = 0; i < row.length; i++)
				{ row[i] = rs.getObject(i + 1); }
				_rows.add(row);
			}
		}
		catch (ClassNotFoundException e)
		{ throw new SQLException(e); }
		fireTableDataChanged();
	}

	/**
	 * Sets the value new rows get in a column.
	 * @param column column (1-based).
	 * @param value value.
	 */
	public void setForcedField(int column, Object value)
	{
		// Stored 0-based. Left unset, it is 0 with a null value, which keeps a new row's key null.
		_forcedColumn = column - 1;
		_forcedValue = value;
	}

	/**
	 * @param editable whether the cells can be edited.
	 */
	public void setEditable(boolean editable)
	{
		_editable = editable;
	}

	/**
	 * Appends an empty row carrying the forced field.
	 */
	public void addRow()
	{
		Object[] row = new Object[_columns.length];
		// The key stays null unless the forced column is the key; a null key is what marks the row
		// as an insert in update().
		row[_forcedColumn] = _forcedValue;
		_rows.add(row);
		_changed.add(row);
		fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
	}

	/**
	 * Removes a row.
	 * @param index row index.
	 */
	public void removeRow(int index)
	{
		Object[] row = _rows.remove(index);
		_changed.remove(row);
		// The row is dropped from _changed, so an edited row that is later removed is only
		// deleted, never updated.
		if (row[0] != null)
		{ _deleted.add(row[0]); }
		fireTableRowsDeleted(index, index);
	}

	/**
	 * Writes the deleted, new and changed rows to the database in one transaction and reads the rows again;
	 * when a write fails, none is kept and the edits stay pending.
	 */
	public void update() throws SQLException
	{
		// Deletes run first, then inserts and updates, all in one transaction.
		_conn.setAutoCommit(false);
		try
		{
			for (Object key : _deleted)
			{ write("delete from " + _table + " where " + _columns[0] + " = ?", key); }
			String[] data = Arrays.copyOfRange(_columns, 1, _columns.length);
			for (Object[] row : _changed)
			{
				if (row[0] == null)
				{ write("insert into " + _table + " (" + String.join(", ", data) + ") values (" + String.join(", ", Collections.nCopies(data.length, "?")) + ")", Arrays.copyOfRange(row, 1, row.length)); }
				else
				{
					// Copying one place past the end pads the array with a null slot, which then
					// takes the key. Row {7, "a", 2.5} gives {"a", 2.5, 7} for "set n = ?, p = ?
					// where id = ?".
					Object[] values = Arrays.copyOfRange(row, 1, row.length + 1);
					values[data.length] = row[0];
					write("update " + _table + " set " + String.join(" = ?, ", data) + " = ? where " + _columns[0] + " = ?", values);
				}
			}
			_conn.commit();
		}
		catch (SQLException e)
		{
			// After a rollback the exception skips load(), so _changed and _deleted keep the edits
			// for another try.
			_conn.rollback();
			throw e;
		}
		finally
		{ _conn.setAutoCommit(true); }
		// A reload replaces every row array, so any row reference held from before is no longer
		// part of the model.
		load();
	}

	private void write(String sql, Object... values) throws SQLException
	{
		try (PreparedStatement ps = _conn.prepareStatement(sql))
		{
			for (int i = 0; i < values.length; i++)
			{ ps.setObject(i + 1, values[i]); }
			ps.executeUpdate();
		}
	}

	@Override
	public int getRowCount()
	{ return _rows.size(); }

	@Override
	public int getColumnCount()
	{ return _visible.length; }

	/**
	 * _names is indexed by shown column, so it needs one name per visible column, in shown order.
	 */
	@Override
	public String getColumnName(int column)
	{ return _names[column]; }

	@Override
	public Class<?> getColumnClass(int column)
	{ return _classes[_visible[column]]; }

	@Override
	public boolean isCellEditable(int row, int column)
	{ return _editable; }

	@Override
	public Object getValueAt(int row, int column)
	{ return _rows.get(row)[_visible[column]]; }

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		Object[] data = _rows.get(row);
		// The row is marked changed even when the value is the same, and is then written in full.
		data[_visible[column]] = value;
		_changed.add(data);
		fireTableCellUpdated(row, column);
	}
}
