/*
 * Performs one blocking HTTP GET or POST described by an HttpRequest and packs the status code and
 * text body into an HttpResponse. HTTPS connections get an SSL context built on
 * X509TrustManagerServer and a hostname verifier that logs the host and then defers to the
 * platform default. Exceptions are printed and swallowed, so callers inspect responseCode instead
 * of catching errors.
 */
package com.android.reyunsdk.network.http;

import com.android.reyunsdk.client.DLog;
import com.android.reyunsdk.network.ssl.X509TrustManagerServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpExecute {
    public static HttpResponse Execute(HttpRequest httpRequest) {
        HttpResponse httpResponse = new HttpResponse();
        // The code stays -1 if connecting or sending throws before a status is read.
        httpResponse.responseCode = -1;
        try {
            URL url = httpRequest.getURL();
            String protocol = url.getProtocol();

            HttpURLConnection http;
            http = (HttpURLConnection) url.openConnection();
            http.setDoInput(true);

            http.setConnectTimeout(10 * 1000);
            // The read timeout is only 1 s. A slow reply makes getResponseCode throw, leaving -1,
            // or makes the body read throw, leaving a status code but no body.
            http.setReadTimeout(1000);

            if (protocol.toLowerCase().equals("http")) {

            } else if (protocol.toLowerCase().equals("https")) {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{new X509TrustManagerServer()}, new SecureRandom());
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        DLog.d("HOST NAME:" + s);
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                };
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                HttpsURLConnection httpsConnection = (HttpsURLConnection) http;
                httpsConnection.setHostnameVerifier(hostnameVerifier);
                httpsConnection.setSSLSocketFactory(sslSocketFactory);
            }
            // This is set before the caller's headers, so a caller header of the same name
            // overrides it.
            http.setRequestProperty("content-type","application/json");
            for (String key : httpRequest.headers.keySet()) {
                http.setRequestProperty(key, httpRequest.headers.get(key));
            }

            // 1: GET, 2: POST
            switch (httpRequest.type) {
                case 1:
                    http.setRequestMethod("GET");
                    http.setDoOutput(false);
                    http.connect();
                    break;
                case 2:
                    http.setRequestMethod("POST");
                    // Writing to the output stream opens the connection, so no explicit connect is
                    // needed. PrintWriter encodes the body with the platform default charset.
                    if(httpRequest.body != null){
                        http.setDoOutput(true);
                        PrintWriter out = new PrintWriter(http.getOutputStream());
                        out.print(httpRequest.body);
                        out.flush();
                        out.close();
                    }else {
                        http.connect();
                    }
                    break;
                default:
                    // Any other type code returns null instead of an HttpResponse, which TaskImp
                    // treats like a non-200 result.
                    return null;
            }
            httpResponse.responseCode = http.getResponseCode();
            String body;
            // For error statuses HttpURLConnection throws from getInputStream, so responseCode is
            // kept but bodyUTF stays null.
            BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream(), "utf-8"));
            StringBuilder responseBuilder = new StringBuilder();
            String inputLine;
            // readLine drops line terminators, so a multi-line body comes back joined into one
            // line.
            while ((inputLine = in.readLine()) != null) {
                responseBuilder.append(inputLine);
            }
            in.close();
            body = responseBuilder.toString();
            httpResponse.bodyUTF = body;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }


}
