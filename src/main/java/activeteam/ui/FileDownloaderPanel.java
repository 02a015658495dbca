/*
 * Downloads the update's files one by one on a SwingWorker background thread, then installs them.
 * The worker publishes each file name for the label and sets its percentage progress for the bar.
 * In done, any failure is logged and shown in a dialog, and the application can then exit.
 */
package activeteam.ui;

import activeteam.core.AppLogic;
import activeteam.local.PTMessages;
import activeteam.toolkit.FileDownloader;
import activeteam.toolkit.LogWriter;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Panel that downloads the application's update, showing its progress.
 */
public class FileDownloaderPanel extends JPanel {
  private JLabel _fileLabel = new JLabel(" ");
  private JProgressBar _progressBar = new JProgressBar();

  /**
   * Creates the panel.
   */
  public FileDownloaderPanel() {
    super(new BorderLayout(5, 5));
    add(new JLabel(PTMessages.getString("Update")), BorderLayout.NORTH);
    add(_fileLabel, BorderLayout.CENTER);
    _progressBar.setStringPainted(true);
    add(_progressBar, BorderLayout.SOUTH);
  }

  /**
   * Downloads and installs the update in the background.
   * 
   * @param logic - the application
   * @param exitAfter - whether to exit the application when done
   */
  public void runDownloader(final AppLogic logic, final boolean exitAfter) {
    final FileDownloader downloader = new FileDownloader(logic._settings, logic.getTmpDir());
    new SwingWorker<Boolean, String>() {
      @Override
      protected Boolean doInBackground() throws Exception {
        String[] files = downloader.getFiles();
        for (int i = 0; i < files.length; i++) {
          publish(files[i]);
          downloader.download(i);
          // Integer percentage after each file; with 3 files this gives 33, 66, then 100.
          setProgress(100 * (i + 1) / files.length);
        }
        downloader.install();
        return true;
      }

      @Override
      protected void process(final List<String> files) {
        // Published names can arrive batched, so only the newest one is shown.
        _fileLabel.setText(files.get(files.size() - 1));
        _progressBar.setValue(getProgress());
      }

      @Override
      protected void done() {
        // Filled to 100 even when the download failed.
        _progressBar.setValue(100);
        // Rethrows any exception from doInBackground, wrapped, so failures reach the catch below.
        try {
          get();
        } catch (Exception e) {
          LogWriter.printLog(0, "Update failed!", e);
          JOptionPane.showMessageDialog(FileDownloaderPanel.this, PTMessages.getString("OpFailed"),
              PTMessages.getString("Update"), JOptionPane.ERROR_MESSAGE);
        }
        if (exitAfter) {
          // Runs after the modal error dialog closes, whether or not the update succeeded.
          System.exit(0);
        }
      }
    }.execute();
  }
}
