package activeteam.imgs;

import activeteam.toolkit.LogWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Image file helpers.
 */
public class ImgToolkit {
  /**
   * Saves an image as a BMP file; transparency is painted white, as BMP has none.
   * 
   * @param img - image to save
   * @param path - file to write
   */
  public static void saveAsBmp(BufferedImage img, String path) {
    BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = rgb.createGraphics();
    g.drawImage(img, 0, 0, Color.WHITE, null);
    g.dispose();
    try {
      ImageIO.write(rgb, "bmp", new File(path));
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not save " + path, e);
    }
  }
}
