package activeteam.imgs;

import javax.swing.ImageIcon;

/**
 * Loads the application's icons from the images shipped beside this class.
 */
public class IconFactory {
  private IconFactory() {
  }

  /**
   * Loads an icon.
   *
   * @param name - the image's file name
   * @return the icon
   */
  public static ImageIcon getIconFromImgs(final String name) {
    return new ImageIcon(IconFactory.class.getResource(name));
  }

  /**
   * @return the application's logo
   */
  public static ImageIcon getLogoIcon() {
    return getIconFromImgs("logo.gif");
  }

  /**
   * @return the arrow to the right
   */
  public static ImageIcon getRightIcon() {
    return getIconFromImgs("right.gif");
  }

  /**
   * @return the delete icon
   */
  public static ImageIcon getDelIcon() {
    return getIconFromImgs("delete.gif");
  }

  /**
   * @return the plus icon
   */
  public static ImageIcon getPlusIcon() {
    return getIconFromImgs("plus.gif");
  }

  /**
   * @return the minus icon
   */
  public static ImageIcon getMinusIcon() {
    return getIconFromImgs("minus.gif");
  }
}
