// Stands in for two outside HTTP services on port 80: the Aliyun OSS object store
// (http://<bucket>.oss-cn-hongkong.aliyuncs.com/<key>, or path-style /<bucket>/<key>) and the
// Google reverse geocoder at http://maps.google.cn/maps/api/geocode/json?latlng=LAT,LNG.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves both fakes from one loopback HTTP server whose single handler routes by path. The geocode
 * path goes to a nearest-city lookup. Anything else is read as an object key, taken from the path
 * after a bucket host or after the first path segment, and dispatched by method onto the shared
 * in-memory object and content-type maps. start only creates a server once, so later calls keep
 * the first one.
 */
public class OssServer {

    public static final int PORT = 80;
    static final String OSS_HOST = "oss-cn-hongkong.aliyuncs.com";
    static final String GEOCODE_PATH = "/maps/api/geocode/json";

    /** objects by key; the bucket is ignored so that an upload and its download URL always meet */
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    static final Map<String, String> types = new ConcurrentHashMap<>();

    /** name, province (administrative_area_level_1), ISO country code, latitude, longitude */
    static final Object[][] PLACES = {
            {"Hong Kong", "Hong Kong", "HK", 22.3193, 114.1694},
            {"Beijing", "Beijing", "CN", 39.9042, 116.4074},
            {"Shanghai", "Shanghai", "CN", 31.2304, 121.4737},
            {"Guangzhou", "Guangdong", "CN", 23.1291, 113.2644},
            {"Taipei", "Taipei City", "TW", 25.0330, 121.5654},
            {"Tokyo", "Tokyo", "JP", 35.6762, 139.6503},
            {"Seoul", "Seoul", "KR", 37.5665, 126.9780},
            {"Singapore", "Singapore", "SG", 1.3521, 103.8198},
            {"Bangkok", "Bangkok", "TH", 13.7563, 100.5018},
            {"Mumbai", "MH", "IN", 19.0760, 72.8777},
            {"Sydney", "NSW", "AU", -33.8688, 151.2093},
            {"Moscow", "Moscow", "RU", 55.7558, 37.6173},
            {"Berlin", "Berlin", "DE", 52.5200, 13.4050},
            {"Paris", "IDF", "FR", 48.8566, 2.3522},
            {"London", "England", "GB", 51.5074, -0.1278},
            {"New York", "NY", "US", 40.7128, -74.0060},
            {"San Francisco", "CA", "US", 37.7749, -122.4194},
            {"Toronto", "ON", "CA", 43.6532, -79.3832},
            {"Sao Paulo", "SP", "BR", -23.5505, -46.6333},
            {"Cairo", "Cairo Governorate", "EG", 30.0444, 31.2357},
    };

    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", OssServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, StandIns::daemon));
        StandIns.startDaemon(s);
        server = s;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (path.equals(GEOCODE_PATH)) {
                geocode(ex);
                return;
            }
            String key;
            if (host.endsWith("." + OSS_HOST)) {
                key = path.substring(1);
            } else {
                // path-style: /<bucket>/<key>
                int slash = path.indexOf('/', 1);
                key = slash < 0 ? "" : path.substring(slash + 1);
            }
            if (key.isEmpty()) {
                error(ex, 400, "InvalidObjectName", "no object key");
                return;
            }
            // No Authorization signature is checked, so every request is served, whereas OSS
            // verifies signed requests and answers 403 when a signature does not match.
            switch (ex.getRequestMethod()) {
                case "PUT":
                    put(ex, key);
                    break;
                case "GET":
                case "HEAD":
                    get(ex, key);
                    break;
                case "DELETE":
                    objects.remove(key);
                    types.remove(key);
                    ex.sendResponseHeaders(204, -1);
                    break;
                default:
                    error(ex, 405, "MethodNotAllowed", ex.getRequestMethod());
            }
        } finally {
            ex.close();
        }
    }

    static void put(HttpExchange ex, String key) throws IOException {
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        byte[] md5 = md5(body);
        String sent = ex.getRequestHeaders().getFirst("Content-MD5");
        if (sent != null && !sent.trim().equals(Base64.getEncoder().encodeToString(md5))) {
            error(ex, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
            return;
        }
        objects.put(key, body);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        types.put(key, type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5) + "\"");
        ex.sendResponseHeaders(200, -1);
    }

    static void get(HttpExchange ex, String key) throws IOException {
        byte[] body = objects.get(key);
        String type = types.get(key);
        // Real OSS has no such fallback and answers 404 NoSuchKey for any key that was never
        // uploaded.
        if (body == null && key.indexOf('/') < 0) {
            // avatars are also looked up by the bare account
            String icon = BackendServer.userIcon(key);
            if (icon != null) {
                body = objects.get(icon);
                type = types.get(icon);
            }
        }
        if (body == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + body.length);
            ex.sendResponseHeaders(200, -1);
            return;
        }
        // A Range header is ignored and the whole object is always sent, whereas OSS answers a
        // valid range with 206 and only the requested bytes.
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    // ---- reverse geocoding ----

    /** the nearest place of the table, as locality, administrative_area_level_1 and country results */
    static void geocode(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        JSONObject reply = new JSONObject(true);
        String[] latlng = p.getOrDefault("latlng", "").split(",");
        Double lat = latlng.length == 2 ? BackendServer.toDouble(latlng[0]) : null;
        Double lng = latlng.length == 2 ? BackendServer.toDouble(latlng[1]) : null;
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            reply.put("results", new JSONArray());
            reply.put("status", "INVALID_REQUEST");
        } else {
            // Always yields one of the twenty table cities, however far away, with city-level
            // components only, whereas Google returns results for the actual point and
            // ZERO_RESULTS where it finds nothing.
            Object[] best = PLACES[0];
            for (Object[] place : PLACES) {
                if (BackendServer.haversineKm(lat, lng, (Double) place[3], (Double) place[4])
                        < BackendServer.haversineKm(lat, lng, (Double) best[3], (Double) best[4])) {
                    best = place;
                }
            }
            JSONArray results = new JSONArray();
            JSONObject city = component((String) best[0], (String) best[0], "locality");
            JSONObject province = component((String) best[1], (String) best[1], "administrative_area_level_1");
            JSONObject country = component(countryName((String) best[2]), (String) best[2], "country");
            results.add(result(best, "locality", city, province, country));
            results.add(result(best, "administrative_area_level_1", province, country));
            results.add(result(best, "country", country));
            reply.put("results", results);
            reply.put("status", "OK");
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String countryName(String code) {
        return new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH);
    }

    static JSONObject component(String longName, String shortName, String type) {
        JSONObject c = new JSONObject(true);
        c.put("long_name", longName);
        c.put("short_name", shortName);
        JSONArray t = new JSONArray();
        t.add(type);
        t.add("political");
        c.put("types", t);
        return c;
    }

    static JSONObject result(Object[] place, String type, JSONObject... components) {
        JSONObject r = new JSONObject(true);
        JSONArray list = new JSONArray();
        StringBuilder address = new StringBuilder();
        for (JSONObject c : components) {
            list.add(c);
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(c.getString("long_name"));
        }
        r.put("address_components", list);
        r.put("formatted_address", address.toString());
        JSONObject location = new JSONObject(true);
        location.put("lat", place[3]);
        location.put("lng", place[4]);
        JSONObject geometry = new JSONObject(true);
        geometry.put("location", location);
        r.put("geometry", geometry);
        JSONArray t = new JSONArray();
        t.add(type);
        t.add("political");
        r.put("types", t);
        return r;
    }
}
