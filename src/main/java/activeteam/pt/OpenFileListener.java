/*
 * Lets the user pick the input CSV and records its path in CutterApp.inputFile for ComputeListener
 * to read. It creates the file if it does not exist yet and opens it through the browser for
 * editing. The result field reports the chosen path, or an error message on any exception.
 */
package activeteam.pt;

import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.BrowserControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * The button listener.
 */
final class OpenFileListener implements ActionListener {

    /**
     * <code>fc</code> - file chooser.
     */
    private final JFileChooser fc;

    /**
     * <code>frame</code> - related frame.
     */
    private final JFrame frame;

    /**
     * <code>resultTF</code> - result text field.
     */
    private final JTextField resultTF;

    /**
     * Constructor.
     */
    OpenFileListener(final JFileChooser fc, final JFrame frame, final JTextField resultTF) {
        this.fc = fc;
        this.frame = frame;
        this.resultTF = resultTF;
    }

    /**
     * (non-Javadoc).
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            // Pre-selects the current input path so the dialog opens on it.
            fc.setSelectedFile(new File(CutterApp.inputFile));
            int returnVal = fc.showOpenDialog(frame);

            // Cancelling leaves inputFile unchanged.
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                return;
            }

            // retrieve the selected file
            CutterApp.inputFile = fc.getSelectedFile().getPath();

            // make sure the file has the csv extension
            CutterApp.inputFile = ATToolkit.applyExtToFilePath(CutterApp.inputFile, "csv");
            resultTF.setText("Datele de intrare: " + CutterApp.inputFile);

            File f = new File(CutterApp.inputFile);
            // A new name typed in the dialog yields an empty file, which the user can then fill
            // with bar lengths.
            if (!f.exists()) {
                f.createNewFile();
            }

            // open the file for editing!
            BrowserControl.displayURL("file://" + f.getAbsolutePath());
        } catch (Exception t) {
            resultTF.setText("Cannot select the specified file!");
        }
    }
}
