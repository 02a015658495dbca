/*
 * Runs a save or export on a background thread for an ExportDialog. For the two PDF actions it
 * first writes HTML to a temporary path and converts it to a temporary PDF with an external
 * program, showing a wait cursor meanwhile. It then shows the file chooser on the event thread
 * and, if approved, writes CSV, saves the project, or copies the PDF to the chosen path. A failed
 * preparation or CSV write returns null; otherwise, including a cancelled chooser, it returns
 * "success".
 */
package activeteam.pt.prj.ui;

import activeteam.local.PTMessages;
import activeteam.pt.prj.controller.PrjController;
import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.LogWriter;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class SaveTask extends SwingWorker
{
   /**
    * Fixed at construction; every branch of doInBackground tests it.
    */
   private final SaveAction saveAction ;

   /**
    * Supplies the file choosers, the controller with its main frame and temporary paths, and the
    * project being saved.
    */
   private ExportDialog dialog ;
   
   SaveTask ( ExportDialog d , SaveAction action )
   {
      super () ;
      dialog = d ;
      saveAction = action ;
   }

   /*
    * Main task. Executed in background thread.
    */
   public final String doInBackground() throws Exception
   {      
      JFileChooser fileChooser ;
      
      // OfferPdf and TechsPdf share the PDF chooser, while Prj and TechsCsv each get their own.
      if ( saveAction == SaveAction.Prj )
         fileChooser = dialog.getPrjFileChooser() ;
      else if ( saveAction == SaveAction.TechsCsv )
         fileChooser = dialog.getCsvFileChooser() ;
      else
         fileChooser = dialog.getPdfFileChooser() ;
      
      // The finally block below restores the default cursor on every exit from the try, including
      // the early null returns.
      dialog.controller._mainFrame.setCursor ( Cursor.getPredefinedCursor ( Cursor.WAIT_CURSOR ) ) ;
         
      try
      {
         if ( saveAction == SaveAction.OfferPdf )
         {
            fileChooser.setDialogTitle ( PTMessages.getString ( "SaveOfferAsPdf" ) ) ;
            // A false result from writing the HTML ends the task with null before any conversion
            // or save dialog.
            if ( dialog.writeOfferHtml ( dialog.controller.getTmpHtmlPath() ) == false )
               return null ;
         }
         else if ( saveAction == SaveAction.TechsPdf )
         {
            fileChooser.setDialogTitle ( PTMessages.getString ( "SaveTechAsPdf" ) ) ;
            if ( dialog.writeTechsHtml ( dialog.controller.getTmpHtmlPath() ) == false )
               return null ;
         }
         else if ( saveAction == SaveAction.TechsCsv )
         {
            fileChooser.setDialogTitle ( PTMessages.getString ( "SaveTechAsCsv" ) ) ;
         }
         else
            fileChooser.setDialogTitle ( PTMessages.getString ( "SavePrjAs" ) ) ;
         
         if ( saveAction == SaveAction.OfferPdf ||
              saveAction == SaveAction.TechsPdf )
         {
            Process html2pdfPs ;
            
            // On Windows, htmldoc takes the output after -f and then the input path; elsewhere the
            // bundled html2pdf, resolved relative to the working directory, takes a file URL of
            // the absolute HTML path first and then the output path.
            if ( ATToolkit.isWindowsPlatform() )
            {
               html2pdfPs
                  = new ProcessBuilder ( "htmldoc" , "--webpage" , "-f" , dialog.controller.getTmpPdfPath() , 
                                         dialog.controller.getTmpHtmlPath() ).redirectErrorStream ( true ).redirectOutput ( ProcessBuilder.Redirect.DISCARD ).start() ;
            }
            else
            {
               html2pdfPs
                  = new ProcessBuilder ( "./html2pdf/html2pdf" , "file://" + 
                                         new File ( dialog.controller.getTmpHtmlPath() ).getAbsolutePath() , 
                                         dialog.controller.getTmpPdfPath() ).redirectErrorStream ( true ).redirectOutput ( ProcessBuilder.Redirect.DISCARD ).start() ;
            } 

            // Blocks this background thread until the converter exits; any nonzero exit code ends
            // the task with null, so no save dialog appears.
            if ( html2pdfPs.waitFor() != 0 )
               return null ;
         }         
      }
      catch ( Exception e )
      {
         // Catches failures to start the process as well as interruption while waiting, logs them
         // at level 0 and gives up.
         LogWriter.printLog ( 0 , 
                              "Error while generating PDF file!" , 
                              e ) ;
         return null ;
      }
      finally
      {
         dialog.controller._mainFrame.setCursor ( Cursor.getPredefinedCursor ( Cursor.DEFAULT_CURSOR ) ) ;
      }
      
      // A one-element array lets the lambda hand back the chooser result, since a captured local
      // must be effectively final; it stays CANCEL_OPTION unless the dialog sets it.
      int ret[] = { JFileChooser.CANCEL_OPTION } ;
      // invokeAndWait shows the chooser on the event dispatch thread and blocks here until the
      // user closes it.
      SwingUtilities.invokeAndWait ( () -> ret[0] = fileChooser.showSaveDialog ( dialog.controller._mainFrame ) ) ;
      
      // A cancelled or failed chooser skips all writing and still returns "success".
      if ( ret[0] == JFileChooser.APPROVE_OPTION )
      {
         File f = fileChooser.getSelectedFile() ;
         String filepath = f.getPath() ;
         
         if ( saveAction == SaveAction.TechsCsv )
         {
            filepath = ATToolkit.applyExtToFilePath ( filepath , "csv" ) ;
            PrjController prjController = dialog.project ;
            // The counter is incremented before the write, so a failed CSV export still counts.
            prjController.settings.ptSettings._usageCounter++ ;
            // try-with-resources closes the writer even when writeCsv throws.
            try ( BufferedWriter writer = new BufferedWriter ( new FileWriter ( filepath ) ) )
            {
               prjController.carpentryPrj.writeCsv ( writer ) ;
            }
            catch ( Exception e )
            {
               // The error dialog is posted with invokeLater because this code runs off the event
               // thread.
               SwingUtilities.invokeLater ( () -> JOptionPane.showMessageDialog ( dialog.controller._mainFrame , 
                                                                                PTMessages.getString ( "CannotSave" ) , 
                                                                                PTMessages.getString ( "OpFailed" ) , 
                                                                                JOptionPane.ERROR_MESSAGE ) ) ;
               LogWriter.printLog ( 0 , 
                                    "Error while writting cvs file!" , 
                                    e ) ;
               return null ;
            }
         }
         else if ( saveAction == SaveAction.Prj )
         {
            try
            {
               filepath = ATToolkit.applyExtToFilePath ( filepath , "pwp" ) ;
               dialog.project.carpentryPrj.save ( filepath ) ;
            }
            catch ( Exception e )
            {
               SwingUtilities.invokeLater ( () -> JOptionPane.showMessageDialog ( dialog.controller._mainFrame , 
                                                                                PTMessages.getString ( "CannotSave" ) , 
                                                                                PTMessages.getString ( "OpFailed" ) , 
                                                                                JOptionPane.ERROR_MESSAGE ) ) ;
               // Unlike the CSV branch, a failed project save is logged at level 1 and the task
               // goes on to return "success".
               LogWriter.printLog ( 1 , 
                                    "Cannot save file!" , 
                                    e ) ;
            }
         }
         else
         {
            filepath = ATToolkit.applyExtToFilePath ( filepath , "pdf" ) ;
            // Copies the PDF converted earlier from the temporary directory to the chosen path.
            ATToolkit.copyFile ( dialog.controller.getTmpDir() + "tmp.pdf" , 
                                 filepath ) ;
         }
      }
    
      return "success";
   }
 
   /*
    * Executed in event dispatching thread
    */
   @Override
   protected final void done() 
   {
   }       
}
