// Stands in for the app's backend server at http://server.example:8989/app/chat/<name>.api:
// form POSTs (UTF-8) answered with {"code":..,"data":..} JSON, state kept in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves form requests on the loopback address under PREFIX, picking a handler from ENDPOINTS by
 * the path's last part with any ".api" stripped, and answers unknown names with code 404.
 * Query-string and body fields are merged into one map, body values winning on a clash, and the
 * handler runs while holding LOCK, which guards all the in-memory user, relation, group, album,
 * article, comment, report and message state. Handlers that notify someone go through push, which
 * records the message and queues a PushServer call in PENDING; the queue runs only after LOCK is
 * released, and is dropped when a handler throws and code 500 is sent.
 */
public class BackendServer {

    public static final int PORT = 8989;
    static final String PREFIX = "/app/chat/";

    /** fields of the app's User bean that the server keeps and returns */
    static final String[] USER_FIELDS = {"account", "password", "sex", "number", "birthday", "city", "country",
            "token", "longitude", "latitude", "heartbeat", "motto", "icon", "photos", "addtime"};

    interface Endpoint {
        JSONObject call(Map<String, String> p);
    }

    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    static final Object LOCK = new Object();

    // state, guarded by LOCK
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    static final List<JSONObject> icons = new ArrayList<>();
    static final Map<String, Set<String>> follows = new HashMap<>();
    static final Map<String, Set<String>> blocks = new HashMap<>();
    static final Map<String, JSONObject> groups = new LinkedHashMap<>();
    static final Map<String, Set<String>> members = new HashMap<>();
    static final List<JSONObject> articles = new ArrayList<>();
    static final Map<String, Integer> hits = new HashMap<>();
    static final Map<String, List<JSONObject>> comments = new HashMap<>();
    static final List<JSONObject> visits = new ArrayList<>();
    static final List<JSONObject> reports = new ArrayList<>();
    static final Map<String, JSONObject> messages = new LinkedHashMap<>();

    static final List<JSONObject> commentLog = new ArrayList<>();
    static final Set<String> received = new LinkedHashSet<>();

    /** calls to the push server queued while LOCK is held, made after it is released */
    static final ThreadLocal<List<Runnable>> PENDING = ThreadLocal.withInitial(ArrayList::new);

    private static HttpServer server;

    static {
        JSONObject room = new JSONObject(true);
        room.put("groupId", "1");
        room.put("name", "Chat Room");
        room.put("summary", "Everyone is welcome");
        groups.put("1", room);
        members.put("1", new LinkedHashSet<>());

        ENDPOINTS.put("user_register", BackendServer::userRegister);
        ENDPOINTS.put("user_login", BackendServer::userLogin);
        ENDPOINTS.put("user_update", BackendServer::userUpdate);
        ENDPOINTS.put("user_addPhoto", BackendServer::userAddPhoto);
        ENDPOINTS.put("user_nearby", p -> userList(p, true));
        ENDPOINTS.put("user_newer", p -> userList(p, false));
        ENDPOINTS.put("user_detail", BackendServer::userDetail);
        ENDPOINTS.put("user_lookAtMe", BackendServer::lookAtMe);
        ENDPOINTS.put("friend_getRelation", BackendServer::friendRelation);
        ENDPOINTS.put("friend_list", BackendServer::friendList);
        ENDPOINTS.put("blocking_add", p -> blocking(p, true));
        ENDPOINTS.put("blocking_delete", p -> blocking(p, false));
        ENDPOINTS.put("group_list", BackendServer::groupList);
        ENDPOINTS.put("groupMember_add", p -> groupMember(p, true));
        ENDPOINTS.put("groupMember_remove", p -> groupMember(p, false));
        ENDPOINTS.put("groupMember_list", BackendServer::groupMemberList);
        ENDPOINTS.put("album_add", BackendServer::albumAdd);
        ENDPOINTS.put("album_personal", BackendServer::albumPersonal);
        ENDPOINTS.put("album_setIcon", BackendServer::albumSetIcon);
        ENDPOINTS.put("album_delete", BackendServer::albumDelete);
        ENDPOINTS.put("album_saveAll", BackendServer::albumSaveAll);
        ENDPOINTS.put("article_publish", BackendServer::articlePublish);
        ENDPOINTS.put("article_delete", BackendServer::articleDelete);
        ENDPOINTS.put("article_detail", BackendServer::articleDetail);
        ENDPOINTS.put("article_relevantList", p -> ok(articleQuery(p, "relevant").getJSONArray("dataList")));
        ENDPOINTS.put("article_myList", p -> ok(articleQuery(p, "my").getJSONArray("dataList")));
        ENDPOINTS.put("article_relevant", p -> ok(articleQuery(p, "relevant")));
        ENDPOINTS.put("article_latest", p -> ok(articleQuery(p, "latest")));
        ENDPOINTS.put("article_hit", p -> ok(articleQuery(p, "hit")));
        ENDPOINTS.put("comment_publish", BackendServer::commentPublish);
        ENDPOINTS.put("comment_me", BackendServer::commentMe);
        ENDPOINTS.put("warn_add", BackendServer::warnAdd);
        ENDPOINTS.put("message_send", BackendServer::messageSend);
        ENDPOINTS.put("message_received", BackendServer::messageReceived);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext(PREFIX, BackendServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, StandIns::daemon));
        StandIns.startDaemon(s);
        server = s;
    }

    /** Seeds a follow edge: no app call creates one (sending a private message does, see messageSend). */
    public static void follow(String from, String to) {
        synchronized (LOCK) {
            follows.computeIfAbsent(from, k -> new LinkedHashSet<>()).add(to);
        }
    }

    /** The OSS key of the user's avatar, or null: the store serves it under the bare account too. */
    static String userIcon(String account) {
        synchronized (LOCK) {
            JSONObject u = users.get(account);
            return u == null ? null : u.getString("icon");
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(PREFIX.length());
        if (name.endsWith(".api")) {
            name = name.substring(0, name.length() - 4);
        }
        Endpoint ep = ENDPOINTS.get(name);
        if (ep == null) {
            send(ex, 404, "{\"code\":404}");
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        JSONObject reply;
        List<Runnable> pending = PENDING.get();
        pending.clear();
        try {
            synchronized (LOCK) {
                reply = ep.call(p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            pending.clear();
            send(ex, 500, "{\"code\":500}");
            return;
        }
        for (Runnable call : new ArrayList<>(pending)) {
            call.run();
        }
        pending.clear();
        send(ex, 200, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- reply helpers ----

    static JSONObject ok(Object data) {
        return reply(200, data);
    }

    static JSONObject reply(int code, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    static JSONObject page(List<?> all, Map<String, String> p, int defaultSize) {
        int size = toInt(p.get("pageSize"), defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int current = Math.max(1, toInt(p.get("currentPage"), 1));
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("count", all.size());
        page.put("dataList", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        page.put("size", size);
        page.put("countPage", (all.size() + size - 1) / size);
        page.put("currentPage", current);
        return page;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static Double toDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return "" + System.currentTimeMillis();
    }

    static void push(JSONObject message, Collection<String> recipients) {
        messages.put(message.getString("gid"), message);
        List<String> to = new ArrayList<>(recipients);
        PENDING.get().add(() -> PushServer.deliver(message, to));
    }

    static JSONObject notice(String type, String sender, String receiver, String content) {
        JSONObject m = new JSONObject(true);
        m.put("gid", uuid());
        m.put("type", type);
        m.put("fileType", "0");
        m.put("content", content);
        m.put("sender", sender);
        m.put("receiver", receiver);
        m.put("createTime", now());
        return m;
    }

    // ---- users ----

    static JSONObject userView(JSONObject u, boolean withPassword) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        if (!withPassword) {
            v.remove("password");
        }
        return v;
    }

    static void setUserFields(JSONObject u, Map<String, String> p) {
        for (String f : USER_FIELDS) {
            if (f.equals("account") || f.equals("password") || f.equals("addtime") || !p.containsKey(f)) {
                continue;
            }
            if (f.equals("sex")) {
                // a sent but empty sex is female, as registering's "0"
                int sex = empty(p.get("sex")) ? 0 : toInt(p.get("sex"), -1);
                u.put("sex", sex < 0 ? null : sex);
            } else {
                u.put(f, p.get(f));
            }
        }
    }

    static JSONObject userRegister(Map<String, String> p) {
        String account = p.get("account");
        if (empty(account) || empty(p.get("password"))) {
            return reply(400, null);
        }
        if (users.containsKey(account)) {
            return reply(101, null);
        }
        JSONObject u = new JSONObject(true);
        u.put("account", account);
        u.put("password", p.get("password"));
        setUserFields(u, p);
        u.put("addtime", now());
        u.put("heartbeat", now());
        users.put(account, u);
        return ok(userView(u, true));
    }

    static JSONObject userLogin(Map<String, String> p) {
        JSONObject u = users.get(p.get("account"));
        if (u == null) {
            return reply(403, null);
        }
        if (!u.getString("password").equals(p.get("password"))) {
            return reply(401, null);
        }
        u.put("heartbeat", now());
        return ok(userView(u, true));
    }

    static JSONObject userUpdate(Map<String, String> p) {
        JSONObject u = users.get(p.get("account"));
        if (u == null) {
            return reply(404, null);
        }
        setUserFields(u, p);
        u.put("heartbeat", now());
        return ok(userView(u, true));
    }

    static JSONObject userAddPhoto(Map<String, String> p) {
        JSONObject u = users.get(p.get("account"));
        if (u == null) {
            return reply(404, null);
        }
        u.put("icon", p.get("icon"));
        return ok(userView(u, true));
    }

    static Integer age(String birthday) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
            Calendar n = Calendar.getInstance();
            int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return null;
        }
    }

    static Double distanceKm(Double lat1, Double lng1, JSONObject u) {
        Double lat2 = toDouble(u.getString("latitude"));
        Double lng2 = toDouble(u.getString("longitude"));
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return null;
        }
        return haversineKm(lat1, lng1, lat2, lng2);
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** user_nearby (by distance) and user_newer (newest first), filtered by sex and age range */
    static JSONObject userList(Map<String, String> p, boolean nearby) {
        String account = p.get("account");
        JSONObject me = users.get(account);
        Double lat = toDouble(p.get("latitude"));
        Double lng = toDouble(p.get("longitude"));
        if (me != null && lat != null && lng != null) {
            me.put("latitude", p.get("latitude"));
            me.put("longitude", p.get("longitude"));
        }
        if ((lat == null || lng == null) && me != null) {
            lat = toDouble(me.getString("latitude"));
            lng = toDouble(me.getString("longitude"));
        }
        Integer sex = empty(p.get("sex")) ? null : toInt(p.get("sex"), -1);
        Integer ageFrom = empty(p.get("ageFrom")) ? null : toInt(p.get("ageFrom"), 0);
        Integer ageTo = empty(p.get("ageTo")) ? null : toInt(p.get("ageTo"), 200);
        List<JSONObject> found = new ArrayList<>();
        Map<JSONObject, Double> dist = new IdentityHashMap<>();
        for (JSONObject u : users.values()) {
            if (u.getString("account").equals(account)) {
                continue;
            }
            if (sex != null && !sex.equals(u.getInteger("sex"))) {
                continue;
            }
            if (ageFrom != null || ageTo != null) {
                Integer age = age(u.getString("birthday"));
                if (age == null || (ageFrom != null && age < ageFrom) || (ageTo != null && age > ageTo)) {
                    continue;
                }
            }
            JSONObject v = userView(u, false);
            Double d = distanceKm(lat, lng, u);
            if (d != null) {
                v.put("distance", String.format(Locale.US, "%.2fkm", d));
            }
            dist.put(v, d == null ? Double.MAX_VALUE : d);
            found.add(v);
        }
        if (nearby) {
            found.sort(Comparator.comparing(dist::get));
        } else {
            java.util.Collections.reverse(found);
        }
        return ok(page(found, p, nearby ? 10 : 20));
    }

    static JSONObject userDetail(Map<String, String> p) {
        JSONObject u = users.get(p.get("account"));
        if (u == null) {
            return reply(404, null);
        }
        return ok(userView(u, false));
    }

    static JSONObject lookAtMe(Map<String, String> p) {
        String account = p.get("account");
        Map<String, String> latest = new LinkedHashMap<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            JSONObject v = visits.get(i);
            if (v.getString("owner").equals(account) && !latest.containsKey(v.getString("visitor"))) {
                latest.put(v.getString("visitor"), v.getString("timestamp"));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, String> e : latest.entrySet()) {
            JSONObject v = userView(users.get(e.getKey()), false);
            v.put("timestamp", e.getValue());
            list.add(v);
        }
        return ok(page(list, p, 20));
    }

    // ---- relations ----

    static boolean follows(String a, String b) {
        Set<String> s = follows.get(a);
        return s != null && s.contains(b);
    }

    static boolean blocks(String a, String b) {
        Set<String> s = blocks.get(a);
        return s != null && s.contains(b);
    }

    /** type: 0 none, 1 account follows friend, 2 friend follows account, 3 both; blocking "1" when account blocks friend */
    static JSONObject relation(String account, String friend) {
        int type = (follows(account, friend) ? 1 : 0) + (follows(friend, account) ? 2 : 0);
        JSONObject r = new JSONObject(true);
        r.put("blocking", blocks(account, friend) ? "1" : "0");
        r.put("type", "" + type);
        return r;
    }

    static JSONObject friendRelation(Map<String, String> p) {
        // every profile of another user asks for the relation, so the asking account counts as a visitor of it
        String visitor = p.get("account");
        String owner = p.get("friend");
        if (users.containsKey(visitor) && users.containsKey(owner) && !visitor.equals(owner)) {
            JSONObject visit = new JSONObject();
            visit.put("owner", owner);
            visit.put("visitor", visitor);
            visit.put("timestamp", now());
            visits.add(visit);
        }
        return ok(relation(visitor, owner));
    }

    static JSONObject friendList(Map<String, String> p) {
        String account = p.get("account");
        String type = p.get("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            String other = u.getString("account");
            boolean iFollow = follows(account, other);
            boolean followsMe = follows(other, account);
            if (("1".equals(type) && iFollow) || ("2".equals(type) && followsMe)
                    || ("3".equals(type) && iFollow && followsMe)) {
                list.add(userView(u, false));
            }
        }
        return ok(list);
    }

    static JSONObject blocking(Map<String, String> p, boolean add) {
        String account = p.get("account");
        String other = p.get("blockAccount");
        if (empty(account) || empty(other)) {
            return reply(400, null);
        }
        if (add) {
            blocks.computeIfAbsent(account, k -> new LinkedHashSet<>()).add(other);
        } else if (blocks.containsKey(account)) {
            blocks.get(account).remove(other);
        }
        return ok(relation(account, other));
    }

    // ---- groups ----

    static JSONObject groupList(Map<String, String> p) {
        return ok(page(new ArrayList<>(groups.values()), p, 20));
    }

    static JSONObject groupMember(Map<String, String> p, boolean add) {
        Set<String> m = members.get(p.get("groupId"));
        if (m == null || empty(p.get("account"))) {
            return reply(404, null);
        }
        if (add) {
            m.add(p.get("account"));
        } else {
            m.remove(p.get("account"));
        }
        return ok(null);
    }

    static JSONObject groupMemberList(Map<String, String> p) {
        Set<String> m = members.get(p.get("groupId"));
        if (m == null) {
            return reply(404, null);
        }
        List<JSONObject> list = new ArrayList<>();
        for (String account : m) {
            JSONObject u = users.get(account);
            if (u != null) {
                list.add(userView(u, false));
            }
        }
        return ok(list);
    }

    // ---- album ----

    static JSONObject albumAdd(Map<String, String> p) {
        if (empty(p.get("account")) || empty(p.get("icon"))) {
            return reply(400, null);
        }
        JSONObject icon = new JSONObject(true);
        icon.put("gid", uuid());
        icon.put("account", p.get("account"));
        icon.put("icon", p.get("icon"));
        icon.put("type", p.get("type"));
        icons.add(icon);
        return ok(icon);
    }

    static List<JSONObject> iconsOf(String account) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject icon : icons) {
            if (icon.getString("account").equals(account)) {
                list.add(icon);
            }
        }
        return list;
    }

    static JSONObject albumPersonal(Map<String, String> p) {
        return ok(iconsOf(p.get("account")));
    }

    /** makes the album icon named by groupId its owner's avatar */
    static JSONObject albumSetIcon(Map<String, String> p) {
        String gid = p.get("groupId");
        for (JSONObject icon : icons) {
            if (icon.getString("gid").equals(gid)) {
                JSONObject u = users.get(icon.getString("account"));
                if (u != null) {
                    u.put("icon", icon.getString("icon"));
                }
                return ok(icon);
            }
        }
        return reply(404, null);
    }

    static JSONObject albumDelete(Map<String, String> p) {
        String gid = p.get("gid");
        for (int i = 0; i < icons.size(); i++) {
            if (icons.get(i).getString("gid").equals(gid)) {
                return ok(icons.remove(i));
            }
        }
        return reply(404, null);
    }

    /** replaces the account's album by json = {"datalist":[UserIcon...]}, in that order */
    static JSONObject albumSaveAll(Map<String, String> p) {
        String account = p.get("account");
        JSONArray list;
        try {
            list = JSON.parseObject(p.get("json")).getJSONArray("datalist");
        } catch (Exception e) {
            return reply(400, null);
        }
        if (empty(account) || list == null) {
            return reply(400, null);
        }
        icons.removeIf(icon -> icon.getString("account").equals(account));
        for (int i = 0; i < list.size(); i++) {
            JSONObject given = list.getJSONObject(i);
            JSONObject icon = new JSONObject(true);
            icon.put("gid", empty(given.getString("gid")) ? uuid() : given.getString("gid"));
            icon.put("account", account);
            icon.put("icon", given.getString("icon"));
            icon.put("type", given.getString("type"));
            icons.add(icon);
        }
        return ok(iconsOf(account));
    }

    // ---- articles and comments ----

    static JSONObject findArticle(String gid) {
        for (JSONObject a : articles) {
            if (a.getString("gid").equals(gid)) {
                return a;
            }
        }
        return null;
    }

    static JSONObject articleView(JSONObject a) {
        JSONObject v = new JSONObject(true);
        v.putAll(a);
        List<JSONObject> list = comments.getOrDefault(a.getString("gid"), new ArrayList<>());
        v.put("comment", "" + list.size());
        if (!list.isEmpty()) {
            v.put("commentList", new ArrayList<>(list));
        }
        return v;
    }

    static JSONObject articlePublish(Map<String, String> p) {
        String account = p.get("account");
        if (empty(account) || empty(p.get("content"))) {
            return reply(400, null);
        }
        JSONObject a = new JSONObject(true);
        a.put("gid", uuid());
        a.put("account", account);
        a.put("type", empty(p.get("type")) ? "0" : p.get("type"));
        a.put("content", p.get("content"));
        a.put("thumbnail", p.get("thumbnail"));
        a.put("image", p.get("image"));
        a.put("link", p.get("link"));
        a.put("timestamp", now());
        articles.add(a);
        hits.put(a.getString("gid"), 0);
        // followers hear of the new moment (type 800, content = the article)
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(account) && !e.getKey().equals(account)) {
                push(notice("800", account, e.getKey(), JSON.toJSONString(a)), List.of(e.getKey()));
            }
        }
        return ok(articleView(a));
    }

    static JSONObject articleDelete(Map<String, String> p) {
        JSONObject a = findArticle(p.get("groupId"));
        if (a == null) {
            return reply(404, null);
        }
        articles.remove(a);
        commentLog.removeAll(comments.getOrDefault(a.getString("gid"), List.of()));
        comments.remove(a.getString("gid"));
        hits.remove(a.getString("gid"));
        return ok(null);
    }

    static JSONObject articleDetail(Map<String, String> p) {
        JSONObject a = findArticle(p.get("groupId"));
        if (a == null) {
            return reply(404, null);
        }
        hits.merge(a.getString("gid"), 1, Integer::sum);
        return ok(articleView(a));
    }

    /** kind: "latest" all, newest first; "hit" by views then comments; "my" the account's own; "relevant" own + followed */
    static JSONObject articleQuery(Map<String, String> p, String kind) {
        String account = p.get("account");
        List<JSONObject> list = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) {
            JSONObject a = articles.get(i);
            String author = a.getString("account");
            if (kind.equals("my") && !author.equals(account)) {
                continue;
            }
            if (kind.equals("relevant") && !author.equals(account) && !follows(account, author)) {
                continue;
            }
            list.add(articleView(a));
        }
        if (kind.equals("hit")) {
            list.sort(Comparator.comparing((JSONObject a) -> hits.getOrDefault(a.getString("gid"), 0)
                    + comments.getOrDefault(a.getString("gid"), List.of()).size()).reversed());
        }
        return page(list, p, 16);
    }

    static JSONObject commentPublish(Map<String, String> p) {
        JSONObject a = findArticle(p.get("articleId"));
        if (a == null) {
            return reply(404, null);
        }
        String account = p.get("account");
        if (empty(account) || empty(p.get("content"))) {
            return reply(400, null);
        }
        JSONObject c = new JSONObject(true);
        c.put("gid", uuid());
        c.put("articleId", a.getString("gid"));
        c.put("authorAccount", a.getString("account"));
        c.put("name", p.get("name"));
        c.put("account", account);
        c.put("content", p.get("content"));
        c.put("timestamp", now());
        comments.computeIfAbsent(a.getString("gid"), k -> new ArrayList<>()).add(c);
        commentLog.add(c);
        // the author hears of a comment (801), the replied-to commenter of a reply (802)
        String author = a.getString("account");
        String replyAccount = null;
        try {
            replyAccount = JSON.parseObject(p.get("content")).getString("replyAccount");
        } catch (Exception e) {
            // plain-text content carries no reply
        }
        if (!author.equals(account)) {
            push(notice("801", account, author, JSON.toJSONString(c)), List.of(author));
        }
        if (!empty(replyAccount) && !replyAccount.equals(account) && !replyAccount.equals(author)) {
            push(notice("802", account, replyAccount, JSON.toJSONString(c)), List.of(replyAccount));
        }
        return ok(c);
    }

    /** comments by others on the account's articles, and replies to the account, newest first */
    static JSONObject commentMe(Map<String, String> p) {
        String account = p.get("account");
        List<JSONObject> mine = new ArrayList<>();
        for (int i = commentLog.size() - 1; i >= 0; i--) {
            JSONObject c = commentLog.get(i);
            if (c.getString("account").equals(account)) {
                continue;
            }
            String replyAccount = null;
            try {
                replyAccount = JSON.parseObject(c.getString("content")).getString("replyAccount");
            } catch (Exception e) {
                // plain-text content carries no reply
            }
            if (c.getString("authorAccount").equals(account) || account.equals(replyAccount)) {
                JSONObject bean = new JSONObject(true);
                bean.put("content", c.getString("content"));
                bean.put("account", c.getString("account"));
                JSONObject a = findArticle(c.getString("articleId"));
                bean.put("article", a == null ? null : articleView(a));
                bean.put("timestamp", c.getString("timestamp"));
                mine.add(bean);
            }
        }
        return ok(page(mine, p, 20));
    }

    // ---- reports ----

    static JSONObject warnAdd(Map<String, String> p) {
        if (empty(p.get("account"))) {
            return reply(400, null);
        }
        JSONObject r = new JSONObject(true);
        r.put("gid", uuid());
        r.put("account", p.get("account"));
        r.put("reason", p.get("reason"));
        r.put("type", p.get("type"));
        r.put("warnObjType", p.get("warnObjType"));
        r.put("timestamp", now());
        reports.add(r);
        return ok(r);
    }

    // ---- messages ----

    static final String[] MESSAGE_FIELDS = {"content", "sender", "senderIcon", "receiver", "receiverIcon",
            "fileType", "file", "type", "title"};

    /** gives the message an id and a create time and hands it to the push server */
    static JSONObject messageSend(Map<String, String> p) {
        String sender = p.get("sender");
        String receiver = p.get("receiver");
        String type = p.get("type");
        if (empty(sender) || empty(receiver) || empty(type)) {
            return reply(400, null);
        }
        JSONObject m = new JSONObject(true);
        m.put("gid", uuid());
        for (String f : MESSAGE_FIELDS) {
            if (p.containsKey(f)) {
                m.put(f, p.get(f));
            }
        }
        m.put("createTime", now());
        List<String> recipients = new ArrayList<>();
        if ("0".equals(type)) {
            // talking to someone means following them
            follow(sender, receiver);
            if (!blocks(receiver, sender)) {
                recipients.add(receiver);
            }
        } else if ("1".equals(type) || "3".equals(type)) {
            Set<String> groupMembers = members.get(receiver);
            if (groupMembers != null) {
                recipients.addAll(groupMembers);
                // the sender lists its own message already
                recipients.remove(sender);
            }
        }
        push(m, recipients);
        JSONObject result = new JSONObject(true);
        result.put("id", m.getString("gid"));
        result.put("createTime", m.getString("createTime"));
        return ok(result);
    }

    static JSONObject messageReceived(Map<String, String> p) {
        String gid = p.get("groupId");
        JSONObject m = messages.get(gid);
        if (m == null) {
            return reply(404, null);
        }
        received.add(gid);
        PENDING.get().add(() -> PushServer.acknowledge(gid));
        return ok(null);
    }
}
