package activeteam.imgs;

import java.awt.image.BufferedImage;

/**
 * TODO
 */
public class ImgToolkit {
  public static void saveAsBmp(BufferedImage img, String path) { throw new UnsupportedOperationException(); }
}
