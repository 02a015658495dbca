/*
 * Edits a template's material list in a table under a row holding a material combo box and add and
 * remove buttons. applyDatabase fills the combo from the ELEMENT table, and setMaterials hands
 * over the list the table shows. The buttons and the quantity column change that same list in
 * place, so the caller sees every edit without copying back. The model reads the list directly, so
 * it is told to refresh after each change.
 */
package activeteam.pt.common.materials;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.TmplMaterial;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The materials of a template: add one chosen from the configuration's materials, set its quantity, remove it.
 */
public class MaterialsPanel extends JPanel
{
	/**
	 * The caller's list, shared rather than copied; null gives an empty table.
	 */
	private LinkedList<TmplMaterial> _materials = null;
	private boolean _editable = false;
	private boolean _quantityEditable;

	private JComboBox _materialBox = new JComboBox();
	private JButton _addBtn = new JButton(IconFactory.getPlusIcon());
	private JButton _removeBtn = new JButton(IconFactory.getMinusIcon());
	private MaterialsModel _model = new MaterialsModel();
	private JTable _table = new JTable(_model);

	/**
	 * Creates the panel of a template type (all types use the same materials);
	 * quantityEditable tells whether the quantities can be changed.
	 */
	public MaterialsPanel(TmplType tmplType, boolean quantityEditable)
	{
		super(new BorderLayout());
		_quantityEditable = quantityEditable;

		JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addPanel.add(_materialBox);
		_addBtn.setToolTipText(PTMessages.getString("AddMaterialToList"));
		_addBtn.addActionListener(e -> addMaterial());
		addPanel.add(_addBtn);
		_removeBtn.setToolTipText(PTMessages.getString("DelElem"));
		_removeBtn.addActionListener(e -> removeMaterials());
		addPanel.add(_removeBtn);

		add(addPanel, BorderLayout.NORTH);
		add(new JScrollPane(_table), BorderLayout.CENTER);
		// The combo and both buttons start disabled, and only setEditable(true) turns them on.
		setEditable(false);
	}

	/**
	 * Lists the materials of the database to choose from.
	 */
	public void applyDatabase(DbSession2 db)
	{
		// Cleared first so a repeated call replaces the choices instead of appending to them.
		_materialBox.removeAllItems();
		try (Statement st = db.database.createStatement())
		{
			ResultSet rs = st.executeQuery("select CODE, NAME, WIDTH from ELEMENT order by CATEGORY, CODE");
			while (rs.next())
				_materialBox.addItem(new TmplMaterial(rs.getString(1), rs.getString(2), rs.getInt(3)));
		}
		catch (SQLException e)
		{ throw new IllegalStateException(e); }
	}

	/**
	 * Shows (and edits) the given list of materials; null shows none.
	 */
	public void setMaterials(LinkedList materials)
	{
		_materials = materials;
		_model.fireTableDataChanged();
	}

	/**
	 * Allows or forbids changing the materials.
	 */
	public void setEditable(boolean editable)
	{
		_editable = editable;
		_materialBox.setEnabled(editable);
		_addBtn.setEnabled(editable);
		_removeBtn.setEnabled(editable);
	}

	private void addMaterial()
	{
		TmplMaterial m = (TmplMaterial) _materialBox.getSelectedItem();
		if (m != null)
		{
			// Adds a fresh copy with the code, name and width, so two rows added from the same
			// choice are separate objects and editing the quantity of one leaves the other and the
			// combo item unchanged.
			_materials.add(new TmplMaterial(m._code, m._name, m._width));
			_model.fireTableDataChanged();
		}
	}

	private void removeMaterials()
	{
		int[] rows = _table.getSelectedRows();
		// Removes from the highest selected index down: for rows 1 and 3, index 3 goes first,
		// whereas removing 1 first would shift the old row 3 to index 2 and delete the wrong
		// entry.
		for (int i = rows.length - 1; i >= 0; i--)
			_materials.remove(rows[i]);
		_model.fireTableDataChanged();
	}

	/** Table of the materials: code, name, quantity. */
	private class MaterialsModel extends AbstractTableModel
	{
		private final String[] _names = { PTMessages.getString("Code"), PTMessages.getString("Name"), PTMessages.getString("Quantity") };

		public int getRowCount()
		{ return (_materials == null) ? 0 : _materials.size(); }

		public int getColumnCount()
		{ return 3; }

		@Override
		public String getColumnName(int col)
		{ return _names[col]; }

		@Override
		public Class getColumnClass(int col)
		{ return (col == 2) ? Double.class : String.class; }

		/**
		 * Only the quantity column is editable, and only while the panel is editable and was built
		 * with quantityEditable true.
		 */
		@Override
		public boolean isCellEditable(int row, int col)
		{ return col == 2 && _editable && _quantityEditable; }

		public Object getValueAt(int row, int col)
		{
			TmplMaterial m = _materials.get(row);
			return (col == 0) ? m._code : (col == 1) ? m._name : (Object) m._quantity;
		}

		/**
		 * The Double column class makes the table's editor hand back a Double, which this cast
		 * relies on.
		 */
		@Override
		public void setValueAt(Object value, int row, int col)
		{ _materials.get(row)._quantity = (Double) value; }
	}
}
