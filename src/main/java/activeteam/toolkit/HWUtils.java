package activeteam.toolkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Hardware ids of this computer.
 */
public class HWUtils {
  private HWUtils() {
  }

  /**
   * Gets the serial number of a Windows drive.
   * 
   * @param drive - the drive letter
   * @return the serial number, or an empty text when unknown
   */
  public static String getHddSN(final String drive) {
    String sn = "";
    try {
      Process p = Runtime.getRuntime().exec(new String[] {"cmd", "/c", "vol", drive + ":"});
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() > 0) {
          // the serial is the last word of the last line
          sn = line.substring(line.lastIndexOf(' ') + 1);
        }
      }
    } catch (Exception e) {
      LogWriter.printLog(1, "Could not read the serial of drive " + drive, e);
    }
    return sn;
  }

  /**
   * Gets the MAC address of the first network card that has one.
   * 
   * @return the address in hexadecimal, or an empty text when none is found
   */
  public static String getMacAddress() {
    try {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] mac = ni.getHardwareAddress();
        if (mac != null && mac.length > 0 && !ni.isLoopback()) {
          StringBuilder sb = new StringBuilder();
          for (byte b : mac) {
            sb.append(String.format("%02X", b));
          }
          return sb.toString();
        }
      }
    } catch (Exception e) {
      LogWriter.printLog(1, "Could not read the MAC address", e);
    }
    return "";
  }
}
