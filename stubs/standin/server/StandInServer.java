// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's RPCs
// (POST <base>/fcgi/..., protobuf body, or JSON for the JSON requests) from in-memory state.
//
// Start: java standin.server.StandInServer <port>   (port 0 picks a free one; the bound port is printed)
// In-process: StandInServer s = new StandInServer(); int port = s.start(0); ... s.stop();
// The app's base URL is then http://127.0.0.1:<port> (any path prefix before "fcgi/" is ignored).
//
// Errors: HTTP 200 with Fcgi-Ret/Fcgi-Error headers (positive business codes the app shows), or
// Trpc-Ret/Trpc-Error-Msg for malformed requests. Phone codes from getvcode print on stdout.
//
// Who is calling, first match wins:
//   1. the request body's UID (or FromUID) field, when it names a known user (and its SKey field,
//      when the message has one and it is set, equals that user's skey);
//   2. headers "UID" + "SKey";
//   3. the device: the "device_id2" header is bound to the user who last signed in from it
//      (authorization or login), and unbound by signout/logout.
//
// Also served: /upload/<name> (PUT/POST stores bytes, GET serves them; the Sign and CDNUrl of
// gw/uploadpic and gw/uploadfaceicon point here) and the IM relay /im/... (see ImRelay).
package standin.server;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    interface Handler { Message handle(Call c) throws Exception; }

    /** A business error: answered as Fcgi-Ret/Fcgi-Error. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One RPC: the body as sent, the headers, and who sent it. */
    class Call {
        final byte[] body; final Headers headers; final boolean json; final String base;
        long bodyUid;

        Call(byte[] body, Headers headers, boolean json, String base) {
            this.body = body; this.headers = headers; this.json = json; this.base = base;
        }

        @SuppressWarnings("unchecked")
        <T extends Message> T parse(T proto) throws Exception {
            Message.Builder b = proto.newBuilderForType();
            if (json) JsonFormat.parser().ignoringUnknownFields().merge(new String(body, StandardCharsets.UTF_8), b);
            else b.mergeFrom(body);
            T msg = (T) b.build();
            long uid = longField(msg, "UID");
            if (uid == 0) uid = longField(msg, "FromUID");
            Descriptors.FieldDescriptor skey = msg.getDescriptorForType().findFieldByName("SKey");
            Store.User u = store.users.get(uid);
            if (u != null && !u.skey.isEmpty() && (skey == null || "".equals(msg.getField(skey)) || u.skey.equals(msg.getField(skey)))) {
                bodyUid = uid;
            }
            return msg;
        }

        /** The caller's uid, 0 when nobody is signed in. */
        long uid() {
            if (bodyUid != 0) return bodyUid;
            String uid = headers.getFirst("UID"), skey = headers.getFirst("SKey");
            if (skey != null && store.skeys.containsKey(skey) && String.valueOf(store.skeys.get(skey)).equals(uid)) {
                return store.skeys.get(skey);
            }
            Long bound = store.devices.get(device());
            return bound == null ? 0 : bound;
        }

        /** The caller's uid; fails when nobody is signed in. */
        long me() {
            long uid = uid();
            if (uid == 0 || !store.users.containsKey(uid)) throw new Fail(1001, "请先登录");
            return uid;
        }

        String device() { String d = headers.getFirst("device_id2"); return d == null ? "" : d; }
    }

    static long longField(Message m, String name) {
        Descriptors.FieldDescriptor f = m.getDescriptorForType().findFieldByName(name);
        return f == null || f.isRepeated() || !(m.getField(f) instanceof Long) ? 0 : (Long) m.getField(f);
    }

    final Store store = new Store();
    final ImRelay relay = new ImRelay(store);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        AccountHandlers.register(this);
        PostHandlers.register(this);
        SocialHandlers.register(this);
        MiscHandlers.register(this);
    }

    void on(String name, Handler h) { routes.put(name, h); }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/upload/", this::upload);
        http.createContext("/im/", relay::serve);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** Sets a remote config value that fcgi/tconf/gettconf answers. */
    public void putTconf(String key, String value) { synchronized (store) { store.tconf.put(key, value); } }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[standin] server listening on http://127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().split("\\?")[0]; // "//fcgi/x" would parse as a host
            int at = path.indexOf("fcgi/");
            Handler h = at < 0 ? null : routes.get(path.substring(at));
            if (h == null) { send(ex, 404, new byte[0], null); return; }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean json = type != null && type.contains("json");
            Call call = new Call(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders(), json, base(ex));
            Message rsp;
            try {
                synchronized (store) { rsp = h.handle(call); }
            } catch (Fail f) {
                ex.getResponseHeaders().set("Fcgi-Ret", "" + f.code);
                ex.getResponseHeaders().set("Fcgi-Error", encode(f.getMessage()));
                send(ex, 200, new byte[0], null);
                return;
            } catch (Exception e) {
                ex.getResponseHeaders().set("Trpc-Ret", "1");
                ex.getResponseHeaders().set("Trpc-Error-Msg", encode(e.toString()));
                send(ex, 200, new byte[0], null);
                return;
            }
            byte[] out = rsp == null ? new byte[0] : json ? JsonFormat.printer().print(rsp).getBytes(StandardCharsets.UTF_8) : rsp.toByteArray();
            send(ex, 200, out, json ? "application/json; charset=utf-8" : "application/x-protobuf");
        } finally {
            ex.close();
        }
    }

    /** Header values must be ASCII: non-ASCII characters are sent as their UTF-8 bytes read as Latin-1, which okhttp hands back unchanged. */
    private static String encode(String s) {
        return new String((s == null ? "" : s).replaceAll("[\\r\\n]", " ").getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }

    private void upload(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/upload/".length());
            if (ex.getRequestMethod().equals("GET")) {
                byte[] data;
                synchronized (store) { data = store.uploads.get(name); }
                if (data == null) send(ex, 404, new byte[0], null);
                else send(ex, 200, data, guessType(name));
            } else {
                byte[] data = ex.getRequestBody().readAllBytes();
                synchronized (store) { store.uploads.put(name, data); }
                send(ex, 200, new byte[0], null);
            }
        } finally {
            ex.close();
        }
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** http://host:port as the client reached this server, for URLs handed back to it. */
    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
