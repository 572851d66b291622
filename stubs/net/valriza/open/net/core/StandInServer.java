/*
 * Stand-in for the app's server, which can't be had here. It answers the three endpoints that the
 * app calls (CommEndpoint: register, StatEndpoint: userActivity, UpgradeEndpoint: client version
 * check) on loopback, in the same encrypted JSON, using the endpoint classes themselves as its
 * ciphers. The app reaches it through the JVM proxy settings http.proxyHost / http.proxyPort, so
 * every request line carries the endpoint's absolute address.
 */
package net.valriza.open.net.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.Cipher;

public class StandInServer {
    private final HttpServer server;
    private final Cipher[] endpoints = { new CommEndpoint(), new StatEndpoint(), new UpgradeEndpoint() };
    private final String newestVersion;
    /** Every UID handed out, in order. */
    public final List<String> registered = Collections.synchronizedList(new ArrayList<String>());
    /** The OPEN_APP value of every activity report, in order. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Starts on a free loopback port; newestVersion is the version it offers, such as "2.1.0", or
     * null for a server that has none and fails the check.
     */
    public StandInServer(String newestVersion) throws Exception {
        this.newestVersion = newestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server, so the app's requests reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String url = exchange.getRequestURI().toString();
        Cipher endpoint = null;
        for (Cipher c : endpoints) {
            if (c.getName().equals(url)) {
                endpoint = c;
            }
        }
        try {
            if (endpoint == null) {
                throw new IllegalArgumentException("unknown endpoint " + url);
            }
            JSONObject request = new JSONObject(new String(endpoint.decrypt(readAll(exchange.getRequestBody())), "UTF-8"));
            byte[] body = endpoint.encrypt(answer(request).toString().getBytes("UTF-8"));
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    private JSONObject answer(JSONObject request) throws Exception {
        JSONObject answer = new JSONObject();
        String type = request.optString("MsgType");
        answer.put("Result", "0");
        if ("register".equals(type)) {
            String uid = UUID.randomUUID().toString();
            registered.add(uid);
            answer.put("UID", uid);
        } else if ("userActivity".equals(type)) {
            reports.add(request.optString("OPEN_APP"));
        } else if ("WlClientVersionUpdateService".equals(type) && newestVersion != null) {
            if (compare(newestVersion, request.optString("ClientVersion")) > 0) {
                answer.put("ClientVersion", versionInfo());
            }
        } else {
            answer.put("Result", "1");
        }
        return answer;
    }

    private JSONObject versionInfo() throws Exception {
        JSONObject download = new JSONObject();
        download.put("DownloadPath", "http://download.vendor.example/ValriZa-" + newestVersion + ".apk");
        download.put("FileSize", "1048576");
        JSONObject info = new JSONObject();
        info.put("VersionNumber", newestVersion);
        info.put("VersionSize", "1 MB");
        info.put("ReleaseDate", "2026-12-01");
        info.put("EffectiveDate", "2026-12-01");
        info.put("Message", base64("Version " + newestVersion + " is available."));
        info.put("MessagePage", base64("<html><body><h3>ValriZa " + newestVersion
                + "</h3><p>Faster mode switching and new smart settings.</p></body></html>"));
        info.put("DownloadFile", download);
        return info;
    }

    /** Compares the dotted numbers in two version texts, such as "2.1.0" and "BATTERY_2.0.2". */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && parts[i].length() > 0 ? Integer.parseInt(parts[i]) : 0;
    }

    private static String base64(String text) throws Exception {
        return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
