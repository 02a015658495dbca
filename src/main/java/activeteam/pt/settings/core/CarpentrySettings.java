package activeteam.pt.settings.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.SwingType;
import activeteam.toolkit.LogWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JApplet;

/**
 * Carpentry settings of a configuration: overlaps, gaps, glass correction,
 * material and drawing colours.
 */
public class CarpentrySettings {
  /**
   * Drawing colours.
   */
  public ColorPalette _colorPalette = new ColorPalette();
  /**
   * Glass size correction (mm), split over both sides of a split.
   */
  public int _glassCorrection = 4;
  /**
   * Longest bar (mm) that can be pasted from pieces.
   */
  public int _maxPastedBarLen = 6000;
  /**
   * Whether the profiles are metal (aluminium).
   */
  public boolean _metalMaterial = false;
  /**
   * Overlap (mm) of a window sash over its frame.
   */
  public int _wndOverlap = 8;
  /**
   * Overlap (mm) of a door leaf over its frame.
   */
  public int _doorOverlap = 10;
  /**
   * Overlap (mm) of a sliding sash over its frame.
   */
  public int _slidingOverlap = 20;
  /**
   * Gap (mm) between two window sashes meeting without a T profile.
   */
  public int _wndGap = 4;
  /**
   * Gap (mm) between two door leaves meeting without a T profile.
   */
  public int _doorGap = 6;

  /**
   * Loads the settings of a configuration.
   * 
   * @param path - settings file
   * @param applet - applet to read from, or null
   * @return the saved settings, or defaults when none are saved
   */
  public static CarpentrySettings load(final String path, final JApplet applet) {
    try (InputStream in = PTSettings.open(path, applet)) {
      return (CarpentrySettings) PTSettings.getXStream().fromXML(in);
    } catch (Exception e) {
      LogWriter.printLog(1, "No carpentry settings in " + path, null);
      return new CarpentrySettings();
    }
  }

  /**
   * Saves the settings.
   * 
   * @param path - settings file
   */
  public void save(final String path) {
    try (OutputStream out = new FileOutputStream(path)) {
      PTSettings.getXStream().toXML(this, out);
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not save " + path, e);
    }
  }

  /**
   * @return longest bar (mm) that can be pasted from pieces.
   */
  public int getMaxPastedBarLen() {
    return _maxPastedBarLen;
  }

  /**
   * @return whether the profiles are metal.
   */
  public boolean isMetalMaterial() {
    return _metalMaterial;
  }

  /**
   * Gets the overlap of a mobile frame over its frame: sliding sashes, door
   * leaves and window sashes each have their own.
   * 
   * @param frameType - type of the mobile frame
   * @param swingType - its swing
   * @return the overlap (mm)
   */
  public int getOverlap(final FrameType frameType, final SwingType swingType) {
    if (swingType == SwingType.HorizSliding || swingType == SwingType.VertSliding) {
      return _slidingOverlap;
    }
    return isDoor(frameType) ? _doorOverlap : _wndOverlap;
  }

  /**
   * Gets the gap between two mobile frames meeting without a T profile.
   * 
   * @param frameType - type of the mobile frames
   * @return the gap (mm)
   */
  public int getGap(final FrameType frameType) {
    return isDoor(frameType) ? _doorGap : _wndGap;
  }

  private static boolean isDoor(final FrameType frameType) {
    return frameType == FrameType.Door || frameType == FrameType.InteriorDoor;
  }
}
