package stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Stand-in for the app's own backend server ({@code https://<host>/a/ios/<endpoint>}), which
 * can't be had. A small generic engine on the JDK's HTTP server, bound to 127.0.0.1 on a free
 * port and started in-process; it answers {@code {"status":0,"message":..,"data":..}} (lists add
 * {@code pageNo} and {@code lastPage}) and keeps the login session in a cookie.
 *
 * <p>What each endpoint does comes from the table {@code backend/endpoints.json}: endpoint name
 * (the path after {@code /a/ios/}) to a row
 * {@code {"kind":K, "table":T, "filter":{"param":"field",..} or ["field",..], "user":"field",
 * "key":"field", "match":["field",..]}}. Kinds:
 * <ul>
 * <li>{@code list}: records of T whose fields equal the given filter params (a missing param
 *     does not filter), paged by {@code pageNo} (from 1) and {@code pageSize} (default 10);</li>
 * <li>{@code one}: the first such record;</li>
 * <li>{@code write}: changes the record whose {@code key} field (default id) equals the param of
 *     that name (and, for a user-scoped row, is the user's), else inserts one with the next id;
 *     stores every other param (uploaded files as image URLs) and answers the record;</li>
 * <li>{@code delete}: removes the records the filter matches;</li>
 * <li>{@code login}: {@code username} equal to one of the {@code match} fields (default
 *     phone, email, name) and {@code password} to {@code password}; sets the session cookie;</li>
 * <li>{@code info}: the session's user record of T, without its password.</li>
 * </ul>
 * Further row fields: {@code "wrap":"name"} answers a list as {@code {"name":[..]}}, unpaged;
 * {@code "order":"-f"} lists the largest f first ({@code "f"}: the smallest); {@code "mine"}
 * keeps the records that the session user marked (see {@link #mine}); for writes, a filter
 * names the record to change before a new one is made, {@code "join"} stores what it names,
 * {@code "take"}, {@code "add"} and {@code "serial"} are told at their code;
 * {@code "set":{"param":"field",..}} stores only those params (and files) under those fields,
 * {@code "check":{"param":"field"}} fails unless the record's field equals the param (a password),
 * {@code "fixed":{"field":value}} starts a new record with those fields and {@code "each":true}
 * takes comma lists of params as one write per position. A write keyed by its user field
 * changes the session user's own record.
 * {@code "user":"userId"} scopes a row to the session's user: reads filter on that field, writes
 * set it, and without a session the answer is a non-zero status. Table T is the seed data file
 * {@code backend/T.json} (a JSON array of objects, where {@code {base}} in a string stands for
 * {@link #baseUrl()}), loaded on first use. Any path under {@code /img/} answers a placeholder PNG
 * (or the file uploaded under that name).
 */
public final class BackendServer {
    private static final String COOKIE = "JSESSIONID";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject endpoints;
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Object> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private byte[] placeholder;

    private BackendServer() throws IOException {
        endpoints = (JsonObject) resource("endpoints.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a/ios/", this::api);
        server.createContext("/img/", this::image);
    }

    /** Starts a stand-in with a fresh copy of the seed data. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sends every request to this server, keeping path and query. */
    public Interceptor redirect() {
        HttpUrl base = HttpUrl.get(baseUrl());
        return chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of what the table holds now. */
    public synchronized List<Map<String, Object>> records(String table) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> record : table(table)) copy.add(new LinkedHashMap<>(record));
        return copy;
    }

    // ---- requests

    private void api(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        int code = 200;
        String name = exchange.getRequestURI().getPath().substring("/a/ios/".length());
        JsonObject row = endpoints.has(name) ? endpoints.getAsJsonObject(name) : null;
        try {
            if (row == null) {
                code = 404;
                reply = fail("没有这个接口: " + name);
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                readParams(exchange, params, files);
                synchronized (this) {
                    reply = replied(row, handle(exchange, row, params, files));
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = fail(String.valueOf(e));
        }
        send(exchange, code, "application/json;charset=UTF-8",
                GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> handle(HttpExchange exchange, JsonObject row,
            Map<String, String> params, Map<String, byte[]> files) {
        String kind = row.get("kind").getAsString();
        String tableName = row.has("table") ? row.get("table").getAsString() : null;
        List<Map<String, Object>> table = tableName == null ? null : table(tableName);
        Object user = sessions.get(cookie(exchange));
        String userField = row.has("user") ? row.get("user").getAsString() : null;
        if ((userField != null || kind.equals("info")) && user == null) return fail("请先登录");
        if (kind.equals("write") && unset(row, table, params, userField, user)) {
            return ok("取消成功", null);
        }
        if (row.has("now")) { // a field that a write sets to the time of the request
            params.put(row.get("now").getAsString(),
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }

        switch (kind) {
            case "login": {
                JsonArray match = row.has("match") ? row.getAsJsonArray("match")
                        : GSON.fromJson("[\"phone\",\"email\",\"name\"]", JsonArray.class);
                for (Map<String, Object> record : table) {
                    boolean named = false;
                    for (JsonElement field : match) {
                        named |= same(record.get(field.getAsString()), params.get("username"));
                    }
                    if (named && same(record.get("password"), params.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        sessions.put(token, record.get("id"));
                        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
                        return ok("登录成功", withoutPassword(record));
                    }
                }
                return fail("用户名或密码错误");
            }
            case "info":
                for (Map<String, Object> record : table) {
                    if (same(record.get("id"), user)) return ok("成功", withoutPassword(record));
                }
                return fail("用户不存在");
            case "list":
            case "one":
            case "delete": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> record : table) {
                    if (matches(row, record, params, userField, user) && mine(row, record, user)) found.add(record);
                }
                if (kind.equals("one")) {
                    return found.isEmpty() ? fail("记录不存在") : ok("成功", derive(row, found.get(0), user));
                }
                if (kind.equals("delete")) {
                    table.removeAll(found);
                    return ok("删除成功", null);
                }
                if (row.has("wrap")) { // the records as one object's list field, unpaged
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put(row.get("wrap").getAsString(), found);
                    return ok("成功", data);
                }
                List<Object> records = derive(row, found, user);
                if (row.has("order")) { // "-f": the largest f first, ties the newest first
                    String order = row.get("order").getAsString();
                    String field = order.replace("-", "");
                    if (order.startsWith("-")) Collections.reverse(records);
                    Comparator<Object> by = Comparator.comparing(r -> sortable(((Map<?, ?>) r).get(field)));
                    records.sort(order.startsWith("-") ? by.reversed() : by);
                }
                int pageNo = Math.max(1, number(params.get("pageNo"), 1));
                int pageSize = Math.max(1, number(params.get("pageSize"), 10));
                int from = Math.min(found.size(), (pageNo - 1) * pageSize);
                int to = Math.min(found.size(), from + pageSize);
                Map<String, Object> reply = ok("成功", records.subList(from, to));
                reply.put("pageNo", pageNo);
                reply.put("lastPage", to >= found.size());
                return reply;
            }
            case "write": {
                String key = row.has("key") ? row.get("key").getAsString() : "id";
                if (!row.has("each")) return write(row, table, key, params, files, userField, user);
                // "each": the params are comma lists ("a,b", "2,1"), one write per position
                String[] keys = params.getOrDefault(key, "").split(",");
                Map<String, Object> reply = null;
                for (int i = 0; i < keys.length; i++) {
                    Map<String, String> one = new HashMap<>();
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        String[] values = p.getValue().split(",", -1);
                        one.put(p.getKey(), values.length == keys.length ? values[i] : p.getValue());
                    }
                    reply = write(row, table, key, one, files, userField, user);
                    if (!Integer.valueOf(0).equals(reply.get("status"))) return reply;
                }
                return reply;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }

    private Map<String, Object> write(JsonObject row, List<Map<String, Object>> table, String key,
            Map<String, String> params, Map<String, byte[]> files, String userField, Object user) {
        // a row keyed by its user field writes the session user's own record
        Object wanted = params.containsKey(key) || !key.equals(userField) ? params.get(key) : user;
        Map<String, Object> record = null;
        for (Map<String, Object> r : table) {
            if (same(r.get(key), wanted)
                    && (userField == null || same(r.get(userField), user))) record = r;
            // a write with a filter changes the record that its filter matches (one like a user)
            if (record == null && row.has("filter") && matches(row, r, params, userField, user)) record = r;
        }
        // "check": params that must equal fields of the record written (e.g. the password)
        if (row.has("check")) {
            for (Map.Entry<String, JsonElement> c : row.getAsJsonObject("check").entrySet()) {
                if (record == null || !same(record.get(c.getValue().getAsString()), params.get(c.getKey()))) {
                    return fail("密码错误");
                }
            }
        }
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put(key, nextId(table, key));
            // "fixed": fields a new record starts with
            if (row.has("fixed")) {
                for (Map.Entry<String, JsonElement> f : row.getAsJsonObject("fixed").entrySet()) {
                    record.put(f.getKey(), plain(f.getValue()));
                }
            }
            table.add(record);
        }
        if (row.has("take")) take(row.getAsJsonObject("take"), record, params, user);
        // "set": only these params (and files) are stored, under these fields
        JsonObject set = row.has("set") ? row.getAsJsonObject("set") : null;
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (set != null) {
                if (set.has(p.getKey())) record.put(set.get(p.getKey()).getAsString(), p.getValue());
            } else if (!p.getKey().equals("areaId") && !p.getKey().equals(key)) {
                record.put(p.getKey(), p.getValue());
            }
        }
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            if (set != null && !set.has(f.getKey())) continue;
            String path = "/img/upload/" + uploads.size() + ".png";
            uploads.put(path, f.getValue());
            record.put(set != null ? set.get(f.getKey()).getAsString() : f.getKey(), baseUrl() + path);
        }
        if (userField != null) record.put(userField, user);
        // "join" (as for reads) stores what the record's ids name; "add": a count raised by one
        for (Map.Entry<String, JsonElement> f : entries(row, "join")) {
            record.put(f.getKey(), joined(f.getValue().getAsString(), record));
        }
        if (row.has("add")) {
            String field = row.get("add").getAsString();
            record.put(field, String.valueOf(number(String.valueOf(record.get(field)), 0) + 1));
        }
        // "serial":{"f":"prefix"}: a new record's f is the prefix, the day and its id
        for (Map.Entry<String, JsonElement> f : entries(row, "serial")) {
            record.putIfAbsent(f.getKey(), f.getValue().getAsString() + String.format("%s%03d",
                    new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()), number(String.valueOf(record.get(key)), 0)));
        }
        return ok("保存成功", withoutPassword(record));
    }

    /**
     * {@code "take":{"field":f,"table":t,"ids":p,"set":{"q":"g"}}}: the session user's records of
     * t whose ids the comma list p names leave t and become the list f of the record written;
     * the comma lists q set their field g, position by position.
     */
    private void take(JsonObject take, Map<String, Object> record, Map<String, String> params, Object user) {
        String[] ids = params.getOrDefault(take.get("ids").getAsString(), "").split(",");
        List<Object> taken = new ArrayList<>();
        List<Map<String, Object>> from = table(take.get("table").getAsString());
        for (int i = 0; i < ids.length; i++) {
            for (Iterator<Map<String, Object>> it = from.iterator(); it.hasNext(); ) {
                Map<String, Object> r = it.next();
                if (!same(r.get("id"), ids[i]) || !same(r.get("userId"), user)) continue;
                it.remove();
                for (Map.Entry<String, JsonElement> s : entries(take, "set")) {
                    String[] values = params.getOrDefault(s.getKey(), "").split(",");
                    if (i < values.length) r.put(s.getValue().getAsString(), values[i]);
                }
                taken.add(r);
            }
        }
        record.put(take.get("field").getAsString(), taken);
    }

    private static boolean matches(JsonObject row, Map<String, Object> record,
            Map<String, String> params, String userField, Object user) {
        if (userField != null && !same(record.get(userField), user)) return false;
        if (!searched(row, record, params)) return false;
        JsonElement filter = row.get("filter");
        if (filter == null) return true;
        Map<String, String> fields = new LinkedHashMap<>();
        if (filter.isJsonArray()) {
            for (JsonElement f : filter.getAsJsonArray()) fields.put(f.getAsString(), f.getAsString());
        } else {
            for (Map.Entry<String, JsonElement> f : filter.getAsJsonObject().entrySet()) {
                fields.put(f.getKey(), f.getValue().getAsString());
            }
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String wanted = params.get(f.getKey());
            if (wanted != null && !same(record.get(f.getValue()), wanted)) return false;
        }
        return true;
    }

    private static void readParams(HttpExchange exchange, Map<String, String> params,
            Map<String, byte[]> files) throws IOException {
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps one char per byte, so parts cut from the string are the bytes sent
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String name = headerValue(head, "name");
                if (name == null) continue;
                String value = part.substring(split + 4, part.length() - 2); // drops the closing CRLF
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (headerValue(head, "filename") != null) files.put(name, bytes);
                else params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String name) {
        int at = head.indexOf("; " + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] png;
        synchronized (this) {
            png = uploads.get(exchange.getRequestURI().getPath());
            if (png == null) png = placeholder();
        }
        send(exchange, 200, "image/png", png);
    }

    private byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) image.setRGB(x, y, new Color(0x9E, 0xC5, 0xD9).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- what rows answer beyond the records

    /**
     * Row fields that shape the records a read answers (each a copy, without a password):
     * {@code "split":{"f":"g"}} makes f the list of g's '|'-separated parts; {@code
     * "join":{"f":"g"}} makes f the user whose id g holds, {@code "t.g"} the record of table t,
     * {@code "t.g.h"} that record's field h (null when none); {@code "count":{"f":"t.g"}} makes f
     * how many records of t have g equal to the record's id; {@code "own":{"f":"t.g"}} makes f
     * "1" when one of them is the session user's (its userId), else "0" ({@code "ownValues"}
     * renames the two); {@code "field":"f"} answers only field f of a single record.
     */
    private Object derive(JsonObject row, Map<String, Object> record, Object user) {
        Map<String, Object> copy = withoutPassword(record);
        for (Map.Entry<String, JsonElement> f : entries(row, "split")) {
            Object text = record.get(f.getValue().getAsString());
            List<String> parts = new ArrayList<>();
            if (text != null && !String.valueOf(text).isEmpty()) {
                parts.addAll(Arrays.asList(String.valueOf(text).split("\\|")));
            }
            copy.put(f.getKey(), parts);
        }
        for (Map.Entry<String, JsonElement> f : entries(row, "join")) {
            copy.put(f.getKey(), joined(f.getValue().getAsString(), record));
        }
        JsonArray values = row.has("ownValues") ? row.getAsJsonArray("ownValues")
                : GSON.fromJson("[\"1\",\"0\"]", JsonArray.class);
        for (String kind : new String[]{"count", "own"}) {
            for (Map.Entry<String, JsonElement> f : entries(row, kind)) {
                String[] path = f.getValue().getAsString().split("\\.");
                int n = 0;
                for (Map<String, Object> r : table(path[0])) {
                    if (same(r.get(path[1]), record.get("id"))
                            && (kind.equals("count") || same(r.get("userId"), user))) n++;
                }
                copy.put(f.getKey(), kind.equals("count") ? String.valueOf(n)
                        : values.get(n > 0 ? 0 : 1).getAsString());
            }
        }
        return row.has("field") ? copy.get(row.get("field").getAsString()) : copy;
    }

    /** What a join path names for the record; a list of ids names the list of their records. */
    private Object joined(String spec, Map<String, Object> record) {
        String[] path = spec.split("\\.");
        if (path.length == 1) path = new String[]{"users", path[0]};
        // "t:f.g": g holds a comma list of values of t's field f, and names the list of records
        String[] table = (path[0] + ":id").split(":");
        Object ids = record.get(path[1]);
        if (path[0].contains(":")) ids = Arrays.asList(String.valueOf(ids).split(","));
        List<Object> list = new ArrayList<>();
        for (Object id : ids instanceof List ? (List<?>) ids : Collections.singletonList(ids)) {
            Object joined = null;
            for (Map<String, Object> r : table(table[0])) {
                if (same(r.get(table[1]), id)) joined = path.length > 2 ? r.get(path[2]) : withoutPassword(r);
            }
            list.add(joined);
        }
        return ids instanceof List ? list : list.get(0);
    }

    private List<Object> derive(JsonObject row, List<Map<String, Object>> records, Object user) {
        List<Object> copies = new ArrayList<>();
        for (Map<String, Object> record : records) copies.add(derive(row, record, user));
        return copies;
    }

    private static Set<Map.Entry<String, JsonElement>> entries(JsonObject row, String name) {
        return row.has(name) ? row.getAsJsonObject(name).entrySet() : Collections.emptySet();
    }

    /** {@code "mine":"t.g"}: only records that the session user has a record of t for (g: their id). */
    private boolean mine(JsonObject row, Map<String, Object> record, Object user) {
        if (!row.has("mine")) return true;
        String[] path = row.get("mine").getAsString().split("\\.");
        for (Map<String, Object> r : table(path[0])) {
            if (same(r.get(path[1]), record.get("id")) && same(r.get("userId"), user)) return true;
        }
        return false;
    }

    /** A key that orders numbers by their value ("12" after "9") and the rest as text. */
    private static String sortable(Object value) {
        String text = String.valueOf(value);
        return text.matches("\\d+(\\.\\d+)?") ? String.format("0%030.6f", new BigDecimal(text)) : "1" + text;
    }

    /** {@code "reply":{"f":"g"}}: field g of the record a write answers also as f at the top. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> replied(JsonObject row, Map<String, Object> reply) {
        for (Map.Entry<String, JsonElement> f : entries(row, "reply")) {
            Object data = reply.get("data");
            if (data instanceof Map) {
                reply.put(f.getKey(), ((Map<String, Object>) data).get(f.getValue().getAsString()));
            }
        }
        return reply;
    }

    /** {@code "search":{"param":"field"}}: the field contains the param's text (empty: any). */
    private static boolean searched(JsonObject row, Map<String, Object> record,
            Map<String, String> params) {
        for (Map.Entry<String, JsonElement> f : entries(row, "search")) {
            String wanted = params.get(f.getKey());
            Object value = record.get(f.getValue().getAsString());
            if (wanted != null && (value == null || !String.valueOf(value).contains(wanted))) return false;
        }
        return true;
    }

    /**
     * {@code "unset":{"param":"value"}}: a write whose param has that value removes the records
     * its filter matches (a like taken back) instead.
     */
    private static boolean unset(JsonObject row, List<Map<String, Object>> table,
            Map<String, String> params, String userField, Object user) {
        for (Map.Entry<String, JsonElement> u : entries(row, "unset")) {
            if (!u.getValue().getAsString().equals(params.get(u.getKey()))) continue;
            table.removeIf(r -> matches(row, r, params, userField, user));
            return true;
        }
        return false;
    }

    // ---- data

    private List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            JsonElement seed = resource(name + ".json");
            for (JsonElement e : seed == null ? new JsonArray() : (JsonArray) seed) {
                @SuppressWarnings("unchecked")
                Map<String, Object> record = (Map<String, Object>) plain(e);
                table.add(record);
            }
            tables.put(name, table);
        }
        return table;
    }

    private JsonElement resource(String file) {
        try (InputStream in = getClass().getResourceAsStream("/backend/" + file)) {
            return in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON to maps, lists, strings, booleans and numbers (whole numbers as Long). */
    private Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                map.put(f.getKey(), plain(f.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(plain(item));
            return list;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString().replace("{base}", baseUrl());
        BigDecimal n = p.getAsBigDecimal();
        return n.stripTrailingZeros().scale() <= 0 ? (Object) n.longValueExact() : n.doubleValue();
    }

    private static Object nextId(List<Map<String, Object>> table, String key) {
        long max = 0;
        boolean strings = false;
        for (Map<String, Object> record : table) {
            Object id = record.get(key);
            strings |= id instanceof String;
            max = Math.max(max, number(String.valueOf(id), 0));
        }
        return strings ? (Object) String.valueOf(max + 1) : (Object) (max + 1);
    }

    private static boolean same(Object value, Object wanted) {
        return value != null && wanted != null && String.valueOf(value).equals(String.valueOf(wanted));
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> withoutPassword(Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.remove("password");
        return copy;
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = fail(message);
        reply.put("status", 0);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 1);
        reply.put("message", message);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
