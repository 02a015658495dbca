/*
 * Turns a click on the generate button into a cutting report. It reads the bar length typed by the
 * user and reloads the piece lengths from the CSV path in CutterApp.inputFile. It then expands
 * those lengths into pieces, runs a CuttingPlan over them and opens the resulting HTML report in
 * the browser. The file is read again on every click, so edits made after choosing it are picked
 * up. Any exception along the way replaces the result text with an error message.
 */
package activeteam.pt;

import activeteam.pt.prj.core.BasicBar;
import activeteam.pt.prj.core.CarpentryMaterial;
import activeteam.pt.prj.core.MaterialsPiece;
import activeteam.pt.prj.cutting.CuttingPlan;
import activeteam.pt.report.ResultReport;
import activeteam.toolkit.BrowserControl;
import activeteam.ui.PosIntegerTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JTextField;

final class ComputeListener implements ActionListener {

    /**
     * <code>lengthTF</code> - length text field.
     */
    private final PosIntegerTextField lengthTF;

    /**
     * <code>resultTF</code> - result text field.
     */
    private final JTextField resultTF;

    /**
     * Constructor.
     */
    ComputeListener(final PosIntegerTextField lengthTF, final JTextField resultTF) {
        this.lengthTF = lengthTF;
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
            int length = Integer.parseInt(lengthTF.getText());

            BarLoader l = new BarLoader(CutterApp.inputFile);

            // compute the materials
            Iterator it = l.bars.iterator();
            LinkedList barList = new LinkedList();

            int pieceCount = 0;
            while (it.hasNext()) {
                BasicBar b = (BasicBar) it.next();
                // This is integer division. With a length of 6000 and a value of 1500 it adds 4
                // pieces, while a value of 7000 adds none. A value of 0 throws and ends in the
                // error message.
                int parts = length / b._length;
                for (int i = 0; i < parts; i++) {
                    barList.add(new MaterialsPiece(b._length, 0, 1, ""));
                    pieceCount++;
                }
            }

            // This is shown before the plan runs, and a later failure overwrites it with the error
            // text.
            resultTF.setText("Success! " + pieceCount);
            CuttingPlan p = new CuttingPlan(barList, null, length, CuttingPlan.computeLimit(pieceCount));
            p.compute(10);

            ResultReport report = new ResultReport(CutterApp.settings, CutterApp.settings.getTmpHtmlPath());
            report.setTitle("Rezultate cuponare");
            report.addResults(new CarpentryMaterial(), p.results);
            report.write();

            BrowserControl.displayURL("file://" + CutterApp.settings.getTmpHtmlPath());
        } catch (Exception t) {
            resultTF.setText("Error while computing cutting measurements");
        }
    }
}
