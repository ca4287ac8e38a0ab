// Stand-in for the GPS-tracking server, which cannot be had here: run as `java TrackerServer.java`
// (stubs/start.sh does). It answers for both server names of R.array.url on 127.0.0.1, port 80
// (plain HTTP, which the splash probes) and 443 (HTTPS, with a certificate made at start by the
// JDK's keytool), serves both login paths, and checks logins against the users of users.txt.
// It writes run/hosts and run/truststore.jks, which point a JVM at it and make it trust it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TrackerServer {
    static final String[] NAMES = {"tracker-server.example", "server.example"};
    static final String[] LOGIN_PATHS = {"/api/login.php", "/api/v1/login.php"};
    static final String PASSWORD = "changeit";
    static final Path HOME = Path.of(System.getProperty("stubs.dir", "."));
    static final Path RUN = HOME.resolve("run");
    /** email -> {passcode, trackpermission, reportpermission} */
    static final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** session cookie value -> email */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(HOME.resolve("users.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 4 && !f[0].startsWith("#")) users.put(f[0], new String[] {f[1], f[2], f[3]});
        }
        Files.createDirectories(RUN);
        Path keystore = RUN.resolve("server.p12"), cert = RUN.resolve("server.pem"), trust = RUN.resolve("truststore.jks");
        for (Path p : new Path[] {keystore, cert, trust}) Files.deleteIfExists(p);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + NAMES[0], "-ext", "SAN=dns:" + NAMES[0] + ",dns:" + NAMES[1],
                "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keystore.toString(),
                "-storepass", PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.toString(),
                "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", PASSWORD);
        Files.writeString(RUN.resolve("hosts"), "127.0.0.1 " + String.join(" ", NAMES) + "\n");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore.toFile())) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {http, https}) {
            for (String path : LOGIN_PATHS) server.createContext(path, TrackerServer::login);
            server.createContext("/track.php", TrackerServer::track);
            server.start();
        }
        System.out.println("tracking server stand-in on 127.0.0.1:80 and :443");
    }

    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, cmd, 1, args.length);
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("keytool failed");
    }

    /** Reads the splash's JSON {"username","password"} or the login screen's key::value###key::value. */
    static void login(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String username = null, password = null;
        if (body.startsWith("{")) {
            username = jsonString(body, "username");
            password = jsonString(body, "password");
        } else {
            for (String pair : body.split("###")) {
                String[] kv = pair.split("::", 2);
                if (kv.length < 2) continue;
                if (kv[0].equals("username")) username = kv[1];
                if (kv[0].equals("password")) password = kv[1];
            }
        }
        String[] user = username == null ? null : users.get(username);
        if (user == null || !user[0].equals(password)) {
            reply(ex, 200, "application/json", "{\"status\":\"failed\",\"message\":\"invalid credentials\"}");
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, username);
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String scheme = ex.getHttpContext().getServer() instanceof HttpsServer ? "https" : "http";
        ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        reply(ex, 200, "application/json", "{\"status\":\"true\",\"data\":{\"authcode\":\"" + UUID.randomUUID()
                + "\",\"trackpermission\":\"" + user[1] + "\",\"reportpermission\":\"" + user[2]
                + "\",\"url\":\"" + scheme + "://" + host + "/track.php\"}}");
    }

    /** The tracking page, for a request that carries a live session cookie. */
    static void track(HttpExchange ex) throws IOException {
        String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        Matcher m = Pattern.compile("(?:^|;\\s*)session=([^;]+)").matcher(cookies);
        String email = m.find() ? sessions.get(m.group(1)) : null;
        if (email == null) {
            reply(ex, 401, "text/html", "<html><body>Please sign in.</body></html>");
        } else {
            reply(ex, 200, "text/html", "<html><body><h1>Tracking</h1><p>" + email + "</p></body></html>");
        }
    }

    static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) return null;
        StringBuilder out = new StringBuilder();
        String s = m.group(1);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') { out.append(c); continue; }
            c = s.charAt(++i);
            if (c == 'u') { out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else out.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
        }
        return out.toString();
    }

    static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
