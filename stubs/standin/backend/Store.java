/*
 * Stand-in for the app's backend (which cannot be had): the generic in-memory store behind
 * BackendServer. Items are JSON objects kept per collection; a collection is named after the
 * noun of the API name (the method name without its verb and list/detail words). Nothing is
 * preloaded but the server's own option lists (load): otherwise an empty store answers empty lists.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    enum Verb { STORE, READ, CHANGE, REMOVE }

    static final Set<String> STORE_WORDS = words("add save publish create apply send insert submit join favor"
            + " invite report backups upload comment reply like follow collect evaluate post start"
            + " do complain forward mailing collection launch");
    static final Set<String> READ_WORDS = words("get list find query search detail details load acquire exist"
            + " exists count check is has show fetch recommend");
    static final Set<String> CHANGE_WORDS = words("update edit modify set change move mark reset read"
            + " confirm complete return");
    static final Set<String> REMOVE_WORDS = words("delete del remove cancel exit dissolve quit clear unbind");
    /** Store verbs only where they begin the name: "appraise" stores, "friendAppraise" reads one. */
    static final Set<String> LEADING_STORE_WORDS = words("appraise");
    /** Words that say how much is read, not what: dropped from the collection name. */
    static final Set<String> FILLER_WORDS = words("list lists detail details info infor all page one many local");
    static final Set<String> PAGE_KEYS = words("pagenum pageno page currentpage curpage pageindex pagesize size"
            + " limit rows");

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long nextId = 1;

    static Set<String> words(String s) {
        return new HashSet<>(Arrays.asList(s.split(" ")));
    }

    /** "blackUserSave" -> [black, user, save]. */
    static List<String> camelWords(String method) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (char c : method.toCharArray()) {
            if (Character.isUpperCase(c) && cur.length() > 0
                    && !Character.isUpperCase(cur.charAt(cur.length() - 1))) {
                out.add(cur.toString().toLowerCase(Locale.ROOT));
                cur.setLength(0);
            }
            cur.append(c);
        }
        if (cur.length() > 0) {
            out.add(cur.toString().toLowerCase(Locale.ROOT));
        }
        return out;
    }

    static Verb verbOf(String word) {
        if (STORE_WORDS.contains(word)) return Verb.STORE;
        if (READ_WORDS.contains(word)) return Verb.READ;
        if (CHANGE_WORDS.contains(word)) return Verb.CHANGE;
        if (REMOVE_WORDS.contains(word)) return Verb.REMOVE;
        return null;
    }

    /** The verb of a method name: its first word, else its last word, else a read. */
    static Verb verb(String method) {
        List<String> w = camelWords(method);
        Verb v = verbOf(w.get(0));
        if (v == null && LEADING_STORE_WORDS.contains(w.get(0))) v = Verb.STORE;
        if (v == null && w.get(0).startsWith("get")) v = Verb.READ; // "getprivacyList"
        if (v == null && w.get(0).startsWith("save")) v = Verb.STORE; // "savelawWorks"
        if (v == null) v = verbOf(w.get(w.size() - 1));
        return v == null ? Verb.READ : v;
    }

    /** The collection a method works on: its words without verb, "By.../For..." tail and fillers. */
    static String noun(String service, String method) {
        List<String> w = camelWords(method);
        if (w.get(0).startsWith("get") && verbOf(w.get(0)) == null) {
            w.set(0, w.get(0).substring(3));
        } else if (verbOf(w.get(0)) != null) {
            w.remove(0);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < w.size(); i++) {
            String word = w.get(i);
            if (word.equals("by") || word.equals("for") || word.equals("or") || word.equals("and")) break;
            if (FILLER_WORDS.contains(word)) continue;
            if (i == w.size() - 1 && i > 0 && verbOf(word) != null) continue;
            if (i == w.size() - 1 && i > 0 && word.matches("v[0-9]+")) continue; // "sendTopicV3": the API's version, not its noun
            sb.append(word);
        }
        String noun = sb.toString();
        if (noun.isEmpty()) {
            noun = service.toLowerCase(Locale.ROOT).replaceAll("service$", "");
        }
        if (noun.length() > 3 && noun.endsWith("s") && !noun.endsWith("ss") && !noun.endsWith("us")
                && !noun.endsWith("news")) {
            noun = noun.substring(0, noun.length() - 1);
        }
        return noun;
    }

    static boolean isIdLike(String key) {
        return key.equals("id") || key.equals("ids") || key.endsWith("Id") || key.endsWith("Ids");
    }

    static boolean isSearchKey(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        return k.contains("keyword") || k.equals("key") || k.contains("search") || k.equals("kw")
                || k.equals("word") || k.equals("q");
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The values a request field gives: "1,2,3" and JSON arrays give each element. */
    static List<String> values(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(text(x));
            return out;
        }
        String s = text(e).trim();
        if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1);
        for (String part : s.split(",")) {
            out.add(part.trim().replaceAll("^\"|\"$", ""));
        }
        return out;
    }

    /**
     * Whether an item answers a request: each request field that the item holds must be equal
     * (a list value: one of), a search word must occur in some value, and "id" (with idToId, any
     * id-like field the item lacks) names the item's id. Paging fields, empty values, unset ids
     * ("0", "-1") and 0 types say nothing. Returns -1 when no field constrained the match, else 1 or 0.
     */
    static int match(JsonObject item, JsonObject req, boolean idToId) {
        int constrained = 0;
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String key = e.getKey();
            String val = text(e.getValue());
            if (val.isEmpty() || PAGE_KEYS.contains(key.toLowerCase(Locale.ROOT))) continue;
            if (isIdLike(key) && (val.equals("0") || val.equals("-1"))) continue;
            if ((key.equals("type") || key.endsWith("Type")) && val.equals("0")) continue;
            if (isSearchKey(key) && !item.has(key)) {
                constrained++;
                boolean found = false;
                for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                    if (text(f.getValue()).contains(val)) found = true;
                }
                if (!found) return 0;
            } else if (item.has(key) && !key.equals("id")) {
                constrained++;
                if (!values(e.getValue()).contains(text(item.get(key)))) return 0;
            } else if (key.equals("id") || (idToId && isIdLike(key))) {
                constrained++;
                if (!values(e.getValue()).contains(text(item.get("id")))) return 0;
            }
        }
        return constrained == 0 ? -1 : 1;
    }

    synchronized List<JsonObject> collection(String noun) {
        List<JsonObject> c = collections.get(noun);
        if (c == null) {
            c = new ArrayList<>();
            collections.put(noun, c);
        }
        return c;
    }

    /** Whether a collection of this very name holds items. */
    synchronized boolean holds(String noun) {
        return collections.containsKey(noun) && !collections.get(noun).isEmpty();
    }

    /**
     * Reads whose API names their items otherwise than the write that stores them: the collection
     * they read ("newFriendList" lists the friend requests "friend" keeps, "DiscVOLoad" a "disc"),
     * or than the option list that holds them ("getMasterTags": the tags' first level, which a
     * master's "tagsId" names; "getIndustryTypesKeyword": the industries).
     */
    static final Map<String, String> READS = Map.ofEntries(Map.entry("newfriend", "friend"),
            Map.entry("educationexperience", "resumeeducationexperience"), Map.entry("workexperience", "resumeworkexperience"),
            Map.entry("recommendationbody", "recommend"), Map.entry("recommendedperson", "recommend"),
            Map.entry("unmember", "member"), Map.entry("membertotal", "member"), Map.entry("leadermember", "member"),
            Map.entry("activatecompany", "company"), Map.entry("discvoload", "disc"), Map.entry("discshareurl", "disc"),
            Map.entry("discopenfilereadtype", "disc"), Map.entry("masternews", "news"),
            Map.entry("mytask", "task"), Map.entry("scoretopicitem", "societyscoretopicitem"),
            Map.entry("industrytypeskeyword", "industrytype"), Map.entry("mastertag", "tag"));

    /** The collection a read names (or the one its items are stored in); never another. */
    synchronized List<JsonObject> readable(String noun) {
        List<JsonObject> c = collections.get(READS.getOrDefault(noun, noun));
        return c != null ? c : new ArrayList<JsonObject>();
    }

    /**
     * The server's own option lists (what pickers, tag rows and rating forms read and no call
     * writes), each under its collection: kept with the ids they ship with (9001 and up, apart
     * from those the store gives from 1), read in their order.
     */
    synchronized void load(JsonObject lists) {
        for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
            for (JsonElement entry : list.getValue().getAsJsonArray()) collection(list.getKey()).add(0, entry.getAsJsonObject());
        }
    }

    /** Stores the request's fields as a new item (or into the item its "id" names). */
    synchronized JsonObject add(String noun, JsonObject req, long ownerId) {
        List<JsonObject> c = collection(noun);
        long now = System.currentTimeMillis();
        JsonElement reqId = req.get("id");
        if (reqId != null && !text(reqId).isEmpty() && !text(reqId).equals("0")) {
            for (JsonObject item : c) {
                if (text(item.get("id")).equals(text(reqId))) {
                    merge(item, req);
                    item.addProperty("gmtModified", now);
                    return item;
                }
            }
        }
        JsonObject item = new JsonObject();
        merge(item, req);
        long id = nextId++;
        item.addProperty("id", id);
        item.addProperty("ownerId", ownerId);
        if (!item.has("userId")) item.addProperty("userId", ownerId);
        item.addProperty("gmtCreate", now);
        item.addProperty("gmtModified", now);
        c.add(item);
        return item;
    }

    /**
     * What one add stores: a method that adds many ("createDiscs", "addManyMember") and sends them
     * as a JSON list of objects in a text field (or a "jsonStr" batch) stores each of them with the
     * request's other fields; else the request itself (a list sent as such is the item's own).
     */
    static List<JsonObject> entries(String method, JsonObject req) {
        List<String> w = camelWords(method);
        String last = w.get(w.size() - 1);
        List<JsonObject> out = new ArrayList<>();
        boolean plural = w.size() > 1 && last.endsWith("s") && !last.endsWith("ss") && !FILLER_WORDS.contains(last);
        // a batch sent as "jsonStr" ("saveCrowdFile") adds each of its entries as well
        if (plural || w.contains("many") || req.has("jsonStr")) {
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                JsonElement list = parsed(e.getValue());
                if ((!e.getValue().isJsonPrimitive() && !req.has("jsonStr")) || !list.isJsonArray() || list.getAsJsonArray().size() == 0 || !out.isEmpty()) continue;
                for (JsonElement x : list.getAsJsonArray()) {
                    if (!x.isJsonObject()) break;
                    JsonObject one = req.deepCopy();
                    one.remove(e.getKey());
                    merge(one, x.getAsJsonObject());
                    out.add(one);
                }
                if (out.size() < list.getAsJsonArray().size()) out.clear();
            }
        }
        if (out.isEmpty()) out.add(req);
        return out;
    }

    /** A change that opens or turns off a switch ("updateDiscOpenFileReadType"): its field set to 1 or 0. */
    static void switched(String method, JsonObject req) {
        List<String> w = camelWords(method);
        int at = Math.max(w.indexOf("open"), w.indexOf("off"));
        if (at <= 0 || at == w.size() - 1) return;
        StringBuilder field = new StringBuilder(w.get(at + 1));
        for (String word : w.subList(at + 2, w.size())) {
            field.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        req.addProperty(field.toString(), w.get(at).equals("open") ? 1 : 0);
    }

    static void merge(JsonObject item, JsonObject req) {
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getKey().equals("id")) continue;
            item.add(e.getKey(), parsed(e.getValue()));
        }
    }

    /** A text value that holds JSON (a list, an object) is kept as that JSON. */
    static JsonElement parsed(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().trim();
            if ((s.startsWith("[") && s.endsWith("]")) || (s.startsWith("{") && s.endsWith("}"))) {
                try {
                    return BackendServer.PARSER.parse(s);
                } catch (RuntimeException notJson) {
                    return e;
                }
            }
        }
        return e == null ? new JsonPrimitive("") : e.deepCopy();
    }

    /** The items a read asks for, newest first; a "parentId" of 0 asks for the top level (no parent). */
    synchronized List<JsonObject> find(String noun, JsonObject req, boolean idToId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> c = readable(noun);
        boolean top = text(req.get("parentId")).equals("0");
        for (int i = c.size() - 1; i >= 0; i--) {
            if (match(c.get(i), req, idToId) != 0 && (!top || text(c.get(i).get("parentId")).matches("0?"))) out.add(c.get(i));
        }
        return out;
    }

    /** Changes the items the request's ids name; with no id given, the owner's item (made if none). */
    synchronized int change(String noun, JsonObject req, long ownerId) {
        List<JsonObject> c = collection(noun);
        JsonObject ids = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (isIdLike(e.getKey())) ids.add(e.getKey(), e.getValue());
        }
        String id = text(req.get("id"));
        if (!id.isEmpty() && !id.equals("0") && !id.equals("-1")) {
            // an item named by its id: the request's other ids are its data ("categoryId")
            ids = new JsonObject();
            ids.add("id", req.get("id"));
        }
        // an item named by id that the call's own collection lacks: the collection that holds it
        // ("updateDiscOpenFileReadType" changes a disc)
        if (c.isEmpty() && match(new JsonObject(), ids, true) == 0) c = readable(noun);
        int n = 0;
        long now = System.currentTimeMillis();
        for (JsonObject item : c) {
            int m = match(item, ids, true);
            if (m == 1 || (m == -1 && text(item.get("ownerId")).equals(String.valueOf(ownerId)))) {
                merge(item, req);
                item.addProperty("gmtModified", now);
                n++;
            }
        }
        if (n == 0 && match(new JsonObject(), ids, true) == -1) {
            add(noun, req, ownerId);
            n = 1;
        }
        return n;
    }

    /** Removes the items the request names; a request naming nothing removes nothing. */
    synchronized int remove(String noun, JsonObject req) {
        List<JsonObject> c = collection(noun);
        if (c.isEmpty()) c = readable(noun);
        int n = 0;
        for (int i = c.size() - 1; i >= 0; i--) {
            if (match(c.get(i), req, true) == 1) {
                c.remove(i);
                n++;
            }
        }
        return n;
    }

    /**
     * The item of another collection that a request's "id" names where the noun's own items hold
     * none by that id (ids are unique across the store): the owner a call works on, as a company
     * whose settings, quotas and members a call names by the company's id; for a read of many,
     * also an item of the collection that begins the noun ("companymember": the company's
     * members). Users have their own rules and are no owners here.
     */
    synchronized JsonObject owner(String noun, JsonObject req, boolean many) {
        String id = text(req.get("id"));
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) return null;
        List<JsonObject> own = readable(noun);
        for (Map.Entry<String, List<JsonObject>> e : collections.entrySet()) {
            if (e.getValue() != own) continue;
            for (JsonObject item : e.getValue()) {
                if (text(item.get("id")).equals(id)) {
                    return many && noun.startsWith(e.getKey()) && noun.length() > e.getKey().length() ? item : null;
                }
            }
        }
        for (Map.Entry<String, List<JsonObject>> e : collections.entrySet()) {
            if (e.getKey().equals("user")) continue;
            for (JsonObject item : e.getValue()) {
                if (text(item.get("id")).equals(id)) return item;
            }
        }
        return null;
    }

    /** The field a method names: "updateTaskNum" -> "taskNum", "getIsInvite" -> "isInvite". */
    static String field(String method) {
        List<String> w = camelWords(method);
        if (w.size() > 1 && (verbOf(w.get(0)) != null || w.get(0).equals("get"))) w.remove(0);
        StringBuilder sb = new StringBuilder(w.get(0));
        for (int i = 1; i < w.size(); i++) {
            sb.append(Character.toUpperCase(w.get(i).charAt(0))).append(w.get(i).substring(1));
        }
        return sb.toString();
    }

    /** Changes an owner's fields; a lone value also goes under the field the method names. */
    synchronized int set(JsonObject owner, JsonObject req, String field) {
        JsonObject fields = req.deepCopy();
        fields.remove("id");
        merge(owner, fields);
        if (fields.size() == 1) {
            owner.add(field, parsed(fields.entrySet().iterator().next().getValue()));
        }
        owner.addProperty("gmtModified", System.currentTimeMillis());
        return 1;
    }

    /** A read about an owner: the noun's items that name it in an id field ("companyId"), or the owner. */
    synchronized List<JsonObject> ownedBy(JsonObject owner, String noun, JsonObject req, boolean many) {
        List<JsonObject> out = new ArrayList<>();
        if (!many) {
            out.add(owner);
            return out;
        }
        JsonObject rest = req.deepCopy();
        rest.remove("id");
        String id = text(owner.get("id"));
        for (Map.Entry<String, List<JsonObject>> e : collections.entrySet()) {
            if (e.getValue().contains(owner) && noun.startsWith(e.getKey()) && noun.length() > e.getKey().length()) {
                noun = noun.substring(e.getKey().length()); // "companymember": the company's members
            }
        }
        for (JsonObject item : find(noun, rest, false)) {
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                if (isIdLike(e.getKey()) && !e.getKey().equals("id") && text(e.getValue()).equals(id)) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    synchronized JsonArray copy(List<JsonObject> items, int from, int to) {
        JsonArray a = new JsonArray();
        for (int i = from; i < to && i < items.size(); i++) a.add(items.get(i).deepCopy());
        return a;
    }
}
