/*
 * Plumbing of the server stand-in (see StubServer), used by the example and the tests only: a
 * small HTTP proxy on 127.0.0.1. Plain http requests arrive with an absolute URL; https arrives
 * as CONNECT, is answered with 200 and then spoken as TLS on the same socket with the stand-in's
 * own certificate. Bodies may have a Content-Length or be chunked; connections are kept alive.
 */
package stub;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class HttpProxy {

    /** Answers one request. */
    interface Handler {
        Response handle(Request request);
    }

    /** One request; params hold the decoded form body and query string, headers have lower-case names. */
    static final class Request {
        String method, scheme, host, path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();

        /** The URL without its query, e.g. http://sdkapi.gamehub.example/api/other/x.html. */
        String url() {
            return scheme + "://" + host + path;
        }
    }

    /** One answer; it is always sent with a Content-Length. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** Send the body 1 KB each 50 ms. */
        boolean slow;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, String json) {
            return new Response(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final SSLSocketFactory sslFactory;
    private final Handler handler;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server-conn");
        t.setDaemon(true);
        return t;
    });

    HttpProxy(SSLSocketFactory sslFactory, Handler handler) throws IOException {
        this.sslFactory = sslFactory;
        this.handler = handler;
        Thread acceptor = new Thread(this::acceptLoop, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serveConnection(socket));
            } catch (Exception e) {
                // closed by close(), or one failed accept
            }
        }
    }

    private void serveConnection(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readRequestLine(in);
            if (line == null || !"CONNECT".equalsIgnoreCase(line[0])) {
                serveRequests(in, s.getOutputStream(), line, "http", null);
                return;
            }
            readHeaders(in, new LinkedHashMap<>());
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            s.getOutputStream().flush();
            // The client sends nothing before this answer, so `in` has buffered no TLS bytes.
            String host = line[1].replaceFirst(":\\d+$", "");
            int port = line[1].matches(".*:\\d+") ? Integer.parseInt(line[1].replaceFirst(".*:", "")) : 443;
            SSLSocket tls = (SSLSocket) sslFactory.createSocket(s, host, port, true);
            tls.setUseClientMode(false);
            serveRequests(new BufferedInputStream(tls.getInputStream()), tls.getOutputStream(), null, "https", host);
        } catch (Exception e) {
            // dropped, timed out or refused TLS: nothing left to answer
        }
    }

    /** Serves requests on one connection until the client closes it or asks to close. */
    private void serveRequests(InputStream in, OutputStream out, String[] line, String scheme, String tunnelHost)
            throws IOException {
        for (; line != null || (line = readRequestLine(in)) != null; line = null) {
            Request req = new Request();
            req.method = line[0].toUpperCase(Locale.ROOT);
            req.scheme = scheme;
            readHeaders(in, req.headers);
            parseTarget(req, line[1], tunnelHost);
            if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, req.headers);
            String type = req.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            if (body.length > 0 && (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), req.params);
            }
            boolean keepAlive = "HTTP/1.1".equalsIgnoreCase(line[2])
                    && !"close".equalsIgnoreCase(req.headers.get("connection"))
                    && !"close".equalsIgnoreCase(req.headers.get("proxy-connection"));
            Response resp;
            try {
                resp = handler.handle(req);
            } catch (RuntimeException e) {
                resp = Response.json(500, "{\"code\":0,\"msg\":\"stub error: " + e + "\"}");
            }
            writeResponse(out, resp, keepAlive, "HEAD".equals(req.method));
            if (!keepAlive) {
                return;
            }
        }
    }

    /** Absolute URL (proxy request) or path (inside a CONNECT tunnel, or sent straight to the port). */
    private static void parseTarget(Request req, String target, String tunnelHost) {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target);
            req.scheme = uri.getScheme();
            req.host = uri.getHost();
            target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } else {
            String host = tunnelHost != null ? tunnelHost : req.headers.getOrDefault("host", "127.0.0.1");
            req.host = host.replaceFirst(":\\d+$", "");
        }
        req.host = req.host == null ? "" : req.host.toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        req.path = req.path.isEmpty() ? "/" : req.path;
        if (q >= 0) {
            parseForm(target.substring(q + 1), req.params);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** "METHOD target VERSION", skipping blank lines; null at the end of the stream. */
    private static String[] readRequestLine(InputStream in) throws IOException {
        String line;
        do {
            if ((line = readLine(in)) == null) {
                return null;
            }
        } while (line.isEmpty());
        String[] parts = line.split(" ");
        if (parts.length != 3) {
            throw new IOException("bad request line: " + line);
        }
        return parts;
    }

    private static void readHeaders(InputStream in, Map<String, String> headers) throws IOException {
        for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if (!headers.getOrDefault("transfer-encoding", "").toLowerCase(Locale.ROOT).contains("chunked")) {
            String length = headers.get("content-length");
            return length == null ? new byte[0] : readExactly(in, Integer.parseInt(length.trim()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String size; (size = readLine(in)) != null; readLine(in)) { // readLine: the CRLF after each chunk
            int n = Integer.parseInt(size.split(";")[0].trim(), 16);
            if (n == 0) {
                readHeaders(in, new LinkedHashMap<>()); // trailers, up to the blank line
                return body.toByteArray();
            }
            body.write(readExactly(in, n));
        }
        throw new IOException("truncated chunked body");
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] data = in.readNBytes(n);
        if (data.length != n) {
            throw new IOException("truncated body");
        }
        return data;
    }

    /** One line ended by CRLF or LF, in ISO-8859-1; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != -1; sb.append((char) c)) {
            if (c == '\n') {
                int end = sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r' ? sb.length() - 1 : sb.length();
                return sb.substring(0, end);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void writeResponse(OutputStream out, Response resp, boolean keepAlive, boolean head) throws IOException {
        // Only 200, 206, 404 and 416 get their usual reason phrase; every other status, including
        // the 500 sent when the handler throws, goes out with the reason Error.
        String reason = resp.status == 200 ? "OK" : resp.status == 206 ? "Partial Content" : resp.status == 404 ? "Not Found"
                : resp.status == 416 ? "Range Not Satisfiable" : "Error";
        StringBuilder sb = new StringBuilder("HTTP/1.1 " + resp.status + " " + reason + "\r\n");
        sb.append("Content-Type: ").append(resp.contentType).append("\r\n");
        sb.append("Content-Length: ").append(resp.body.length).append("\r\n");
        resp.headers.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        sb.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; !head && i < resp.body.length; i += resp.slow ? 1024 : resp.body.length) {
            out.write(resp.body, i, Math.min(resp.slow ? 1024 : resp.body.length, resp.body.length - i));
            if (resp.slow) {
                out.flush();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        }
        out.flush();
    }
}
