/*
 * Sends a byte array as an HTTP POST body and returns the reply as text. postData parses the
 * address string and passes it to sendPost, which opens the connection, writes the body, checks
 * the status and reads the reply line by line. The private static tlsEnabled flag starts false;
 * when true, https addresses take a branch that installs a new TLS socket factory as the
 * process-wide default and opens the connection without any proxy.
 */
package app.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpPoster {

    private static boolean tlsEnabled;


    /**
     * If the address does not parse, httpUrl stays null, sendPost then throws at
     * url.getProtocol(), and its catch turns that into an empty string, so a malformed address and
     * a network failure look the same to the caller.
     */
    public static String postData(String url, byte[] body) {
        URL httpUrl = null;
        try {
            httpUrl = new URL(url);
        } catch (Throwable e) {
        }
        return sendPost(httpUrl, body, "application/octet-stream");
    }



    // Returns the response body, {"code":N} for a non-200 status, or "" on any failure.
    private static String sendPost(URL url, byte[] body, String contentType) {
        try {
            URLConnection connection;
            String protocol = url.getProtocol().toLowerCase();
            // When the flag is false, https addresses still work through the plain openConnection
            // call in the else branch; the flag only switches to the global factory and the
            // explicit no-proxy setting.
            if ("https".equals(protocol) && tlsEnabled) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // setDefaultSSLSocketFactory changes the default for every HttpsURLConnection
                // created afterwards in the process, not only for this request.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                connection = url.openConnection(Proxy.NO_PROXY);
            } else {
                connection = url.openConnection();
            }
            // The cast holds for http and https URLs; any other protocol throws
            // ClassCastException, which the catch below turns into "".
            HttpURLConnection conn = (HttpURLConnection) connection;
            conn.setRequestProperty("Content-Type", contentType);
            // Connecting may take up to 10 s and each read up to 5 s before a timeout exception
            // ends the call with "".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.flush();
            int code = conn.getResponseCode();
            // Only exactly 200 counts as success, so 201 or 204 also come back in this form, for
            // example a 404 status gives {"code":404} instead of the body.
            if (code != 200) {
                return String.format("{\"code\":%d}", Integer.valueOf(code));
            }
            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so a reply of "a\nb" is returned as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            in.close();
            out.close();
            return builder.toString();
        } catch (Throwable e) {
        }
        return "";
    }
}
