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
 *   GET /v3/place/around             AMap's place search around a position (placesAround).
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
 * A crowd's chat and two friends' chat are IM tribes: the IM stand-in (in the same JVM) is told
 * their names and who is in them as the crowd is made, joined or added to and a request passed.
 * A passed friend is in each party's default group; friend groups are the viewer's own, each with
 * its friends, and a deleted group's friends move to the default group. The new friends are the
 * requests asking the viewer; a friend's card, move and release work on the viewer's address-book
 * entry; a crowd's lists, notice, leaving members, photo albums and QR code (an image served like an
 * upload) follow its viewer; recommended friends are the users in the phone book the user backed up.
 * The company disk answers its top entries by area (common, departments', the viewer's own), moves
 * entries between folders, shares a file by its served URL and knows who was sent a file and who
 * opened it; a department's leaders are its members named in its "leaderIds".
 *
 * start() binds 127.0.0.1 on a free port and sets the system properties secretaries.api.url
 * (the base URL both clients use), amap.restapi.url (where AMap's web service is asked) and
 * secretaries.api.key (the request key native-lib gives); it
 * loads the server's own option lists (option-lists.json beside this file) into the store.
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

import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.im.IMManager;

public final class BackendServer {
    public static final String URL_PROPERTY = "secretaries.api.url";
    public static final String KEY_PROPERTY = "secretaries.api.key";
    public static final String AMAP_PROPERTY = "amap.restapi.url";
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
            instance.store.load(optionLists());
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
        System.setProperty(AMAP_PROPERTY, instance.baseUrl);
        return instance;
    }

    /** The server's own option lists, shipped beside the stand-in (option-lists.json), by collection. */
    private static JsonObject optionLists() {
        try (InputStream in = BackendServer.class.getResourceAsStream("option-lists.json")) {
            return PARSER.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in's option lists cannot be read", e);
        }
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
            if (path.equals("/v3/place/around")) {
                placesAround(ex);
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

    /** The asked page of the items, as a list read ("result") with its paging. */
    private JsonObject pageOf(List<JsonObject> items, String read, JsonObject req) {
        Answer a = new Answer(Store.Verb.READ, Store.camelWords(read));
        a.items = items;
        a.page(req);
        JsonObject o = new JsonObject();
        o.add("result", store.copy(items, a.from, a.to));
        return a.paging(o);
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
        // the main program's profile, résumé and job-seeker rules
        if (declared != null && method.equals("editUserInfo") && req.has("resumeId")) return ok(api, v, profileEdited(req, me));
        if (declared != null && method.equals("findResumeMsg")) return ok(api, v, wholeResume(Store.text(req.get("id"))));
        if (declared != null && method.equals("resumeList")) return ok(api, v, resumesOf(me));
        if (declared != null && method.equals("findResumeEvaluateMe")) return ok(api, v, evaluationsOf(me, req));
        if (declared != null && service.equals("ResumeExpectWorkService") && method.equals("createOrUpdate")) expectWorkOf(req);
        if (declared != null && method.equals("createOrUpdateEducationExperience")) {
            named(req, "educationId", "educationName");
            named(req, "degreeId", "degreeName");
        }
        JsonObject seeker = declared != null && service.equals("RecruitToUserService") ? jobSeekerCall(method, req, me) : null;
        if (seeker != null) return ok(api, v, seeker);
        JsonObject rating = declared != null && service.equals("RatingClientService") ? ratingCall(method, req, me) : null;
        if (declared != null && (method.equals("saveRatingComment") || method.equals("saveRatingReply"))) {
            noun = "rating" + words.get(2); // a rating's comment or reply (its last word names it, no verb), kept apart from the ratings
        }
        if (rating != null) return ok(api, v, rating);
        if (declared != null && method.matches("complainEstimate|complainTreatyEvaluate")) {
            // an appeal is kept on the evaluation it names (a company's, from the list that reads them, or an oath's appraisal): its reason, and the evaluation in appeal (3)
            JsonObject named = byId(method.equals("complainEstimate") ? "myselfcompanyestimate" : "treatyevaluate", Store.text(req.get("id")));
            if (named == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "评价不存在", 0);
            named.add("complainContent", req.get("complainContent"));
            named.addProperty("complainStatus", 3);
            JsonObject appealed = new JsonObject();
            appealed.addProperty("result", true);
            return ok(api, v, appealed);
        }
        if (declared != null && method.matches("launchTreaty|(history)?[tT]reatyList|treatyDetail|partyUserList|(evaluate|confirm|return|complete|cancel|delete)Treaty|getTreatyEvaluates")) {
            return treatyCall(api, v, method, req, me);
        }
        if (declared != null && (method.equals("getIndexSearch") || method.equals("indexSearch"))) return ok(api, v, searched(req, me));
        if (declared != null && method.equals("getIndex")) return ok(api, v, DeclaredTypes.coerce(indexOf(req, me), declared));
        if (declared != null && method.equals("getZhideIndex")) return ok(api, v, DeclaredTypes.coerce(zhideIndexOf(req, me), declared));
        if (declared != null && method.equals("hotTopics")) return ok(api, v, hotTopics(""));
        if (declared != null && method.equals("searchThemes")) return ok(api, v, hotTopics(Store.text(req.get("key"))));
        if (declared != null && method.equals("topicDetail") && byId("topic", Store.text(req.get("topicId"))) == null) {
            return fail(api, v, "1000", "话题不存在", 0); // "1000": the code the detail reads as a topic that is not there
        }
        if (declared != null && service.equals("CircleService") && method.equals("favor") && Store.text(req.get("source")).matches("TOPIC|COMMENT")) {
            JsonObject liked = byId(Store.text(req.get("source")).equals("COMMENT") ? "comment" : "topic", Store.text(req.get("id")));
            if (liked == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "内容不存在", 0);
            return me == 0 ? fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1) : ok(api, v, favored(liked, me));
        }
        if (declared != null && service.equals("FavoriteNewsService")) {
            if (me == 0) return fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1);
            return ok(api, v, favoriteNews(method, req, me));
        }
        if (declared != null && method.equals("searchNewFriend")) return ok(api, v, userFound(plainPhone(Store.text(req.get("phone"))), me));
        JsonObject book = declared != null && service.equals("AddressBookService") ? friendsCall(method, req, me) : null;
        if (book != null) return ok(api, v, book);
        if (declared != null && method.equals("getEnterpriseAttestation")) {
            // one's own company attestation, the latest sent; none sent: not found
            JsonObject own = null;
            for (JsonObject e : store.collection("enterpriseattestation")) {
                if (Store.text(e.get("ownerId")).equals(String.valueOf(me))) own = e.deepCopy();
            }
            return own == null ? fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已删除", 0) : ok(api, v, own);
        }
        if (declared != null && method.equals("saveUserAttestation")) return ok(api, v, attested(req, me, "approveAble", "userApproveAble"));
        if (declared != null && method.equals("saveMaster")) attested(new JsonObject(), me, "masterApproveAble");
        if (declared != null && service.equals("ActivityToUserService") && method.equals("getInfos")) return ok(api, v, identityOf(me));
        if (declared != null && method.equals("peopleHomeNewPage") && Store.text(req.get("relay")).equals("COMPANY")) {
            JsonObject company = byId("company", Store.text(req.get("userId")));
            if (company == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "企业不存在", 0);
            return ok(api, v, DeclaredTypes.withEmptyLists(DeclaredTypes.coerce(companyHome(company, me), declared), declared));
        }
        if (declared != null && method.equals("getJobsByCompany")) {
            // the company's jobs ("nextPage" the company) as its page lists them, page "limit" of "offset"
            JsonObject company = byId("company", Store.text(req.get("nextPage")));
            if (company == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "企业不存在", 0);
            JsonArray jobs = companyHome(company, me).getAsJsonArray("jobs"), shown = new JsonArray();
            int size = (int) Math.max(1, longField(req, "offset", jobs.size())), page = (int) Math.max(1, longField(req, "limit", 1));
            for (int i = (page - 1) * size; i < Math.min(jobs.size(), page * size); i++) shown.add(jobs.get(i));
            JsonObject answer = new JsonObject();
            answer.add("result", shown);
            return ok(api, v, DeclaredTypes.coerce(answer, declared));
        }
        JsonObject home = declared != null && (method.equals("masterHomePage") || method.startsWith("peopleHome")) ? masterHome(req, me) : null;
        if (home != null) return ok(api, v, DeclaredTypes.withEmptyLists(DeclaredTypes.coerce(home, declared), declared));
        if (declared != null && service.equals("TopicToUserService") && method.equals("attention")) {
            return me == 0 ? fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1) : ok(api, v, follow(req, me));
        }
        if (declared != null && service.equals("TopicToUserService") && (method.equals("collection") || method.equals("collectionTopics"))) {
            JsonObject collected = collectedTopics(method, req, me);
            return collected == null ? fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已删除", 0) : ok(api, v, DeclaredTypes.coerce(collected, declared));
        }
        if (declared != null && service.equals("TopicToUserService") && method.equals("delete")) {
            // a topic deleted by its poster (no other's)
            JsonObject deleted = new JsonObject();
            deleted.addProperty("result", store.collection("topic").removeIf(t -> Store.text(t.get("id")).equals(Store.text(req.get("topicId")))
                    && t.get("ownerId").getAsLong() == me));
            return me == 0 ? fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1) : ok(api, v, deleted);
        }
        if (declared != null && method.equals("peopleTopics")) {
            // a user's topics, newest first, by page
            List<JsonObject> topics = new java.util.ArrayList<>();
            for (JsonObject t : store.collection("topic")) {
                if (Store.text(t.get("ownerId")).equals(Store.text(req.get("userId")))) topics.add(0, t);
            }
            return ok(api, v, DeclaredTypes.coerce(pageOf(topics, "listTopics", req), declared));
        }
        if (declared != null && (method.equals("peopleFans") || method.equals("peopleAttentions"))) {
            List<JsonObject> people = follows(Store.text(req.get("userId")), method.equals("peopleFans"), me);
            return ok(api, v, DeclaredTypes.coerce(pageOf(people, "listPeople", req), declared));
        }
        if (declared != null && service.equals("MasterService") && method.startsWith("searchMasters")) return ok(api, v, DeclaredTypes.coerce(masters(req, me), declared));
        JsonObject activity = declared != null && service.equals("ActivityToUserService") ? activityCall(method, req, me) : null;
        if (activity != null) return ok(api, v, DeclaredTypes.coerce(activity, declared));
        if (declared != null && service.equals("PrivacySetService")) return ok(api, v, privacyOf(req, me));
        if (declared == null && service.equals("PrivacySetService") && me != 0
                && (req.has("function") || req.has("startTime") || noun.equals("privacy"))) return ok(api, v, privacyOf(req, me));
        if (declared == null && method.equals("getOnlineResume") && me != 0) return ok(api, v, onlineResume(me));
        if (declared != null && (method.startsWith("invitationRecommended") || method.equals("getInvitationRecord"))) {
            if (me == 0) return fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1);
            return ok(api, v, invitations(req, me, method));
        }
        if (declared != null && method.equals("getRecommendedPerson") && v.equals("v2")) return ok(api, v, lettersFor(req, me));
        if (declared != null && method.equals("getAllRecommendedPerson")) return ok(api, v, lettersToPush(req, me));
        if (declared != null && method.equals("sendRecommend")) noun = "recommendsend"; // a push of letters to a request, kept apart from the letters
        if (declared != null && method.equals("companyNewspoint")) return ok(api, v, DeclaredTypes.withEmptyLists(DeclaredTypes.coerce(newsPointOf(me), declared), declared));
        // the older program's crowd and new-friend rules (its MTOP calls have no declared type)
        if (declared == null && words.get(0).equals("join") && req.has(noun + "Id")) return join(api, v, noun, req, me);
        if (declared == null && method.startsWith("newFriend") && req.has("perId")) return ok(api, v, answerRequest(req, me));
        if (declared == null && (method.equals("crowdList") || method.equals("createCrowdList"))) return ok(api, v, crowdsOf(me));
        if (declared == null && method.endsWith("CrowdNotice") && req.has("crowdId")) return crowdNotice(api, v, method, req);
        if (declared == null && (method.equals("exitCrowd") || method.equals("deleteCrowdMember"))) return ok(api, v, leaveCrowd(req, me));
        if (declared == null && method.equals("crowdQRCode")) return crowdQrCode(api, v, req, me);
        if (declared == null && method.equals("getAreaFileUrl")) return ok(api, v, areaFile());
        // an option list ("getClassifys") is named by its kind, sent as "action" or as "sourceType"
        if (method.equals("getClassifys") && req.has("sourceType")) req.add("action", req.remove("sourceType"));
        if (declared == null && method.startsWith("friendMessageDetails")) return ok(api, v, friendCard(req, me));
        if (declared == null && method.matches("sendFile|sendFriendMessageDetails")) return ok(api, v, sentInChat(method, req, me));
        if (declared == null && method.equals("viewZhimeSore")) return ok(api, v, scoreCard(req));
        if (declared == null && method.equals("meZhimeSore")) return ok(api, v, scoresOf(me));
        if (declared == null && method.equals("getShareUrl") && Store.text(req.get("shareType")).equals("report")) {
            return me == 0 ? fail(api, v, "FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录", -1) : ok(api, v, reportShare(me));
        }
        if (declared == null && method.equals("getCrowdPhotoAlbum")) return ok(api, v, albumsOf(req));
        if (declared == null && (method.equals("deleteFriend") || method.equals("moveOtherGroups"))) return ok(api, v, friendEntry(method, req, me));
        if (declared == null && method.equals("unreadMessage")) return ok(api, v, unread(me));
        if (declared == null && method.equals("readNewpoint")) return ok(api, v, messageRead(req));
        if (declared == null && method.equals("recmdNewFriendList")) return ok(api, v, recommended(me));
        if (declared == null && service.equals("FriendAppraiseSerivce") && verb == Store.Verb.READ) return ok(api, v, appraisals(method, words, req));
        if (declared == null && verb == Store.Verb.STORE && noun.equals("crowd") && req.has("crowdId")) {
            // "createCrowdForPersonal": with a crowd picked (its crowdId) the entries join it as its added members
            JsonObject picked = byId("crowd", Store.text(req.remove("crowdId")));
            if (picked != null) {
                req.add("crowdId", picked.get("id"));
                store.add("crowdmember", req, me);
                imTribe(picked, me);
                JsonObject answer = picked.deepCopy();
                answer.addProperty("result", true);
                return ok(api, v, answer);
            }
        }
        if (declared == null && service.equals("CircleService") && req.has("circleId")) return ok(api, v, circleReaction(method, req, me));
        if (declared == null && verb == Store.Verb.READ && noun.equals("notice") && words.contains("user")) return ok(api, v, noticesFor(req, me));
        // the older program's disk rules: a move puts the entry in its target folder; an opened file knows its reader
        if (declared == null && method.equals("moveDisc")) return ok(api, v, moved(byId("disc", Store.text(req.get("sourceId"))), req));
        if (declared == null && method.equals("updateDiscReadNum")) readBy(byId("disc", Store.text(req.get("fielId"))), me);
        if (declared == null && method.equals("saveToMeDisc")) return ok(api, v, savedToMine(req, me));
        if (declared == null && method.equals("editLeader")) return ok(api, v, leadersSet(byId("deptment", Store.text(req.get("departmentId"))), req));
        if (declared == null && method.equals("listDeptmentsByRoot")) req.addProperty("parentId", 0); // the top departments only
        if (declared == null && method.equals("updateDeptment") && req.has("parentId")) {
            // a moved department takes its place under its new parent (the top when none)
            JsonObject up = byId("deptment", Store.text(req.get("parentId")));
            req.addProperty("level", up == null ? 1 : longField(up, "level", 1) + 1);
        }
        if (declared == null && noun.startsWith("disc") && Store.text(req.get("fileType")).equals("-1")) req.remove("fileType"); // -1: every kind
        if (declared == null && verb == Store.Verb.CHANGE && words.get(0).equals("set") && req.has("type")
                && flag(req, Store.field(method))) {
            JsonObject done = new JsonObject();
            done.addProperty("result", true);
            return ok(api, v, done);
        }
        if (declared == null && verb == Store.Verb.STORE && noun.equals("resumeskillestimate")) {
            // "saveList": the résumé keeps its skills; an item that carries an id (else one of the same name) is updated, a new one added
            JsonArray kept = sectionOf(noun, req.get("resumeId"));
            if (kept.size() > 0) {
                JsonArray skills = kept.get(0).getAsJsonObject().getAsJsonArray("skillList");
                for (JsonElement e : Store.parsed(req.get("skillList")).getAsJsonArray()) {
                    String key = e.getAsJsonObject().has("id") ? "id" : "skillName";
                    JsonObject same = null;
                    for (JsonElement old : skills) {
                        if (Store.text(old.getAsJsonObject().get(key)).equals(Store.text(e.getAsJsonObject().get(key)))) same = old.getAsJsonObject();
                    }
                    if (same == null) skills.add(e); else Store.merge(same, e.getAsJsonObject());
                }
                req.add("id", kept.get(0).getAsJsonObject().get("id"));
                req.add("skillList", skills);
            }
        }
        if (declared == null && method.equals("sendRemindMsg") && byId("task", Store.text(req.get("taskId"))) == null) {
            return ok(api, v, new JsonPrimitive(false)); // a task not stored has nobody to remind
        }
        if (method.equals("sendCommentV2") && Store.text(req.get("goalType")).equals("TOPIC")
                && byId("topic", Store.text(req.get("goalId"))) == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "话题不存在", 0);
        Answer a = new Answer(verb, words);
        // an "id" that names an item of another collection names the owner the call works on
        JsonObject owner = verb == Store.Verb.READ || verb == Store.Verb.CHANGE ? store.owner(noun, req,
                verb == Store.Verb.READ && (a.isList() || a.isCount())) : null;
        String field = Store.field(method);
        switch (verb) {
            case STORE:
                for (JsonObject one : noun.equals("crowdphoto") ? photos(req) : Store.entries(method, req)) a.item = store.add(noun, one, me);
                if (declared == null && noun.matches("crowdfile|file")) {
                    // a group's file is viewed at its own address ("sourceUrl"): no converted copy is made
                    store.collection(noun).stream().filter(f -> !f.has("sourceUrl")).forEach(f -> f.add("sourceUrl", f.get("fileUrl")));
                }
                if (service.equals("TopicToUserService") && noun.equals("topic")) postedBy(a.item, me);
                if (service.equals("TaskCommentService")) commentedBy(a.item, me);
                if (method.equals("sendCommentV2") || method.equals("sendReplaceV2")) commentMessage(method, a.item, me);
                if (noun.equals("treaty") && !a.item.has("crowdId")) {
                    // a treaty made opens its parties' group chat (its maker's crowd), named by its other party
                    JsonObject crowd = new JsonObject();
                    crowd.addProperty("crowdName", Store.text(req.get("partyName")));
                    JsonObject made = store.add("crowd", crowd, me);
                    made.add("tribeId", made.get("id")); // its group chat: the IM tribe of the same id, as every crowd's
                    made.addProperty("type", "crowd");
                    imTribe(made, me);
                    a.item.add("crowdId", made.get("id"));
                }
                if (noun.equals("crowd") && !a.item.has("tribeId")) {
                    // a crowd made has its group chat: the IM tribe of the same id, and its switches off
                    a.item.addProperty("tribeId", a.item.get("id").getAsLong());
                    a.item.addProperty("type", "crowd"); // what its chat's info icon opens: a crowd's details
                    for (String flag : new String[]{"isOnlyOwnerManage", "isJoinCrowdVerify", "isNewMemberCheckRecord",
                            "isOnlyOwnerCreateAlbums", "isChatTop", "isChatNoDisturbing"}) {
                        a.item.addProperty(flag, "NO");
                    }
                }
                if (noun.equals("crowd") && Store.text(a.item.get("crowdName")).isEmpty()) {
                    // a crowd made without a name ("createCrowdForPersonal") is named after its members
                    StringBuilder name = new StringBuilder();
                    for (JsonElement m : crowdSeenBy(a.item, me).getAsJsonArray("memberList")) {
                        name.append(name.length() == 0 ? "" : "、").append(Store.text(m.getAsJsonObject().get("userName")));
                    }
                    a.item.addProperty("crowdName", name.toString());
                }
                if (noun.equals("crowd")) imTribe(a.item, me);
                if (noun.equals("crowdmember")) imTribe(byId("crowd", Store.text(a.item.get("crowdId"))), me);
                if (noun.equals("friend") && !a.item.has("type")) friendRequest(a.item, "PERSON", me, Store.text(req.get("explainText")));
                if (noun.equals("appraise") && !a.item.has("appraiseId")) {
                    // an appraisal names itself (its score is shared by it) and its writer, as the appraised user's list shows it
                    a.item.add("appraiseId", a.item.get("id"));
                    a.item.addProperty("userName", userById(me) == null ? "" : Store.text(userById(me).get("nickName")));
                    // the points it earns: one for each item chosen or written in, one for its text, one for its voice
                    int points = Store.text(a.item.get("appraiseContent")).isEmpty() ? 0 : 1;
                    if (!Store.text(a.item.get("appraiseVoice")).isEmpty()) points++;
                    JsonElement dimensions = a.item.get("itemJsonStr");
                    for (JsonElement d : dimensions != null && dimensions.isJsonArray() ? dimensions.getAsJsonArray() : new JsonArray()) {
                        for (String list : new String[]{"itemIdList", "customItemStrList"}) {
                            if (d.getAsJsonObject().has(list)) points += d.getAsJsonObject().getAsJsonArray(list).size();
                        }
                    }
                    a.item.addProperty("score", points);
                }
                if (noun.equals("group") && !a.item.has("isDefaultGroup")) a.item.addProperty("isDefaultGroup", "NO_DEFAULT_GROUP");
                if (noun.equals("blackuser")) blockChanged(a.item, me);
                if (noun.equals("recommend") && a.item.has("invitationId")) letterFor(a.item);
                if ((noun.equals("interview") || noun.equals("offer")) && !a.item.has("state")) sentToCandidate(a.item);
                if (noun.equals("resumeevaluateofferweb")) evaluatedCandidate(a.item, me);
                if (noun.equals("resume") && a.item.has("recruitJobId") && !a.item.has("jobId")) {
                    a.item.add("jobId", a.item.get("recruitJobId")); // a résumé sent to a job ("sendResume") names the job it went to
                }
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
                if ((noun.equals("interview") || noun.equals("offer")) && req.has("state")) {
                    // the candidate's answer moves the state: accepted (1) or refused (3) keeps its time, as the detail shows it
                    JsonObject record = byId(noun, Store.text(req.get("id")));
                    String state = Store.text(req.get("state"));
                    String stamp = state.equals("1") ? "acceptTime" : state.equals("3") ? "rejectTime" : "";
                    if (record != null && !stamp.isEmpty() && !field(record, "state").equals(state)) req.addProperty(stamp, System.currentTimeMillis());
                }
                a.count = owner != null ? store.set(owner, req, field) : store.change(noun, req, me);
                if (declared == null && method.equals("updateActivateCompany")) membersAdded(byId("company", Store.text(req.get("id"))), req, me);
                break;
            case REMOVE:
                if (noun.equals("group")) groupRemoved(byId("group", Store.text(req.get("id"))), me);
                if (noun.equals("blackuser")) store.collection(noun).stream().filter(b -> Store.match(b, req, true) == 1).forEach(b -> blockChanged(b, me));
                a.count = store.remove(noun, req);
                if (declared == null && req.size() == 0) {
                    // a clearing that names nothing ("delSysNews"): all of the viewer's own, done even when none were left
                    store.collection(noun).removeIf(i -> Store.text(i.get("userId")).equals(String.valueOf(me)));
                    a.count = 1;
                }
                break;
            default:
                if (declared == null && Store.READS.getOrDefault(noun, noun).equals("member")) membersActivated();
                if (declared == null && Store.READS.getOrDefault(noun, noun).equals("member")) store.collection("member").forEach(m -> m.addProperty("proportion", profileShare(m)));
                a.items = owner == null ? store.find(noun, req, !a.isList()) : store.ownedBy(owner, noun, req,
                        a.isList() || a.isCount());
                if (declared != null && method.equals("topicDetail")) {
                    a.items.removeIf(t -> !Store.text(t.get("id")).equals(Store.text(req.get("topicId")))); // the post asked, not a forward of it (which keeps its original's topicId)
                }
                if (noun.equals(USERS) && me != 0 && !a.isList() && Store.match(userById(me), req, true) == -1) {
                    a.item = userById(me); // a read of one user that names none ("getMine"): the signed-in user
                } else if (!a.items.isEmpty()) {
                    a.item = a.items.get(0);
                } else if (noun.equals(USERS) && me != 0) {
                    a.item = userById(me);
                }
                if (noun.equals(USERS) && me != 0 && a.item == userById(me)) a.mine = me;
                if (declared == null && noun.equals("crowd") && !a.isList() && a.item == null) a.item = friendsChat(req, me);
                if (declared == null && (noun.equals("group") || noun.equals("addressbook"))) {
                    a.items.removeIf(g -> g.get("ownerId").getAsLong() != me); // friend groups and address books are their owner's
                }
                if (declared == null && noun.equals("addressbook")) { // each entry filed under its letter, as in a friend group ("addressBookList")
                    a.items.replaceAll(e -> { JsonObject c = e.deepCopy(); c.addProperty("firstLetter", filedUnder(Store.text(c.get("remark")))); return c; });
                }
                if (declared == null && noun.equals("newfriend")) a.items.removeIf(r -> !asks(r, me)); // the requests asking the viewer
                if (declared == null && noun.equals("unmember")) {
                    a.items.removeIf(m -> Store.text(m.get("isActivate")).matches("true|1")); // "listUnMembers": those not yet activated
                }
                if (declared == null && method.equals("listCompanyMembers") && owner != null) {
                    // the company's join applications (the members with an application's agreeType), each naming the company
                    a.items.removeIf(m -> !m.has("agreeType"));
                    for (JsonObject m : a.items) m.add("companyName", owner.get("companyName"));
                }
                if (declared == null && noun.equals("advice") && words.contains("user")) {
                    a.items.removeIf(i -> i.get("ownerId").getAsLong() != me); // "listUserAdvices": the viewer's own ideas
                }
                if (declared != null && noun.equals("newpoint")) {
                    a.items.removeIf(p -> p.has("fromUserId") && !Store.text(p.get("userId")).equals(String.valueOf(me))); // a user's message is its addressee's
                }
                if (declared == null && noun.equals("notice") && !a.isList() && a.item != null) noticeRead(a.item, me);
                if (declared == null && noun.equals("blackuser")) a.items = blacksOf(me);
                if (declared == null && noun.equals("resume") && a.isList()) {
                    a.items.removeIf(r -> r.get("ownerId").getAsLong() != me || r.has("jobId")); // "listResume": the viewer's own résumés
                }
                if (declared == null && req.has("resumeId") && !noun.equals("resume")) {
                    a.items.removeIf(i -> !Store.text(i.get("resumeId")).equals(Store.text(req.get("resumeId")))); // a résumé's sections name it
                }
                if (declared != null && (noun.equals("interview") || noun.equals("offer")) && a.isList()) {
                    // the company's own records of the tab's kind ("typeCode"); listed, their answers are read
                    String records = noun;
                    a.items.removeIf(i -> i.get("ownerId").getAsLong() != me || !ofKind(recordNow(i, records), Store.text(req.get("typeCode"))));
                    a.items.forEach(i -> i.add("readState", i.get("state")));
                }
                if (declared != null && noun.equals("myselfcompanyestimate")) {
                    a.items.removeIf(i -> userById(me) == null || !field(i, "phone").equals(field(userById(me), "phone"))); // the evaluations of the asking user
                }
                if (declared == null && noun.equals("recommendjob")) a.items = recommendedJobs();
                if (declared == null && noun.equals("mytask")) a.items.forEach(t -> t.add("taskId", t.get("id"))); // a listed task is the one its 确认 opens
                if (declared == null && noun.equals("treaty")) {
                    // "findTreatyByUserId" names no user: the signed-in user's own treaties
                    if (method.endsWith("ByUserId") && !req.has("userId")) {
                        a.items.removeIf(t -> t.get("ownerId").getAsLong() != me);
                        a.item = a.items.isEmpty() ? null : a.items.get(0);
                    }
                    a.items.forEach(BackendServer::treatyState);
                }
                a.page(req);
        }
        if (declared == null && verb == Store.Verb.STORE && noun.equals("disc")) discsStored(me);
        JsonElement data = a.shape(declared, store);
        if (declared != null && method.equals("recruitDetail") && data.isJsonObject()) collectedBy(data.getAsJsonObject(), req, me);
        if (declared != null && method.equals("getMasterNewsDetails") && data.isJsonObject()) {
            data.getAsJsonObject().addProperty("favoriteFlag", favoriteOf(Store.text(req.get("newsId")), me) != null);
            if (a.item == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已删除", 0); // a news id never stored
            data = DeclaredTypes.coerce(newsSeen(data.getAsJsonObject(), a.item, true), declared);
        }
        if (declared != null && method.equals("getNewsListByUserId") && data.isJsonObject() && data.getAsJsonObject().get("newsList") instanceof JsonArray) {
            JsonArray rows = data.getAsJsonObject().getAsJsonArray("newsList");
            for (int i = 0; i < rows.size(); i++) newsSeen(rows.get(i).getAsJsonObject(), a.items.get(a.from + i), false);
        }
        if (declared != null && method.equals("topicListV2") && a.pageNum == 1) data.getAsJsonObject().add("themes", hotTopics("").get("result")); // page 1 carries the hot topics
        if (declared != null && method.equals("topicDetail") && a.item != null) data = DeclaredTypes.coerce(withComments(data.getAsJsonObject(), a.item), declared);
        if (declared != null && method.equals("topicDetail") && data.getAsJsonObject().has("topic")) {
            data.getAsJsonObject().getAsJsonObject("topic").addProperty("isFavor", likeOf(a.item, me) != null);
            data.getAsJsonObject().getAsJsonObject("topic").addProperty("isCollection", store.collection("topiccollection").stream()
                    .anyMatch(c -> c.get("ownerId").getAsLong() == me && Store.text(c.get("topicId")).equals(Store.text(req.get("topicId")))));
        }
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
            } else if (!a.isCount() && parsedTypes.isFlag(field)) {
                o.addProperty("result", false); // a flag never set ("isInvite") is off
            }
        }
        if (declared == null && verb == Store.Verb.READ && noun.startsWith("crowd") && data.isJsonObject()) {
            crowdForViewer(noun, a, req, me, data.getAsJsonObject());
        }
        if (declared == null && a.isList() && noun.equals("crowd") && method.startsWith("search") && data.isJsonObject()) crowdsFound(data.getAsJsonObject(), me);
        if (declared == null && a.isList() && noun.equals("circle") && data.isJsonObject()) circlesForViewer(data.getAsJsonObject(), me);
        if (declared == null && verb == Store.Verb.READ && noun.equals("group") && data.isJsonObject()
                && data.getAsJsonObject().get("result").isJsonArray()) {
            // the viewer's friend groups, each with its friends; "isJoin": whether any friend is in them
            boolean friends = false;
            for (JsonElement g : data.getAsJsonObject().getAsJsonArray("result")) {
                friends |= withFriends(g.getAsJsonObject()).get("personCounts").getAsInt() > 0;
            }
            data.getAsJsonObject().addProperty("isJoin", friends);
        }
        if (declared == null && verb == Store.Verb.READ && noun.equals("indexdata") && owner != null && data.isJsonObject()) companyIndex(owner, data.getAsJsonObject());
        if (declared == null && verb == Store.Verb.READ && noun.equals("advice") && !a.isCount() && data.isJsonObject()) {
            JsonElement rows = data.getAsJsonObject().get("result");
            for (JsonElement idea : rows != null && rows.isJsonArray() ? rows.getAsJsonArray() : java.util.Collections.singletonList(data)) {
                asIdea(idea.getAsJsonObject());
            }
        }
        if (declared == null && noun.equals("recruitjob") && !a.isList() && data.isJsonObject()) {
            data.getAsJsonObject().add("resumes", ownResumes(me)); // a job's detail offers the viewer's résumés to send
        }
        if (declared == null) parsedTypes.fill(data, api, a, noun, store);
        if (declared == null && method.equals("DiscVOLoad")) discsByArea(data.getAsJsonObject(), a, req, me);
        if (declared == null && method.equals("findDiscRead") && a.item != null) readsOf(a.item, data.getAsJsonObject());
        if (declared == null && verb == Store.Verb.READ && noun.startsWith("disc")) discTimes(data);
        if (declared == null && verb == Store.Verb.READ && noun.equals("crowdfile")) { // a group's files: each one's time as a date, as the disk's lists
            for (JsonElement f : data.getAsJsonObject().getAsJsonArray("result")) f.getAsJsonObject().addProperty("gmtCreate",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(f.getAsJsonObject().get("gmtCreate").getAsLong())));
        }
        if (declared == null && method.equals("findDiscShareUrl") && a.item != null && a.item.has("fileUrl")) {
            data.getAsJsonObject().add("shareUrl", a.item.get("fileUrl")); // the link shared: where the file is served
        }
        if (declared == null && method.equals("hasLeader") && owner != null) {
            data.getAsJsonObject().addProperty("result", !Store.text(owner.get("leaderIds")).isEmpty());
        }
        if (declared == null && verb == Store.Verb.READ && noun.equals("member")) rolesIn(data.getAsJsonObject());
        if (declared == null && method.equals("sendRemindMsg")) data = new JsonPrimitive(a.count > 0); // a bare boolean, as the task's unconfirmed list reads it
        return ok(api, v, data);
    }

    /** A post keeps who posted it: the poster's id (also the person one follows from it), kind (as sent, else the person), name and logo. */
    private void postedBy(JsonObject post, long me) {
        JsonObject poster = userById(me);
        if (poster == null || post.has("createUserId")) return;
        post.addProperty("createUserId", me);
        post.addProperty("goalId", me);
        post.addProperty("goalType", "PERSON");
        if (!post.has("realNameType")) post.addProperty("realNameType", 1); // a form that names no kind: posted as the person
        // the name and logo the poster chose to speak as, else the poster's own
        if (field(post, "nickName").isEmpty()) post.addProperty("nickName", Store.text(poster.get("nickName")));
        if (field(post, "logo").isEmpty()) post.addProperty("logo", field(poster, "logo", "headUrl", "icon"));
    }

    /** The home feed ("getIndex" page, size): the posts, the masters as the viewer follows them, the viewer's friends and the news by page. */
    private JsonObject indexOf(JsonObject req, long me) {
        JsonObject o = new JsonObject();
        List<JsonObject> posts = store.find("topic", new JsonObject(), false);
        o.add("homeTopics", store.copy(posts, 0, posts.size()));
        JsonArray masters = masters(new JsonObject(), me).getAsJsonArray("result");
        for (JsonElement m : masters) {
            m.getAsJsonObject().add("goalId", m.getAsJsonObject().get("userId"));
            m.getAsJsonObject().addProperty("goalType", "PERSON");
        }
        o.add("topicList", masters);
        JsonArray friends = new JsonArray();
        for (JsonElement f : friendsCall("getAddressBook", new JsonObject(), me).getAsJsonArray("friends")) {
            JsonObject u = userById(longField(f.getAsJsonObject(), "linkmanUserId", 0));
            JsonObject head = new JsonObject();
            head.add("name", f.getAsJsonObject().get("nick"));
            head.addProperty("icon", u == null ? "" : field(u, "logo", "headUrl", "icon"));
            friends.add(head);
        }
        o.add("firendHeardList", friends);
        List<JsonObject> news = store.find("news", new JsonObject(), false);
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listNews"));
        a.items = news;
        a.page(req);
        JsonArray page = store.copy(news, a.from, a.to);
        for (JsonElement n : page) n.getAsJsonObject().add("newsId", n.getAsJsonObject().get("id"));
        o.add("newsList", page);
        return o;
    }

    /**
     * The 知得 feed ("getZhideIndex" page, size, type: a channel's marker, "recommend" every channel): the
     * articles published to the channel ("publishNews" secondType), newest first, by page, a master's as a
     * masterNews row, else a news row; the first page opens with a row of the masters as the viewer follows them.
     */
    private JsonObject zhideIndexOf(JsonObject req, long me) {
        String channel = Store.text(req.get("type"));
        List<JsonObject> news = new java.util.ArrayList<>();
        for (JsonObject n : store.collection("news")) {
            if (channel.equals("recommend") || Store.text(n.get("secondType")).equals(channel)) news.add(0, n);
        }
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listNews"));
        a.items = news;
        a.page(req);
        JsonArray rows = new JsonArray();
        JsonArray masters = masters(new JsonObject(), me).getAsJsonArray("result");
        if (a.from == 0 && masters.size() > 0) {
            JsonObject row = new JsonObject();
            row.add("masterList", masters);
            rows.add(row);
        }
        for (JsonObject n : news.subList(a.from, a.to)) {
            JsonObject author = userById(n.get("ownerId").getAsLong());
            JsonObject article = newsSeen(n.deepCopy(), n, false);
            if (field(article, "userName").isEmpty() && author != null) article.addProperty("userName", field(author, "realName", "nickName"));
            JsonObject row = new JsonObject();
            row.add(author != null && Store.text(author.get("masterApproveAble")).equals("2") ? "masterNews" : "news", article);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", rows);
        o.addProperty("lastPage", a.to >= news.size());
        return o;
    }

    /**
     * A comment ("sendCommentV2" goalId, goalType) or a reply ("sendReplaceV2": the callers send the
     * comment's id as "content", the replied comment's or reply's id as "type" ("0" or empty: the
     * comment itself), the text as "extra") is the new-comment message ("newpoints" comment or
     * replace) of the author of what it answers, and the sender's own sent comment ("sendcomment", naming that author).
     */
    private void commentMessage(String method, JsonObject item, long me) {
        boolean reply = method.equals("sendReplaceV2");
        JsonObject id = new JsonObject();
        id.add("id", item.get(!reply ? "goalId" : Store.text(item.get("type")).matches("0?") ? "content" : "type"));
        JsonObject answered = store.owner("", id, false);
        JsonObject from = userById(me);
        if (from == null) return;
        JsonObject value = new JsonObject();
        value.add("content", item.get(reply ? "extra" : "content"));
        if (answered != null) value.add("title", answered.get(answered.has("extra") ? "extra" : answered.has("content") ? "content" : "title"));
        if (!reply && answered != null) value.add("author", answered.get("nickName"));
        value.add("commentId", reply ? item.get("content") : item.get("id"));
        JsonObject message = new JsonObject();
        message.addProperty("newpointType", reply ? "replace" : "comment");
        message.addProperty("fromUserId", me);
        message.add("fromNickName", from.get("nickName"));
        message.addProperty("fromLogo", field(from, "logo", "headUrl", "icon"));
        message.add("goalType", item.get(reply ? "beReplyId" : "goalType"));
        message.add("goalId", reply ? item.get("content") : item.get("goalId"));
        message.addProperty("goalValue", value.toString());
        JsonObject sent = message.deepCopy();
        if (reply && answered != null) {
            // the sender's own copy names whose comment was answered (the addressee's reads as a reply to their own)
            JsonObject author = userById(answered.get("ownerId").getAsLong());
            value.addProperty("author", field(answered, "userName", "audio").isEmpty() && author != null ? field(author, "nickName") : field(answered, "userName", "audio"));
            sent.addProperty("goalValue", value.toString());
        }
        sent.addProperty("newpointType", "sendcomment");
        sent.addProperty("userId", me);
        store.add("newpoint", sent, me);
        if (answered == null || answered.get("ownerId").getAsLong() == me) return;
        message.add("userId", answered.get("ownerId"));
        store.add("newpoint", message, me);
    }

    /** A company's page ("peopleHomeNewPage" relay COMPANY): its name, logo, place and industry, its jobs and its ratings. */
    private JsonObject companyHome(JsonObject company, long me) {
        JsonObject o = company.deepCopy();
        o.add("companyId", company.get("id"));
        if (company.has("logo")) o.add("companyLogo", company.get("logo"));
        for (String place : new String[]{"provinceName", "cityName", "categoryName"}) {
            if (!o.has(place)) o.addProperty(place, ""); // none given: no place shown
        }
        JsonArray jobs = new JsonArray();
        for (JsonObject job : store.find("recruituser", new JsonObject(), false)) {
            JsonElement nested = job.get("recruitJob");
            String at = Store.text(nested != null && nested.isJsonObject() ? nested.getAsJsonObject().get("companyId") : job.get("companyId"));
            if (!at.equals(Store.text(company.get("id")))) continue;
            JsonObject row = nested != null && nested.isJsonObject() ? nested.getAsJsonObject().deepCopy() : job.deepCopy();
            row.add("id", job.get("id"));
            jobs.add(row);
        }
        o.add("jobs", jobs);
        JsonArray ratings = new JsonArray();
        for (String noun : new String[]{"rating", "ratingv2"}) {
            for (JsonObject r : store.collection(noun)) {
                if (Store.text(r.get("userId")).equals(Store.text(company.get("id")))) ratings.add(ratingViewed(r, me));
            }
        }
        o.add("ratings", ratings);
        return o;
    }

    /** The hot topics ("hotTopics"; "searchThemes" those whose name holds the key): the themes people posted under, each with how many posts name it, most posted first. */
    private JsonObject hotTopics(String key) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject p : store.collection("topic")) {
            if (!Store.text(p.get("themeName")).isEmpty() && Store.text(p.get("themeName")).contains(key)) counts.merge(Store.text(p.get("themeName")), 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject theme = new JsonObject();
            theme.addProperty("position", rows.size());
            theme.addProperty("themeName", e.getKey());
            theme.addProperty("num", e.getValue());
            rows.add(theme);
        });
        JsonObject o = new JsonObject();
        o.add("result", rows);
        return o;
    }

    /** A like ("favor" id, source TOPIC or COMMENT) turns on or off; the item keeps how many like it ("upNum"); answers whether the viewer now likes it. */
    private JsonObject favored(JsonObject liked, long me) {
        JsonObject mine = likeOf(liked, me);
        if (mine != null) {
            store.collection("favor").remove(mine);
        } else {
            JsonObject like = new JsonObject();
            like.add("goalId", liked.get("id"));
            store.add("favor", like, me);
        }
        int n = 0;
        for (JsonObject f : store.collection("favor")) n += Store.text(f.get("goalId")).equals(Store.text(liked.get("id"))) ? 1 : 0;
        liked.addProperty("upNum", n);
        JsonObject o = new JsonObject();
        o.addProperty("result", mine == null);
        return o;
    }

    private JsonObject likeOf(JsonObject liked, long me) {
        for (JsonObject f : store.collection("favor")) {
            if (Store.text(f.get("goalId")).equals(Store.text(liked.get("id"))) && f.get("ownerId").getAsLong() == me) return f;
        }
        return null;
    }

    /** A task's comment keeps its writer ("createUserId"), whose name and picture the task's comment list shows. */
    private void commentedBy(JsonObject comment, long me) {
        JsonObject writer = userById(me);
        if (writer == null) return;
        comment.addProperty("createUserId", me);
        comment.addProperty("createUserName", Store.text(writer.get("nickName")));
        comment.addProperty("createUserHeadImg", field(writer, "headUrl", "icon"));
    }

    /**
     * A news item as its reader sees it: its id ("newsId") and when it was made (a row: the date as
     * text; a detail: the time in ms, whether a master wrote it and the author's name, with its comments
     * ("sendCommentV2" goalId, goalType BIGNEWS), newest first, and their count).
     */
    private JsonObject newsSeen(JsonObject o, JsonObject news, boolean detail) {
        o.add("newsId", news.get("id"));
        long made = news.get("gmtCreate").getAsLong();
        if (!detail) {
            o.addProperty("createTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(made)));
            return o;
        }
        o.addProperty("createTime", made);
        // whether it is a master's article (its author approved as one): the screen then shows 编辑 to its author only
        JsonObject author = userById(news.get("ownerId").getAsLong());
        o.addProperty("master", author != null && Store.text(author.get("masterApproveAble")).equals("2"));
        if (field(o, "userName").isEmpty() && author != null) o.addProperty("userName", field(author, "realName", "nickName"));
        JsonArray comments = new JsonArray();
        List<JsonObject> all = store.collection("comment");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (Store.text(c.get("goalType")).equals("BIGNEWS") && Store.text(c.get("goalId")).equals(Store.text(news.get("id")))) {
                comments.add(c.deepCopy());
            }
        }
        o.add("comment", comments);
        o.addProperty("commentNum", comments.size());
        return o;
    }

    /**
     * A post's detail with its comments ("sendCommentV2" goalId, goalType TOPIC), newest first, and their count;
     * each comment with its replies ("sendReplaceV2" naming it as content), oldest first, empty when none.
     */
    private JsonObject withComments(JsonObject o, JsonObject post) {
        JsonArray comments = new JsonArray();
        List<JsonObject> all = store.collection("comment");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (Store.text(c.get("goalType")).equals("TOPIC") && Store.text(c.get("goalId")).equals(Store.text(post.get("id")))) {
                JsonObject comment = c.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject r : store.collection("replace")) {
                    if (!Store.text(r.get("content")).equals(Store.text(c.get("id")))) continue;
                    JsonObject replier = userById(r.get("ownerId").getAsLong());
                    JsonObject reply = new JsonObject();
                    reply.add("id", r.get("id"));
                    reply.add("fromGoalId", r.get("ownerId"));
                    // the callers send the name the replier speaks as ("audio") and the replied one's ("imageUrls")
                    reply.addProperty("fromUserName", field(r, "audio").isEmpty() && replier != null ? field(replier, "nickName") : field(r, "audio"));
                    reply.add("content", r.get("extra"));
                    reply.add("toGoalId", r.get("type"));
                    reply.addProperty("toUserName", field(r, "imageUrls"));
                    reply.add("isComment", r.get("isAnonymous"));
                    replies.add(reply);
                }
                comment.add("replays", replies);
                comments.add(comment);
            }
        }
        o.add("comments", comments);
        if (!o.has("hotComments")) o.add("hotComments", new JsonArray());
        if (o.has("topic") && o.get("topic").isJsonObject()) o.getAsJsonObject("topic").addProperty("commentNum", comments.size());
        return o;
    }

    /** The signed-in user as the identities one may speak as: name, real name, logo and company. */
    private JsonObject identityOf(long me) {
        JsonObject user = userById(me);
        JsonObject o = new JsonObject();
        if (user == null) return o;
        o.add("nickName", user.get("nickName"));
        o.addProperty("realName", field(user, "realName"));
        o.addProperty("icon", field(user, "logo", "headUrl", "icon"));
        o.addProperty("companyName", field(user, "companyName"));
        return o;
    }

    /**
     * The activities' rules ("ActivityToUserService"): a join is kept as the joiner's entry (its
     * shown name, logo and whether it is shown are the joiner's settings), a check-in at most once
     * a day; a detail, list or ranking says what the activity is to its viewer. Null: no rule here.
     */
    private JsonObject activityCall(String method, JsonObject req, long me) {
        String id = Store.text(req.get("id"));
        JsonObject act = byId("activity", id);
        JsonObject mine = act == null ? null : joinOf(id, me);
        JsonObject o = new JsonObject();
        List<JsonObject> rows = new java.util.ArrayList<>();
        switch (method) {
            case "joinActivity":
                if (act == null) return null;
                if (mine == null) {
                    JsonObject user = userById(me);
                    mine = new JsonObject();
                    mine.addProperty("activityId", id);
                    mine.addProperty("display", true);
                    mine.addProperty("realNameType", 2);
                    mine.addProperty("name", field(req, "name").isEmpty() ? Store.text(user.get("nickName")) : field(req, "name"));
                    mine.addProperty("phone", field(req, "phone"));
                    mine.addProperty("logo", field(user, "logo", "headUrl", "icon"));
                    store.add("activityjoin", mine, me);
                }
                o.addProperty("result", true);
                return o;
            case "clockActivity":
                JsonObject seen = act == null ? null : activityFor(act, me);
                boolean can = mine != null && Store.text(seen.get("canClock")).equals("2") && !seen.get("hasClock").getAsBoolean();
                if (can) {
                    JsonObject clock = new JsonObject();
                    clock.addProperty("activityId", id);
                    clock.addProperty("clockTime", System.currentTimeMillis());
                    store.add("activityclock", clock, me);
                }
                o.addProperty("result", can);
                return o;
            case "getActivity":
                return act == null ? null : activityFor(act, me);
            case "activitys":
            case "mySendActivitys":
            case "myJoinActivitys":
                List<JsonObject> all = store.collection("activity");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject one = all.get(i);
                    String of = Store.text(one.get("id"));
                    if (method.equals("mySendActivitys") && !Store.text(one.get("ownerId")).equals(String.valueOf(me))) continue;
                    if (method.equals("myJoinActivitys") && joinOf(of, me) == null) continue;
                    rows.add(activityFor(one, me));
                }
                break;
            case "getJoin": // each joiner filed under the letter of its name, in letter order
                for (JsonObject j : joinsOf(id)) {
                    JsonObject row = j.deepCopy();
                    row.addProperty("letter", filedUnder(Store.text(j.get("name"))));
                    rows.add(row);
                }
                rows.sort(java.util.Comparator.comparing(r -> r.get("letter").getAsString()));
                break;
            case "getClocks":
                for (JsonObject c : clocksOf(id, me)) rows.add(0, c);
                break;
            case "getRank":
                if (act == null) return null;
                for (JsonObject j : joinsOf(id)) {
                    long user = j.get("ownerId").getAsLong();
                    JsonObject rank = new JsonObject();
                    rank.addProperty("userId", user);
                    rank.add("realNameType", j.get("realNameType"));
                    rank.addProperty("name", Store.text(j.get("display")).equals("false") ? "" : Store.text(j.get("name")));
                    rank.addProperty("logo", Store.text(j.get("display")).equals("false") ? "" : Store.text(j.get("logo")));
                    rank.addProperty("clockNum", clocksOf(id, user).size());
                    rank.addProperty("continuityNum", streak(clocksOf(id, user)));
                    rows.add(rank);
                }
                rows.sort((x, y) -> y.get("clockNum").getAsInt() - x.get("clockNum").getAsInt());
                Answer ranked = new Answer(Store.Verb.READ, Store.camelWords("listRanks"));
                ranked.items = rows;
                ranked.page(req);
                o.add("id", act.get("id"));
                o.addProperty("hasJoin", mine != null);
                o.add("ranks", store.copy(rows, ranked.from, ranked.to));
                return o;
            case "getSet":
                return mine == null ? null : mine.deepCopy();
            case "updateSet":
                if (mine != null) mine.addProperty("display", Store.text(mine.get("display")).equals("false"));
                o.addProperty("result", mine != null && mine.get("display").getAsBoolean());
                return o;
            case "updateSetInfo":
                if (mine != null) {
                    mine.addProperty("logo", field(req, "logo"));
                    mine.addProperty("name", field(req, "nickName"));
                    mine.add("realNameType", req.get("realNameType"));
                }
                o.addProperty("result", mine != null);
                return o;
            default:
                return null;
        }
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listRows"));
        a.items = rows;
        a.page(req);
        o.add("result", store.copy(rows, a.from, a.to));
        return a.paging(o);
    }

    private JsonObject joinOf(String activityId, long user) {
        for (JsonObject j : joinsOf(activityId)) {
            if (j.get("ownerId").getAsLong() == user) return j;
        }
        return null;
    }

    private List<JsonObject> joinsOf(String activityId) {
        List<JsonObject> joins = new java.util.ArrayList<>();
        for (JsonObject j : store.collection("activityjoin")) {
            if (Store.text(j.get("activityId")).equals(activityId)) joins.add(j);
        }
        return joins;
    }

    private List<JsonObject> clocksOf(String activityId, long user) {
        List<JsonObject> clocks = new java.util.ArrayList<>();
        for (JsonObject c : store.collection("activityclock")) {
            if (Store.text(c.get("activityId")).equals(activityId) && c.get("ownerId").getAsLong() == user) clocks.add(c);
        }
        return clocks;
    }

    /** The days in a row, up to today, with a check-in. */
    private static int streak(List<JsonObject> clocks) {
        java.util.Set<java.time.LocalDate> days = new java.util.HashSet<>();
        for (JsonObject c : clocks) days.add(day(c.get("clockTime").getAsLong()));
        int n = 0;
        for (java.time.LocalDate d = java.time.LocalDate.now(); days.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    private static java.time.LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** A stored date ("yyyy-MM-dd", as the publish screen sends it, or millis) as millis; 0 if none. */
    private static long millis(JsonElement date) {
        String s = Store.text(date).trim();
        if (s.matches("[0-9]+")) return Long.parseLong(s);
        try {
            return java.time.LocalDate.parse(s.replace('.', '-')).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException notDate) {
            return 0;
        }
    }

    /**
     * An activity as its viewer sees it: its maker's name, who joined (count and logos), whether
     * the viewer joined, checked in today and may check in now (1 not yet, 2 now, 3 not today or
     * no longer: an online activity's days, week days and daily hours), the viewer's check-ins,
     * and whether it is over (past its end day).
     */
    private JsonObject activityFor(JsonObject act, long me) {
        JsonObject o = act.deepCopy();
        String id = Store.text(act.get("id"));
        JsonObject maker = userById(act.get("ownerId").getAsLong());
        o.add("userId", act.get("ownerId"));
        if (maker != null && !o.has("nickName")) o.add("nickName", maker.get("nickName"));
        if (maker != null && !o.has("logo")) o.addProperty("logo", field(maker, "logo", "headUrl", "icon"));
        List<JsonObject> joins = joinsOf(id);
        StringBuilder icons = new StringBuilder();
        for (JsonObject j : joins) {
            if (!Store.text(j.get("logo")).isEmpty()) icons.append(icons.length() > 0 ? "," : "").append(Store.text(j.get("logo")));
        }
        o.addProperty("joinNum", joins.size());
        o.addProperty("attentionNum", 0); // no call of either program follows an activity
        o.addProperty("rankNum", joins.size());
        o.addProperty("joinIcons", icons.toString());
        o.addProperty("hasJoin", joinOf(id, me) != null);
        List<JsonObject> clocks = clocksOf(id, me);
        java.time.LocalDate today = java.time.LocalDate.now();
        boolean clocked = false;
        for (JsonObject c : clocks) clocked |= day(c.get("clockTime").getAsLong()).equals(today);
        o.addProperty("hasClock", clocked);
        o.addProperty("clockNum", clocks.size());
        o.addProperty("continuityNum", streak(clocks));
        long start = millis(act.get("starDay"));
        long end = millis(act.get("endDay"));
        o.addProperty("starDay", start);
        o.addProperty("endDay", end);
        boolean over = end > 0 && day(end).isBefore(today);
        o.addProperty("hasOver", over);
        int can = 3;
        String weekDays = Store.text(act.get("weekDays"));
        boolean onDay = !over && (start == 0 || !day(start).isAfter(today))
                && (weekDays.isEmpty() || Store.values(act.get("weekDays")).contains(String.valueOf(today.getDayOfWeek().getValue())));
        if (onDay) {
            String now = java.time.LocalTime.now().toString().substring(0, 5);
            String from = Store.text(act.get("starTime"));
            String to = Store.text(act.get("endTime"));
            can = !from.isEmpty() && now.compareTo(from) < 0 ? 1 : !to.isEmpty() && now.compareTo(to) > 0 ? 3 : 2;
        }
        o.addProperty("canClock", can);
        return o;
    }

    /** The masters ("searchMastersByKey" key, "...ByTagsId" tagsId): users whose master application was approved (masterApproveAble 2). */
    private JsonObject masters(JsonObject req, long me) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject u : store.collection(USERS)) {
            if (!Store.text(u.get("masterApproveAble")).equals("2")) continue;
            JsonObject m = new JsonObject();
            m.add("userId", u.get("id"));
            m.addProperty("name", field(u, "realName", "nickName"));
            m.addProperty("headUrl", field(u, "logo", "headUrl", "icon"));
            for (JsonObject intro : store.collection("masterintro")) {
                if (Store.text(intro.get("ownerId")).equals(Store.text(u.get("id")))) m.add("intro", intro.get("intro"));
            }
            if (u.has("tagsId")) m.add("tagsId", u.get("tagsId"));
            m.addProperty("attentionType", isFollowing(me, Store.text(u.get("id"))) ? 2 : 0);
            if (Store.match(m, req, false) != 0) found.add(m);
        }
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listMasters"));
        a.items = found;
        a.page(req);
        JsonObject o = new JsonObject();
        o.add("result", store.copy(found, a.from, a.to));
        return a.paging(o);
    }

    /** Following ("attention" targetUserId, key: the kind followed) turns on or off; answers whether the viewer now follows. */
    private JsonObject follow(JsonObject req, long me) {
        JsonObject o = new JsonObject();
        String target = Store.text(req.get("targetUserId"));
        for (JsonObject f : store.collection("attention")) {
            if (f.get("ownerId").getAsLong() == me && Store.text(f.get("targetUserId")).equals(target)) {
                store.remove("attention", f.deepCopy());
                o.addProperty("result", false);
                return o;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("targetUserId", target);
        f.add("key", req.get("key"));
        store.add("attention", f, me);
        o.addProperty("result", true);
        return o;
    }

    /**
     * The viewer's collected posts: "collection" (topicId) collects a post or, collected, takes it back
     * (answering whether it is collected now; a post never stored: null); "collectionTopics" lists the
     * posts collected, newest first, by page.
     */
    private JsonObject collectedTopics(String method, JsonObject req, long me) {
        JsonObject o = new JsonObject();
        String topic = Store.text(req.get("topicId"));
        List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonObject c : store.collection("topiccollection")) {
            if (c.get("ownerId").getAsLong() != me) continue;
            if (method.equals("collection") && Store.text(c.get("topicId")).equals(topic)) {
                store.collection("topiccollection").remove(c);
                o.addProperty("result", false);
                return o;
            }
            JsonObject post = byId("topic", Store.text(c.get("topicId")));
            if (post != null) posts.add(0, post);
        }
        if (method.equals("collection")) {
            if (byId("topic", topic) == null) return null;
            JsonObject c = new JsonObject();
            c.addProperty("topicId", topic);
            store.add("topiccollection", c, me);
            o.addProperty("result", true);
            return o;
        }
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listTopics"));
        a.items = posts;
        a.page(req);
        o.add("result", store.copy(posts, a.from, a.to));
        return a.paging(o);
    }

    /** A user's fans (who follow the user) or follows (whom the user follows), each as the viewer sees them (attentionType 2: followed). */
    private List<JsonObject> follows(String user, boolean fans, long me) {
        List<JsonObject> people = new java.util.ArrayList<>();
        for (JsonObject f : store.collection("attention")) {
            String owner = Store.text(f.get("ownerId"));
            String target = Store.text(f.get("targetUserId"));
            if (!(fans ? target : owner).equals(user)) continue;
            JsonObject u = byId(USERS, fans ? owner : target);
            if (u == null) continue;
            JsonObject p = new JsonObject();
            p.add("goalId", u.get("id"));
            p.addProperty("goalType", "PERSON");
            p.add("nickName", u.get("nickName"));
            p.addProperty("logo", field(u, "logo", "headUrl", "icon"));
            p.addProperty("attentionType", isFollowing(me, Store.text(u.get("id"))) ? 2 : 0);
            people.add(0, p);
        }
        return people;
    }

    private boolean isFollowing(long me, String user) {
        for (JsonObject f : store.collection("attention")) {
            if (f.get("ownerId").getAsLong() == me && Store.text(f.get("targetUserId")).equals(user)) return true;
        }
        return false;
    }

    /**
     * A person's home ("masterHomePage", "peopleHomePage", "peopleHomeNewPage" userId): the user's
     * name and logo, post, company and industry, the master intro set, follows and fans (counts and lists), whether the viewer
     * follows the user, whether the user is the viewer's friend (the viewer's remark and the friend's IM account) or has a
     * request waiting for the viewer, the user's posts by page, her résumé's work and education entries,
     * whether the user opened ratings (默评) and the ratings others wrote of the user.
     */
    private JsonObject masterHome(JsonObject req, long me) {
        String id = Store.text(req.get("userId"));
        JsonObject user = byId(USERS, id);
        JsonObject o = new JsonObject();
        if (user == null) return null;
        o.add("nickName", user.get("nickName"));
        o.addProperty("realName", field(user, "realName"));
        o.addProperty("logo", field(user, "logo", "headUrl", "icon"));
        for (JsonObject intro : store.collection("masterintro")) {
            if (Store.text(intro.get("ownerId")).equals(id)) o.add("intro", intro.get("intro"));
        }
        List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonObject p : store.collection("topic")) {
            if (Store.text(p.get("ownerId")).equals(id)) posts.add(0, p);
        }
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listTopics"));
        a.items = posts;
        a.page(req);
        o.add("topics", store.copy(posts, a.from, a.to));
        o.addProperty("topicNum", String.valueOf(posts.size()));
        List<JsonObject> fans = follows(id, true, me);
        List<JsonObject> attentions = follows(id, false, me);
        o.addProperty("fanNum", fans.size());
        o.addProperty("attentionNum", attentions.size());
        o.add("fans", store.copy(fans, 0, fans.size()));
        o.add("attentions", store.copy(attentions, 0, attentions.size()));
        o.addProperty("attentionType", isFollowing(me, id) ? 2 : 0);
        JsonObject entry = null; // the viewer's address-book entry for the user: a friend, with the viewer's remark
        for (JsonObject e : store.collection("addressbook")) {
            if (e.get("ownerId").getAsLong() == me && Store.text(e.get("linkmanUserId")).equals(id)) entry = e;
        }
        o.addProperty("isFriend", entry != null);
        o.addProperty("friend", entry != null ? 1 : 0);
        o.addProperty("remark", entry == null ? "" : Store.text(entry.get("remark")));
        o.addProperty("linkmanUserImId", entry == null ? "" : Store.text(entry.get("linkmanUserImId")));
        for (JsonObject r : store.collection("friend")) { // her request to the viewer, waiting: 通过验证 passes it
            if (Store.text(r.get("fromUserId")).equals(id) && Store.text(r.get("userId")).equals(String.valueOf(me)) && Store.text(r.get("status")).equals("1")) {
                o.addProperty("status", 1);
                o.add("perId", r.get("id"));
            }
        }
        o.addProperty("openRating", user.has("openRating") && user.get("openRating").getAsBoolean());
        JsonArray ratings = new JsonArray();
        for (String noun : new String[]{"rating", "ratingv2"}) {
            for (JsonObject r : store.collection(noun)) {
                if (Store.text(r.get("userId")).equals(id) && !Store.text(r.get("ownerId")).equals(id)) ratings.add(ratingViewed(r, me));
            }
        }
        o.add("ratings", ratings);
        for (String f : new String[]{"postion", "companyName", "industry"}) o.addProperty(f, field(user, f)); // as her profile's save stored them
        JsonObject resume = wholeResume(field(user, "resumeId")); // her own résumé's entries
        o.add("works", resume.get("workExperience"));
        o.add("educations", resume.get("educationExperience"));
        return o;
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
     * entry with parentId 0), and a friend the user blocked since then as {"operation": "DELETE"}.
     * The version is the latest change's second.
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
        java.util.Set<String> blocked = blockedBy(me);
        for (JsonObject e : store.collection("addressbook")) {
            // a friend blocked since: the entry leaves the book (it comes back, changed, once unblocked)
            long changed = e.get("gmtModified").getAsLong() / 1000;
            if (since == 0 || changed < since || e.get("ownerId").getAsLong() != me || !blocked.contains(Store.text(e.get("linkmanUserId")))) continue;
            JsonObject change = new JsonObject();
            change.addProperty("operation", "DELETE");
            JsonObject entry = new JsonObject();
            entry.add("id", e.get("id"));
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

    /** A disk entry moved ("moveDisc" sourceId, targetId): it now lies in the target folder (0: the top). */
    private static JsonObject moved(JsonObject entry, JsonObject req) {
        if (entry != null) {
            entry.add("parentId", req.get("targetId"));
            entry.addProperty("gmtModified", System.currentTimeMillis());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", entry != null);
        return answer;
    }

    /**
     * A file saved to the viewer's own disk ("saveToMeDisc" companyId, fileUrl): added, named as the
     * disk's or group's file of that address, to the viewer's folder 我的资料 at the top of the own
     * area (2), which the disk lists read; the folder is made when first needed.
     */
    private JsonObject savedToMine(JsonObject req, long me) {
        JsonObject folder = new JsonObject();
        folder.add("companyId", req.get("companyId"));
        folder.addProperty("parentId", 0);
        folder.addProperty("fileArea", 2);
        folder.addProperty("fileName", "我的资料");
        JsonObject mine = store.collection("disc").stream().filter(d -> d.get("ownerId").getAsLong() == me && !d.has("fileUrl")
                && Store.text(d.get("parentId")).equals("0") && Store.match(d, folder, false) == 1).findFirst().orElseGet(() -> store.add("disc", folder, me));
        String url = Store.text(req.get("fileUrl"));
        JsonObject file = folder.deepCopy();
        file.add("parentId", mine.get("id"));
        file.addProperty("fileUrl", url);
        file.addProperty("fileName", url.substring(url.lastIndexOf('/') + 1));
        for (String noun : new String[]{"disc", "crowdfile", "file"}) {
            for (JsonObject from : store.collection(noun)) {
                for (String k : new String[]{"fileName", "fileSize"}) {
                    if (Store.text(from.get("fileUrl")).equals(url) && from.has(k)) file.add(k, from.get(k));
                }
            }
        }
        store.add("disc", file, me);
        discsStored(me);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    /** A department's leaders set ("editLeader" departmentId, leaderIds, leaderNames; none sent: none left). */
    private static JsonObject leadersSet(JsonObject department, JsonObject req) {
        if (department != null) {
            department.add("leaderIds", Store.parsed(req.get("leaderIds")));
            department.add("leaderNames", Store.parsed(req.get("leaderNames")));
            department.addProperty("gmtModified", System.currentTimeMillis());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", department != null);
        return answer;
    }

    /**
     * Disk entries as stored: each with its kind and a file with the address it is viewed at
     * ("pdfUrl": its own, no converted copy is made), the viewer's new ones with their maker's name
     * ("createUserName").
     */
    private void discsStored(long me) {
        JsonObject maker = userById(me);
        for (JsonObject entry : store.collection("disc")) {
            typed(entry);
            if (entry.has("fileUrl") && !entry.has("pdfUrl")) entry.add("pdfUrl", entry.get("fileUrl"));
            if (maker != null && !entry.has("createUserName") && entry.get("ownerId").getAsLong() == me) {
                entry.add("createUserName", maker.get("nickName"));
            }
        }
    }

    /** A disk entry's kind (the client's DiskConstant.FileType): a folder (no file) 0, a file by its name's extension. */
    private static void typed(JsonObject entry) {
        if (Store.text(entry.get("fileType")).matches("[0-6]")) return;
        String name = Store.text(entry.get("fileName")).toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        int type = !entry.has("fileUrl") ? 0 : ext.matches("docx?|pptx?|xlsx?|pdf|txt") ? 1 : ext.matches("rar|zip|7z") ? 2
                : ext.matches("jpe?g|png|bmp|gif|psd|ai") ? 3 : ext.matches("avi|rmvb|rm|flv|mpg|mov|mp4") ? 4
                : ext.matches("mp3|wma|amr|wav") ? 5 : 6;
        entry.addProperty("fileType", type);
    }

    /**
     * Disk entries answered with their times as the disk's lists show them: made ("createTime") and changed ("gmtModified") as dates;
     * a folder with its size ("fileSize", KB) as the sum of what it holds: 0 when empty, which the disk's rows read as 暂无内容.
     */
    private void discTimes(JsonElement e) {
        for (JsonElement one : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) discTimes(one);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        if (o.has("fileName") && o.get("gmtModified") instanceof JsonPrimitive && o.getAsJsonPrimitive("gmtModified").isNumber()) {
            o.addProperty("createTime", date.format(new java.util.Date(o.get(o.has("gmtCreate") ? "gmtCreate" : "gmtModified").getAsLong())));
            o.addProperty("gmtModified", date.format(new java.util.Date(o.get("gmtModified").getAsLong())));
        }
        if (o.has("fileName") && o.has("id") && !o.has("fileUrl")) o.addProperty("fileSize", heldSize(Store.text(o.get("id"))));
        for (Map.Entry<String, JsonElement> field : o.entrySet()) discTimes(field.getValue());
    }

    private long heldSize(String folderId) {
        long size = 0;
        for (JsonObject entry : store.collection("disc")) {
            if (!Store.text(entry.get("parentId")).equals(folderId)) continue;
            size += !entry.has("fileUrl") ? heldSize(Store.text(entry.get("id"))) : entry.has("fileSize") ? entry.get("fileSize").getAsLong() : 0;
        }
        return size;
    }

    /** A disk file opened ("updateDiscReadNum"): its reader is kept among its readers. */
    private static void readBy(JsonObject file, long me) {
        if (file == null) return;
        if (!file.has("readUserIds") || !file.get("readUserIds").isJsonArray()) file.add("readUserIds", new JsonArray());
        if (!file.getAsJsonArray("readUserIds").contains(number(me))) file.getAsJsonArray("readUserIds").add(me);
    }

    /** Who a disk file was sent to ("createDiscFileSendUser" userIds), split by whether each has opened it. */
    private void readsOf(JsonObject file, JsonObject o) {
        JsonArray read = new JsonArray();
        JsonArray notRead = new JsonArray();
        JsonArray readers = file.has("readUserIds") ? file.getAsJsonArray("readUserIds") : new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject sent : store.collection("discfilesenduser")) {
            boolean toFile = Store.text(sent.get("fileId")).equals(Store.text(file.get("id")));
            if (!toFile || !sent.has("userIds") || !sent.get("userIds").isJsonArray()) continue;
            for (JsonElement u : sent.getAsJsonArray("userIds")) {
                JsonObject member = u.getAsJsonObject().deepCopy();
                if (!seen.add(Store.text(member.get("sendUserId")))) continue;
                boolean opened = Store.values(readers).contains(Store.text(member.get("sendUserId")));
                member.addProperty("isRead", opened ? 1 : 0);
                (opened ? read : notRead).add(member);
            }
        }
        o.add("membersRead", read);
        o.add("membersNotRead", notRead);
        o.addProperty("readNum", read.size());
        o.addProperty("notReadNum", notRead.size());
    }

    /**
     * The disk's top entries by area: 0 the company's common ("discComon"), 1 the departments'
     * ("discs"), 2 the viewer's own ("discsMe"); the company's maker manages it ("adminRole" 1).
     */
    private void discsByArea(JsonObject o, Answer a, JsonObject req, long me) {
        String[] lists = {"discComon", "discs", "discsMe"};
        for (String list : lists) o.add(list, new JsonArray());
        for (JsonObject entry : a.items) {
            int area = Store.text(entry.get("fileArea")).matches("[012]") ? entry.get("fileArea").getAsInt() : 0;
            if (!Store.text(entry.get("parentId")).matches("0?") || (area == 2 && entry.get("ownerId").getAsLong() != me)) continue;
            o.getAsJsonArray(lists[area]).add(entry.deepCopy());
        }
        JsonObject company = byId("company", Store.text(req.get("companyId")));
        o.addProperty("adminRole", company != null && Store.text(company.get("createUserId")).equals(String.valueOf(me)) ? 1 : 0);
    }

    /** A department's members as their department has them: its leaders ("leaderIds") hold departRole 1. */
    private void rolesIn(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement m : e.getValue().getAsJsonArray()) {
                if (!m.isJsonObject() || !m.getAsJsonObject().has("departmentId")) continue;
                JsonObject department = byId("deptment", Store.text(m.getAsJsonObject().get("departmentId")));
                boolean leads = department != null
                        && Store.values(department.get("leaderIds")).contains(Store.text(m.getAsJsonObject().get("id")));
                m.getAsJsonObject().addProperty("departRole", leads ? 1 : 0);
            }
        }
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
        java.util.Set<String> blocked = blockedBy(longField(group, "ownerId", 0));
        for (JsonObject e : store.collection("addressbook")) {
            if (Store.text(e.get("parentId")).equals(Store.text(group.get("id")))
                    && !blocked.contains(Store.text(e.get("linkmanUserId")))) entries.add(e.deepCopy()); // none the owner blocked
        }
        for (JsonElement e : entries) e.getAsJsonObject().addProperty("firstLetter", filedUnder(Store.text(e.getAsJsonObject().get("remark"))));
        group.addProperty("personCounts", entries.size());
        group.add("addressBookList", entries);
        group.addProperty("parentId", 0);
        return group;
    }

    /** The letter an address-book entry is filed under by its name ("firstLetter"): its pinyin's first letter, else "#". */
    private static String filedUnder(String name) {
        String[] pinyin = name.isEmpty() ? null : net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        String first = (pinyin != null && pinyin.length > 0 ? pinyin[0] : name).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z].*") ? first.substring(0, 1) : "#";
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

    /** A passed friend request: each party is a friend in the other's default group, with the other's IM account. */
    private void befriend(long user, long friend, JsonElement tribe) {
        JsonObject other = userById(friend);
        if (other == null) return;
        JsonObject entry = new JsonObject();
        entry.add("parentId", defaultGroup(user).get("id"));
        entry.addProperty("linkmanUserId", friend);
        entry.addProperty("linkmanUserImId", String.valueOf(friend)); // the IM account the IM stand-in knows the friend by ("registerimuser")
        entry.addProperty("linkmanUserPhone", Store.text(other.get("phone")));
        entry.addProperty("linkmanIcon", Store.text(other.get("icon")));
        entry.addProperty("remark", Store.text(other.get("nickName")));
        entry.add("tribeId", tribe); // the two friends' chat: the passed request's id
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
        if (target.has("removedUserIds")) target.getAsJsonArray("removedUserIds").remove(number(user));
        if (target.has("tribeId")) com.alibaba.mobileim.ImStore.tribe(target.get("tribeId").getAsLong()).addMember(String.valueOf(user));
    }

    /**
     * A crowd's group chat as the IM server (run beside the backend) knows it: the crowd's name
     * and its members (their user ids) as the IM tribe of its tribeId, so that messages reach
     * members who have not opened the chat yet.
     */
    private void imTribe(JsonObject crowd, long me) {
        if (crowd == null || !crowd.has("tribeId")) return;
        com.alibaba.mobileim.gingko.model.tribe.YWTribe tribe = com.alibaba.mobileim.ImStore.tribe(crowd.get("tribeId").getAsLong());
        tribe.setTribeName(Store.text(crowd.get("crowdName")));
        JsonObject seen = crowdSeenBy(crowd, me);
        for (JsonElement m : seen.has("memberList") ? seen.getAsJsonArray("memberList") : new JsonArray()) {
            long user = m.getAsJsonObject().get("userId").getAsLong();
            if (user != 0) tribe.addMember(String.valueOf(user));
        }
    }

    /**
     * Two friends' chat read as a group ("getCrowdByTribeId" tribeId, "crowdDetails" crowdId): the
     * IM tribe of their passed request (each party's address-book entry names it), named as the
     * tribe is, its two parties its members (the one who passed it its master); null where the id
     * names no chat of the viewer with a friend.
     */
    private JsonObject friendsChat(JsonObject req, long me) {
        String id = Store.text(req.has("tribeId") ? req.get("tribeId") : req.get("crowdId"));
        JsonArray parties = new JsonArray();
        for (JsonObject e : store.collection("addressbook")) {
            if (!id.isEmpty() && Store.text(e.get("tribeId")).equals(id)) parties.add(e.get("ownerId"));
        }
        if (!parties.contains(number(me))) return null;
        JsonObject chat = new JsonObject();
        chat.addProperty("id", Long.parseLong(id));
        chat.addProperty("tribeId", Long.parseLong(id));
        chat.addProperty("crowdName", com.alibaba.mobileim.ImStore.tribe(Long.parseLong(id)).getTribeName());
        chat.addProperty("type", "crowd"); // what its chat's info icon opens: the details of a crowd
        chat.add("ownerId", parties.remove(0));
        chat.add("memberUserIds", parties);
        return chat;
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
                befriend(me, item.get("ownerId").getAsLong(), item.get("id"));
                befriend(item.get("ownerId").getAsLong(), me, item.get("id"));
                // their chat, the IM tribe of the request's id: both are in it, named after them as a crowd made from friends is
                com.alibaba.mobileim.gingko.model.tribe.YWTribe chat = com.alibaba.mobileim.ImStore.tribe(item.get("id").getAsLong());
                chat.addMember(String.valueOf(item.get("ownerId").getAsLong()));
                chat.addMember(String.valueOf(me));
                chat.setTribeName(Store.text(item.get("name")) + "、" + Store.text(userById(me).get("nickName")));
            }
        }
        answer.addProperty("success", item != null);
        answer.addProperty("result", item != null);
        return answer;
    }

    /** The jobs recommended to a job seeker ("listRecommendJob"): the open recruit jobs, newest first, each with its company's name and logo. */
    private List<JsonObject> recommendedJobs() {
        List<JsonObject> jobs = new java.util.ArrayList<>();
        for (JsonObject job : store.find("recruitjob", new JsonObject(), false)) {
            JsonObject one = job.deepCopy();
            JsonObject company = byId("company", Store.text(job.get("companyId")));
            if (company != null && !one.has("companyName")) one.add("companyName", company.get("companyName"));
            if (company != null && !one.has("logo") && company.has("logo")) one.add("logo", company.get("logo"));
            jobs.add(one);
        }
        return jobs;
    }

    /** The user's own résumés (not the copies sent to jobs), oldest first. */
    private JsonArray ownResumes(long me) {
        JsonArray own = new JsonArray();
        for (JsonObject r : store.collection("resume")) {
            if (Store.text(r.get("ownerId")).equals(String.valueOf(me)) && !r.has("jobId")) own.add(r.deepCopy());
        }
        return own;
    }

    /** A treaty's state as its originator's list shows it: 1 under way until its "endTime", then 2 (ended, open to rating). */
    private static void treatyState(JsonObject treaty) {
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(Store.text(treaty.get("endTime"))).getTime();
            treaty.addProperty("state", System.currentTimeMillis() < end ? 1 : 2);
        } catch (java.text.ParseException noEnd) {
            // a treaty without a deadline has no state yet
        }
    }

    /**
     * The main program's oaths (TreatyLaunchService). A launched oath keeps its times as numbers, its maker
     * ("userId") and its parties with their user ids (found by phone); the first of party B is its main user
     * ("mainUserId"), who confirms it (3) or returns it (1) while it waits (2). Under way it ends at its
     * "endTime" (4) and its maker completes it (5); still waiting then, it expires (0). The current list holds
     * the viewer's oaths in states 2 to 4, the history those in 0, 1 and 5; the parties to appraise leave out
     * the viewer, and an appraisal is kept apart ("treatyevaluate") for the appraised user, whose list
     * ("getTreatyEvaluates") holds only those.
     */
    private JsonObject treatyCall(String api, String v, String method, JsonObject req, long me) {
        JsonObject o = new JsonObject();
        if (method.equals("launchTreaty")) {
            JsonObject made = req.deepCopy();
            made.remove("id");
            made.addProperty("userId", me);
            for (String side : new String[]{"partyA", "partyB"}) {
                JsonArray party = PARSER.parse(Store.text(req.get(side))).getAsJsonArray();
                for (JsonElement p : party) {
                    JsonObject u = userByPhone(Store.text(p.getAsJsonObject().get("phone")));
                    p.getAsJsonObject().addProperty("userId", u == null ? 0 : u.get("id").getAsLong());
                }
                made.add(side, party);
            }
            JsonObject main = made.getAsJsonArray("partyB").get(0).getAsJsonObject();
            made.add("mainUserId", main.get("userId"));
            made.add("mainUserName", main.get("name"));
            made.add("userName", made.getAsJsonArray("partyA").get(0).getAsJsonObject().get("name"));
            made.add("legalSupervision", req.get("isLegalSupervision"));
            for (String time : new String[]{"startTime", "endTime"}) {
                try {
                    made.addProperty(time, new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm").parse(Store.text(req.get(time))).getTime());
                } catch (java.text.ParseException noTime) {
                    return fail(api, v, "FAIL_BIZ_PARAM", "请选择时间", 0);
                }
            }
            made.addProperty("state", 2);
            made.addProperty("gmtCreate", System.currentTimeMillis());
            store.add("treaty", made, me);
            o.addProperty("result", true);
            // the form closes through its SMS prompt: the text tells party B who sent which oath
            o.addProperty("sendSMS", true);
            o.addProperty("SMSContent", Store.text(made.get("userName")) + "向你发起了约定《" + Store.text(made.get("title")) + "》，请确认");
            return ok(api, v, o);
        }
        if (method.equals("getTreatyEvaluates")) { // the appraisals the viewer received
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject e : store.collection("treatyevaluate")) if (e.get("userId").getAsLong() == me) mine.add(e);
            o.add("result", page(mine, req));
            return ok(api, v, o);
        }
        boolean history = method.equals("historyTreatyList");
        if (history || method.equals("treatyList")) {
            List<JsonObject> rows = new java.util.ArrayList<>();
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm");
            for (JsonObject t : store.collection("treaty")) {
                int state = treatyStateNow(t);
                if (!partyTo(t, me) || (state == 0 || state == 1 || state == 5) != history) continue;
                JsonObject row = new JsonObject();
                row.add("id", t.get("id"));
                row.addProperty("state", state);
                row.addProperty("canDelete", history);
                row.add("legalSupervision", t.get("legalSupervision"));
                row.addProperty("startTime", format.format(new java.util.Date(t.get("startTime").getAsLong())));
                row.addProperty("endTime", format.format(new java.util.Date(t.get("endTime").getAsLong())));
                // the maker sees whom it is with; the others whose it is
                row.add(t.get("userId").getAsLong() == me ? "mainUserName" : "userName", t.get(t.get("userId").getAsLong() == me ? "mainUserName" : "userName"));
                rows.add(row);
            }
            o.add("treatyList", page(rows, req));
            return ok(api, v, o);
        }
        JsonObject t = byId("treaty", Store.text(req.has("id") ? req.get("id") : req.get("treatyInfoId")));
        if (t == null || !partyTo(t, me)) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "约定不存在", 0);
        int state = treatyStateNow(t);
        boolean maker = t.get("userId").getAsLong() == me;
        boolean main = t.get("mainUserId").getAsLong() == me;
        boolean done = true;
        if (method.equals("treatyDetail")) {
            o = t.deepCopy();
            o.addProperty("state", state);
            return ok(api, v, o);
        } else if (method.equals("partyUserList")) {
            for (String side : new String[]{"partyA", "partyB"}) {
                JsonArray others = new JsonArray();
                for (JsonElement p : t.getAsJsonArray(side)) {
                    if (p.getAsJsonObject().get("userId").getAsLong() != me) others.add(p.deepCopy());
                }
                o.add(side, others);
            }
            return ok(api, v, o);
        } else if (method.equals("evaluateTreaty")) {
            done = state == 5;
            JsonObject e = done ? store.add("treatyevaluate", req, me) : new JsonObject();
            e.add("treatyTitle", t.get("title"));
            e.add("meUserName", userById(me).get("nickName")); // the appraiser, as the appraised one's list shows
            e.add("startTime", t.get("startTime")); // the oath's times, as the appraisal's detail shows
            e.add("endTime", t.get("endTime"));
        } else if (method.equals("confirmTreaty") || method.equals("returnTreaty")) {
            done = main && state == 2;
            if (done) t.addProperty("state", method.equals("confirmTreaty") ? 3 : 1);
            if (done && method.equals("confirmTreaty")) {
                // the detail closes through its SMS prompt: the text tells the parties which oath, sent by whom, is confirmed
                o.addProperty("sendSMS", true);
                o.addProperty("SMSContent", Store.text(t.get("userName")) + "发起的约定《" + Store.text(t.get("title")) + "》已确认");
            }
        } else if (method.equals("completeTreaty")) {
            done = maker && state == 4;
            if (done) t.addProperty("state", 5);
        } else if (method.equals("cancelTreaty")) {
            done = maker && state == 2;
            if (done) store.collection("treaty").remove(t);
        } else if (method.equals("deleteTreaty")) {
            done = state == 0 || state == 1 || state == 5;
            if (done) store.collection("treaty").remove(t);
        }
        o.addProperty("result", done);
        return ok(api, v, o);
    }

    /** An oath's state now: under way (3) past its deadline has ended (4), waiting (2) past it has expired (0). */
    private static int treatyStateNow(JsonObject treaty) {
        int state = treaty.get("state").getAsInt();
        if (System.currentTimeMillis() < treaty.get("endTime").getAsLong()) return state;
        return state == 3 ? 4 : state == 2 ? 0 : state;
    }

    /** Whether the user made the oath or is among its parties. */
    private static boolean partyTo(JsonObject treaty, long me) {
        if (treaty.get("userId").getAsLong() == me) return true;
        for (String side : new String[]{"partyA", "partyB"}) {
            for (JsonElement p : treaty.getAsJsonArray(side)) {
                if (p.getAsJsonObject().get("userId").getAsLong() == me) return true;
            }
        }
        return false;
    }

    /** An interview or offer sent waits for the candidate (0); an offer's salaries add up to its totals. */
    private static void sentToCandidate(JsonObject record) {
        record.addProperty("state", 0);
        record.addProperty("evaluate", false);
        String[][] totals = {{"totalPay", "basePay", "postSalary"}, {"trialWagePay", "trialPay", "trialSalary"}};
        for (String[] t : totals) {
            if (field(record, t[1]).isEmpty() && field(record, t[2]).isEmpty()) continue;
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (String part : new String[]{t[1], t[2]}) {
                if (!field(record, part).isEmpty()) sum = sum.add(new java.math.BigDecimal(field(record, part)));
            }
            record.addProperty(t[0], sum.stripTrailingZeros().toPlainString());
        }
    }

    /**
     * An interview or offer as it stands: still waiting past its date it has expired (2); evaluated by the
     * company ("saveResumeEvaluateOfferWeb", source 3 an interview, 4 an offer) it has its grade.
     */
    private JsonObject recordNow(JsonObject record, String noun) {
        if (!record.has("state")) record.addProperty("state", 0);
        String date = field(record, noun.equals("offer") ? "reportTime" : "interviewDate");
        if (record.get("state").getAsInt() == 0 && date.matches("[0-9]+") && Long.parseLong(date) < System.currentTimeMillis()) {
            record.addProperty("state", 2);
        }
        for (JsonObject e : store.collection("resumeevaluateofferweb")) {
            if (field(e, "sourceId").equals(field(record, "id")) && field(e, "sourceType").equals(noun.equals("offer") ? "4" : "3")) {
                JsonObject grade = byId("scoreitem", field(e, "evaluateTagId"));
                record.addProperty("evaluate", true);
                record.addProperty("evaluateContent", grade != null ? field(grade, "title") : field(e, "description"));
            }
        }
        return record;
    }

    /**
     * A company's evaluation of an interview (source 3) or offer (4) is its candidate's too (named by the phone the
     * record went to): one of their 收到的企业评价 of that kind (面试 1, 入职 2), named by the company, its stars the
     * grade's step on the app's five (糟糕 to 优秀): the best grade of its kind 5, each one below it a star less;
     * its detail lists the evaluation itself (its "empDimReview").
     */
    private void evaluatedCandidate(JsonObject evaluation, long me) {
        JsonObject record = byId(field(evaluation, "sourceType").equals("4") ? "offer" : "interview", field(evaluation, "sourceId"));
        JsonObject grade = byId("scoreitem", field(evaluation, "evaluateTagId"));
        if (record == null || grade == null) return;
        JsonObject estimate = new JsonObject();
        estimate.add("phone", record.get("phone"));
        estimate.addProperty("type", field(evaluation, "sourceType").equals("4") ? "2" : "1");
        estimate.add("companyName", newsPointOf(me).get("companyName"));
        estimate.addProperty("starNum", 5 - store.collection("scoreitem").stream().filter(i -> field(i, "targetType").equals(field(grade, "targetType"))
                && i.get("id").getAsLong() > grade.get("id").getAsLong()).count());
        estimate.add("selfDescription", evaluation.get("description"));
        JsonObject made = store.add("myselfcompanyestimate", estimate, me);
        JsonArray review = new JsonArray();
        review.add(made.deepCopy());
        made.add("empDimReview", review);
    }

    /** Whether a record is of a records tab's kind: all, accepted (1), waiting (0), no longer valid (expired 2, refused 3), evaluated. */
    private static boolean ofKind(JsonObject record, String kind) {
        int state = record.get("state").getAsInt();
        switch (kind) {
            case "ACCEPT": return state == 1;
            case "STAY": return state == 0;
            case "INVALID": return state == 2 || state == 3;
            case "EVALUATE": return record.get("evaluate").getAsBoolean();
            default: return true;
        }
    }

    /** The enterprise home's news: the company's name (the one the user registered, else sent with 企业认证) and how many of its interviews and offers changed since their list was read. */
    private JsonObject newsPointOf(long me) {
        JsonObject o = new JsonObject();
        for (String noun : new String[]{"interview", "offer"}) {
            int unread = 0;
            for (JsonObject r : store.collection(noun)) {
                if (r.get("ownerId").getAsLong() == me && recordNow(r, noun).get("state").getAsInt() != (r.has("readState") ? r.get("readState").getAsInt() : 0)) unread++;
            }
            o.addProperty(noun + "UnRead", unread);
        }
        for (JsonObject e : store.collection("enterpriseattestation")) {
            // a main-program user's company: the one sent with 企业认证, the latest
            if (e.get("ownerId").getAsLong() == me) o.add("companyName", e.get("companyName"));
        }
        for (JsonObject c : store.collection("company")) {
            if (field(c, "createUserId").equals(String.valueOf(me))) o.add("companyName", c.get("companyName"));
        }
        return o;
    }

    /** A favor on a circle (a second one from the same user takes it back) or a comment on it, kept apart from the circles. */
    private JsonObject circleReaction(String method, JsonObject req, long me) {
        JsonObject circle = byId("circle", Store.text(req.get("circleId")));
        if (circle != null && method.equals("favor")) {
            String id = Store.text(circle.get("id"));
            if (!store.collection("circlefavor").removeIf(f -> Store.text(f.get("circleId")).equals(id)
                    && f.get("ownerId").getAsLong() == me)) store.add("circlefavor", req, me);
        } else if (circle != null) {
            store.add("circlecomment", req, me);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", circle != null);
        return answer;
    }

    /** The moments as a viewer sees them: each with its poster, favors and comments, whether the viewer favored it, and (own posts only) its rating's detail. */
    private void circlesForViewer(JsonObject o, long me) {
        if (!o.has("result") || !o.get("result").isJsonArray()) return;
        for (JsonElement e : o.getAsJsonArray("result")) {
            JsonObject circle = e.getAsJsonObject();
            JsonObject poster = userById(circle.get("ownerId").getAsLong());
            if (poster != null && !circle.has("nickName")) circle.addProperty("nickName", Store.text(poster.get("nickName")));
            if (poster != null && !circle.has("icon")) circle.addProperty("icon", Store.text(poster.get("icon")));
            JsonArray favors = new JsonArray();
            JsonArray comments = new JsonArray();
            boolean favored = false;
            for (String kind : new String[]{"circlefavor", "circlecomment"}) {
                for (JsonObject r : store.collection(kind)) {
                    if (!Store.text(r.get("circleId")).equals(Store.text(circle.get("id")))) continue;
                    JsonObject u = userById(r.get("ownerId").getAsLong());
                    JsonObject one = new JsonObject();
                    one.add("userId", r.get("ownerId"));
                    one.addProperty("nickName", u == null ? "" : Store.text(u.get("nickName")));
                    one.addProperty("logo", u == null ? "" : Store.text(u.get("icon")));
                    if (kind.equals("circlecomment")) {
                        one.add("comment", r.get("comment"));
                        comments.add(one);
                    } else {
                        favors.add(one);
                        favored |= r.get("ownerId").getAsLong() == me;
                    }
                }
            }
            circle.add("favors", favors);
            circle.add("comments", comments);
            circle.addProperty("isFavor", favored);
            circle.addProperty("seeDetail", circle.get("ownerId").getAsLong() == me);
        }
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
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (int i = 0; i < members.size(); i++) {
            // each user once; members who left or were removed ("exitCrowd", "deleteCrowdMember") no longer
            JsonElement id = members.get(i).getAsJsonObject().get("userId");
            boolean gone = crowd.has("removedUserIds") && crowd.getAsJsonArray("removedUserIds").contains(id);
            if (gone || (id.getAsLong() != 0 && !listed.add(id.getAsString()))) members.remove(i--);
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

    /**
     * A person's card for the viewer ("friendMessageDetails" by address-book entry, "...ByUserId",
     * "...ByPhoneAndName"): the viewer's entry for the person (remark, their chat's tribeId, 0 when
     * not friends) and the person's own record ("userStatis": whether the person uses the app).
     */
    private JsonObject friendCard(JsonObject req, long me) {
        String phone = plainPhone(Store.text(req.get("phone")));
        JsonObject user = req.has("friendUserId") ? userById(req.get("friendUserId").getAsLong()) : userByPhone(phone);
        JsonObject entry = byId("addressbook", Store.text(req.get("addressBooksId")));
        for (JsonObject e : store.collection("addressbook")) {
            if (entry == null && user != null && Store.text(e.get("ownerId")).equals(String.valueOf(me))
                    && Store.text(e.get("linkmanUserId")).equals(Store.text(user.get("id")))) entry = e;
        }
        if (entry != null && !Store.text(entry.get("ownerId")).equals(String.valueOf(me))) entry = null;
        if (user == null && entry != null && entry.has("linkmanUserId")) user = userById(entry.get("linkmanUserId").getAsLong());
        String number = user != null ? Store.text(user.get("phone"))
                : entry != null ? plainPhone(Store.text(entry.get("linkmanUserPhone"))) : phone;
        JsonObject card = new JsonObject();
        card.addProperty("userId", user == null ? 0 : user.get("id").getAsLong());
        card.addProperty("remark", entry != null ? Store.text(entry.get("remark"))
                : user != null ? Store.text(user.get("nickName")) : Store.text(req.get("name")));
        card.addProperty("headUrl", user == null ? "" : Store.text(user.get("icon")));
        card.addProperty("email", user == null ? "" : Store.text(user.get("email")));
        card.addProperty("phone", number);
        card.addProperty("phoneEncrypt", number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
        card.addProperty("mobileShare", user != null && privacyOn(user, "mobileShare"));
        card.addProperty("userStatis", user != null);
        card.addProperty("tribeId", entry != null && entry.has("tribeId") ? entry.get("tribeId").getAsLong() : 0);
        card.addProperty("result", true);
        return card;
    }

    /**
     * A file ("sendFile" fileJson: name, url, size) or a user's card ("sendFriendMessageDetails"
     * userId) sent to a user (selectUserId): a chat message from the sender in the chat's own annex
     * or card form, delivered through the IM stand-in; the answer is the sentence the sender is shown.
     */
    private JsonObject sentInChat(String method, JsonObject req, long me) {
        boolean file = method.equals("sendFile");
        JsonObject sent = file ? Store.parsed(req.get("fileJson")).getAsJsonObject() : new JsonObject();
        JsonObject user = file ? null : userById(longField(req, "userId", 0));
        if (user != null) {
            sent.addProperty("name", Store.text(user.get("nickName")));
            sent.addProperty("number", Store.text(user.get("phone")));
            sent.addProperty("logo", field(user, "logo", "headUrl", "icon"));
        }
        sent.addProperty("degrade", 0);
        JsonObject message = new JsonObject();
        message.addProperty("customizeMessageType", file ? 1 : 2); // InnerCustomMessage's ANNEX, CARD
        message.addProperty("customMessage", sent.toString());
        com.alibaba.mobileim.conversation.YWCustomMessageBody body = new com.alibaba.mobileim.conversation.YWCustomMessageBody();
        body.setContent(message.toString());
        body.setSummary(file ? "您收到一个附件" : "您收到一个名片");
        com.alibaba.mobileim.ImStore.kit(String.valueOf(me), IMManager.APP_KEY)
                .obtainP2PConversation(Store.text(req.get("selectUserId")), IMManager.APP_KEY).getMessageSender()
                .sendMessage(com.alibaba.mobileim.conversation.YWMessageChannel.createCustomMessage(body), 120, null);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "发送成功");
        return answer;
    }

    /**
     * The appraisal service's reads: its one writer ("appraise") keeps friends' appraisals of a user
     * ("friendAppraise", "getFriendAppraiseList"); company and society appraisals are the ratings
     * that name the user (ratingAppraisals). A read of one is about the user asked ("userId"): a
     * friends' one adds up the points of all the user received ("totalPoints"); the friends' list
     * gives each appraisal's chosen items by title ("itemList", written-in ones as written) and its
     * time as text.
     */
    private JsonObject appraisals(String method, List<String> words, JsonObject req) {
        String kind = Store.noun("", method);
        if (kind.startsWith("company") || kind.startsWith("society")) return ratingAppraisals(words, req, kind.startsWith("company"));
        Answer a = new Answer(Store.Verb.READ, words);
        a.items = kind.equals("friendappraise") ? store.find("appraise", req, false)
                : store.holds(kind) ? store.find(kind, req, false) : new java.util.ArrayList<JsonObject>();
        if (!a.isList() && !a.items.isEmpty()) a.item = a.items.get(0);
        a.page(req);
        JsonObject o = a.generic(store);
        if (!a.isList() && !o.has("userId")) o.add("userId", req.get("userId"));
        if (!a.isList() && kind.equals("friendappraise")) o.addProperty("totalPoints", a.items.stream().mapToLong(i -> longField(i, "score", 0)).sum());
        for (JsonElement row : a.isList() && kind.equals("friendappraise") ? o.getAsJsonArray("result") : new JsonArray()) {
            JsonObject one = row.getAsJsonObject();
            StringBuilder titles = new StringBuilder();
            JsonElement dimensions = one.get("itemJsonStr");
            for (JsonElement d : dimensions != null && dimensions.isJsonArray() ? dimensions.getAsJsonArray() : new JsonArray()) {
                List<String> chosen = new java.util.ArrayList<>();
                for (String id : Store.values(d.getAsJsonObject().get("itemIdList"))) {
                    for (JsonObject topic : store.readable("scoretopicitem")) { // the items the form offered ("getScoreTopicItems"), by id
                        for (JsonElement item : topic.get("itemValues") instanceof JsonArray ? topic.getAsJsonArray("itemValues") : new JsonArray()) {
                            if (Store.text(item.getAsJsonObject().get("id")).equals(id)) chosen.add(Store.text(item.getAsJsonObject().get("title")));
                        }
                    }
                }
                chosen.addAll(Store.values(d.getAsJsonObject().get("customItemStrList")));
                for (String title : chosen) {
                    if (!title.isEmpty()) titles.append(titles.length() > 0 ? "," : "").append(title);
                }
            }
            one.addProperty("itemList", titles.toString());
            one.addProperty("gmtCreate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(one.get("gmtCreate").getAsLong())));
        }
        return o;
    }

    /**
     * A user's company or society appraisals ("userId"): the ratings published from the rating tab
     * ("createRating") that name the user's phone. A company's are those its maker published naming
     * it (the employer's), the society's all others. A rating earns a point for each tag chosen and
     * one for its text: the appraisal ("companyAppraise") totals them, the company list a row per
     * company named with each rating's score, the society list a row per rating by what it rates
     * (its rater unnamed: ratings are anonymous).
     */
    private JsonObject ratingAppraisals(List<String> words, JsonObject req, boolean company) {
        JsonObject user = userById(longField(req, "userId", 0));
        Answer a = new Answer(Store.Verb.READ, words);
        a.items = new java.util.ArrayList<>();
        Map<String, JsonObject> companies = new HashMap<>();
        int total = 0;
        for (JsonObject r : store.collection("rating")) {
            String named = Store.text(r.get("companyName"));
            boolean byCompany = store.collection("company").stream().anyMatch(c -> Store.text(c.get("createUserId"))
                    .equals(Store.text(r.get("ownerId"))) && Store.text(c.get("companyName")).equals(named));
            if (user == null || !plainPhone(Store.text(r.get("phone"))).equals(Store.text(user.get("phone"))) || byCompany != company) continue;
            String tags = Store.text(r.get("tags"));
            int points = (tags.isEmpty() ? 0 : tags.split("#@#").length) + (Store.text(r.get("content")).isEmpty() ? 0 : 1);
            total += points;
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(r.get("gmtCreate").getAsLong()));
            JsonObject row = new JsonObject();
            if (company) {
                JsonObject quota = new JsonObject();
                quota.add("name", r.get("ratingName"));
                quota.addProperty("score", String.valueOf(points));
                row.addProperty("scoreTime", time);
                row.add("quotas", new JsonArray());
                row.getAsJsonArray("quotas").add(quota);
                if (!companies.containsKey(named)) {
                    JsonObject place = new JsonObject();
                    place.addProperty("companyName", named);
                    place.add("job", r.get("post"));
                    place.addProperty("joinTime", "");
                    place.addProperty("leaveTime", "");
                    place.add("tasks", new JsonArray());
                    place.add("scores", new JsonArray());
                    companies.put(named, place);
                    a.items.add(place);
                }
                companies.get(named).getAsJsonArray("scores").add(row);
            } else {
                row.add("userName", r.get("ratingName"));
                row.addProperty("gmtCreate", time);
                row.add("appraiseContent", r.get("content"));
                row.addProperty("itemList", tags.replace("#@#", ","));
                a.items.add(row);
            }
        }
        a.page(req);
        JsonObject o = new JsonObject();
        if (a.isList()) {
            o.add("result", store.copy(a.items, a.from, a.to));
            return a.paging(o);
        }
        o.addProperty("userId", user == null ? 0 : user.get("id").getAsLong());
        o.addProperty("totalPoints", total);
        return o;
    }

    /** The mine tab's scores ("meZhimeSore"): the signed-in user's friends', company and society appraisals' totals. */
    private JsonObject scoresOf(long me) {
        JsonObject asked = new JsonObject();
        asked.addProperty("userId", me);
        JsonObject o = new JsonObject();
        o.add("personal", appraisals("friendAppraise", Store.camelWords("friendAppraise"), asked).get("totalPoints"));
        o.add("corporate", ratingAppraisals(Store.camelWords("companyAppraise"), asked, true).get("totalPoints"));
        o.add("others", ratingAppraisals(Store.camelWords("societyAppraise"), asked, false).get("totalPoints"));
        return o;
    }

    /**
     * The user's share record of the credit report ("getShareUrl" shareType "report"), made at the
     * first ask: its page on the H5 host the program's pages use (SecretariesApp.getH5BaseHost for
     * the program's target environment, dev), its title and its text, naming the user.
     */
    private JsonObject reportShare(long me) {
        for (JsonObject s : store.collection("share")) {
            if (s.get("ownerId").getAsLong() == me && Store.text(s.get("shareType")).equals("report")) return s.deepCopy();
        }
        String name = Store.text(userById(me).get("nickName"));
        JsonObject share = new JsonObject();
        share.addProperty("shareType", "report");
        share.addProperty("url", String.format(H5UrlConst.H5_BASE_HOST_DEV, "h5-zhimi-v1/report?userId=" + me));
        share.addProperty("title", name + "的职业征信报告");
        share.addProperty("explain", name + "的个人、企业和他人评价");
        return store.add("share", share, me).deepCopy();
    }

    /** Whether a request among the new friends asks the user: a person by user id or phone, a crowd's or company's maker. */
    private boolean asks(JsonObject request, long me) {
        JsonObject user = userById(me);
        if (user == null) return false;
        if (request.has("friendUserId")) return Store.text(request.get("friendUserId")).equals(String.valueOf(me));
        if (request.has("phone")) return plainPhone(Store.text(request.get("phone"))).equals(Store.text(user.get("phone")));
        for (String kind : new String[]{"crowd", "company"}) {
            JsonObject target = request.has(kind + "Id") ? byId(kind, Store.text(request.get(kind + "Id"))) : null;
            if (target != null) return Store.text(target.get("ownerId")).equals(String.valueOf(me));
        }
        return false;
    }

    /**
     * Whom the user may know ("recmdNewFriendList"): the users in the phone book the user last
     * backed up ("backupsLocalDirectory" jsonUrl, the uploaded file) who are not yet friends, each
     * with the name the phone book gives them.
     */
    private JsonObject recommended(long me) {
        java.util.Set<String> known = new java.util.HashSet<>();
        for (JsonObject e : store.collection("addressbook")) {
            if (Store.text(e.get("ownerId")).equals(String.valueOf(me))) known.add(plainPhone(Store.text(e.get("linkmanUserPhone"))));
        }
        JsonObject backup = null;
        for (JsonObject b : store.collection("directory")) {
            if (Store.text(b.get("ownerId")).equals(String.valueOf(me)) && b.has("jsonUrl")) backup = b;
        }
        String url = backup == null ? "" : Store.text(backup.get("jsonUrl"));
        byte[] book = url.contains("/files/") ? files.get(url.substring(url.indexOf("/files/") + 7)) : null;
        JsonArray found = new JsonArray();
        JsonElement contacts = book == null ? new JsonArray() : PARSER.parse(new String(book, StandardCharsets.UTF_8));
        for (JsonElement c : contacts.isJsonArray() ? contacts.getAsJsonArray() : new JsonArray()) {
            String phone = Store.text(c.getAsJsonObject().get("phone")).replaceAll("[^0-9]", "");
            JsonObject user = userByPhone(phone);
            if (user == null || user.get("id").getAsLong() == me || !known.add(phone)) continue;
            JsonObject one = new JsonObject();
            one.add("userId", user.get("id"));
            one.addProperty("name", Store.text(user.get("nickName")));
            one.addProperty("icon", Store.text(user.get("icon")));
            one.add("content", c.getAsJsonObject().get("name"));
            found.add(one);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", found);
        return answer;
    }

    /** A message opened ("readNewpoint" id, newType 1 a system message, 2 a task): the item its id names is read ("isRead", as its list reads it). */
    private JsonObject messageRead(JsonObject req) {
        JsonObject read = store.owner("", req, false);
        if (read != null) read.addProperty("isRead", true);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", read != null);
        return answer;
    }

    /** The contacts tab's badges ("unreadMessage"): the requests still waiting among the user's new friends. */
    private JsonObject unread(long me) {
        int waiting = 0;
        for (JsonObject r : store.collection("friend")) {
            if (Store.text(r.get("state")).equals("APPLY") && asks(r, me)) waiting++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("newFriendCount", waiting);
        counts.addProperty("result", true);
        return counts;
    }

    /**
     * A friend of the user's address book moved to another of the user's groups ("moveOtherGroups"
     * newGroupId), or released ("deleteFriend": each party's entry for the other goes, and the next
     * sync removes it, as a deleted group's).
     */
    private JsonObject friendEntry(String method, JsonObject req, long me) {
        JsonObject entry = byId("addressbook", Store.text(req.get("id")));
        JsonObject group = byId("group", Store.text(req.get("newGroupId")));
        boolean done = entry != null && Store.text(entry.get("ownerId")).equals(String.valueOf(me));
        if (done && method.equals("moveOtherGroups")) {
            done = group != null && Store.text(group.get("ownerId")).equals(String.valueOf(me));
            if (done) {
                entry.add("parentId", group.get("id"));
                entry.addProperty("gmtModified", System.currentTimeMillis());
            }
        } else if (done) {
            for (JsonObject e : new java.util.ArrayList<>(store.collection("addressbook"))) {
                boolean theirs = Store.text(e.get("ownerId")).equals(Store.text(entry.get("linkmanUserId")))
                        && Store.text(e.get("linkmanUserId")).equals(String.valueOf(me));
                if (e != entry && !theirs) continue;
                store.collection("addressbook").remove(e);
                JsonObject removed = new JsonObject();
                removed.add("groupId", e.get("id"));
                store.add("removedgroup", removed, e.get("ownerId").getAsLong());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", done);
        return answer;
    }

    /** A crowd's photo albums ("getCrowdPhotoAlbum"), each with its maker and its newest photo as cover ("crowdPhoto"). */
    private JsonObject albumsOf(JsonObject req) {
        JsonArray albums = new JsonArray();
        for (JsonObject album : store.collection("crowdphotoalbum")) {
            if (!Store.text(album.get("crowdId")).equals(Store.text(req.get("crowdId")))) continue;
            JsonObject o = album.deepCopy();
            o.add("createUserId", album.get("ownerId"));
            for (JsonObject photo : store.collection("crowdphoto")) {
                if (Store.text(photo.get("albumId")).equals(Store.text(album.get("id")))) o.add("crowdPhoto", photo.deepCopy());
            }
            albums.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", albums);
        return answer;
    }

    /** The photos one "addCrowdPhoto" adds: one per picture URL in "picUrlAndName" (a name right after a URL names it). */
    private static List<JsonObject> photos(JsonObject req) {
        List<JsonObject> out = new java.util.ArrayList<>();
        List<String> parts = Store.values(req.get("picUrlAndName"));
        for (int i = 0; i < parts.size(); i++) {
            String url = parts.get(i);
            if (!url.contains("://")) continue;
            JsonObject one = req.deepCopy();
            for (String k : new String[]{"picUrl", "picUrl2", "picUrl3", "picSourceUrl"}) one.addProperty(k, url);
            one.addProperty("picName", i + 1 < parts.size() && !parts.get(i + 1).contains("://") ? parts.get(i + 1)
                    : url.substring(url.lastIndexOf('/') + 1));
            out.add(one);
        }
        if (out.isEmpty()) out.add(req);
        return out;
    }

    /** A user's score card ("viewZhimeSore"): whose it is and which evaluations its owner opened to others (privacy switches). */
    private JsonObject scoreCard(JsonObject req) {
        JsonObject user = userById(req.has("userId") ? req.get("userId").getAsLong() : 0);
        JsonObject card = new JsonObject();
        card.addProperty("userId", user == null ? 0 : user.get("id").getAsLong());
        for (String f : new String[]{"friendsEvaluation", "societyEvaluation", "companyEvaluation"}) {
            card.addProperty(f, user != null && privacyOn(user, f) ? 1 : 0);
        }
        card.addProperty("result", user != null);
        return card;
    }

    /** Whether a user turned a privacy switch on ("privacyButtonSet" function, onOff 1: kept by privacyOf). */
    private boolean privacyOn(JsonObject user, String function) {
        for (JsonObject p : store.collection("privacy")) {
            if (Store.text(p.get("ownerId")).equals(Store.text(user.get("id"))) && Store.text(p.get(function)).equals("true")) return true;
        }
        return false;
    }

    /** The crowds a search found ("searchCrowds"), each as its viewer sees it, with the chat it opens ("crowdTribeId"). */
    private void crowdsFound(JsonObject o, long me) {
        if (!o.has("result") || !o.get("result").isJsonArray()) return;
        JsonArray found = new JsonArray();
        for (JsonElement c : o.getAsJsonArray("result")) {
            JsonObject crowd = byId("crowd", Store.text(c.getAsJsonObject().get("id")));
            if (crowd == null) continue;
            JsonObject one = crowdSeenBy(crowd, me);
            one.add("crowdTribeId", crowd.has("tribeId") ? crowd.get("tribeId") : crowd.get("id"));
            found.add(one);
        }
        o.add("result", found);
    }

    /** A crowd as its viewer sees it (crowdForViewer) with its members' icons ("memberIcon"). */
    private JsonObject crowdSeenBy(JsonObject crowd, long me) {
        Answer one = new Answer(Store.Verb.READ, Store.camelWords("crowdDetails"));
        one.item = crowd;
        JsonObject o = crowd.deepCopy();
        crowdForViewer("crowd", one, new JsonObject(), me, o);
        JsonArray icons = new JsonArray();
        for (JsonElement m : o.has("memberList") ? o.getAsJsonArray("memberList") : new JsonArray()) {
            if (!Store.text(m.getAsJsonObject().get("userIcon")).isEmpty()) icons.add(m.getAsJsonObject().get("userIcon"));
        }
        o.add("memberIcon", icons);
        o.add("crowdId", crowd.get("id"));
        return o;
    }

    /** The user's crowds ("crowdList"): those it made ("ownnerList") and those it is a member of ("joinList"). */
    private JsonObject crowdsOf(long me) {
        JsonArray join = new JsonArray();
        JsonArray own = new JsonArray();
        for (JsonObject crowd : store.collection("crowd")) {
            JsonObject o = crowdSeenBy(crowd, me);
            o.addProperty("type", "crowd");
            boolean member = false;
            for (JsonElement m : o.has("memberList") ? o.getAsJsonArray("memberList") : new JsonArray()) {
                member |= m.getAsJsonObject().get("userId").getAsLong() == me;
            }
            if (Store.text(crowd.get("ownerId")).equals(String.valueOf(me))) {
                own.add(o);
            } else if (member) {
                join.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("joinList", join);
        answer.add("ownnerList", own);
        answer.add("result", own); // "createCrowdList": the crowds the user made
        return answer;
    }

    /** A crowd's notice, kept on the crowd: "createOrUpdateCrowdNotice" sets it, "deleteCrowdNotice" clears it, "getCrowdNotice" reads it. */
    private JsonObject crowdNotice(String api, String v, String method, JsonObject req) {
        JsonObject crowd = byId("crowd", Store.text(req.get("crowdId")));
        if (crowd == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已解散", 0);
        if (method.startsWith("delete")) crowd.remove("crowdNotice");
        if (req.has("crowdNotice")) crowd.add("crowdNotice", req.get("crowdNotice"));
        JsonObject answer = new JsonObject();
        answer.add("crowdId", crowd.get("id"));
        answer.addProperty("notice", Store.text(crowd.get("crowdNotice")));
        answer.addProperty("result", true);
        return ok(api, v, answer);
    }

    /** A member leaves a crowd ("exitCrowd"), or its master removes members ("deleteCrowdMember" memberIds): the crowd stays. */
    private JsonObject leaveCrowd(JsonObject req, long me) {
        JsonObject crowd = byId("crowd", Store.text(req.get("crowdId")));
        boolean master = crowd != null && Store.text(crowd.get("ownerId")).equals(String.valueOf(me));
        List<String> leaving = req.has("memberIds") ? Store.values(req.get("memberIds"))
                : java.util.Collections.singletonList(String.valueOf(me));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", crowd != null && (master || !req.has("memberIds")));
        if (!answer.get("result").getAsBoolean()) return answer;
        if (!crowd.has("removedUserIds")) crowd.add("removedUserIds", new JsonArray());
        for (String id : leaving) {
            if (!id.matches("[1-9][0-9]*")) continue;
            crowd.getAsJsonArray("removedUserIds").add(Long.parseLong(id));
            if (crowd.has("memberUserIds")) crowd.getAsJsonArray("memberUserIds").remove(number(Long.parseLong(id)));
        }
        return answer;
    }

    /** A crowd's QR code card ("crowdQRCode"): the crowd as its viewer sees it and an image of its join link. */
    private JsonObject crowdQrCode(String api, String v, JsonObject req, long me) {
        JsonObject crowd = byId("crowd", Store.text(req.get("crowdId")));
        if (crowd == null) return fail(api, v, "FAIL_BIZ_NOT_EXIST", "不存在或已解散", 0);
        JsonObject o = crowdSeenBy(crowd, me);
        o.addProperty("qRcodeUrl", qrImage("type=group&crowdId=" + Store.text(crowd.get("id"))));
        return ok(api, v, o);
    }

    /** A QR code image (PNG) of a link to this server with the query the scanner reads (QrCodeParser), served as a file. */
    private String qrImage(String query) {
        String path = "qrcode/" + query.replaceAll("[^A-Za-z0-9]", "-") + ".png";
        if (!files.containsKey(path)) {
            try {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(baseUrl + "/qrcode?" + query, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                files.put(path, out.toByteArray());
            } catch (Exception e) {
                throw new IllegalStateException("QR code", e);
            }
        }
        return baseUrl + "/files/" + path;
    }

    /** The area file (the country's provinces, their cities and districts, as base.MainActivity parses it), served as a file: its address. */
    private JsonObject areaFile() {
        files.put("area/china-area.json", AREA_FILE.getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("result", baseUrl + "/files/area/china-area.json");
        return o;
    }

    /** The country's provinces, cities and districts, shipped beside the stand-in (china-area.json). */
    private static final String AREA_FILE = areaText();

    private static String areaText() {
        try (InputStream in = BackendServer.class.getResourceAsStream("china-area.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in's area file cannot be read", e);
        }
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

    /** The members a company's activation sends ("updateActivateCompany" members: name and phone each) are the company's members. */
    private void membersAdded(JsonObject company, JsonObject req, long me) {
        JsonElement sent = Store.parsed(req.get("members"));
        for (JsonElement m : company != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject member = new JsonObject();
            member.add("companyId", company.get("id"));
            member.add("nickName", m.getAsJsonObject().get("name"));
            member.add("realName", m.getAsJsonObject().get("name"));
            member.add("mobilephone", m.getAsJsonObject().get("phone"));
            store.add("member", member, me);
        }
    }

    /** A company's member whose phone belongs to a registered user is activated ("isActivate") and has that user's id ("userId"; none before). */
    private void membersActivated() {
        for (JsonObject m : store.collection("member")) {
            String phone = plainPhone(Store.text(m.get("mobilephone")));
            JsonObject user = phone.isEmpty() ? null : userByPhone(phone);
            m.add("userId", user == null ? null : user.get("id"));
            if (user != null) m.addProperty("isActivate", true);
        }
    }

    /** A member's share, in percent, of the profile fields its 完善资料 screen fills (a job type of 0 is none chosen). */
    private static int profileShare(JsonObject member) {
        String[] fields = {"realName", "sex", "idcard", "location", "idcardEndTime", "mobilephone", "jobType", "joinTime", "shakedown", "departmentName", "job"};
        int filled = 0;
        for (String f : fields) if (!field(member, f).isEmpty() && !(f.equals("jobType") && field(member, f).equals("0"))) filled++;
        return 100 * filled / fields.length;
    }

    /** A company's index data: how many members it has and the share of them activated, in percent. */
    private void companyIndex(JsonObject company, JsonObject o) {
        membersActivated();
        int members = 0;
        int activated = 0;
        for (JsonObject m : store.collection("member")) {
            if (!Store.text(m.get("companyId")).equals(Store.text(company.get("id")))) continue;
            members++;
            if (Store.text(m.get("isActivate")).matches("true|1")) activated++;
        }
        o.addProperty("memberNum", members);
        o.addProperty("proportion", members == 0 ? 0 : 100f * activated / members);
    }

    /** The viewer's notices of a company as its notice list shows them, newest first; "read" asks for those the viewer opened. */
    private JsonObject noticesFor(JsonObject req, long me) {
        JsonObject ofCompany = new JsonObject();
        ofCompany.add("companyId", req.get("companyId"));
        Answer a = new Answer(Store.Verb.READ, Store.camelWords("listNotices"));
        a.items = new java.util.ArrayList<>();
        for (JsonObject n : store.find("notice", ofCompany, false)) {
            boolean read = n.has("readBy") && n.getAsJsonArray("readBy").contains(number(me));
            if (read != Store.text(req.get("read")).equals("true")) continue;
            JsonObject row = new JsonObject();
            row.add("noticeId", n.get("id"));
            row.add("noticeTitle", n.get("title"));
            row.add("noticeAuthor", n.get("author"));
            row.add("noticeCoverUrl", n.get("coverUrl"));
            row.add("noticeCreateTime", n.get("gmtCreate"));
            row.addProperty("read", read);
            a.items.add(row);
        }
        a.page(req);
        JsonObject o = new JsonObject();
        o.add("result", store.copy(a.items, a.from, a.to));
        return a.paging(o);
    }

    /** A notice read in detail is read by its viewer. */
    private static void noticeRead(JsonObject notice, long me) {
        if (!notice.has("readBy")) notice.add("readBy", new JsonArray());
        if (me != 0 && !notice.getAsJsonArray("readBy").contains(number(me))) notice.getAsJsonArray("readBy").add(me);
    }

    /** An idea as the ideas box shows it: its author's name and department, its pictures ("pics", the first its cover) apart from its other files, its date as text. */
    private void asIdea(JsonObject idea) {
        JsonObject author = userById(idea.has("ownerId") ? idea.get("ownerId").getAsLong() : 0);
        if (author != null) {
            idea.add("createUserName", author.get("nickName"));
            for (JsonObject m : store.collection("member")) {
                if (Store.text(m.get("companyId")).equals(Store.text(idea.get("companyId")))
                        && plainPhone(Store.text(m.get("mobilephone"))).equals(Store.text(author.get("phone")))) {
                    idea.add("createUserDepartment", m.get("departmentName"));
                }
            }
        }
        JsonArray pics = new JsonArray();
        JsonArray files = new JsonArray();
        JsonElement all = idea.get("accessories");
        for (JsonElement f : all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
            (Store.text(f.getAsJsonObject().get("isPic")).equals("true") ? pics : files).add(f);
        }
        idea.add("pics", pics);
        idea.add("accessories", files);
        if (pics.size() > 0) idea.add("coverPic", pics.get(0).getAsJsonObject().get("url"));
        if (idea.has("gmtCreate") && idea.get("gmtCreate").getAsJsonPrimitive().isNumber()) { // shown as it comes: a date
            idea.addProperty("gmtCreate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new java.util.Date(idea.get("gmtCreate").getAsLong())));
        }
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
            result.addProperty("userid", String.valueOf(me));
            com.alibaba.mobileim.ImStore.setShowName(String.valueOf(me), Store.text(userById(me).get("nickName"))); // the IM account shows the user's name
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
                company.addProperty("hrIm", user.get("id").getAsLong()); // its HR's IM account: the maker's ("registerimuser")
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
                // the main program sends this check's password in plain, its log-in the password's MD5 digest;
                // the older program's check (PwdCheckRequest) sends it Base64-encoded
                String pass = field(req, "pass", "passWd", "password");
                result.addProperty("result", pass.equals(passwords.get(own)) || md5Hex(pass).equals(passwords.get(own))
                        || fromBase64(pass).equals(passwords.get(own)));
                // the older program's check ("UserService") takes any success as passed: a wrong password fails, as log-in does
                if (service.equals("UserService") && !result.get("result").getAsBoolean()) return fail(api, v, "FAIL_BIZ_PASSWORD_ERROR", "密码错误", 0);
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

    /** A value the older program sent Base64-encoded (PhoneFormatUtils.encode), or "" when it is none. */
    private static String fromBase64(String value) {
        try {
            return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return "";
        }
    }

    /** A phone number as sent, plain or Base64-encoded (PhoneFormatUtils.encode): the number itself. */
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
        answer.add("userName", user.get("nickName")); // the older program's user (UserEntity) reads its name as userName
        return answer;
    }

    // ---- the main program's profile, résumé and job-seeker rules ----

    /** Editing one's profile ("editUserInfo" with its résumé's id): the user's fields and the résumé they head, made at the first edit. */
    private JsonObject profileEdited(JsonObject req, long me) {
        JsonObject user = userById(me);
        JsonObject resume = null;
        for (JsonObject r : store.collection("resume")) {
            if (resume == null && Store.text(r.get("ownerId")).equals(String.valueOf(me)) && !r.has("jobId")) resume = r;
        }
        JsonObject info = new JsonObject(); // the résumé's personal info, named as the résumé's own reads name it
        String[] names = {"realName", "name", "sex", "gender", "headUrl", "avatarUrl", "email", "email", "provinceCode",
                "provinceCode", "cityCode", "cityCode", "educationId", "educationId", "workYearId", "workYearId"};
        for (int i = 0; i < names.length; i += 2) {
            if (req.has(names[i])) info.add(names[i + 1], req.get(names[i]));
        }
        info.add("tel", user.get("phone"));
        if (resume == null) resume = store.add("resume", info, me);
        else Store.merge(resume, info);
        req.add("resumeId", resume.get("id"));
        named(req, "educationId", "educationName"); // the names the editor shows again
        named(req, "workYearId", "workYearName");
        for (String area : new String[]{"province", "city"}) {
            JsonElement name = areaName(PARSER.parse(AREA_FILE).getAsJsonArray(), Store.text(req.get(area + "Code")));
            if (name != null) req.add(area, name);
        }
        Store.merge(user, req);
        JsonObject answer = new JsonObject();
        answer.add("resumeId", resume.get("id"));
        return answer;
    }

    /** A résumé read whole ("findResumeMsg"): its personal info, its work and education experiences and its self-evaluation. */
    private JsonObject wholeResume(String id) {
        JsonObject resume = byId("resume", id);
        JsonObject o = resume == null ? new JsonObject() : resume.deepCopy();
        String[][] parts = {{"resumeworkexperience", "workExperience"}, {"resumeeducationexperience", "educationExperience"}};
        for (String[] part : parts) {
            JsonArray items = new JsonArray();
            for (JsonObject e : store.collection(part[0])) {
                if (Store.text(e.get("resumeId")).equals(id)) items.add(e.deepCopy());
            }
            o.add(part[1], items);
        }
        for (JsonObject w : store.collection("resumeexpectwork")) {
            if (Store.text(w.get("resumeId")).equals(id) && w.has("selfEvaluation")) o.add("selfDescription", w.get("selfEvaluation"));
        }
        return o;
    }

    /** The evaluations written of the user ("resumeevaluate", naming the user's phone as "tel") of the asked type; never the résumés themselves. */
    private JsonObject evaluationsOf(long me, JsonObject req) {
        JsonObject user = userById(me);
        JsonArray found = new JsonArray();
        for (JsonObject e : store.collection("resumeevaluate")) {
            if (user != null && Store.text(e.get("tel")).equals(Store.text(user.get("phone")))
                    && Store.text(e.get("type")).equals(Store.text(req.get("type")))) found.add(e.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("result", found);
        return answer;
    }

    /** A résumé has one expected work: its "createOrUpdate" names the one its résumé holds, if any, by id. */
    private void expectWorkOf(JsonObject req) {
        for (JsonObject w : store.collection("resumeexpectwork")) {
            if (Store.text(w.get("resumeId")).equals(Store.text(req.get("resumeId")))) req.add("id", w.get("id"));
        }
        req.add("statuscode", req.get("statusCode")); // the field the client reads it back from
        named(req, "statusCode", "statusName");
        named(req, "expectSalaryId", "expectSalaryName");
        req.add("province", areaName(PARSER.parse(AREA_FILE).getAsJsonArray(), Store.text(req.get("provinceCode"))));
        req.add("city", areaName(PARSER.parse(AREA_FILE).getAsJsonArray(), Store.text(req.get("cityCode"))));
    }

    /** The name of an area code (a province, city or district of the area file), or null. */
    private static JsonElement areaName(JsonArray areas, String code) {
        for (JsonElement a : areas) {
            JsonObject area = a.getAsJsonObject();
            JsonElement name = code.equals(Store.text(area.get("code"))) ? area.get("name")
                    : area.has("children") ? areaName(area.getAsJsonArray("children"), code) : null;
            if (name != null) return name;
        }
        return null;
    }

    /** The name of a code picked from an option list ("getClassifys": the option of that id), kept with the record. */
    private void named(JsonObject req, String code, String name) {
        JsonObject option = byId("classify", Store.text(req.get(code)));
        if (option != null) req.add(name, option.get(option.has("title") ? "title" : "name"));
    }

    /** The user's own résumés ("resumeList"; the copies sent to jobs aside), each with its id as "resumeId" and its switch "open" (off until set). */
    private JsonObject resumesOf(long me) {
        JsonArray own = ownResumes(me);
        for (JsonElement r : own) {
            JsonObject row = r.getAsJsonObject();
            row.add("resumeId", row.get("id"));
            row.add("resumeName", row.get("name"));
            if (!row.has("open")) row.addProperty("open", 0);
        }
        JsonObject answer = new JsonObject();
        answer.add("zhimeResumeList", own);
        answer.add("thirdPartyResumeList", new JsonArray());
        return answer;
    }

    /**
     * The job seeker's collected jobs ("collectedjob", each naming its job by recruitId) and sent
     * résumés ("resume" with the jobId they went to), listed as the jobs they name; null for other calls.
     */
    private JsonObject jobSeekerCall(String method, JsonObject req, long me) {
        String job = Store.text(req.get("id"));
        boolean collected = method.toLowerCase(Locale.ROOT).contains("collection");
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject c : store.collection(collected ? "collectedjob" : "resume")) {
            if (Store.text(c.get("ownerId")).equals(String.valueOf(me)) && (collected || c.has("jobId"))) mine.add(0, c);
        }
        JsonObject answer = new JsonObject();
        if (method.equals("collectionRecruit")) {
            boolean again = false;
            for (JsonObject c : mine) again |= Store.text(c.get("recruitId")).equals(job);
            JsonObject c = new JsonObject();
            c.addProperty("recruitId", job);
            if (!again) store.add("collectedjob", c, me);
            answer.addProperty("result", true);
        } else if (method.startsWith("delrecruit")) {
            boolean removed = false;
            for (JsonObject c : mine) {
                if (!collected || Store.text(c.get("recruitId")).equals(job)) removed |= store.collection(collected ? "collectedjob" : "resume").remove(c);
            }
            answer.addProperty("result", removed);
        } else if (method.equals("recruitCollectionList") || method.equals("recruitIntentionList")) {
            JsonArray rows = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject named = new JsonObject();
                named.add("id", c.get(collected ? "recruitId" : "jobId"));
                JsonObject found = store.owner("", named, false);
                if (found == null) continue;
                JsonObject row = found.deepCopy();
                if (!row.has("jobName") && row.has("recruitJob") && row.get("recruitJob").isJsonObject()) {
                    row.add("jobName", row.getAsJsonObject("recruitJob").get("jobName"));
                }
                row.add("collectionId", c.get("id"));
                row.add("recruitJobName", row.get("jobName"));
                row.addProperty("time", String.valueOf(c.get("gmtCreate").getAsLong()));
                rows.add(row);
            }
            int size = Math.max(1, (int) longField(req, "pageSize", rows.size()));
            int from = Math.min(rows.size(), (int) (longField(req, "pageNo", 1) - 1) * size);
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
            answer.add("result", page);
        } else {
            return null;
        }
        return answer;
    }

    /** An application sent for review (real name, master): its fields are the user's, its state (the named flags) 1, under review. */
    private JsonObject attested(JsonObject req, long me, String... states) {
        JsonObject user = userById(me);
        Store.merge(user, req);
        for (String state : states) user.addProperty(state, 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    /** The user's own privacy switches ("privacyButtonSet" function, onOff 1 or 0; off until set) and quiet hours ("disturbTimeSet"), made when first needed. */
    private JsonObject privacyOf(JsonObject req, long me) {
        JsonObject own = null;
        for (JsonObject p : store.collection("privacy")) {
            if (Store.text(p.get("ownerId")).equals(String.valueOf(me))) own = p;
        }
        if (own == null) own = store.add("privacy", new JsonObject(), me);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        if (req.has("startTime") || Store.text(req.get("function")).equals("messageInformDisturb")) {
            // the quiet hours ("disturbTimeSet" startTime, endTime) and their switch, kept together
            JsonObject quiet = own.has("messageInformDisturb") ? own.getAsJsonObject("messageInformDisturb") : new JsonObject();
            for (String key : new String[]{"startTime", "endTime", "onOff"}) {
                if (req.has(key)) quiet.add(key, req.get(key));
            }
            own.add("messageInformDisturb", quiet);
            return answer;
        }
        if (!req.has("function")) return own.deepCopy();
        own.addProperty(Store.text(req.get("function")), Store.text(req.get("onOff")).equals("1"));
        return answer;
    }

    /** The viewer's online résumé ("getOnlineResume"), made at the first read as "editUserInfo" makes it, with the sections that name it. */
    private JsonObject onlineResume(long me) {
        JsonObject resume = null;
        for (JsonObject r : store.collection("resume")) {
            if (resume == null && Store.text(r.get("ownerId")).equals(String.valueOf(me)) && !r.has("jobId")) resume = r;
        }
        if (resume == null) {
            JsonObject user = userById(me);
            JsonObject info = new JsonObject();
            info.add("name", user.get("nickName"));
            info.add("tel", user.get("phone"));
            resume = store.add("resume", info, me);
        }
        JsonObject answer = new JsonObject();
        answer.add("resume", resume.deepCopy());
        JsonArray expect = sectionOf("resumeexpectwork", resume.get("id")); // none yet: an empty one, which the screen offers to fill
        answer.add("expectWork", expect.size() == 0 ? new JsonObject() : expect.get(0));
        answer.add("workExperienceList", sectionOf("resumework", resume.get("id")));
        answer.add("educationExperienceList", sectionOf("resumeeducation", resume.get("id")));
        answer.add("projectExperienceList", sectionOf("resumeproject", resume.get("id")));
        JsonArray skills = sectionOf("resumeskillestimate", resume.get("id")); // "saveList": the newest list saved
        answer.add("skillEstimateList", skills.size() == 0 ? new JsonArray() : skills.get(0).getAsJsonObject().get("skillList"));
        return answer;
    }

    /** The items of a résumé's section that name the résumé by its "resumeId", newest first. */
    private JsonArray sectionOf(String noun, JsonElement resumeId) {
        JsonObject req = new JsonObject();
        req.add("resumeId", resumeId);
        JsonArray out = new JsonArray();
        for (JsonObject e : store.find(noun, req, false)) {
            if (Store.text(e.get("resumeId")).equals(Store.text(resumeId))) out.add(e.deepCopy());
        }
        return out;
    }

    /** The users on a user's black list, by id. */
    private java.util.Set<String> blockedBy(long user) {
        java.util.Set<String> blocked = new java.util.HashSet<>();
        for (JsonObject b : blacksOf(user)) blocked.add(Store.text(b.get("blackUserId")));
        return blocked;
    }

    /** A user blocked or unblocked: the blocker's address-book entries for that user change (the next sync takes them out or back). */
    private void blockChanged(JsonObject block, long me) {
        String user = String.valueOf(longField(block, "blackUserId", longField(block, "friendId", 0)));
        for (JsonObject e : store.collection("addressbook")) {
            if (e.get("ownerId").getAsLong() == me && Store.text(e.get("linkmanUserId")).equals(user)) {
                e.addProperty("gmtModified", System.currentTimeMillis());
            }
        }
    }

    /**
     * The viewer's black list ("blackUserSave": the older program names the blocked user blackUserId, the
     * main program friendId), newest first, each entry as blackUserId with the blocked user's name, picture and chat.
     */
    private List<JsonObject> blacksOf(long me) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject b : store.collection("blackuser")) {
            if (!Store.text(b.get("ownerId")).equals(String.valueOf(me))) continue;
            long id = longField(b, "blackUserId", longField(b, "friendId", 0));
            JsonObject blocked = userById(id);
            JsonObject entry = b.deepCopy();
            entry.addProperty("blackUserId", id);
            entry.addProperty("userName", blocked == null ? "" : Store.text(blocked.get("nickName")));
            entry.addProperty("userImageSource", blocked == null ? "" : Store.text(blocked.get("icon")));
            entry.addProperty("linkmanImId", String.valueOf(id));
            out.add(0, entry);
        }
        return out;
    }

    /**
     * A recommender invited ("invitationRecommendedPerson", a person; "invitationRecommendedCompany", an
     * enterprise), kept among the inviter's own invitations ("getInvitationRecord", of the asked
     * "recommentType", all when none), not yet accepted.
     */
    private JsonObject invitations(JsonObject req, long me, String method) {
        JsonObject answer = new JsonObject();
        if (method.startsWith("invitation")) {
            JsonObject invitation = req.deepCopy();
            invitation.add("recommendationName", req.get("name"));
            invitation.addProperty("recommentType", method.endsWith("Company") ? "COMPANY" : "PERSON");
            invitation.addProperty("accept", false);
            invitation.addProperty("isAccept", false);
            store.add("invitationrecord", invitation, me);
            return answer;
        }
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject i : store.collection("invitationrecord")) {
            if (Store.text(i.get("ownerId")).equals(String.valueOf(me))
                    && (field(req, "recommentType").isEmpty() || field(req, "recommentType").equals(field(i, "recommentType")))) mine.add(i);
        }
        answer.add("result", page(mine, req));
        return answer;
    }

    /** A page of items ("pageNo"/"pageNum" from 1, "pageSize"), newest first; all of them when no size is asked. */
    private JsonArray page(List<JsonObject> items, JsonObject req) {
        int size = field(req, "pageSize").isEmpty() ? 0 : Integer.parseInt(field(req, "pageSize"));
        int from = size == 0 ? 0 : (Integer.parseInt(field(req, "pageNo", "pageNum").isEmpty() ? "1" : field(req, "pageNo", "pageNum")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1 - from; i >= 0 && (size == 0 || out.size() < size); i--) out.add(items.get(i).deepCopy());
        return out;
    }

    /** The letters written for the user ("getRecommendedPerson" v2), of the asked "recommentType" (all when none), by a writer's name searched. */
    private JsonObject lettersFor(JsonObject req, long me) {
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject l : store.collection("recommend")) {
            if (Store.text(l.get("userId")).equals(String.valueOf(me))
                    && (field(req, "recommentType").isEmpty() || field(req, "recommentType").equals(field(l, "recommentType")))
                    && field(l, "recommenName").contains(field(req, "searchKey"))) mine.add(l);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", page(mine, req));
        return answer;
    }

    /** The viewer's own letters by kind ("PERSON", "COMPANY") to push to a request ("demandId"), those pushed to it already sent ("isSend"). */
    private JsonObject lettersToPush(JsonObject req, long me) {
        JsonObject answer = new JsonObject();
        for (String kind : new String[]{"PERSON", "COMPANY"}) {
            JsonObject ofKind = req.deepCopy();
            ofKind.addProperty("recommentType", kind);
            JsonArray letters = lettersFor(ofKind, me).getAsJsonArray("result");
            for (JsonElement l : letters) {
                l.getAsJsonObject().addProperty("isSend", store.collection("recommendsend").stream().anyMatch(p -> field(p, "demandId").equals(field(req, "demandId"))
                        && Store.values(p.get("recommendIds")).contains(field(l.getAsJsonObject(), "id"))));
            }
            answer.add(kind, letters);
        }
        return answer;
    }

    /**
     * A letter written in answer to an invitation ("invitationId") is the inviter's: it takes the
     * invitation's kind, recommender and, for a person, where and when they met (times as numbers),
     * and the invitation is accepted.
     */
    private void letterFor(JsonObject letter) {
        JsonObject invitation = byId("invitationrecord", Store.text(letter.get("invitationId")));
        if (invitation == null) return;
        JsonObject inviter = userById(invitation.get("ownerId").getAsLong());
        letter.add("userId", invitation.get("ownerId"));
        letter.addProperty("realName", inviter == null ? "" : field(inviter, "realName", "nickName"));
        letter.add("recommentType", invitation.get("recommentType"));
        letter.add("recommendationName", invitation.get("name"));
        letter.add("recommendationPhone", invitation.get("phone"));
        if (!letter.has("recommenName")) letter.add("recommenName", invitation.get("name"));
        for (String f : new String[]{"companyName", "identity"}) {
            if (!letter.has(f) && invitation.has(f)) letter.add(f, invitation.get(f));
        }
        if (invitation.has("startTimestamp")) letter.addProperty("startTime", invitation.get("startTimestamp").getAsLong());
        if (invitation.has("endTimestamp")) letter.addProperty("endTime", invitation.get("endTimestamp").getAsLong());
        invitation.addProperty("accept", true);
        invitation.addProperty("isAccept", true);
    }

    /**
     * The company and life comments (RatingClientService). A comment, reply or rating is sent as JSON in
     * "raw" (or "context"): its fields are the record's own. Reads answer the ratings as their viewer
     * sees them; the lists by tab ("flag": 1 company ratings (rate 2), 2 life (rate 1), 4 the viewer's
     * own, 5 those of the viewer, 6 the viewer's collected, else all; "sign" a search word) or by their
     * target ("findRatingsByUserId": id, its kind in "nextPage", page "limit" of "offset"); a detail
     * with its comments. Null where the generic rules answer.
     */
    private JsonObject ratingCall(String method, JsonObject req, long me) {
        for (String sent : new String[]{"raw", "context"}) {
            JsonElement record = Store.parsed(req.get(sent));
            if (!req.has(sent) || !record.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : record.getAsJsonObject().entrySet()) {
                if (!req.has(e.getKey())) req.add(e.getKey(), e.getValue());
            }
        }
        if (req.has("scores") && !req.has("rate")) req.add("rate", req.get("scores"));
        if (method.equals("saveRatingUserInfo") || method.equals("findRatingUserInfo")) {
            // the name and icon one comments under: "pertain" the name, "description" the icon
            JsonObject own = ratingIdentity(me);
            if (method.startsWith("find")) return own == null ? new JsonObject() : own.deepCopy();
            if (own == null) own = store.add("commentidentity", new JsonObject(), me);
            own.add("nickName", req.get("pertain"));
            own.add("nickIcon", req.get("description"));
            JsonObject saved = new JsonObject();
            saved.addProperty("result", true);
            return saved;
        }
        if (method.equals("updateRatingUserInfoCloseRating")) {
            // the page owner's 默评 switch: it sends its new state (named "closeRating"), which the page reads back as "openRating"
            boolean own = Store.text(req.get("userID")).equals(String.valueOf(me));
            if (own) userById(me).addProperty("openRating", Store.text(req.get("closeRating")).equals("true"));
            JsonObject saved = new JsonObject();
            saved.addProperty("result", own);
            return saved;
        }
        boolean byTarget = method.equals("findRatingsByUserId");
        if (!method.equals("findRatings") && !byTarget && !method.startsWith("findRatingDetail")) return null;
        List<JsonObject> ratings = new java.util.ArrayList<>();
        for (String noun : new String[]{"rating", "ratingv2"}) {
            for (JsonObject r : store.collection(noun)) ratings.add(0, r);
        }
        String flag = Store.text(req.get("flag"));
        String sign = Store.text(req.get("sign"));
        JsonArray rows = new JsonArray();
        for (JsonObject r : ratings) {
            boolean shown;
            if (method.startsWith("findRatingDetail")) {
                shown = Store.text(r.get("id")).equals(Store.text(req.get("id")));
            } else if (byTarget) {
                shown = Store.text(r.get("userId")).equals(Store.text(req.get("id")))
                        && Store.text(r.get("rate")).equals(Store.text(req.get("nextPage")));
            } else {
                shown = (sign.isEmpty() || Store.text(r.get("content")).contains(sign))
                        && (!flag.equals("1") || Store.text(r.get("rate")).equals("2"))
                        && (!flag.equals("2") || Store.text(r.get("rate")).equals("1"))
                        && (!flag.equals("4") || Store.text(r.get("ownerId")).equals(String.valueOf(me)))
                        && (!flag.equals("5") || Store.text(r.get("userId")).equals(String.valueOf(me)))
                        && (!flag.equals("6") || !reactions("ratingcollection", r, me).isEmpty());
            }
            if (shown) rows.add(ratingViewed(r, me));
        }
        JsonObject answer = new JsonObject();
        if (method.startsWith("findRatingDetail")) {
            if (rows.size() == 0) return answer;
            answer = rows.get(0).getAsJsonObject();
            JsonArray comments = new JsonArray();
            for (JsonObject c : store.collection("ratingcomment")) {
                if (!Store.text(c.get("ratingId")).equals(Store.text(answer.get("id")))) continue;
                JsonObject comment = ratingViewed(c, me);
                comment.add("userName", comment.get("ratingNickName"));
                comment.add("userIcon", comment.get("ratingNickIcon"));
                JsonArray replies = new JsonArray();
                for (JsonObject r : store.collection("ratingreply")) {
                    if (!Store.text(r.get("commentId")).equals(Store.text(c.get("id")))) continue;
                    JsonObject reply = ratingViewed(r, me);
                    reply.add("fromUserId", r.get("ownerId"));
                    reply.add("fromUserName", reply.get("ratingNickName"));
                    replies.add(reply);
                }
                comment.add("ratingReplys", replies);
                comments.add(comment);
            }
            answer.add("ratingCommentVOs", comments);
            answer.add("commentDto", comments);
            answer.addProperty("commentCount", comments.size());
            return answer;
        }
        int size = (int) Math.max(1, longField(req, byTarget ? "offset" : "rows", rows.size()));
        int page = (int) Math.max(1, longField(req, byTarget ? "limit" : "page", 1));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) shown.add(rows.get(i));
        answer.add("result", shown);
        return answer;
    }

    /** A rating (or comment) as its viewer sees it: its author's name and icon, its time, its likes, collections and comments. */
    private JsonObject ratingViewed(JsonObject rating, long me) {
        JsonObject o = rating.deepCopy();
        JsonObject author = ratingIdentity(rating.get("ownerId").getAsLong());
        if (author == null) {
            JsonObject user = userById(rating.get("ownerId").getAsLong());
            author = new JsonObject();
            author.addProperty("nickName", user == null ? "" : Store.text(user.get("nickName")));
            author.addProperty("nickIcon", user == null ? "" : Store.text(user.get("icon")));
        }
        o.add("ratingNickName", author.get("nickName"));
        o.add("ratingNickIcon", author.get("nickIcon"));
        o.add("writeTime", rating.get("gmtCreate"));
        o.addProperty("shortTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(rating.get("gmtCreate").getAsLong())));
        o.addProperty("makeOneself", Store.text(rating.get("ownerId")).equals(String.valueOf(me)));
        String[][] counts = {{"ratingfabulous", "fabulousCount", "makeFabulous"}, {"ratingcollection", "collsCount", "makeCollect"},
                {"ratingstepon", "steponCount", "makeStepon"}, {"ratingcommentfabulous", "fabulousCount", "makeFabulous"}};
        for (String[] c : counts) {
            List<JsonObject> all = reactions(c[0], rating, 0);
            if (all.isEmpty() && o.has(c[1])) continue;
            o.addProperty(c[1], all.size());
            o.addProperty(c[2], !reactions(c[0], rating, me).isEmpty());
        }
        int comments = 0;
        for (JsonObject c : store.collection("ratingcomment")) comments += Store.text(c.get("ratingId")).equals(Store.text(rating.get("id"))) ? 1 : 0;
        o.addProperty("commentCount", comments);
        return o;
    }

    /** The name and icon a user comments under ("saveRatingUserInfo"), or null when never set. */
    private JsonObject ratingIdentity(long user) {
        for (JsonObject i : store.collection("commentidentity")) {
            if (Store.text(i.get("ownerId")).equals(String.valueOf(user))) return i;
        }
        return null;
    }

    /** The likes, collections or step-ons ("action" the item's id) of an item; with a user, that user's only. */
    private List<JsonObject> reactions(String noun, JsonObject item, long user) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject x : store.collection(noun)) {
            if (Store.text(x.get("action")).equals(Store.text(item.get("id")))
                    && (user == 0 || Store.text(x.get("ownerId")).equals(String.valueOf(user)))) found.add(x);
        }
        return found;
    }

    /**
     * The main program's friends (AddressBookService): a request ("addFriend" by phone, "addFriendByUserId")
     * waits among the new friends of both parties ("getNewFriend"; status 1 apply, 2 passed, 3 rejected) until
     * its addressee handles it ("handleFriendRequest" pass or reject; "getAcceptInfo" its reason and state);
     * passed, each is in the other's address book ("getAddressBook", the viewer's friends); an IM account's user
     * ("getUserInfoByImId"). Null for other calls.
     */
    private JsonObject friendsCall(String method, JsonObject req, long me) {
        JsonObject answer = new JsonObject();
        if (method.equals("addFriend") || method.equals("addFriendByUserId")) {
            JsonObject to = req.has("userId") ? userById(longField(req, "userId", 0)) : userByPhone(plainPhone(Store.text(req.get("phone"))));
            JsonObject from = userById(me);
            JsonObject ask = req.deepCopy();
            ask.addProperty("fromUserId", me);
            ask.add("fromNick", from.get("nickName"));
            ask.addProperty("icon", Store.text(from.get("icon")));
            ask.addProperty("userId", to == null ? 0 : to.get("id").getAsLong());
            ask.addProperty("toNick", to == null ? Store.text(req.get("phone")) : Store.text(to.get("nickName")));
            ask.addProperty("toIcon", to == null ? "" : Store.text(to.get("icon")));
            ask.add("explainText", req.get("reason"));
            ask.addProperty("status", 1);
            friendRequest(ask, "PERSON", me, Store.text(req.get("reason")));
            store.add("friend", ask, me);
            answer.addProperty("result", true);
            answer.addProperty("imId", to == null ? "" : String.valueOf(to.get("id").getAsLong()));
            return answer;
        }
        JsonObject asked = byId("friend", Store.text(req.get("requestId")));
        if (asked != null && !Store.text(asked.get("userId")).equals(String.valueOf(me))
                && !Store.text(asked.get("fromUserId")).equals(String.valueOf(me))) asked = null; // another's request
        if (method.equals("getAcceptInfo")) {
            if (asked == null) return answer;
            answer.add("content", asked.get("explainText"));
            answer.addProperty("status", new String[]{"add", "apply", "pass", "reject"}[asked.get("status").getAsInt()]);
            return answer;
        }
        if (method.equals("handleFriendRequest")) {
            boolean pass = Store.text(req.get("action")).equals("pass");
            boolean mine = asked != null && Store.text(asked.get("userId")).equals(String.valueOf(me));
            if (mine) {
                asked.addProperty("status", pass ? 2 : 3);
                asked.addProperty("state", pass ? "PASS" : "REJECT");
                if (pass) {
                    befriend(me, asked.get("fromUserId").getAsLong(), asked.get("id"));
                    befriend(asked.get("fromUserId").getAsLong(), me, asked.get("id"));
                }
            }
            answer.addProperty("result", mine);
            answer.addProperty("imId", mine ? String.valueOf(asked.get("fromUserId").getAsLong()) : "");
            return answer;
        }
        JsonArray rows = new JsonArray();
        if (method.equals("getNewFriend")) {
            for (JsonObject f : store.collection("friend")) {
                if (f.has("fromUserId") && (Store.text(f.get("userId")).equals(String.valueOf(me))
                        || Store.text(f.get("fromUserId")).equals(String.valueOf(me)))) rows.add(f.deepCopy());
            }
            answer.add("result", rows);
            return answer;
        }
        if (method.equals("getBlackList")) {
            for (JsonObject row : blacksOf(me)) rows.add(row);
            answer.add("result", rows);
            return answer;
        }
        if (method.equals("setRemarkToUser")) {
            // a friend's remark ("nickname"): the name the viewer's address-book entry for them shows
            for (JsonObject e : store.collection("addressbook")) {
                if (!Store.text(e.get("ownerId")).equals(String.valueOf(me))
                        || !Store.text(e.get("linkmanUserId")).equals(Store.text(req.get("destUserId")))) continue;
                e.add("remark", req.get("nickname"));
                e.addProperty("gmtModified", System.currentTimeMillis());
                answer.addProperty("imId", Store.text(req.get("destUserId")));
            }
            answer.addProperty("result", answer.has("imId"));
            return answer;
        }
        if (method.equals("getUserInfoByImId")) {
            // the user an IM account (the user id, as "registerimuser" makes it) belongs to
            String im = Store.text(req.get("imId"));
            JsonObject u = byId(USERS, im);
            return u == null ? answer : u.deepCopy();
        }
        if (method.equals("getAddressBook")) {
            String word = Store.text(req.get("keyword"));
            for (JsonObject e : store.collection("addressbook")) {
                if (!Store.text(e.get("ownerId")).equals(String.valueOf(me))) continue;
                JsonObject friend = e.deepCopy();
                JsonObject u = userById(longField(e, "linkmanUserId", 0));
                friend.addProperty("nick", u == null ? Store.text(e.get("remark")) : Store.text(u.get("nickName")));
                friend.addProperty("name", Store.text(u == null ? null : u.get("realName")));
                friend.addProperty("linkmanUserImId", String.valueOf(longField(e, "linkmanUserId", 0)));
                if (word.isEmpty() || friend.toString().contains(word)) rows.add(friend);
            }
            answer.add("friends", rows);
            answer.addProperty("friendCount", rows.size());
            return answer;
        }
        return null;
    }

    /** The global search ("getIndexSearch"; the contacts alone, "indexSearch"): the viewer's friends, the topics and the news holding the word. */
    private JsonObject searched(JsonObject req, long me) {
        String word = Store.text(req.has("keyWord") ? req.get("keyWord") : req.get("keyword"));
        JsonObject key = new JsonObject();
        key.addProperty("keyword", word);
        JsonObject answer = new JsonObject();
        JsonArray friends = friendsCall("getAddressBook", key, me).getAsJsonArray("friends");
        answer.add("addressbookList", friends);
        answer.add("result", friends);
        String[][] kinds = {{"topic", "topicList"}, {"news", "newsList"}};
        for (String[] kind : kinds) {
            JsonArray found = new JsonArray();
            for (JsonObject x : store.collection(kind[0])) {
                if (!word.isEmpty() && x.toString().contains(word)) found.add(x.deepCopy());
            }
            answer.add(kind[1], found);
        }
        return answer;
    }

    /** A job's detail says whether its viewer collected it ("hasCollection" of its recruitJob). */
    private void collectedBy(JsonObject detail, JsonObject req, long me) {
        boolean collected = false;
        for (JsonObject c : store.collection("collectedjob")) {
            collected |= Store.text(c.get("ownerId")).equals(String.valueOf(me)) && Store.text(c.get("recruitId")).equals(Store.text(req.get("id")));
        }
        if (!detail.has("recruitJob") || !detail.get("recruitJob").isJsonObject()) detail.add("recruitJob", new JsonObject());
        detail.getAsJsonObject("recruitJob").addProperty("hasCollection", collected);
    }

    /** A user searched by phone ("searchNewFriend"): whether there is one, who it is, and whether the viewer has it as a friend. */
    private JsonObject userFound(String phone, long me) {
        JsonObject u = userByPhone(phone);
        JsonObject found = new JsonObject();
        found.addProperty("hasPeople", u != null);
        if (u == null) return found;
        found.add("id", u.get("id"));
        found.add("phone", u.get("phone"));
        found.add("nick", u.get("nickName"));
        found.addProperty("name", Store.text(u.get("realName")));
        found.addProperty("headUrl", Store.text(u.get("headUrl")));
        found.addProperty("company", Store.text(u.get("companyName")));
        found.addProperty("post", Store.text(u.get("postion")));
        found.addProperty("linkmanUserImId", String.valueOf(u.get("id").getAsLong()));
        boolean friend = false;
        for (JsonObject e : store.collection("addressbook")) {
            friend |= Store.text(e.get("ownerId")).equals(String.valueOf(me)) && Store.text(e.get("linkmanUserId")).equals(Store.text(u.get("id")));
        }
        found.addProperty("linkMan", friend);
        return found;
    }

    /**
     * The user's favorite news (FavoriteNewsService): "bigNewsfavorite" favors a news or, favored, takes it
     * back (answering whether it is favored now), "unFavorite" takes it back, "getFavoriteList" lists the
     * favored news, newest first.
     */
    private JsonObject favoriteNews(String method, JsonObject req, long me) {
        String news = Store.text(req.get("newsId"));
        JsonObject favored = favoriteOf(news, me);
        JsonObject answer = new JsonObject();
        if (method.equals("bigNewsfavorite") && favored == null) {
            JsonObject f = new JsonObject();
            f.addProperty("newsId", news);
            store.add("pinnedreading", f, me);
            answer.addProperty("result", true);
        } else if (method.equals("bigNewsfavorite") || method.equals("unFavorite")) {
            if (favored != null) store.collection("pinnedreading").remove(favored);
            answer.addProperty("result", method.equals("unFavorite") && favored != null);
        } else {
            JsonArray rows = new JsonArray();
            for (JsonObject f : store.collection("pinnedreading")) {
                JsonObject named = new JsonObject();
                named.add("id", f.get("newsId"));
                JsonObject item = Store.text(f.get("ownerId")).equals(String.valueOf(me)) ? store.owner("", named, false) : null;
                if (item == null) continue;
                JsonObject row = item.deepCopy();
                row.add("newsId", item.get("id"));
                rows.add(row);
            }
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            answer.add("result", newest);
        }
        return answer;
    }

    private JsonObject favoriteOf(String news, long me) {
        for (JsonObject f : store.collection("pinnedreading")) {
            if (Store.text(f.get("newsId")).equals(news) && Store.text(f.get("ownerId")).equals(String.valueOf(me))) return f;
        }
        return null;
    }

    private static long longField(JsonObject req, String key, long otherwise) {
        try {
            return Long.parseLong(Store.text(req.get(key)).trim());
        } catch (NumberFormatException notGiven) {
            return otherwise;
        }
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

    /**
     * AMap's place search around a position (its web service, which the main program's 所在位置
     * asks): the stored companies with a position and an address within 3 km of "location"
     * (lat,lng, as the program sends it and reads a place's), nearest first, those whose name or
     * address holds "keywords" when given, in AMap's answer shape.
     */
    private void placesAround(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String[] at = formField(query, "location").split(",");
        String keywords = formField(query, "keywords");
        List<JsonObject> near = new java.util.ArrayList<>();
        synchronized (this) {
            for (JsonObject c : store.readable("company")) {
                if (!c.has("latitude") || !c.has("longitude")) continue;
                double metres = metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]),
                        c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
                String name = Store.text(c.get("companyName"));
                String address = Store.text(c.get("address"));
                if (address.isEmpty() || metres > 3000 || !(name.contains(keywords) || address.contains(keywords))) continue;
                JsonObject poi = new JsonObject();
                poi.addProperty("name", name);
                poi.addProperty("location", Store.text(c.get("latitude")) + "," + Store.text(c.get("longitude")));
                poi.addProperty("pname", Store.text(c.get("provinceName")));
                poi.addProperty("cityname", Store.text(c.get("cityName")));
                poi.addProperty("adname", Store.text(c.get("countyName")));
                poi.addProperty("address", address);
                poi.addProperty("distance", Math.round(metres));
                near.add(poi);
            }
        }
        near.sort(java.util.Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        JsonArray pois = new JsonArray();
        near.forEach(pois::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("count", String.valueOf(pois.size()));
        answer.add("pois", pois);
        sendJson(ex, answer);
    }

    /** The great-circle distance between two positions, in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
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
            if (verb != Store.Verb.READ || words.get(0).equals("count")) return false; // "countAdvices": how many
            for (String w : words) {
                if (Store.words("list lists search query page all like").contains(w)) return true; // "getjobTypeByLike": those alike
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
