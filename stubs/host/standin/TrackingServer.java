/*
 * Stand-in for the tracking server (slog.tracking.example:6783), for tests and the example only.
 * It reads the tracking SDK's TCP frames (4-byte length, 14-byte header with the API byte at 6,
 * AES body), records each event decrypted, and answers a 2-byte length and {"status":0,"ts":..}
 * ending in CRLF. The AES key is the setting "welvolio.tracking.aeskey"; when the run sets none,
 * a random one is set for the run.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class TrackingServer {

    public static final int PORT = 6783;
    private static final String KEY_PROPERTY = "welvolio.tracking.aeskey";
    private static TrackingServer sServer;

    /** Each event: {"api": the header's API byte, "event": the decrypted body}. */
    public final LinkedBlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
    /** Added to the server time in each reply. */
    public volatile long clockOffset;
    /** When set, replies lack their closing CRLF. */
    public volatile boolean malformed;
    private final ServerSocket server;

    public static synchronized TrackingServer start() throws Exception {
        if (sServer == null) {
            sServer = new TrackingServer();
        }
        return sServer;
    }

    private TrackingServer() throws Exception {
        if (System.getProperty(KEY_PROPERTY) == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            System.setProperty(KEY_PROPERTY, String.format("%032x", new java.math.BigInteger(1, key)));
        }
        server = bind(System.currentTimeMillis() + 120_000);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket));
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The port is fixed by the code, so a run waits until another run on this machine frees it. */
    private static ServerSocket bind(long deadline) throws Exception {
        while (true) {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
                return socket;
            } catch (java.net.BindException e) {
                socket.close();
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                int bodyLength = ((packet[10] & 0xff) << 24) | ((packet[11] & 0xff) << 16) | ((packet[12] & 0xff) << 8) | (packet[13] & 0xff);
                byte[] body = Arrays.copyOfRange(packet, 14, 14 + bodyLength);
                JSONObject record = new JSONObject().put("api", packet[2]);
                if (bodyLength > 0) {
                    record.put("event", new JSONObject(decrypt(body)));
                }
                events.add(record);
                byte[] reply = (new JSONObject().put("status", 0).put("ts", System.currentTimeMillis() + clockOffset)
                        + (malformed ? "" : "\r\n")).getBytes("UTF-8");
                out.writeShort(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the connection or sent a bad frame
        }
    }

    private static String decrypt(byte[] body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty(KEY_PROPERTY).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(body, 0, 16));
        return new String(cipher.doFinal(body, 16, body.length - 16), "UTF-8");
    }
}
