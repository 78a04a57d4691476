/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on loopback (JDK
 * com.sun.net.httpserver) for both programs. Not the real service; it keeps everything in memory.
 *
 *   POST /gw/{api}/{appVersion}/{v}  the main program's Retrofit calls: form field "data" holds the
 *        request fields as JSON, DES-encrypted (key: the hex MD5 of the request key), Base64 and
 *        URL-encoded once more by the client.
 *   POST /mtop/{api}/{v}             the MTOP stand-in's calls: form field "data" holds the fields
 *        as plain JSON.
 *   POST /gw/upload                  a file (multipart part with a file name, or the raw body with
 *        ?name=..); answers {"result": url, "url": url}, the file served back by GET /files/..
 *
 * Every answer is the envelope {"api","v","ret":["CODE::message"],"retType","data"}: retType 1 and
 * "SUCCESS::调用成功" when it went through, retType <= 0 and the error otherwise. What a call does
 * follows from the verb of its API name (see Store): what is added is stored, reads answer what
 * is stored, updates change it, deletes remove it. Log-in, registration, SMS codes and log-out
 * are the users' rules below; the session travels in the cookie "sid". Where the main program's
 * Retrofit interface declares the answer's type, the answer takes that shape (ResultEntity's
 * "result" a flag, a number, an id or a list; an entity's list field filled). The older program's
 * MTOP answers also carry the lists of the class its callback parses them into (ParsedTypes), and an
 * add of many ("createDiscs" with a JSON list of objects) stores each of them (Store.entries).
 * Answers without a declared type also name what a read found after its API name's nouns
 * (Answer.named: "getNewsAndVoice" answers "news" and "voice"); a treaty made opens a crowd.
 * A crowd's members (its maker the master) and what it is to its viewer are worked out at each
 * read; friend and join requests wait, typed, among the new friends until passed or rejected.
 * A passed friend is in each party's default group; friend groups are the viewer's own, each with
 * its friends, and a deleted group's friends move to the default group.
 *
 * start() binds 127.0.0.1 on a free port and sets the system properties secretaries.api.url
 * (the base URL both clients use) and secretaries.api.key (the request key native-lib gives).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class BackendServer {
    public static final String URL_PROPERTY = "secretaries.api.url";
    public static final String KEY_PROPERTY = "secretaries.api.key";
    static final JsonParser PARSER = new JsonParser();
    private static final String USERS = "user";

    private static BackendServer instance;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final String key;
    private final SecureRandom random = new SecureRandom();
    private final Store store = new Store();
    private final DeclaredTypes declaredTypes = new DeclaredTypes();
    private final ParsedTypes parsedTypes = new ParsedTypes();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> smsInbox = new HashMap<>();
    private final Map<Long, String> imPasswords = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextFile = 1;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        key = token(16);
    }

    /** Starts the one server of this JVM (or returns it) and points both clients at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot bind", e);
            }
            // the dispatcher thread inherits daemon status: started from a daemon thread, the
            // server does not keep the JVM alive after the tests or the start command end
            Thread starter = new Thread(instance.server::start, "backend-standin-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.setProperty(URL_PROPERTY, instance.baseUrl);
        System.setProperty(KEY_PROPERTY, instance.key);
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The SMS code last sent to a phone (what the user reads on the phone), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsInbox.get(phone);
    }

    /** What the store holds under a collection name (an API name's noun, see Store.noun). */
    public JsonArray stored(String noun) {
        List<JsonObject> c = store.readable(noun);
        return store.copy(c, 0, c.size());
    }

    private String token(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/gw/upload")) {
                upload(ex, body);
                return;
            }
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            boolean gw = seg.length >= 2 && seg[0].equals("gw");
            boolean mtop = seg.length >= 2 && seg[0].equals("mtop");
            if (!gw && !mtop) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String api = seg[1];
            String v = seg[seg.length - 1];
            String data = formField(new String(body, StandardCharsets.UTF_8), "data");
            JsonObject req = gw ? decrypt(data) : parseObject(data);
            JsonObject answer;
            if (req == null) {
                answer = fail(api, v, "FAIL_SYS_ILLEGAL_ACCESS", "非法请求", 0);
            } else {
                answer = call(ex, api, v, req, gw ? declaredTypes.of(api, v) : null);
            }
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, fail("", "", "FAIL_SYS_SERVICE_INNER_FAULT", "服务器开小差了，请稍后再试", 0));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private void sendJson(HttpExchange ex, JsonObject answer) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- request decryption ----

    private JsonObject decrypt(String data) {
        String b64 = data.contains("%") ? decode(data) : data;
        byte[] cipherText;
        try {
            cipherText = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String md5 = md5Hex(key);
        for (String keyStr : new String[]{md5, md5.toUpperCase(Locale.ROOT)}) {
            try {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec(keyStr.getBytes(StandardCharsets.UTF_8))));
                JsonObject req = parseObject(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
                if (req != null) return req;
            } catch (Exception wrongKey) {
                // try the next spelling of the key
            }
        }
        return null;
    }

    static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseObject(String s) {
        try {
            JsonElement e = PARSER.parse(s == null || s.trim().isEmpty() ? "{}" : s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- envelope ----

    private static JsonObject envelope(String api, String v, String ret, int retType, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("api", api);
        o.addProperty("v", v);
        JsonArray r = new JsonArray();
        r.add(ret);
        o.add("ret", r);
        o.addProperty("retType", retType);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static JsonObject ok(String api, String v, JsonElement data) {
        return envelope(api, v, "SUCCESS::调用成功", 1, data);
    }

    private static JsonObject fail(String api, String v, String code, String msg, int retType) {
        return envelope(api, v, code + "::" + msg, retType, new JsonObject());
    }

    // ---- calls ----

    private synchronized JsonObject call(HttpExchange ex, String api, String v, JsonObject req,
                                         java.lang.reflect.Type declared) {
        int dot = api.lastIndexOf('.');
        String method = api.substring(dot + 1);
        String service = dot > 0 ? api.substring(api.lastIndexOf('.', dot - 1) + 1, dot) : "";
        long me = currentUser(ex);

        JsonObject users = usersCall(ex, api, v, service, method, req, me);
        if (users != null) return users;
        if (method.equals("acquireDifferentVersions")) return ok(api, v, addressBookSince(me, req));

        Store.Verb verb = Store.verb(method);
        String noun = Store.noun(service, method);
        List<String> words = Store.camelWords(method);
        if (noun.startsWith(USERS) && noun.length() > USERS.length() + 2
                && words.get(words.size() - 1).endsWith("s")) {
            noun = noun.substring(USERS.length()); // "listUserNotices": the user's notices, kept with the notices
        } else if (noun.startsWith(USERS) || noun.equals("mine")) {
            noun = USERS;
        }
        if (verb != Store.Verb.READ && me == 0) {
            return fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1);
        }
        // the older program's crowd and new-friend rules (its MTOP calls have no declared type)
        if (declared == null && words.get(0).equals("join") && req.has(noun + "Id")) return join(api, v, noun, req, me);
        if (declared == null && method.startsWith("newFriend") && req.has("perId")) return ok(api, v, answerRequest(req, me));
        if (declared == null && verb == Store.Verb.CHANGE && words.get(0).equals("set") && req.has("type")
                && flag(req, Store.field(method))) {
            JsonObject done = new JsonObject();
            done.addProperty("result", true);
            return ok(api, v, done);
        }
        Answer a = new Answer(verb, words);
        // an "id" that names an item of another collection names the owner the call works on
        JsonObject owner = verb == Store.Verb.READ || verb == Store.Verb.CHANGE ? store.owner(noun, req,
                verb == Store.Verb.READ && (a.isList() || a.isCount())) : null;
        String field = Store.field(method);
        switch (verb) {
            case STORE:
                for (JsonObject one : Store.entries(method, req)) a.item = store.add(noun, one, me);
                if (noun.equals("treaty") && !a.item.has("crowdId")) {
                    // a treaty made opens its parties' group chat (its maker's crowd), named by its other party
                    JsonObject crowd = new JsonObject();
                    crowd.addProperty("crowdName", Store.text(req.get("partyName")));
                    a.item.addProperty("crowdId", store.add("crowd", crowd, me).get("id").getAsLong());
                }
                if (noun.equals("crowd") && !a.item.has("tribeId")) {
                    // a crowd made has its group chat: the IM tribe of the same id, and its switches off
                    a.item.addProperty("tribeId", a.item.get("id").getAsLong());
                    for (String flag : new String[]{"isOnlyOwnerManage", "isJoinCrowdVerify", "isNewMemberCheckRecord",
                            "isOnlyOwnerCreateAlbums", "isChatTop", "isChatNoDisturbing"}) {
                        a.item.addProperty(flag, "NO");
                    }
                }
                if (noun.equals("friend") && !a.item.has("type")) friendRequest(a.item, "PERSON", me, Store.text(req.get("explainText")));
                if (noun.equals("group") && !a.item.has("isDefaultGroup")) a.item.addProperty("isDefaultGroup", "NO_DEFAULT_GROUP");
                a.count = 1;
                break;
            case CHANGE:
                Store.switched(method, req);
                String done = words.size() > 2 ? "is" + Character.toUpperCase(words.get(1).charAt(0))
                        + words.get(1).substring(1) : "";
                if (!done.isEmpty() && noun.startsWith(words.get(1)) && store.holds(noun.substring(words.get(1).length()))
                        && !req.has(done) && parsedTypes.isFlag(done)) {
                    // a change that names what is done to its item ("updateActivateCompany"): the flag
                    // the client reads for it ("isActivate") is set
                    req.addProperty(done, true);
                }
                a.count = owner != null ? store.set(owner, req, field) : store.change(noun, req, me);
                break;
            case REMOVE:
                if (noun.equals("group")) groupRemoved(byId("group", Store.text(req.get("id"))), me);
                a.count = store.remove(noun, req);
                break;
            default:
                a.items = owner == null ? store.find(noun, req, !a.isList()) : store.ownedBy(owner, noun, req,
                        a.isList() || a.isCount());
                if (noun.equals(USERS) && me != 0 && !a.isList() && Store.match(userById(me), req, true) == -1) {
                    a.item = userById(me); // a read of one user that names none ("getMine"): the signed-in user
                } else if (!a.items.isEmpty()) {
                    a.item = a.items.get(0);
                } else if (noun.equals(USERS) && me != 0) {
                    a.item = userById(me);
                }
                if (noun.equals(USERS) && me != 0 && a.item == userById(me)) a.mine = me;
                if (declared == null && noun.equals("group")) {
                    a.items.removeIf(g -> g.get("ownerId").getAsLong() != me); // friend groups are their owner's
                }
                a.page(req);
        }
        JsonElement data = a.shape(declared, store);
        if (owner != null && verb == Store.Verb.READ && data.isJsonObject()) {
            // a list of what the owner holds comes with the owner's fields; a read of the field
            // a method names ("getIsInvite") answers that field
            JsonObject o = data.getAsJsonObject();
            if (a.isList()) {
                for (Map.Entry<String, JsonElement> e : owner.entrySet()) {
                    if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
                }
            } else if (!a.isCount() && owner.has(field)) {
                o.add("result", owner.get(field).deepCopy());
            }
        }
        if (declared == null && verb == Store.Verb.READ && noun.startsWith("crowd") && data.isJsonObject()) {
            crowdForViewer(noun, a, req, me, data.getAsJsonObject());
        }
        if (declared == null && verb == Store.Verb.READ && noun.equals("group") && data.isJsonObject()
                && data.getAsJsonObject().get("result").isJsonArray()) {
            // the viewer's friend groups, each with its friends; "isJoin": whether any friend is in them
            boolean friends = false;
            for (JsonElement g : data.getAsJsonObject().getAsJsonArray("result")) {
                friends |= withFriends(g.getAsJsonObject()).get("personCounts").getAsInt() > 0;
            }
            data.getAsJsonObject().addProperty("isJoin", friends);
        }
        if (declared == null) parsedTypes.fill(data, api, a, noun, store);
        return ok(api, v, data);
    }

    private long currentUser(HttpExchange ex) {
        String sid = cookie(ex, "sid");
        Long id = sid == null ? null : sessions.get(sid);
        return id == null ? 0 : id;
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String c : h.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equals(name)) {
                    return c.substring(eq + 1).trim().replaceAll("^\"|\"$", "");
                }
            }
        }
        return null;
    }

    /**
     * The address-book sync: the user's friend groups (collection "group") with the entries of
     * "addressbook" whose parentId names them. Asked with version 0 it answers the whole book
     * ({"versions", "data": [group with "addressBookList"]}); asked with a version, every group
     * or entry changed since then as {"operation": "UPDATE", "dataJson": entry} (a group as an
     * entry with parentId 0). The version is the latest change's second.
     */
    private JsonObject addressBookSince(long me, JsonObject req) {
        long since = req.has("versions") ? req.get("versions").getAsLong() : 0;
        long latest = 1;
        JsonArray data = new JsonArray();
        for (JsonObject removed : store.collection("removedgroup")) {
            long changed = removed.get("gmtModified").getAsLong() / 1000;
            if (since == 0 || changed < since || removed.get("ownerId").getAsLong() != me) continue;
            JsonObject change = new JsonObject();
            change.addProperty("operation", "DELETE");
            JsonObject entry = new JsonObject();
            entry.add("id", removed.get("groupId"));
            change.add("dataJson", entry);
            data.add(change);
            latest = Math.max(latest, changed);
        }
        for (JsonElement g : groupsOf(me)) {
            JsonObject group = g.getAsJsonObject();
            JsonArray entries = group.getAsJsonArray("addressBookList");
            JsonArray rows = new JsonArray();
            rows.add(group);
            rows.addAll(entries);
            for (JsonElement row : since == 0 ? new JsonArray() : rows) {
                long changed = row.getAsJsonObject().get("gmtModified").getAsLong() / 1000;
                if (changed < since) continue;
                JsonObject change = new JsonObject();
                change.addProperty("operation", "UPDATE");
                JsonObject entry = row.getAsJsonObject().deepCopy();
                entry.remove("addressBookList");
                change.add("dataJson", entry);
                data.add(change);
            }
            for (JsonElement row : rows) {
                latest = Math.max(latest, row.getAsJsonObject().get("gmtModified").getAsLong() / 1000);
            }
            if (since == 0) data.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("versions", latest);
        answer.add("data", data);
        return answer;
    }

    private JsonObject byId(String noun, String id) {
        for (JsonObject item : store.collection(noun)) {
            if (Store.text(item.get("id")).equals(id)) return item;
        }
        return null;
    }

    /** The user's friend groups (made by "GroupsService.add"), each with its friends ("addressbook" by parentId). */
    private JsonArray groupsOf(long me) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.collection("group")) {
            if (Store.text(g.get("ownerId")).equals(String.valueOf(me))) groups.add(withFriends(g.deepCopy()));
        }
        return groups;
    }

    private JsonObject withFriends(JsonObject group) {
        JsonArray entries = new JsonArray();
        for (JsonObject e : store.collection("addressbook")) {
            if (Store.text(e.get("parentId")).equals(Store.text(group.get("id")))) entries.add(e.deepCopy());
        }
        group.addProperty("personCounts", entries.size());
        group.add("addressBookList", entries);
        group.addProperty("parentId", 0);
        return group;
    }

    /** The user's default group ("删除分组后，组内好友将移至默认分组"), made when first needed. */
    private JsonObject defaultGroup(long user) {
        for (JsonObject g : store.collection("group")) {
            if (Store.text(g.get("ownerId")).equals(String.valueOf(user))
                    && !Store.text(g.get("isDefaultGroup")).equals("NO_DEFAULT_GROUP")) return g;
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupsName", "默认分组");
        group.addProperty("isDefaultGroup", "DEFAULT_GROUP");
        return store.add("group", group, user);
    }

    /** A passed friend request: each party is a friend in the other's default group. */
    private void befriend(long user, long friend) {
        JsonObject other = userById(friend);
        if (other == null) return;
        JsonObject entry = new JsonObject();
        entry.add("parentId", defaultGroup(user).get("id"));
        entry.addProperty("linkmanUserId", friend);
        entry.addProperty("linkmanUserPhone", Store.text(other.get("phone")));
        entry.addProperty("linkmanIcon", Store.text(other.get("icon")));
        entry.addProperty("remark", Store.text(other.get("nickName")));
        store.add("addressbook", entry, user);
    }

    /** A group deleted: its friends move to the default group and the next sync removes it. */
    private void groupRemoved(JsonObject group, long me) {
        if (group == null || !Store.text(group.get("ownerId")).equals(String.valueOf(me))) return;
        JsonObject to = defaultGroup(me);
        for (JsonObject e : store.collection("addressbook")) {
            if (!Store.text(e.get("parentId")).equals(Store.text(group.get("id")))) continue;
            e.add("parentId", to.get("id"));
            e.addProperty("gmtModified", System.currentTimeMillis());
        }
        JsonObject removed = new JsonObject();
        removed.add("groupId", group.get("id"));
        store.add("removedgroup", removed, me);
    }

    /** A request kept among the new friends of whom it asks: its kind, state and asker. */
    private void friendRequest(JsonObject item, String type, long me, String content) {
        JsonObject asker = userById(me);
        item.addProperty("type", type);
        item.addProperty("state", "APPLY");
        item.addProperty("name", asker == null ? "" : Store.text(asker.get("nickName")));
        item.addProperty("icon", asker == null ? "" : Store.text(asker.get("icon")));
        item.addProperty("content", content);
    }

    /**
     * A request to join what its "<noun>Id" names ("joinCrowd"): with the owner's verification on
     * ("isJoinCrowdVerify" YES) it waits among the new friends as a CROWD request ("joining"),
     * else the user is a member at once ("joined").
     */
    private JsonObject join(String api, String v, String noun, JsonObject req, long me) {
        JsonObject target = byId(noun, Store.text(req.get(noun + "Id")));
        if (target == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已解散", 0);
        JsonObject answer = new JsonObject();
        boolean verify = false;
        for (Map.Entry<String, JsonElement> e : target.entrySet()) {
            if (e.getKey().startsWith("isJoin") && Store.text(e.getValue()).equals("YES")) verify = true;
        }
        if (verify) {
            JsonObject ask = new JsonObject();
            ask.add(noun + "Id", target.get("id"));
            friendRequest(store.add("friend", ask, me), noun.toUpperCase(Locale.ROOT), me,
                    Store.text(target.get(noun + "Name")));
            answer.addProperty("state", "joining");
        } else {
            addMember(target, me);
            answer.addProperty("state", "joined");
        }
        answer.add("tribeId", target.get("tribeId"));
        answer.addProperty("result", true);
        return ok(api, v, answer);
    }

    private static void addMember(JsonObject target, long user) {
        if (!target.has("memberUserIds") || !target.get("memberUserIds").isJsonArray()) {
            target.add("memberUserIds", new JsonArray());
        }
        if (!target.getAsJsonArray("memberUserIds").contains(number(user))) target.getAsJsonArray("memberUserIds").add(user);
    }

    /** Passing or rejecting a new friend's request ("newFriendCrowd" perId, type PASS): a crowd's asker joins it. */
    private JsonObject answerRequest(JsonObject req, long me) {
        JsonObject item = byId("friend", Store.text(req.get("perId")));
        JsonObject answer = new JsonObject();
        if (item != null) {
            item.addProperty("state", Store.text(req.get("type")));
            JsonObject crowd = byId("crowd", Store.text(item.get("crowdId")));
            if (crowd != null && Store.text(req.get("type")).equals("PASS")) addMember(crowd, item.get("ownerId").getAsLong());
            if (Store.text(item.get("type")).equals("PERSON") && Store.text(req.get("type")).equals("PASS")) {
                befriend(me, item.get("ownerId").getAsLong());
                befriend(item.get("ownerId").getAsLong(), me);
            }
        }
        answer.addProperty("success", item != null);
        answer.addProperty("result", item != null);
        return answer;
    }

    /** A switch set on what a request's "<noun>Id" names ("setOnlyOwnerManage" crowdId, type YES): its "isOnlyOwnerManage". */
    private boolean flag(JsonObject req, String field) {
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("Id") || k.length() < 3) continue;
            JsonObject target = byId(k.substring(0, k.length() - 2).toLowerCase(Locale.ROOT), Store.text(e.getValue()));
            if (target != null) {
                target.addProperty("is" + Character.toUpperCase(field.charAt(0)) + field.substring(1), Store.text(req.get("type")));
                return true;
            }
        }
        return false;
    }

    /**
     * What a crowd is to its viewer: its members (maker first, as master; the users who joined;
     * the people named at creation or added since by "phone#name" or address-book entry), whether
     * the viewer is its master, and whether the viewer's nickname in it is still the default.
     */
    private void crowdForViewer(String noun, Answer a, JsonObject req, long me, JsonObject o) {
        JsonObject crowd = noun.equals("crowd") && !a.isList() ? a.item
                : noun.equals("crowdmember") ? byId("crowd", Store.text(req.get("crowdId"))) : null;
        if (crowd == null || !crowd.has("ownerId")) return;
        JsonArray members = new JsonArray();
        long master = crowd.get("ownerId").getAsLong();
        List<Long> users = new java.util.ArrayList<>();
        users.add(master);
        if (crowd.has("memberUserIds")) {
            for (JsonElement id : crowd.getAsJsonArray("memberUserIds")) users.add(id.getAsLong());
        }
        for (long id : users) {
            JsonObject u = userById(id);
            if (u != null) members.add(member(id, u.get("nickName"), u.get("icon"), u.get("phone"), id == master));
        }
        List<JsonObject> named = new java.util.ArrayList<>();
        named.add(crowd);
        for (JsonObject added : store.collection("crowdmember")) {
            if (Store.text(added.get("crowdId")).equals(Store.text(crowd.get("id")))) named.add(added);
        }
        for (JsonObject n : named) {
            for (String one : Store.values(n.get("phoneAndName"))) {
                int hash = one.indexOf('#');
                if (hash <= 0) continue;
                String phone = plainPhone(one.substring(0, hash));
                JsonObject u = userByPhone(phone);
                members.add(member(u == null ? 0 : u.get("id").getAsLong(), new JsonPrimitive(one.substring(hash + 1)),
                        u == null ? null : u.get("icon"), new JsonPrimitive(phone), false));
            }
            for (String id : Store.values(n.get("addressBooksIds"))) {
                JsonObject e = byId("addressbook", id);
                if (e != null) {
                    members.add(member(e.has("linkmanUserId") ? e.get("linkmanUserId").getAsLong() : 0, e.get("remark"),
                            e.get("linkmanIcon"), e.get("linkmanUserPhone"), false));
                }
            }
        }
        if (noun.equals("crowdmember")) {
            o.add("result", members);
            return;
        }
        if (!o.has("memberList")) o.add("memberList", members);
        o.addProperty("memberCount", String.valueOf(members.size()));
        o.addProperty("isMaster", master == me ? "YES" : "NO");
        o.addProperty("isDefaultRemark", Store.text(crowd.get("remark")).isEmpty() ? "DEFAULT" : "CUSTOM");
    }

    private static JsonObject member(long userId, JsonElement name, JsonElement icon, JsonElement phone, boolean master) {
        JsonObject m = new JsonObject();
        m.addProperty("id", userId);
        m.addProperty("memberId", userId);
        m.addProperty("userId", userId);
        m.addProperty("userName", Store.text(name));
        m.addProperty("userIcon", Store.text(icon));
        m.addProperty("icon", Store.text(icon));
        m.addProperty("phone", Store.text(phone));
        m.addProperty("isCrowdMaster", master ? "YES" : "NO");
        return m;
    }

    private JsonObject userById(long id) {
        for (JsonObject u : store.collection(USERS)) {
            if (Store.text(u.get("id")).equals(String.valueOf(id))) return u;
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : store.collection(USERS)) {
            if (Store.text(u.get("phone")).equals(phone)) return u;
        }
        return null;
    }

    private static String field(JsonObject req, String... names) {
        for (String n : names) {
            String s = Store.text(req.get(n)).trim();
            if (!s.isEmpty()) return s;
        }
        return "";
    }

    /** The users' rules; null when the call is no users' call. */
    private JsonObject usersCall(HttpExchange ex, String api, String v, String service, String method,
                                 JsonObject req, long me) {
        String m = method.toLowerCase(Locale.ROOT);
        String phone = plainPhone(field(req, "phone", "p", "accountOrPhoneOrEmail", "account", "mobile"));
        JsonObject result = new JsonObject();
        if (service.endsWith("IdentifyingCodeService") || (m.startsWith("send") && m.contains("sms"))) {
            if (phone.isEmpty()) return fail(api, v, "FAIL_BIZ_PHONE_EMPTY", "请输入手机号", 0);
            smsInbox.put(phone, String.format("%06d", random.nextInt(1000000)));
            result.addProperty("result", true);
            return ok(api, v, result);
        }
        if (m.equals("logout")) {
            String sid = cookie(ex, "sid");
            if (sid != null) sessions.remove(sid);
            ex.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
            result.addProperty("result", true);
            return ok(api, v, result);
        }
        if (m.startsWith("login")) {
            JsonObject user = userByPhone(phone);
            String pass = field(req, "passWd", "password", "pwd");
            boolean right = user != null && (req.has("sm") && pass.isEmpty()
                    ? takeSms(phone, field(req, "sm", "code")) : pass.equals(passwords.get(phone)));
            if (!right) return fail(api, v, "FAIL_BIZ_LOGIN_ERROR", "账号或密码错误", 0);
            return ok(api, v, logIn(ex, user));
        }
        if (m.equals("registerimuser")) {
            // the signed-in user's IM account (user id and password), made at the first call
            if (me == 0) return fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1);
            if (!imPasswords.containsKey(me)) imPasswords.put(me, token(12));
            result.addProperty("userid", "u" + me);
            result.addProperty("password", imPasswords.get(me));
            return ok(api, v, result);
        }
        if (m.startsWith("register")) {
            String pass = field(req, "passWd", "password", "pwd");
            if (phone.isEmpty() || pass.isEmpty()) return fail(api, v, "FAIL_BIZ_PARAM", "请输入手机号和密码", 0);
            if (userByPhone(phone) != null) return fail(api, v, "FAIL_BIZ_USER_EXIST", "该手机号已注册", 0);
            if (!takeSms(phone, field(req, "sm", "code", "smsCode"))) {
                return fail(api, v, "FAIL_BIZ_SMS_CODE_ERROR", "验证码错误", 0);
            }
            JsonObject fields = req.deepCopy();
            for (String secret : new String[]{"passWd", "password", "pwd", "sm", "code", "smsCode"}) {
                fields.remove(secret);
            }
            fields.addProperty("phone", phone);
            if (!fields.has("nickName")) fields.addProperty("nickName", phone);
            JsonObject user = store.add(USERS, fields, 0);
            user.addProperty("userId", user.get("id").getAsLong());
            user.addProperty("ownerId", user.get("id").getAsLong());
            String enterprise = field(req, "enterpriseName");
            if (!enterprise.isEmpty()) {
                // registering with an enterprise name makes that company, carried in the user's features
                JsonObject company = new JsonObject();
                company.addProperty("companyName", enterprise);
                company.addProperty("createUserId", user.get("id").getAsLong());
                JsonArray companys = new JsonArray();
                companys.add(store.add("company", company, user.get("id").getAsLong()).deepCopy());
                JsonObject features = new JsonObject();
                features.addProperty("registeredEnterpriseName", enterprise);
                features.addProperty("companys", companys.toString());
                user.add("features", features);
            }
            passwords.put(phone, pass);
            return ok(api, v, logIn(ex, user));
        }
        if (m.equals("forget") || m.contains("resetpass")) {
            if (userByPhone(phone) == null) return fail(api, v, "FAIL_BIZ_USER_NOT_EXIST", "该手机号未注册", 0);
            if (!takeSms(phone, field(req, "sm", "code", "smsCode"))) {
                return fail(api, v, "FAIL_BIZ_SMS_CODE_ERROR", "验证码错误", 0);
            }
            passwords.put(phone, field(req, "newPass", "passWd", "password"));
            result.addProperty("result", true);
            return ok(api, v, result);
        }
        if (m.contains("exist") && req.has("phone")) {
            result.addProperty("result", userByPhone(phone) != null);
            return ok(api, v, result);
        }
        if (m.contains("password") || m.contains("userphone")) {
            JsonObject user = userById(me);
            if (user == null) return fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1);
            String own = Store.text(user.get("phone"));
            if (m.contains("userphone")) {
                if (!takeSms(phone, field(req, "code", "sm", "smsCode"))) {
                    return fail(api, v, "FAIL_BIZ_SMS_CODE_ERROR", "验证码错误", 0);
                }
                passwords.put(phone, passwords.remove(own));
                user.addProperty("phone", phone);
                result.addProperty("result", true);
            } else if (m.startsWith("check")) {
                result.addProperty("result", field(req, "pass", "passWd", "password").equals(passwords.get(own)));
            } else {
                String old = field(req, "pass", "oldPass", "oldPassWd");
                if (!old.isEmpty() && !old.equals(passwords.get(own))) {
                    return fail(api, v, "FAIL_BIZ_PASSWORD_ERROR", "原密码错误", 0);
                }
                passwords.put(own, field(req, "newPass", "passWd", "password"));
                result.addProperty("result", true);
            }
            return ok(api, v, result);
        }
        return null;
    }

    /** The older program sends phone numbers Base64-encoded (PhoneFormatUtils): the number itself. */
    private static String plainPhone(String phone) {
        if (phone.isEmpty() || phone.matches("[0-9+ -]+")) return phone;
        try {
            String plain = new String(Base64.getDecoder().decode(phone), StandardCharsets.UTF_8);
            return plain.matches("[0-9+ -]+") ? plain : phone;
        } catch (IllegalArgumentException notEncoded) {
            return phone;
        }
    }

    private boolean takeSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsInbox.get(phone))) return false;
        smsInbox.remove(phone);
        return true;
    }

    private JsonObject logIn(HttpExchange ex, JsonObject user) {
        String sid = token(32);
        sessions.put(sid, user.get("id").getAsLong());
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        JsonObject answer = user.deepCopy();
        answer.addProperty("sid", sid);
        return answer;
    }

    // ---- files ----

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String name = formField(query == null ? "" : query, "name");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replaceAll("^\"|\"$|;.*$", "");
            String[] file = filePart(body, boundary);
            if (file == null) {
                sendJson(ex, fail("upload", "v1", "FAIL_BIZ_NO_FILE", "没有上传的文件", 0));
                return;
            }
            name = file[0];
            body = file[1].getBytes(StandardCharsets.ISO_8859_1);
        }
        if (name.isEmpty()) name = "file";
        name = name.substring(name.lastIndexOf('/') + 1);
        String path;
        synchronized (this) {
            path = (nextFile++) + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            files.put(path, body);
        }
        String url = baseUrl + "/files/" + path;
        JsonObject data = new JsonObject();
        data.addProperty("result", url);
        data.addProperty("url", url);
        sendJson(ex, ok("upload", "v1", data));
    }

    /** The first part of a multipart body that carries a file: its file name and bytes (ISO-8859-1). */
    private static String[] filePart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"")
                    .matcher(part.substring(0, headEnd));
            if (!m.find()) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String fileName = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return new String[]{fileName, content};
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(path.substring("/files/".length()));
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
    }

    /** What one call found or did, shaped into the answer's data. */
    static final class Answer {
        final Store.Verb verb;
        final List<String> words;
        JsonObject item;
        List<JsonObject> items;
        int count;
        int from;
        int to;
        int pageNum = 1;
        int pageSize;
        boolean paged;
        long mine; // the signed-in user, where the item read is that user's own record
        JsonObject req = new JsonObject();

        Answer(Store.Verb verb, List<String> words) {
            this.verb = verb;
            this.words = words;
        }

        boolean isFlag() {
            return verb == Store.Verb.READ && Store.words("is exist exists has check can").contains(words.get(0));
        }

        boolean isCount() {
            return verb == Store.Verb.READ && !isList()
                    && (words.contains("count") || words.contains("num") || words.contains("total"));
        }

        boolean isList() {
            if (verb != Store.Verb.READ) return false;
            for (String w : words) {
                if (Store.words("list lists search query page all").contains(w)) return true;
            }
            String last = words.get(words.size() - 1);
            return words.size() > 1 && last.endsWith("s") && !last.endsWith("ss") && !last.equals("details")
                    && !last.equals("news") && !last.endsWith("us");
        }

        void page(JsonObject req) {
            int size = 0;
            int num = 0;
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                String k = e.getKey().toLowerCase(Locale.ROOT);
                int n;
                try {
                    n = Integer.parseInt(Store.text(e.getValue()).trim());
                } catch (NumberFormatException notNumber) {
                    continue;
                }
                if (Store.words("pagesize size limit rows").contains(k)) size = n;
                if (Store.words("pagenum pageno page currentpage curpage pageindex").contains(k)) num = n;
            }
            this.req = req;
            paged = size > 0 || num > 0;
            pageNum = Math.max(num, 1);
            pageSize = size > 0 ? size : Math.max(items.size(), 1);
            from = Math.min((pageNum - 1) * pageSize, items.size());
            to = Math.min(from + pageSize, items.size());
        }

        JsonObject paging(JsonObject o) {
            if (items != null) {
                int total = items.size();
                o.addProperty("total", total);
                o.addProperty("totalCount", total);
                o.addProperty("totalPages", (total + pageSize - 1) / pageSize);
                o.addProperty("pageNum", pageNum);
                o.addProperty("pageSize", pageSize);
                o.addProperty("hasNext", to < total);
            }
            return o;
        }

        /** The answer without a declared type: "result" carries the flag, count, list or item. */
        JsonObject generic(Store store) {
            JsonObject o = new JsonObject();
            if (verb == Store.Verb.STORE) {
                o = item.deepCopy();
                o.addProperty("result", true);
            } else if (verb != Store.Verb.READ) {
                o.addProperty("result", count > 0);
                o.addProperty("count", count);
            } else if (isFlag()) {
                o.addProperty("result", item != null);
            } else if (isCount()) {
                o.addProperty("result", items.size());
                o.addProperty("count", items.size());
            } else if (isList()) {
                o.add("result", store.copy(items, from, to));
                paging(o);
            } else if (item != null) {
                o = item.deepCopy();
                o.add("result", item.deepCopy());
            } else {
                o.add("result", JsonNull.INSTANCE);
            }
            if (verb == Store.Verb.READ && !isFlag() && !isCount()) named(o, store);
            return o;
        }

        /**
         * A read also names what it found after its API name's nouns, each from its own collection
         * ("getNewsAndVoice": "news" and "voice"; "getRecruitJobDetail": "recruitJob"; a lone
         * one-word noun, often a field of the record itself, is not), and as "nounInfo", the name
         * the backend gives a record in its ids ("treatyInfoId"): a list where the read lists,
         * pages or the noun is plural, else the newest item. Keys the answer holds stay as they are.
         */
        void named(JsonObject o, Store store) {
            List<List<String>> parts = new java.util.ArrayList<>();
            List<String> part = new java.util.ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                String w = words.get(i);
                if (i == 0 && Store.verbOf(w) != null) continue;
                if (i == 0 && w.startsWith("get")) w = w.substring(3);
                if (w.equals("by") || w.equals("for") || (i == words.size() - 1 && Store.verbOf(w) != null)) break;
                if (w.equals("and")) {
                    parts.add(part);
                    part = new java.util.ArrayList<>();
                } else if (!w.isEmpty() && !Store.FILLER_WORDS.contains(w)) {
                    part.add(w);
                }
            }
            parts.add(part);
            for (int i = 0; i < parts.size(); i++) {
                List<String> p = parts.get(i);
                if (p.isEmpty()) continue;
                StringBuilder name = new StringBuilder(p.get(0));
                for (String w : p.subList(1, p.size())) {
                    name.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
                }
                String last = p.get(p.size() - 1);
                boolean many = isList() || paged || (last.endsWith("s") && !last.endsWith("ss") && !last.endsWith("us"));
                List<JsonObject> found = i == 0 ? items : store.find(Store.noun("", "get"
                        + Character.toUpperCase(name.charAt(0)) + name.substring(1)), req, !many);
                JsonElement value = many ? (i == 0 ? store.copy(found, from, to) : store.copy(found, 0, found.size()))
                        : found.isEmpty() ? null : found.get(0).deepCopy();
                if (value == null) continue;
                if ((parts.size() > 1 || p.size() > 1) && !o.has(name.toString())) o.add(name.toString(), value);
                if (!o.has(name + "Info")) o.add(name + "Info", value);
            }
        }

        JsonElement shape(java.lang.reflect.Type declared, Store store) {
            if (declared == null) return generic(store);
            return DeclaredTypes.shape(this, declared, store);
        }
    }

    static JsonPrimitive number(long n) {
        return new JsonPrimitive(n);
    }
}
