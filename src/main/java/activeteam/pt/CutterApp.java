/*
 * Starts the cutter program. main builds one fixed-size window holding the bar length field, a
 * button that picks and opens the input CSV, and a generate button beside a read-only result
 * field, then centres and shows it. The static settings and inputFile are the state shared with
 * the listeners. OpenFileListener rewrites inputFile, and ComputeListener reads both fields when a
 * cutting is generated. settings must be created before the file chooser is set up, because its
 * home directory gives the chooser its starting folder.
 */
package activeteam.pt;

import activeteam.fileChooser.CustomFileViewFactory;
import activeteam.fileChooser.CustomFilterFactory;
import activeteam.imgs.IconFactory;
import activeteam.pt.settings.app.AppController;
import activeteam.ui.PosIntegerTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CutterApp {

    static AppController settings = null;

    /**
     * This is a relative path, so until a file is chosen it resolves against the working
     * directory.
     */
    static String inputFile = "DateIntrare.csv";

    public static void main(String args[]) {
        PosIntegerTextField lengthTF;
        JButton genBtn;
        JButton fileChooserBtn;

        // create frame
        final JFrame frame = new JFrame("Program cuponare");
        lengthTF = new PosIntegerTextField("6000", 7, 7);

        // components
        fileChooserBtn = new JButton("Alege fisierul cu datele de intrare");
        final JTextField resultTF = new JTextField(40);

        // configuration
        settings = new AppController(frame, null);

        // file chooser for the input data
        final JFileChooser fc = new JFileChooser();
        // Only CSV files can be chosen, because the all-files filter is turned off.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(CustomFilterFactory.getCsvFilter());
        fc.setFileView(CustomFileViewFactory.getCsvFileView());
        fc.setCurrentDirectory(new File(settings.getHomeDir()));
        fc.setDialogTitle("Alege fisierul cu datele de intrare");

        // set frame properties
        frame.setIconImage(IconFactory.getLogoIcon().getImage());
        frame.addWindowListener(new ExitOnCloseListener());

        frame.getContentPane().setLayout(new BorderLayout());

        // first add the Length JTextField
        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
        panel1.add(new JLabel("Lungime bara: "));
        panel1.add(lengthTF);

        frame.getContentPane().add(panel1, BorderLayout.NORTH);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel2.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
        fileChooserBtn.addActionListener(new OpenFileListener(fc, frame, resultTF));
        panel2.add(fileChooserBtn);
        frame.getContentPane().add(panel2, BorderLayout.CENTER);

        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel3.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
        genBtn = new JButton("Genereaza");
        genBtn.addActionListener(new ComputeListener(lengthTF, resultTF));
        resultTF.setEditable(false);
        panel3.add(genBtn);
        panel3.add(resultTF);

        frame.getContentPane().add(panel3, BorderLayout.SOUTH);

        frame.pack();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dia = frame.getSize();
        // Centres the window: on a 1920x1080 screen a 400x120 frame lands at (760, 480). pack must
        // run first so that the frame size is known.
        frame.setLocation((dim.width - dia.width) / 2, (dim.height - dia.height) / 2);
        frame.setResizable(false);
        frame.setVisible(true);
    }
}
