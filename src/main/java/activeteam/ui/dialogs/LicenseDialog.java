package activeteam.ui.dialogs;

import activeteam.local.PTMessages;
import activeteam.toolkit.LogWriter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Modal dialog showing a licence text that the user accepts or declines.
 */
public class LicenseDialog extends JDialog implements ActionListener {
  private boolean _accepted = false;
  private JButton _okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private JButton _cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

  /**
   * Creates the dialog.
   * 
   * @param owner - the parent frame
   * @param licensePath - the file of the licence text
   */
  public LicenseDialog(final JFrame owner, final String licensePath) {
    super(owner, PTMessages.getString("Lic"), true);
    JTextArea text = new JTextArea(20, 60);
    try {
      text.setText(Files.readString(Paths.get(licensePath)));
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not read " + licensePath, e);
    }
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setCaretPosition(0);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_okButton);
    buttons.add(_cancelButton);
    _okButton.addActionListener(this);
    _cancelButton.addActionListener(this);
    getRootPane().setDefaultButton(_okButton);
    add(new JScrollPane(text), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
  }

  /**
   * @return whether the user accepted the licence.
   */
  public boolean isAccepted() {
    return _accepted;
  }

  /**
   * Closes the dialog, accepting the licence when OK was pressed.
   * 
   * @param e - the event
   */
  public void actionPerformed(final ActionEvent e) {
    _accepted = e.getSource() == _okButton;
    dispose();
  }
}
