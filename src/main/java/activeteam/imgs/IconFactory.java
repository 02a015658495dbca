package activeteam.imgs;

import javax.swing.ImageIcon;

/**
 * TODO
 */
public class IconFactory {
  public static ImageIcon getLogoIcon() { throw new UnsupportedOperationException(); }
  public static ImageIcon getIconFromImgs(String name) { throw new UnsupportedOperationException(); }
  public static ImageIcon getRightIcon() { throw new UnsupportedOperationException(); }
  public static ImageIcon getDelIcon() { throw new UnsupportedOperationException(); }
  public static ImageIcon getPlusIcon() { throw new UnsupportedOperationException(); }
  public static ImageIcon getMinusIcon() { throw new UnsupportedOperationException(); }
}
