/*
 * Stand-in for the app's backend. The app calls one server under many *.example host names (HTTPS,
 * Volley and Picasso) and its socket.io (Laravel Echo) side on port 6001. That server can't be had, so
 * this small working replacement, bound to this machine only, answers every path the app calls, whatever
 * the Host header, from the seed data in stubs/server/data, and keeps what the app writes in memory
 * while it runs (tokens, favourites, likes, comments, chat messages, reports, names, photos, passwords).
 *
 * Run from the project root:
 *   java -cp <classpath> stubserver.StubServer <bindIp> <keystore.jks> <storePassword>
 * HTTPS on <bindIp>:443, socket.io over TLS on <bindIp>:6001, both with the keystore's certificate.
 * It prints "stub server ready" once both listen, and runs until killed.
 *
 * Requests: parameters come from the query string and from a form-encoded or JSON body alike.
 * "Authorization: Bearer <token>" names the user; a missing, "0" or unknown token gets 401 where a user
 * is needed, a banned user gets 403, a repeated like or favourite 422.
 *
 * Login (for the LoginActivity):
 *   POST /api/login   email, password
 *   200 {"status":"true","data":{"id":"1","token":"<32 hex>","name":"Ahmed Ali","email":"ahmed@mail.example",
 *        "photo":"https://app-server.example/images/users/1.png","banned":false}}
 *       photo is always a full URL (https://app-server.example/default/default.png when the user has none).
 *   401 {"status":"false","message":"..."} for a wrong email or password, 422 when one is missing.
 *   A banned user logs in too; what it then does gets 403.
 *
 * Reports: POST /api/report keeps one; GET /api/report lists those kept (the app never reads them).
 *
 * Socket.io (Laravel Echo protocol): emit "subscribe" {channel, auth:{headers}} to join the room of that
 * channel, "unsubscribe" {channel} to leave it. Broadcasts arrive as event "App\Events\<Name>" with two
 * arguments, the channel name and the payload: MessageSent on "public-chat" after POST /api/send_message,
 * ChannelComment on "channel.<id>" after POST /api/save_comment/channels.
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final ObjectMapper M = new ObjectMapper();
    /** Host put before image paths in the fields where the app takes a full URL. */
    static final String IMG = "https://sports-api.example";
    static final String USER_IMG = "https://app-server.example";
    static final LocalDate TODAY = LocalDate.now();

    static ArrayNode users;
    static JsonNode leagues, teams, soccer, tours, tourMatches, categories, channels, commentators, news, videos, misc;

    /** A comment or chat message: on = news id or channel id ("" for chat). */
    record Post(int id, String on, String user, String text) {}

    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, Set<String>> favourites = new HashMap<>(), likes = new HashMap<>();
    static final List<Post> newsComments = new ArrayList<>(), channelComments = new ArrayList<>(), chat = new ArrayList<>();
    static final List<JsonNode> reports = new ArrayList<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int nextId = 1000;
    static SocketIOServer io;

    static class Http extends RuntimeException {
        final int code;

        Http(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        try {
            start(args[0], args[1], args[2]);
            System.out.println("stub server ready");
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    static void start(String ip, String keystore, String password) throws Exception {
        System.setProperty("java.awt.headless", "true");
        load(Path.of("stubs/server/data"));

        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();

        Configuration conf = new Configuration();
        conf.setHostname(ip);
        conf.setPort(6001);
        conf.setKeyStore(new FileInputStream(keystore));
        conf.setKeyStorePassword(password);
        conf.setSSLProtocol("TLS");
        conf.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(conf);
        // Joins the room of any channel name and ignores the auth headers sent with it.
        // laravel-echo-server does otherwise for a private- or presence- channel: it checks with
        // the app's auth endpoint before letting the client in. The channels broadcast to here,
        // public-chat and channel.<id>, carry neither prefix, so laravel-echo-server would let a
        // client into them without that check too.
        io.addEventListener("subscribe", Map.class, (client, data, ack) -> client.joinRoom(String.valueOf(data.get("channel"))));
        io.addEventListener("unsubscribe", Map.class, (client, data, ack) -> client.leaveRoom(String.valueOf(data.get("channel"))));
        io.start();
    }

    static void load(Path dir) throws Exception {
        users = (ArrayNode) M.readTree(dir.resolve("users.json").toFile());
        JsonNode l = M.readTree(dir.resolve("leagues.json").toFile()), m = M.readTree(dir.resolve("matches.json").toFile());
        JsonNode c = M.readTree(dir.resolve("channels.json").toFile()), n = M.readTree(dir.resolve("news.json").toFile());
        misc = M.readTree(dir.resolve("misc.json").toFile());
        leagues = l.get("leagues");
        teams = l.get("teams");
        soccer = m.get("soccer");
        tours = m.get("tournaments");
        tourMatches = m.get("tournament_matches");
        categories = c.get("categories");
        channels = c.get("channels");
        commentators = c.get("commentators");
        news = n.get("news");
        videos = n.get("videos");
        for (JsonNode p : n.get("comments")) newsComments.add(new Post(nextId++, p.get(0).asText(), p.get(1).asText(), p.get(2).asText()));
        for (JsonNode p : c.get("channel_comments")) channelComments.add(new Post(nextId++, p.get(0).asText(), p.get(1).asText(), p.get(2).asText()));
        for (JsonNode p : misc.get("chat")) chat.add(new Post(nextId++, "", p.get(0).asText(), p.get(1).asText()));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            path = ex.getRequestURI().getRawPath();
            form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) M.readTree(body).fields().forEachRemaining(e -> p.put(e.getKey(), e.getValue().asText()));
            else form(body);
        }

        void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String get(String k) {
            return p.getOrDefault(k, "").trim();
        }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw new Http(422, "The " + k + " field is required.");
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user named by the bearer token: null when none is given and none is required. */
        JsonNode user(boolean required) {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            String t = h == null ? "" : h.replaceFirst("(?i)^Bearer", "").trim();
            if ((t.isEmpty() || t.equals("0")) && !required) return null;
            String id = tokens.get(t);
            if (id == null) throw new Http(401, "Unauthenticated.");
            JsonNode u = userById(id);
            if (u.path("banned").asBoolean()) throw new Http(403, "Your account is banned.");
            return u;
        }
    }

    static void handle(HttpExchange ex) {
        int code = 200;
        Media out;
        try {
            Req r = new Req(ex);
            Object o;
            synchronized (StubServer.class) {
                o = route(r);
            }
            out = o instanceof Media ? (Media) o : json(o);
        } catch (Http e) {
            code = e.code;
            out = json(obj().put("status", "false").put("message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = json(obj().put("status", "false").put("message", String.valueOf(e)));
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(code, out.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Media json(Object o) {
        try {
            return new Media("application/json; charset=utf-8", M.writeValueAsBytes(o));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/live/") || p.startsWith("/videos/")) return hls(p);
        if (p.startsWith("/uploads/")) {
            byte[] b = uploads.get(p);
            if (b == null) throw new Http(404, "No such photo.");
            return new Media("image/jpeg", b);
        }
        if (p.startsWith("/images/") || p.startsWith("/default/") || p.endsWith(".png") || p.endsWith(".jpg")) return Media.png(p);
        if (p.startsWith("/api/standings/")) return standings(p.substring("/api/standings/".length()));
        if (p.startsWith("/api/get_comments/channels/")) return channelCommentsPage(p.substring("/api/get_comments/channels/".length()), r.page());
        switch (p) {
            case "/api/login": return login(r);
            case "/api/get_matches": return r.p.containsKey("page") ? dayMatches(r) : dayMatchesByLeague(r);
            case "/api/basketball": return sportDay(r, "basketball", "Basketball");
            case "/api/tennis": return sportDay(r, "tennis", "Tennis");
            case "/api/wwe": return sportDay(r, "wrestling", "wrestling");
            case "/api/leagues": return leaguesPage(r.page());
            case "/api/get_matches_by_league": return leagueMatchesByPage(r.need("league_id"), r.page());
            case "/api/league_matches": return leagueMatchesOn(r.need("league_id"), date(r.get("match_date")));
            case "/api/match_details": return matchDetails(r.need("match_id"));
            case "/api/touranments_match/details": return tournamentMatchDetails(r.need("match_id"));
            case "/api/matches/head_to_head": return headToHead(r.get("first_team"), r.get("second_team"));
            case "/api/get_categories": return categoriesPage(r.page());
            case "/api/get_channels": return channelsPage(r.need("category_id"), r.page());
            case "/api/get_channel": return channelDetails(r.need("channel_id"));
            case "/api/set/favourite": return favourite(r, true);
            case "/api/delete/favourite": return favourite(r, false);
            case "/api/user/favourite": return userFavourites(r.user(true));
            case "/api/get_news": return newsPage(r.page());
            case "/api/news_details": return newsDetails(r.need("news_id"), r.page());
            case "/api/add_comment": return addNewsComment(r);
            case "/api/set/like": return like(r, true);
            case "/api/delete/like": return like(r, false);
            case "/api/get_videos": return videosPage(r.page());
            case "/api/user/photo": return setPhoto(r);
            case "/api/user/name": return setName(r);
            case "/api/changepasscode": return changePassword(r);
            case "/api/report": return report(r);
            case "/api/messages": return messages(r.user(true).get("id").asText());
            case "/api/send_message": return sendMessage(r);
            case "/api/save_comment/channels": return saveChannelComment(r);
            case "/api/get/settings": return ok().set("data", arr().add(misc.get("settings")));
            case "/api/gold/ads": return arr().add(misc.get("ads"));
            default: throw new Http(404, "Not found.");
        }
    }

    // ---------------------------------------------------------------- helpers

    static ObjectNode obj() {
        return M.createObjectNode();
    }

    static ArrayNode arr() {
        return M.createArrayNode();
    }

    static ObjectNode ok() {
        return obj().put("status", "true");
    }

    static List<JsonNode> list(JsonNode array) {
        return StreamSupport.stream(array.spliterator(), false).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static ArrayNode toArray(List<? extends JsonNode> items) {
        ArrayNode a = arr();
        items.forEach(a::add);
        return a;
    }

    static <T> ObjectNode groupBy(List<T> items, Function<T, String> key, Function<T, JsonNode> row) {
        ObjectNode o = obj();
        for (T i : items) {
            String k = key.apply(i);
            if (!o.has(k)) o.set(k, arr());
            ((ArrayNode) o.get(k)).add(row.apply(i));
        }
        return o;
    }

    static JsonNode find(JsonNode array, String field, String value) {
        for (JsonNode n : array) if (n.path(field).asText().equals(value)) return n;
        return null;
    }

    static String name(String ar, String en) {
        return ar == null || ar.isEmpty() ? en : ar;
    }

    /** A full image URL, or JSON null when there is no image. */
    static JsonNode url(JsonNode path) {
        return path == null || path.isNull() ? M.nullNode() : M.getNodeFactory().textNode(IMG + path.asText());
    }

    /** {path: full URL} for a photo, or the empty list the backend sends for none. */
    static JsonNode pathOrEmpty(JsonNode path) {
        return path == null || path.isNull() ? arr() : obj().put("path", IMG + path.asText());
    }

    /** Accepts yyyy-MM-dd and d-M-yyyy, with or without leading zeros. */
    static LocalDate date(String s) {
        try {
            String[] d = s.trim().split("-");
            return d[0].length() == 4 ? LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]))
                    : LocalDate.of(Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0]));
        } catch (RuntimeException e) {
            throw new Http(422, "The match date is not a date.");
        }
    }

    static LocalDate dayOf(JsonNode match) {
        return TODAY.plusDays(match.get("day").asInt());
    }

    static JsonNode userById(String id) {
        return find(users, "id", id);
    }

    static JsonNode userPhoto(JsonNode u) {
        return u.get("photo").isNull() ? M.nullNode() : obj().put("path", u.get("photo").asText());
    }

    static ObjectNode userObject(String id) {
        JsonNode u = userById(id);
        return obj().put("id", id).put("name", u.get("name").asText()).set("photo", userPhoto(u));
    }

    static void broadcast(String channel, String event, JsonNode payload) {
        io.getRoomOperations(channel).sendEvent("App\\Events\\" + event, channel, M.convertValue(payload, Map.class));
    }

    // ---------------------------------------------------------------- users

    static Object login(Req r) {
        String email = r.need("email"), password = r.need("password");
        for (JsonNode u : users) {
            if (u.get("email").asText().equalsIgnoreCase(email) && u.get("password").asText().equals(password)) {
                byte[] b = new byte[16];
                new SecureRandom().nextBytes(b);
                StringBuilder token = new StringBuilder();
                for (byte x : b) token.append(String.format("%02x", x));
                tokens.put(token.toString(), u.get("id").asText());
                String photo = USER_IMG + (u.get("photo").isNull() ? "/default/default.png" : u.get("photo").asText());
                return ok().set("data", obj().put("id", u.get("id").asText()).put("token", token.toString())
                        .put("name", u.get("name").asText()).put("email", u.get("email").asText()).put("photo", photo)
                        .put("banned", u.get("banned").asBoolean()));
            }
        }
        throw new Http(401, "These credentials do not match our records.");
    }

    static Object setPhoto(Req r) {
        ObjectNode u = (ObjectNode) r.user(true);
        byte[] photo;
        try {
            photo = Base64.getMimeDecoder().decode(r.need("photo"));
        } catch (IllegalArgumentException e) {
            throw new Http(422, "The photo is not Base64.");
        }
        String path = "/uploads/users/" + u.get("id").asText() + "-" + nextId++ + ".jpg";
        uploads.put(path, photo);
        u.put("photo", path);
        return ok().set("data", obj().set("photo", userPhoto(u)));
    }

    static Object setName(Req r) {
        ObjectNode u = (ObjectNode) r.user(true);
        u.put("name", r.need("name"));
        return ok().set("data", obj().put("name", u.get("name").asText()));
    }

    static Object changePassword(Req r) {
        ObjectNode u = (ObjectNode) r.user(true);
        if (!u.get("password").asText().equals(r.get("old"))) throw new Http(422, "The old password is wrong.");
        u.put("password", r.need("new"));
        return ok().put("message", "Password changed.");
    }

    static Object report(Req r) {
        if (r.ex.getRequestMethod().equals("GET")) return toArray(reports);
        JsonNode u = r.user(false);
        reports.add(obj().put("reporter", u == null ? "" : u.get("id").asText()).put("name", r.get("name"))
                .put("message", r.need("message")).put("type", r.get("type")).put("user_id", r.get("user_id")));
        return ok().put("message", "Report received.");
    }

    // ---------------------------------------------------------------- soccer

    static JsonNode league(String id) {
        return find(leagues, "league_id", id);
    }

    static int goals(JsonNode m, String side) {
        int n = 0;
        for (JsonNode g : m.path("goals")) if (g.get(1).asText().equals(side)) n++;
        return n;
    }

    static String score(JsonNode m, String side) {
        String status = m.get("status").asText();
        return status.isEmpty() || status.equals("Postponed") ? "" : String.valueOf(goals(m, side));
    }

    static String teamName(String id) {
        JsonNode t = teams.get(id);
        return name(t.get("ar").asText(), t.get("name").asText());
    }

    /** A soccer match as the lists read it. */
    static ObjectNode soccerRow(JsonNode m) {
        JsonNode home = teams.get(m.get("home").asText()), away = teams.get(m.get("away").asText()), l = league(m.get("league").asText());
        ObjectNode o = obj().put("id", m.get("id").asText()).put("league_id", l.get("league_id").asText()).put("league", l.get("league").asText());
        o.put("home_team", home.get("name").asText()).put("away_team", away.get("name").asText());
        o.put("home_team_ar", home.get("ar").asText()).put("away_team_ar", away.get("ar").asText());
        o.set("home_team_badge", url(home.get("badge")));
        o.set("away_team_badge", url(away.get("badge")));
        o.set("league_badge", pathOrEmpty(l.get("logo")));
        o.put("home_team_score", score(m, "home")).put("away_team_score", score(m, "away"));
        return o.put("date", dayOf(m).toString()).put("time", m.get("time").asText()).put("status", m.get("status").asText())
                .put("live", m.get("live").asInt());
    }

    static List<JsonNode> soccerOn(LocalDate d, String leagueId) {
        return list(soccer).stream().filter(m -> dayOf(m).equals(d) && (leagueId == null || m.get("league").asText().equals(leagueId)))
                .sorted(Comparator.comparing((JsonNode m) -> m.get("league").asInt()).thenComparing(m -> m.get("time").asText()))
                .collect(Collectors.toList());
    }

    static String leagueName(JsonNode m) {
        return league(m.get("league").asText()).get("league").asText();
    }

    /** The day's matches of every kind: soccer in pages of 4; wrestling and manual matches on page 1. */
    static Object dayMatches(Req r) {
        LocalDate d = date(r.need("match_date"));
        int page = r.page();
        List<JsonNode> s = page(soccerOn(d, null), page, 4);
        ObjectNode o = obj();
        o.set("wwe", page == 1 ? sportGroups(d, "wrestling", "wrestling") : arr());
        o.set("manualMatches", page == 1 ? sportGroups(d, "manual", "Football") : arr());
        o.set("data", s.isEmpty() ? arr() : groupBy(s, StubServer::leagueName, StubServer::soccerRow));
        return o;
    }

    /** The older call with no page: the day's soccer matches under data.matches, by league. */
    static Object dayMatchesByLeague(Req r) {
        return ok().set("data", obj().set("matches", groupBy(soccerOn(date(r.need("match_date")), null), StubServer::leagueName, StubServer::soccerRow)));
    }

    static Object leaguesPage(int page) {
        ArrayNode a = arr();
        for (JsonNode l : page(list(leagues), page, 3))
            a.add(obj().put("league_id", l.get("league_id").asText()).put("league", l.get("league").asText())
                    .put("ar_league_name", l.get("ar_league_name").asText()).put("logo", l.get("logo").asText()));
        return ok().set("data", a);
    }

    /** Page n holds the league's match days 2n-1 and 2n: data {date: [match...], date: [match...]}. */
    static Object leagueMatchesByPage(String leagueId, int page) {
        List<LocalDate> days = list(soccer).stream().filter(m -> m.get("league").asText().equals(leagueId))
                .map(StubServer::dayOf).distinct().sorted().collect(Collectors.toList());
        ObjectNode data = obj();
        for (LocalDate d : page(days, page, 2)) data.set(d.toString(), toArray(soccerOn(d, leagueId).stream().map(StubServer::soccerRow).collect(Collectors.toList())));
        return ok().set("data", data.isEmpty() ? arr() : data);
    }

    static Object leagueMatchesOn(String leagueId, LocalDate d) {
        List<JsonNode> ms = soccerOn(d, leagueId);
        return ok().set("data", ms.isEmpty() ? arr() : obj().set(d.toString(), toArray(ms.stream().map(StubServer::soccerRow).collect(Collectors.toList()))));
    }

    /** Standings computed from each team's won, drawn, lost, goals for and against. */
    static Object standings(String leagueId) {
        JsonNode l = league(leagueId);
        if (l == null) throw new Http(404, "No such league.");
        ArrayNode data = arr();
        if (l.has("table")) {
            Map<String, ObjectNode> rows = new LinkedHashMap<>();
            for (String part : new String[]{"overall", "home", "away"}) {
                Map<String, JsonNode> stats = new LinkedHashMap<>();
                l.get("table").fields().forEachRemaining(e -> stats.put(e.getKey(), e.getValue().get(part)));
                rank(stats, part + "_league_", rows);
            }
            rows.values().stream().sorted(Comparator.comparing(o -> o.get("overall_league_position").asInt())).forEach(data::add);
        } else if (l.has("groups")) {
            l.get("groups").fields().forEachRemaining(g -> {
                Map<String, JsonNode> stats = new LinkedHashMap<>();
                g.getValue().fields().forEachRemaining(e -> stats.put(e.getKey(), e.getValue()));
                Map<String, ObjectNode> rows = new LinkedHashMap<>();
                rank(stats, "overall_league_", rows);
                ArrayNode group = arr();
                rows.values().forEach(group::add);
                data.add(obj().set(g.getKey(), group));
            });
        }
        return ok().set("data", data);
    }

    /** Adds prefix+{position,payed,W,D,L,GF,GA,PTS} to each team's row, ranked by points, goal difference, goals for. */
    static void rank(Map<String, JsonNode> stats, String prefix, Map<String, ObjectNode> rows) {
        List<String> order = new ArrayList<>(stats.keySet());
        Function<String, Integer> pts = t -> 3 * stats.get(t).get(0).asInt() + stats.get(t).get(1).asInt();
        Function<String, Integer> gd = t -> stats.get(t).get(3).asInt() - stats.get(t).get(4).asInt();
        order.sort(Comparator.comparing(pts).thenComparing(gd).thenComparing((String t) -> stats.get(t).get(3).asInt()).reversed());
        for (String t : order) {
            JsonNode s = stats.get(t), team = teams.get(t);
            ObjectNode row = rows.computeIfAbsent(t, k -> {
                ObjectNode o = obj();
                o.set("team", team.get("badge").isNull() ? M.nullNode() : obj().put("team_badge", IMG + team.get("badge").asText()));
                return o.put("team_id", t).put("team_name", teamName(t));
            });
            // a team that has played no match has no position yet (null)
            int played = s.get(0).asInt() + s.get(1).asInt() + s.get(2).asInt();
            row.put(prefix + "position", played == 0 ? null : String.valueOf(order.indexOf(t) + 1))
                    .put(prefix + "payed", String.valueOf(played))
                    .put(prefix + "W", s.get(0).asText()).put(prefix + "D", s.get(1).asText()).put(prefix + "L", s.get(2).asText())
                    .put(prefix + "GF", s.get(3).asText()).put(prefix + "GA", s.get(4).asText()).put(prefix + "PTS", String.valueOf(pts.apply(t)));
        }
    }

    static JsonNode channel(String id) {
        return find(channels, "channel_id", id);
    }

    static ArrayNode servers(JsonNode ch) {
        ArrayNode a = arr();
        for (JsonNode s : ch.get("servers"))
            a.add(obj().put("id", s.get(0).asInt()).put("name", s.get(1).asText())
                    .put("SecureUrl", "https://streams.example/live/" + ch.get("channel_id").asText() + "/" + s.get(0).asInt() + "/index.m3u8")
                    .put("link_type", s.get(2).asText()));
        return a;
    }

    static Object matchDetails(String id) {
        JsonNode m = find(soccer, "id", id);
        if (m == null) return ok().set("data", arr());
        ObjectNode o = soccerRow(m);
        for (String side : new String[]{"home", "away"}) {
            ArrayNode lineup = arr();
            int pos = 1;
            for (JsonNode pl : teams.get(m.get(side).asText()).get("lineup"))
                lineup.add(obj().put("lineup_position", String.valueOf(pos++)).put("lineup_player", pl.get(1).asText()).put("lineup_number", pl.get(0).asText()));
            o.set(side + "_lineup", lineup);
            ArrayNode subs = arr();
            for (JsonNode s : m.path("subs")) if (s.get(1).asText().equals(side)) subs.add(obj().put("time", s.get(0).asText()).put("substitution", s.get(2).asText()));
            o.set(side + "_substitutions", subs);
        }
        ArrayNode stats = arr(), chans = arr(), scorers = arr(), cards = arr();
        for (JsonNode s : m.path("stats")) stats.add(obj().put("type", s.get(0).asText()).put("home", s.get(1).asText()).put("away", s.get(2).asText()));
        for (JsonNode c : m.get("channels")) chans.add(obj().put("ar_name", channel(c.asText()).get("ar_name").asText()).put("en_name", channel(c.asText()).get("en_name").asText()));
        int h = 0, a = 0;
        for (JsonNode g : m.path("goals")) {
            boolean home = g.get(1).asText().equals("home");
            if (home) h++;
            else a++;
            scorers.add(obj().put("time", g.get(0).asText()).put("home_scorer", home ? g.get(2).asText() : "")
                    .put("score", h + " - " + a).put("away_scorer", home ? "" : g.get(2).asText()));
        }
        for (JsonNode c : m.path("cards")) {
            boolean home = c.get(1).asText().equals("home");
            cards.add(obj().put("time", c.get(0).asText()).put("home_fault", home ? c.get(2).asText() : "")
                    .put("card", c.get(3).asText()).put("away_fault", home ? "" : c.get(2).asText()));
        }
        o.set("statistics", stats);
        o.set("channels", chans);
        o.set("goal_scorer", scorers);
        o.set("cards", cards);
        o.put("stadium", m.get("stadium").asText()).put("referee", m.get("referee").asText());
        ArrayNode watching = arr();
        int i = 1;
        for (JsonNode w : m.get("watch")) {
            JsonNode ch = channel(w.get(0).asText());
            ObjectNode screen = obj().put("id", id + i++).put("match_id", id).put("channel_id", ch.get("channel_id").asText());
            screen.set("channel", obj().put("ar_name", ch.get("ar_name").asText()).put("en_name", ch.get("en_name").asText())
                    .put("likes", ch.get("likes").asText()).set("server_generator", servers(ch)));
            screen.set("commentator", obj().put("id", w.get(1).asText()).put("name", commentators.get(w.get(1).asText()).asText()));
            watching.add(screen);
        }
        return ok().set("data", obj().<ObjectNode>set("0", o).set("watching_screen", watching));
    }

    static Object headToHead(String first, String second) {
        Function<String, String> teamId = n -> {
            for (var e : (Iterable<Map.Entry<String, JsonNode>>) teams::fields)
                if (e.getValue().get("name").asText().equalsIgnoreCase(n) || e.getValue().get("ar").asText().equals(n)) return e.getKey();
            return "";
        };
        String a = teamId.apply(first), b = teamId.apply(second);
        List<JsonNode> played = list(soccer).stream().filter(m -> m.get("status").asText().equals("Finished"))
                .sorted(Comparator.comparing(StubServer::dayOf).reversed()).collect(Collectors.toList());
        Function<List<JsonNode>, ArrayNode> rows = ms -> toArray(ms.stream().map(m -> obj()
                .put("match_hometeam_name", teamName(m.get("home").asText())).put("match_awayteam_name", teamName(m.get("away").asText()))
                .put("match_hometeam_score", score(m, "home")).put("match_awayteam_score", score(m, "away"))
                .put("match_date", dayOf(m).toString()).put("league_name", leagueName(m))).collect(Collectors.toList()));
        Function<String, List<JsonNode>> of = t -> played.stream().filter(m -> m.get("home").asText().equals(t) || m.get("away").asText().equals(t)).collect(Collectors.toList());
        ObjectNode o = obj();
        o.set("firstTeam_VS_secondTeam", rows.apply(of.apply(a).stream().filter(of.apply(b)::contains).collect(Collectors.toList())));
        o.set("firstTeam_lastResults", rows.apply(of.apply(a)));
        o.set("secondTeam_lastResults", rows.apply(of.apply(b)));
        return o;
    }

    // ---------------------------------------------------------------- basketball, tennis, wrestling, manual

    static JsonNode tour(JsonNode m) {
        return tours.get(m.get("tour").asText());
    }

    static String tourName(JsonNode m) {
        return name(tour(m).get("ar").asText(), tour(m).get("en").asText());
    }

    static JsonNode side(JsonNode photo) {
        return photo.isNull() ? M.nullNode() : obj().put("path", IMG + photo.asText());
    }

    static ObjectNode tourRow(JsonNode m) {
        JsonNode t = tour(m), ch = m.get("channel").isNull() ? null : channel(m.get("channel").asText());
        ObjectNode o = obj().put("id", m.get("id").asText()).put("home_team", m.get("home").asText()).put("away_team", m.get("away").asText())
                .put("home_team_score", m.get("home_score").asText()).put("away_team_score", m.get("away_score").asText());
        o.set("home_photo", side(m.get("home_photo")));
        o.set("away_photo", side(m.get("away_photo")));
        o.set("touranments_photo", pathOrEmpty(t.get("photo")));
        o.put("touranments_ar_name", t.get("ar").asText()).put("touranments_en_name", t.get("en").asText());
        o.put("date", dayOf(m).toString()).put("time", m.get("time").asText()).put("status", m.get("status").asText()).put("live", m.get("live").asInt());
        if (ch == null) {
            o.putNull("channel_id");
            o.putNull("channel_ar");
            o.putNull("channel_en");
            o.putNull("channel_details");
            o.putNull("channel_servers");
            o.putNull("commentator");
            o.putNull("commentator_name");
            return o;
        }
        o.put("channel_id", ch.get("channel_id").asText()).put("channel_ar", ch.get("ar_name").asText()).put("channel_en", ch.get("en_name").asText());
        o.set("channel_details", obj().put("ar_name", ch.get("ar_name").asText()).put("en_name", ch.get("en_name").asText()).put("likes", ch.get("likes").asText()));
        o.set("channel_servers", servers(ch));
        String c = m.get("commentator").asText();
        return o.put("commentator", c).put("commentator_name", commentators.path(c).asText(""));
    }

    static List<JsonNode> sportOn(LocalDate d, String sport) {
        return list(tourMatches).stream().filter(m -> dayOf(m).equals(d) && tour(m).get("sport").asText().equals(sport))
                .sorted(Comparator.comparing((JsonNode m) -> m.get("tour").asInt()).thenComparing(m -> m.get("time").asText()))
                .collect(Collectors.toList());
    }

    /** {key: {tournament name: [match...]}}, or [] when there are none. */
    static JsonNode sportGroups(List<JsonNode> ms, String key) {
        return ms.isEmpty() ? arr() : obj().set(key, groupBy(ms, StubServer::tourName, StubServer::tourRow));
    }

    static JsonNode sportGroups(LocalDate d, String sport, String key) {
        return sportGroups(sportOn(d, sport), key);
    }

    static Object sportDay(Req r, String sport, String key) {
        return obj().set("data", sportGroups(page(sportOn(date(r.need("match_date")), sport), r.page(), 3), key));
    }

    static Object tournamentMatchDetails(String id) {
        JsonNode m = find(tourMatches, "id", id);
        if (m == null) return ok().set("data", arr());
        return ok().set("data", obj().set(tour(m).get("sport").asText(), arr().add(tourRow(m))));
    }

    // ---------------------------------------------------------------- packs and channels

    static String photoPath(JsonNode path) {
        return path.isNull() ? "/default/default.png" : path.asText();
    }

    static Object categoriesPage(int page) {
        ArrayNode a = arr();
        for (JsonNode c : page(list(categories), page, 2))
            a.add(obj().put("category_id", c.get("category_id").asText()).put("category_name", name(c.get("category_name").asText(), c.get("en_name").asText()))
                    .put("category_discription", c.get("category_discription").asText()).put("category_photo", photoPath(c.get("category_photo"))));
        return ok().set("data", a);
    }

    static Object channelsPage(String categoryId, int page) {
        List<JsonNode> all = list(channels).stream().filter(c -> c.get("category_id").asText().equals(categoryId)).collect(Collectors.toList());
        ArrayNode a = arr();
        for (JsonNode c : page(all, page, 3))
            a.add(obj().put("channel_id", c.get("channel_id").asText()).put("name", name(c.get("ar_name").asText(), c.get("en_name").asText()))
                    .put("channel_photo", photoPath(c.get("photo"))).put("category_id", categoryId));
        return ok().set("data", a);
    }

    static Object channelDetails(String id) {
        JsonNode c = channel(id);
        if (c == null) throw new Http(404, "No such channel.");
        ObjectNode o = obj().put("channel_id", id).put("name", name(c.get("ar_name").asText(), c.get("en_name").asText()));
        for (String f : new String[]{"description", "frequency", "language", "info", "creation_date", "type", "category_id"}) o.put(f, c.get(f).asText());
        o.put("category_description", find(categories, "category_id", c.get("category_id").asText()).get("category_discription").asText());
        o.set("channel_servers", servers(c));
        return ok().set("data", o);
    }

    static Media hls(String p) {
        String[] s = p.split("/"); // "", "live", channel, server, file  or  "", "videos", id, file
        boolean live = s[1].equals("live");
        JsonNode c = s.length > 2 ? (live ? channel(s[2]) : find(videos, "id", s[2])) : null;
        boolean known = c != null && s.length == (live ? 5 : 4)
                && (!live || list(c.get("servers")).stream().anyMatch(x -> x.get(0).asText().equals(s[3])));
        String file = s[s.length - 1];
        if (known && file.equals("index.m3u8")) return Media.playlist(live);
        if (known && file.matches("seg\\d{1,12}\\.ts")) return Media.segment(Long.parseLong(file.substring(3, file.length() - 3)));
        throw new Http(404, "No such stream.");
    }

    // ---------------------------------------------------------------- favourites

    static Set<String> of(Map<String, Set<String>> m, JsonNode user) {
        return m.computeIfAbsent(user.get("id").asText(), k -> new LinkedHashSet<>());
    }

    static Object favourite(Req r, boolean set) {
        JsonNode u = r.user(true);
        String type = r.need("type"), id = r.need("type_id");
        if (type.equals("tournament_match")) type = "match"; // match ids are unique over both kinds
        boolean exists = switch (type) {
            case "league" -> league(id) != null;
            case "category" -> find(categories, "category_id", id) != null;
            case "match" -> find(soccer, "id", id) != null || find(tourMatches, "id", id) != null;
            default -> throw new Http(422, "The selected type is invalid.");
        };
        if (!exists) throw new Http(404, "No such " + type + ".");
        Set<String> f = of(favourites, u);
        if (set && !f.add(type + ":" + id)) throw new Http(422, "Already in favourites.");
        if (!set && !f.remove(type + ":" + id)) return obj().put("status", "false").put("message", "Not in favourites.");
        return ok().put("message", set ? "Added to favourites." : "Removed from favourites.");
    }

    static Object userFavourites(JsonNode u) {
        ArrayNode ls = arr(), cs = arr(), ms = arr();
        for (String f : of(favourites, u)) {
            String id = f.substring(f.indexOf(':') + 1);
            if (f.startsWith("league:")) {
                JsonNode l = league(id);
                ls.add(obj().put("id", id).put("ar_league_name", l.get("ar_league_name").asText()).put("league_name", l.get("league").asText())
                        .set("photo", side(l.get("logo"))));
            } else if (f.startsWith("category:")) {
                JsonNode c = find(categories, "category_id", id);
                cs.add(obj().put("id", id).put("ar_name", c.get("category_name").asText()).put("en_name", c.get("en_name").asText())
                        .set("photo", side(c.get("category_photo"))));
            } else {
                JsonNode m = find(soccer, "id", id);
                ObjectNode o = obj().put("match_id", id).put("match_type", "football");
                if (m != null) {
                    JsonNode h = teams.get(m.get("home").asText()), a = teams.get(m.get("away").asText());
                    o.put("match_hometeam_name", teamName(m.get("home").asText())).put("match_awayteam_name", teamName(m.get("away").asText()));
                    o.set("home_team_badge", h.get("badge").isNull() ? M.nullNode() : obj().put("team_badge", IMG + h.get("badge").asText()));
                    o.set("away_team_badge", a.get("badge").isNull() ? M.nullNode() : obj().put("team_badge", IMG + a.get("badge").asText()));
                    o.put("match_hometeam_score", score(m, "home")).put("match_awayteam_score", score(m, "away"));
                } else {
                    m = find(tourMatches, "id", id);
                    // the kind the app opens the match as: football_manual for a manual match, else its sport
                    o.put("match_type", tour(m).get("sport").asText().equals("manual") ? "football_manual" : tour(m).get("sport").asText());
                    o.put("match_hometeam_name", m.get("home").asText()).put("match_awayteam_name", m.get("away").asText());
                    o.set("home_team_badge", m.get("home_photo").isNull() ? M.nullNode() : obj().put("team_badge", IMG + m.get("home_photo").asText()));
                    o.set("away_team_badge", m.get("away_photo").isNull() ? M.nullNode() : obj().put("team_badge", IMG + m.get("away_photo").asText()));
                    o.put("match_hometeam_score", m.get("home_score").asText()).put("match_awayteam_score", m.get("away_score").asText());
                }
                ms.add(o.put("match_status", m.get("status").asText()).put("match_time", m.get("time").asText())
                        .put("match_date", dayOf(m).toString()).put("match_live", m.get("live").asInt()));
            }
        }
        return ok().set("data", obj().<ObjectNode>set("favourite_leagues", ls).<ObjectNode>set("favourite_catigories", cs).set("favourite_matches", ms));
    }

    // ---------------------------------------------------------------- news and videos

    static int likeCount(String type, JsonNode item) {
        String key = type + ":" + item.get("id").asText();
        return item.get("likes").asInt() + (int) likes.values().stream().filter(s -> s.contains(key)).count();
    }

    static ObjectNode story(String type, JsonNode n) {
        ObjectNode o = obj().put("id", n.get("id").asText());
        for (String f : new String[]{"title", "body", "photo", "sport_name", "source_name", "source_link", "source_logo"}) o.put(f, n.get(f).asText());
        if (type.equals("video")) o.put("video_link", "https://videos.example/videos/" + n.get("id").asText() + "/index.m3u8");
        return o.put("likes_number", String.valueOf(likeCount(type, n)));
    }

    /** Page n of the items not trended, and on page 1 the trended ones. */
    static Object stories(String type, JsonNode all, int page, String listKey, String trendedKey) {
        List<JsonNode> plain = list(all).stream().filter(n -> !n.get("trended").asBoolean()).collect(Collectors.toList());
        List<JsonNode> trended = page > 1 ? List.of() : list(all).stream().filter(n -> n.get("trended").asBoolean()).collect(Collectors.toList());
        ObjectNode data = obj();
        data.set(listKey, toArray(page(plain, page, 3).stream().map(n -> story(type, n)).collect(Collectors.toList())));
        data.set(trendedKey, toArray(trended.stream().map(n -> story(type, n)).collect(Collectors.toList())));
        return ok().set("data", data);
    }

    static Object newsPage(int page) {
        return stories("news", news, page, "news", "trended_news");
    }

    static Object videosPage(int page) {
        return stories("video", videos, page, "videos", "trended_videos");
    }

    /** Newest first. */
    static List<Post> postsOn(List<Post> posts, String on) {
        List<Post> l = posts.stream().filter(p -> p.on().equals(on)).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    static Object newsDetails(String id, int page) {
        JsonNode n = find(news, "id", id);
        if (n == null) return ok().set("data", arr());
        ArrayNode comments = arr();
        for (Post p : page(postsOn(newsComments, id), page, 5)) {
            JsonNode u = userById(p.user());
            comments.add(obj().put("comment_id", String.valueOf(p.id())).put("user_id", p.user()).put("user_name", u.get("name").asText())
                    .put("user_photo", photoPath(u.get("photo"))).put("comment", p.text()));
        }
        return ok().set("data", arr().add(story("news", n).set("user_comments", comments)));
    }

    static Object addNewsComment(Req r) {
        JsonNode u = r.user(true);
        String id = r.need("post_id"), body = r.need("body");
        if (!r.get("post_type").equals("news") || find(news, "id", id) == null) throw new Http(404, "No such post.");
        Post p = new Post(nextId++, id, u.get("id").asText(), body);
        newsComments.add(p);
        return ok().set("data", obj().put("comment_id", String.valueOf(p.id())).put("comment", body));
    }

    static Object like(Req r, boolean set) {
        JsonNode u = r.user(true);
        String type = r.need("type"), id = r.need("type_id");
        JsonNode item = type.equals("news") ? find(news, "id", id) : type.equals("video") ? find(videos, "id", id) : null;
        if (item == null) throw new Http(404, "No such " + type + ".");
        Set<String> l = of(likes, u);
        if (set && !l.add(type + ":" + id)) throw new Http(422, "Already liked.");
        if (!set && !l.remove(type + ":" + id)) return obj().put("status", "false").put("message", "Not liked.");
        return ok().put("likes_number", String.valueOf(likeCount(type, item)));
    }

    // ---------------------------------------------------------------- chat and live comments

    static ObjectNode chatMessage(Post p) {
        return obj().put("id", p.id()).put("user_id", p.user()).put("message", p.text());
    }

    /** The last 50 chat messages, newest first; asked by a signed-in user. */
    static Object messages(String userId) {
        ArrayNode a = arr();
        for (Post p : page(postsOn(chat, ""), 1, 50)) a.add(chatMessage(p).set("sender", userObject(p.user())));
        return a;
    }

    static Object sendMessage(Req r) {
        JsonNode u = r.user(true);
        Post p = new Post(nextId++, "", u.get("id").asText(), r.need("message"));
        chat.add(p);
        ObjectNode payload = obj().<ObjectNode>set("message", chatMessage(p)).set("sender", userObject(p.user()));
        broadcast("public-chat", "MessageSent", payload);
        return ok().set("data", payload);
    }

    static ObjectNode channelComment(Post p) {
        return obj().put("id", p.id()).put("user_id", p.user()).put("channel_id", p.on()).put("comment", p.text()).set("user", userObject(p.user()));
    }

    static Object channelCommentsPage(String channelId, int page) {
        return toArray(page(postsOn(channelComments, channelId), page, 5).stream().map(StubServer::channelComment).collect(Collectors.toList()));
    }

    static Object saveChannelComment(Req r) {
        JsonNode u = r.user(true);
        String id = r.need("channel_id"), text = r.need("comment");
        if (channel(id) == null) throw new Http(404, "No such channel.");
        Post p = new Post(nextId++, id, u.get("id").asText(), text);
        channelComments.add(p);
        ObjectNode payload = channelComment(p);
        broadcast("channel." + id, "ChannelComment", payload);
        return ok().set("data", payload);
    }
}
