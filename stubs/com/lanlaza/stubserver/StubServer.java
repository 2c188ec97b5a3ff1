/*
 * Stand-in for the app's four outside servers, whose hosts in the code are placeholders that
 * nothing answers: the notice query (NoticeManager), the ucode request (AppUcodeFetcher), app
 * registration (AppRegistrar/RegisterTask) and the crash-log upload (nexlogger SendClickListener).
 * It listens on the loopback address only; the app reaches it through the setting read by
 * com.lanlaza.app.logging.ServerAddress. Everything it keeps lives in one data folder:
 *   notices.txt       notices served, one a line, tab-separated:
 *                     id, type, version, title, desc, startdate, enddate, language
 *   ucodes.txt        package name and the ucode issued for it
 *   registrations.txt one line per accepted registration (the form fields it was sent)
 *   logs/             uploaded crash logs, with a .txt of the form fields next to each
 * Standalone: java -cp <classes> com.lanlaza.stubserver.StubServer [port] [dataDir]
 */
package com.lanlaza.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    static final String[] REGISTER_FIELDS = { "version", "app_uuid", "app_name", "app_version",
        "package_name", "app_ucode", "os", "os_version", "model", "locale", "maker", "device_type", "market_id" };

    private final HttpServer server;
    private final File dataDir;

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/querynotices.php", ex -> answer(ex, "text/xml; charset=utf-8", queryNotices(ex)));
        server.createContext("/getappucode/", ex -> answer(ex, "application/json", getUcode(form(ex))));
        server.createContext("/registerapp/", ex -> answer(ex, "application/json", register(form(ex))));
        server.createContext("/insertlog.php", ex -> answer(ex, "text/plain", insertLog(ex)));
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** Base to give the app's setting, e.g. http://127.0.0.1:8765 */
    public String getBase() { return "http://127.0.0.1:" + getPort(); }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : ".");
        StubServer s = new StubServer(port, dir);
        s.start();
        System.out.println("stand-in server on " + s.getBase() + ", data in " + dir.getAbsolutePath());
    }

    /** A handler's answer: HTTP status and body. */
    private static final class Reply {
        final int status; final String body;
        Reply(int status, String body) { this.status = status; this.body = body; }
    }

    private static void answer(HttpExchange ex, String type, Reply r) throws IOException {
        byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(r.status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : new String(body(ex), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        File f = new File(dataDir, name);
        if (!f.exists()) return rows;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
            if (line.length() > 0 && !line.startsWith("#")) rows.add(line.split("\t", -1));
        return rows;
    }

    private void append(String name, String line) throws IOException {
        dataDir.mkdirs();
        Files.write(new File(dataDir, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Notices in the asked language with an id above the one the app last saved. */
    private Reply queryNotices(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String lang = f.get("Language");
        if (lang == null || !new File(dataDir, "notices.txt").exists()) return new Reply(500, "no notices");
        int last;
        try { last = Integer.parseInt(f.get("Noticeid")); } catch (NumberFormatException e) { last = 0; }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<notices>\n");
        String[] tags = { "id", "type", "version", "title", "desc", "startdate", "enddate", "language" };
        for (String[] n : rows("notices.txt")) {
            if (n.length < tags.length || !n[7].equalsIgnoreCase(lang) || Integer.parseInt(n[0]) <= last) continue;
            xml.append("<notice>");
            for (int i = 0; i < tags.length; i++)
                xml.append('<').append(tags[i]).append('>').append(escape(n[i])).append("</").append(tags[i]).append('>');
            xml.append("</notice>\n");
        }
        return new Reply(200, xml.append("</notices>\n").toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The ucode of a package: issued once, then the same on every request. */
    private Reply getUcode(Map<String, String> f) throws IOException {
        String pkg = f.get("package_name");
        if (f.get("version") == null || pkg == null || pkg.length() == 0) return new Reply(200, "{\"result\":5}");
        String code = ucodeOf(pkg);
        if (code == null) {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            append("ucodes.txt", pkg + "\t" + code);
        }
        return new Reply(200, "{\"result\":0,\"app_ucode\":\"" + code + "\"}");
    }

    private String ucodeOf(String pkg) throws IOException {
        for (String[] r : rows("ucodes.txt")) if (r[0].equals(pkg)) return r[1];
        return null;
    }

    /**
     * 1 = a field is missing, 2 = the ucode was not issued for this package, 12 = this install
     * (app_uuid) is already registered, 0 = registered now.
     */
    private Reply register(Map<String, String> f) throws IOException {
        StringBuilder line = new StringBuilder();
        for (String k : REGISTER_FIELDS) {
            String v = f.get(k);
            if (v == null || v.length() == 0) return new Reply(200, "{\"result\":1}");
            line.append(line.length() == 0 ? "" : "\t").append(v.replace('\t', ' ').replace('\n', ' '));
        }
        if (!f.get("app_ucode").equals(ucodeOf(f.get("package_name")))) return new Reply(200, "{\"result\":2}");
        for (String[] r : rows("registrations.txt"))
            if (r.length > 1 && r[1].equals(f.get("app_uuid"))) return new Reply(200, "{\"result\":12}");
        append("registrations.txt", line.toString());
        return new Reply(200, "{\"result\":0}");
    }

    /** Keeps the Logfile part of a multipart upload under logs/, with the other fields beside it. */
    private Reply insertLog(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return new Reply(400, "not multipart");
        String delim = "--" + type.substring(b + 9);
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split unchanged.
        String all = new String(body(ex), StandardCharsets.ISO_8859_1);
        StringBuilder fields = new StringBuilder();
        byte[] file = null;
        for (String part : all.split(java.util.regex.Pattern.quote(delim))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (field.equals("Logfile")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else fields.append(field).append('=').append(value).append('\n');
        }
        if (file == null) return new Reply(400, "no Logfile");
        File dir = new File(dataDir, "logs");
        dir.mkdirs();
        String stem = "log-" + System.currentTimeMillis() + "-" + dir.list().length;
        try (FileOutputStream out = new FileOutputStream(new File(dir, stem + ".gz"))) { out.write(file); }
        Files.write(new File(dir, stem + ".txt").toPath(), fields.toString().getBytes(StandardCharsets.ISO_8859_1));
        return new Reply(200, "OK");
    }
}
