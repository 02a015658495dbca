package activeteam.licence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Util class to handle registration/notification requests.
 */
final class RegistrationRequest {

    /**
     * <code>params</code> - parameters specified by the user.
     */
    private HashMap params = new HashMap();

    /**
     * <code>host</code> - host of the request.
     */
    private String host = "localhost";

    /**
     * <code>port</code> - port.
     */
    private int port = 80;

    /**
     * Constructor.
     * 
     * @param h
     */
    public RegistrationRequest(final String h) {
        host = h;
        port = 80;
    }

    /**
     * send the request.
     * 
     * @return
     */
    public final String send() {
        try {
            String rez = "";
            URLConnection urlConn;

            URL url = new URL(buildUrl());
            urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);

            // Get the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                rez += line;
            }

            // Lines are joined without separators, so the whole reply is compared as one string.
            return rez;
        } catch (Throwable e) {
            // pass any failure on to the caller unchanged
            throw RegistrationRequest.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * addParam.
     * 
     * @param key
     * @param value
     */
    public final void addParam(final String key, final String value) {
        params.put(key, value);
    }

    /**
     * buildUrl.
     * 
     * @return
     */
    private String buildUrl() throws UnsupportedEncodingException {
        // The port is appended only when it is not 80. With no parameters the URL ends in "?".
        String rez = host + (port == 80 ? "" : "" + port) + "?";

        if (params.isEmpty()) {
            return rez;
        }

        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = (String) params.get(key);

            // Values are URL-encoded as UTF-8 and keys are not. A null value is sent as "null".
            // HashMap iteration leaves the parameter order undefined.
            rez += key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
        }
        // Removes the "&" after the last pair.
        rez = rez.substring(0, rez.lastIndexOf("&"));

        return rez;
    }

    /**
     * Throws <code>thrown</code> without declaring its checked type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast lets the original exception reach the caller unwrapped, checked or
        // not.
        throw (T) thrown;
    }
}
