// Stand-in for the app's backend: the message relay the IM SDK stand-in talks to.
//
//   POST /im/send   body {"from":<uid>,"to":<uid>,"payload":"<any text>"}
//                   -> 200 {"id":<n>,"time":<ms>}; 403 {"error":..} when "from" is not signed in,
//                   404 when "to" is no user. payload is opaque (the IM stand-in's own encoding).
//   GET  /im/poll?user=<uid>[&wait=<ms>]
//                   -> 200 [{"id":..,"from":..,"to":..,"payload":"..","time":..}, ...], the messages
//                   pending for user, oldest first, each handed out once. With wait > 0 and nothing
//                   pending, the call waits up to wait ms (at most 30000) for a message.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

class ImRelay {
    static class Msg { long id, from, to, time; String payload; }

    private final Store store;
    private final Gson gson = new Gson();
    /**
     * Pending messages are held only in this map, so a message is gone once it is polled or when
     * the process stops; the IM service keeps offline messages on its side.
     */
    private final Map<Long, List<Msg>> pending = new HashMap<>();
    private long nextId = 1;

    ImRelay(Store store) { this.store = store; }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getQuery();
            if (query != null) for (String kv : query.split("&")) { String[] p = kv.split("=", 2); q.put(p[0], p.length > 1 ? p[1] : ""); }
            if (path.equals("/im/send") && ex.getRequestMethod().equals("POST")) {
                JsonObject in = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                Msg m = new Msg();
                m.from = in.get("from").getAsLong(); m.to = in.get("to").getAsLong();
                m.payload = in.has("payload") ? in.get("payload").getAsString() : "";
                synchronized (store) {
                    Store.User from = store.users.get(m.from);
                    if (from == null || from.skey.isEmpty()) { reply(ex, 403, "{\"error\":\"sender not signed in\"}"); return; }
                    if (!store.users.containsKey(m.to)) { reply(ex, 404, "{\"error\":\"no such user\"}"); return; }
                }
                synchronized (this) {
                    m.id = nextId++; m.time = System.currentTimeMillis();
                    pending.computeIfAbsent(m.to, k -> new ArrayList<>()).add(m);
                    notifyAll();
                }
                reply(ex, 200, "{\"id\":" + m.id + ",\"time\":" + m.time + "}");
            } else if (path.equals("/im/poll") && q.containsKey("user")) {
                long user = Long.parseLong(q.get("user"));
                long deadline = System.currentTimeMillis() + Math.min(30000, q.containsKey("wait") ? Long.parseLong(q.get("wait")) : 0);
                List<Msg> out;
                synchronized (this) {
                    try {
                        while (pending.getOrDefault(user, Collections.emptyList()).isEmpty() && System.currentTimeMillis() < deadline) {
                            wait(Math.max(1, deadline - System.currentTimeMillis()));
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    out = pending.remove(user);
                }
                reply(ex, 200, gson.toJson(out == null ? Collections.emptyList() : out));
            } else {
                reply(ex, 404, "{\"error\":\"unknown\"}");
            }
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        StandInServer.send(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
