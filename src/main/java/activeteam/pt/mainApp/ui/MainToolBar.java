/*
 * Builds the toolbar placed in the tab strip: a configuration combo box, a Help menu and a
 * calculator button. The combo and menu items hand their actions to small listener classes in this
 * package, which read the toolbar's package-private fields. The admin observer is set once by the
 * owner, and the config observer is replaced each time a tab is shown. checkForUpdates starts an
 * UpdateChecker that enables the update item when it finishes.
 */
package activeteam.pt.mainApp.ui;

import activeteam.core.IConfigObserver;
import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.core.IAdminObserver;
import activeteam.pt.settings.app.AppController;
import activeteam.system.SystemInfo;
import activeteam.toolkit.ATToolkit;
import activeteam.ui.dialogs.LicenseDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public final class MainToolBar extends JToolBar
{
	//initializing components
	AppController appLogic = null;
	
	/**
	 * Receives combo selections through ConfigSelectListener. selectConfig sets it to null for the
	 * length of a programmatic selection.
	 */
	IConfigObserver configObserver = null;
	IAdminObserver adminObserver = null;
	
	/**
	 * Package-private so ConfigSelectListener can read the selected configuration name.
	 */
	JComboBox configCombo = null;
	private JButton calcButton = null;
	
	private JMenu helpMenu = new JMenu();
	private JMenuItem useAppItem = new JMenuItem();
	/**
	 * Read and reset by AdminRightsListener, which keeps it checked exactly when settings are
	 * unprotected.
	 */
	JCheckBoxMenuItem adminRightsItem = new JCheckBoxMenuItem();
	JMenuItem pcIdItem = new JMenuItem();
	JMenuItem registerItem = new JMenuItem();
	private JMenuItem contactItem = new JMenuItem();
	/**
	 * Disabled until UpdateChecker reports an available update.
	 */
	JMenuItem updateItem = new JMenuItem();
	private JMenuItem aboutItem = new JMenuItem();
	
	
	/**
	 * Constructor
	 * @param appController
	 */
	public MainToolBar(AppController appController)
	{
		super();
		
		setRollover(true);
		
		this.appLogic = appController;
		
		this.configCombo = new JComboBox(this.appLogic.getConfigs());
		// The initial selection is made before the listener is attached, so it notifies nobody.
		this.configCombo.setSelectedItem(this.appLogic._settings._config);
		this.configCombo.addActionListener(new ConfigSelectListener(this));
		
		this.helpMenu.setMnemonic('H');
		this.helpMenu.setText(PTMessages.getString("Help"));	
		
		this.useAppItem.setText(PTMessages.getString("UseApp"));
		this.useAppItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		this.useAppItem.addActionListener(new HelpListener(this));
		
		// In an applet the admin, PC id and register items are disabled.
		this.adminRightsItem.setEnabled(!this.appLogic.isApplet());
		this.adminRightsItem.setText(PTMessages.getString("AdminRights"));
		this.adminRightsItem.setSelected(!this.appLogic.ptSettings._pswProtectSettings);
		this.adminRightsItem.addActionListener(new AdminRightsListener(this));
		
		this.pcIdItem.setEnabled(!this.appLogic.isApplet());
		this.pcIdItem.setText(PTMessages.getString("PcID"));
		this.pcIdItem.addActionListener(new PcIdListener(this));
		
		this.registerItem.setEnabled(!this.appLogic.isApplet());
		this.registerItem.setText(PTMessages.getString("Reg"));
		this.registerItem.addActionListener(new RegisterListener(this));
		
		this.contactItem.setText(PTMessages.getString("Contact"));
		this.contactItem.addActionListener(new ContactListener(this));
		
		this.updateItem.setEnabled(false);
		this.updateItem.setText(PTMessages.getString("Update"));
		this.updateItem.addActionListener(new UpdateListener(this));
		
		this.aboutItem.setText(PTMessages.getString("About"));
		this.aboutItem.addActionListener(new AboutListener(this));
		
		this.helpMenu.add(this.useAppItem);
		this.helpMenu.addSeparator();
		this.helpMenu.add(this.adminRightsItem);
		this.helpMenu.addSeparator();
		// The PC id and register items are added only for a limited license; registerApplication
		// hides them after a full registration.
		if (!this.appLogic.license.unlimited)
		{
			this.helpMenu.addSeparator();
			this.helpMenu.add(this.pcIdItem);
			this.helpMenu.add(this.registerItem);
		}
		this.helpMenu.addSeparator();
		this.helpMenu.add(this.contactItem);
		this.helpMenu.add(this.updateItem);
		this.helpMenu.add(this.aboutItem);
		
		this.calcButton = new JButton(IconFactory.getIconFromImgs("calc.gif"));
		// The calculator button is usable only on Windows.
		this.calcButton.setEnabled(ATToolkit.isWindowsPlatform());
		this.calcButton.setMargin(new Insets(1, 1, 1, 1));
		this.calcButton.setToolTipText(PTMessages.getString("Calc"));
		this.calcButton.addActionListener(new CalcListener(this));
		
		add(this.configCombo);
		addSeparator(new Dimension(2, 18));
		
		// The Help menu gets its own menu bar so it drops down like a menu, and a panel holds that
		// bar as one toolbar item.
		JPanel pane = new JPanel(new BorderLayout());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(this.helpMenu);
		pane.add(menuBar, BorderLayout.CENTER);
		add(pane);
		
		addSeparator(new Dimension(2, 18));
		add(this.calcButton);
	}
	
	/**
	 * Selects the given configuration without notifying the config observer.
	 * @param configName
	 */
	public final void selectConfig(String configName)
	{
		// The observer is removed while the combo is set and then restored. The combo's action
		// event fires synchronously inside setSelectedItem, and ConfigSelectListener skips it
		// while the observer is null.
		IConfigObserver configObs = this.configObserver;
		this.configObserver = null;
		this.configCombo.setSelectedItem(configName);
		this.configObserver = configObs;
	}
	
	/**
	 * @param configObs
	 */
	public final void setConfigObserver(IConfigObserver configObs)
	{ this.configObserver = configObs; }
	
	/**
	 * @param adminObs
	 */
	public final void setAdminObserver(IAdminObserver adminObs)
	{ this.adminObserver = adminObs; }
	
	/**
	 * Starts a background check for updates, unless running as an applet.
	 */
	public final void checkForUpdates()
	{ if (!this.appLogic.isApplet()) { new UpdateChecker(this).execute(); } }
	
	/**
	 * Shows the id of this PC in a dialog.
	 */
	final void showPcIdDialog()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The empty-string concatenation turns the id into text whatever type getPcId returns.
		JTextField idField = new JTextField("" + SystemInfo.getPcId(), 15);
		idField.setEditable(false);
		panel.add(new JLabel(PTMessages.getString("IDis")));
		panel.add(idField);
		Object[] content = {panel};
		// DEFAULT_OPTION gives the dialog a single OK button.
		JOptionPane optionPane = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
		JDialog dialog = optionPane.createDialog(this.appLogic._mainFrame, PTMessages.getString("PcID"));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
	
	/**
	 * Shows the license, asks for a registration code and registers the application with it.
	 */
	final void registerApplication()
	{
		this.appLogic.getCurrResourcesPath("freeLic.txt");
		String licensePath = this.appLogic.getCurrResourcesPath("fullLic.txt");
		// Centres the license dialog over the main frame: x is frameX plus frameWidth/2 minus
		// dialogWidth/2. A frame at x 100 and 984 wide with a 400-wide dialog gives 100 + 492 -
		// 200 = 392.
		LicenseDialog dialog = new LicenseDialog(this.appLogic._mainFrame, licensePath);
		dialog.setLocation((int) (this.appLogic._mainFrame.getLocation().getX() + this.appLogic._mainFrame.getWidth() / 2
				- dialog.getWidth() / 2),
				(int) (this.appLogic._mainFrame.getLocation().getY() + this.appLogic._mainFrame.getHeight() / 2
						- dialog.getHeight() / 2));
		dialog.setVisible(true);
		
		if (dialog.isAccepted())
		{
			// Returns null on cancel, which ends the method silently.
			String code = JOptionPane.showInputDialog(this.appLogic._mainFrame, PTMessages.getString("RegCode"), "");
			if (code != null)
			{
				this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// A full registration code is tried first and hides the PC id and register items
				// on success. Otherwise the same code is tried as a temporary one, and the items
				// stay visible.
				boolean registered = this.appLogic.license.applyRegistrationCode(code);
				if (registered)
				{
					this.pcIdItem.setVisible(false);
					this.registerItem.setVisible(false);
				}
				else
				{ registered = this.appLogic.license.applyTemporaryRegistrationCode(code); }
				this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				
				// Either kind of success shows the thanks message. The error message appears only
				// when both attempts reject the code.
				if (registered)
				{
					JOptionPane.showMessageDialog(this.appLogic._mainFrame, PTMessages.getString("ThanksReg"),
							PTMessages.getString("SuccessReg"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(this.appLogic._mainFrame, PTMessages.getString("WrongCode"),
						PTMessages.getString("OpFailed"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
