/*
 * Stand-in for the app's backend (which cannot be had): the answer types of the older program's
 * MTOP calls, read from the client's own compiled code, as DeclaredTypes reads the main program's
 * Retrofit interfaces. A call site builds a request object (its API_NAME constant names the call)
 * and, in the same method, the callback it hands to the sender; where that callback parses the
 * answer with JSON.parseObject(text, X.class) (fastjson) or Gson.fromJson(text, X.class), X is the
 * shape that client reads. The generic answer then also carries X's lists that it lacks: the
 * stored items under the list that is named for the collection (or whose entries share the most
 * fields with the items), the other lists empty; and X's objects that it lacks: the stored item of
 * the collection named like the field, the one the record's "<field>Id" names or else the newest
 * the read's request matches. A count answers in X's count fields (counts). The client's boolean
 * "is..." fields name the flags a change may set (isFlag). Without class files on the class path
 * nothing is added.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ParsedTypes {
    /** The older program's packages (the main program's app/ and module/ parse no MTOP answers). */
    private static final String ROOT = "me/tallaro/android/secretaries";

    private volatile Map<String, String> types;
    /** Per class file: the API_NAME of a request class. */
    private final Map<String, String> apiNames = new HashMap<>();
    /** Per class file: the classes its code parses an answer into. */
    private final Map<String, List<String>> parses = new HashMap<>();
    /** Per method of a class file: the classes it instantiates, in order. */
    private final List<List<String>> methodNews = new ArrayList<>();
    /** The flags the client's classes read ("isActivate"): their boolean "is..." fields. */
    private final java.util.Set<String> flags = new java.util.HashSet<>();

    /** Reads the class files in the background from the start: the first answers need not wait long. */
    private final Thread indexer = new Thread(this::index, "backend-standin-types");

    ParsedTypes() {
        indexer.setDaemon(true);
        indexer.start();
    }

    /** The class the client parses the answer of this API into, or null. */
    String of(String api) {
        try {
            indexer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return types.get(api);
    }

    private void index() {
        Map<String, String> types = new HashMap<>();
        try {
            Enumeration<URL> roots = ParsedTypes.class.getClassLoader().getResources(ROOT);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) scan(new File(root.toURI()));
            }
        } catch (Exception unreadable) {
            // no class files to read: generic answers
        }
        for (List<String> news : methodNews) {
            List<String> requests = new ArrayList<>();
            List<String> parsed = new ArrayList<>();
            for (String c : news) {
                if (apiNames.containsKey(c)) requests.add(apiNames.get(c));
                if (parses.containsKey(c)) parsed.add(parses.get(c).get(0));
            }
            if (requests.size() == parsed.size()) {
                for (int i = 0; i < requests.size(); i++) {
                    if (!types.containsKey(requests.get(i))) types.put(requests.get(i), parsed.get(i));
                }
            }
        }
        this.types = types;
    }

    private void scan(File f) throws IOException {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                if (!c.getPath().endsWith(ROOT + "/app") && !c.getPath().endsWith(ROOT + "/module")) scan(c);
            }
        } else if (f.getName().endsWith(".class")) {
            read(new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(f.toPath()))));
        }
    }

    /** Reads one class file: its constant pool, API_NAME constant, and its methods' code. */
    private void read(DataInputStream in) throws IOException {
        in.readInt();
        in.readInt();
        int n = in.readUnsignedShort();
        Object[] pool = new Object[n];
        int[][] refs = new int[n][];
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool[i] = in.readUTF(); break;
                case 3: case 4: in.readInt(); break;
                case 5: case 6: in.readLong(); i++; break;
                case 7: case 8: case 16: case 19: case 20: refs[i] = new int[]{in.readUnsignedShort()}; break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                default: refs[i] = new int[]{in.readUnsignedShort(), in.readUnsignedShort()}; // refs, name and type
            }
            if (tag == 7) pool[i] = Integer.valueOf(-1); // a class entry: its name is refs[i][0]
        }
        in.readUnsignedShort();
        String self = (String) pool[refs[in.readUnsignedShort()][0]];
        in.readUnsignedShort();
        in.skipBytes(2 * in.readUnsignedShort());
        for (int fields = in.readUnsignedShort(); fields > 0; fields--) {
            in.readUnsignedShort();
            String name = (String) pool[in.readUnsignedShort()];
            if (pool[in.readUnsignedShort()].equals("Z") && name.startsWith("is")) flags.add(name);
            for (int attrs = in.readUnsignedShort(); attrs > 0; attrs--) {
                String attr = (String) pool[in.readUnsignedShort()];
                int len = in.readInt();
                if (name.equals("API_NAME") && attr.equals("ConstantValue") && len == 2) {
                    int[] value = refs[in.readUnsignedShort()];
                    if (value != null) apiNames.put(self, (String) pool[value[0]]);
                } else {
                    in.skipBytes(len);
                }
            }
        }
        for (int methods = in.readUnsignedShort(); methods > 0; methods--) {
            in.skipBytes(6);
            for (int attrs = in.readUnsignedShort(); attrs > 0; attrs--) {
                String attr = (String) pool[in.readUnsignedShort()];
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (attr.equals("Code")) code(self, body, pool, refs);
            }
        }
    }

    private static String className(Object[] pool, int[][] refs, int i) {
        return refs[i] != null && pool[i] != null ? (String) pool[refs[i][0]] : null;
    }

    /** Walks a method's instructions: what it instantiates, and "ldc X.class; invoke parse". */
    private void code(String self, byte[] attr, Object[] pool, int[][] refs) {
        int length = ((attr[4] & 0xff) << 24) | ((attr[5] & 0xff) << 16) | ((attr[6] & 0xff) << 8) | (attr[7] & 0xff);
        List<String> news = new ArrayList<>();
        String lastClass = null;
        for (int pc = 0; pc < length; ) {
            int op = attr[8 + pc] & 0xff;
            int u2 = pc + 2 < length ? ((attr[9 + pc] & 0xff) << 8) | (attr[10 + pc] & 0xff) : 0;
            String loaded = null;
            if (op == 0xbb) {
                news.add(className(pool, refs, u2));
            } else if (op == 0x12 || op == 0x13) {
                loaded = className(pool, refs, op == 0x12 ? attr[9 + pc] & 0xff : u2);
            } else if ((op == 0xb6 || op == 0xb8) && lastClass != null && !lastClass.startsWith("java/")) {
                String method = (String) pool[refs[refs[u2][1]][0]];
                if (method.equals("parseObject") || method.equals("fromJson")) {
                    if (!parses.containsKey(self)) parses.put(self, new ArrayList<String>());
                    parses.get(self).add(lastClass.replace('/', '.'));
                }
            }
            lastClass = loaded;
            pc += width(attr, pc, op);
        }
        if (!news.isEmpty()) methodNews.add(news);
    }

    private static int width(byte[] attr, int pc, int op) {
        if (op == 0xaa || op == 0xab) {
            int p = pc + 1 + ((4 - (pc + 1) % 4) % 4);
            if (op == 0xaa) return p + 12 + 4 * (int4(attr, p + 8) - int4(attr, p + 4) + 1) - pc;
            return p + 8 + 8 * int4(attr, p + 4) - pc;
        }
        if (op == 0xc4) return (attr[9 + pc] & 0xff) == 0x84 ? 6 : 4;
        if (op == 0x10 || op == 0x12 || op == 0xa9 || op == 0xbc || (op >= 0x15 && op <= 0x19)
                || (op >= 0x36 && op <= 0x3a)) return 2;
        if (op == 0x11 || op == 0x13 || op == 0x14 || op == 0x84 || (op >= 0x99 && op <= 0xa8)
                || (op >= 0xb2 && op <= 0xb8) || op == 0xbb || op == 0xbd || op == 0xc0 || op == 0xc1
                || op == 0xc6 || op == 0xc7) return 3;
        if (op == 0xc5) return 4;
        if (op == 0xb9 || op == 0xba || op == 0xc8 || op == 0xc9) return 5;
        return 1;
    }

    private static int int4(byte[] attr, int p) {
        return ((attr[8 + p] & 0xff) << 24) | ((attr[9 + p] & 0xff) << 16) | ((attr[10 + p] & 0xff) << 8)
                | (attr[11 + p] & 0xff);
    }

    /** Whether some class of the client reads a flag of this name. */
    boolean isFlag(String name) {
        of("");
        return flags.contains(name);
    }

    /**
     * A count's answer in the number fields of the class its client reads: one named for nothing
     * but a count or the collection ("totalNum") holds how many items there are; one named for a
     * state ("activateNum") how many items hold it (their "activate" or "isActivate" true or 1),
     * with "un" before it ("unactivateNum") how many do not; a fractional one ("proportion") the
     * share in percent of the first state counted.
     */
    private static void counts(Class<?> c, JsonObject o, BackendServer.Answer a, String noun) {
        Field fraction = null;
        Integer first = null;
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) || o.has(f.getName())) continue;
                if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
                    if (fraction == null) fraction = f;
                    continue;
                }
                boolean countText = t == String.class && !java.util.Collections.disjoint(Store.camelWords(f.getName()),
                        Store.words("num count total number amount sum")); // a count sent as text ("totalNum")
                if (t != int.class && t != long.class && t != Integer.class && t != Long.class && !countText) continue;
                StringBuilder state = new StringBuilder();
                for (String w : Store.camelWords(f.getName())) {
                    if (!Store.words("num count total number amount sum").contains(w) && !noun.contains(w)) state.append(w);
                }
                int n = 0;
                String s = state.toString();
                boolean not = s.startsWith("un") && s.length() > 2;
                for (JsonObject item : a.items) {
                    if (s.isEmpty() || held(item, not ? s.substring(2) : s) != not) n++;
                }
                if (!s.isEmpty() && first == null) first = not ? a.items.size() - n : n;
                o.addProperty(f.getName(), n);
            }
        }
        if (fraction != null && first != null) {
            o.addProperty(fraction.getName(), a.items.isEmpty() ? 0 : 100f * first / a.items.size());
        }
    }

    private static boolean held(JsonObject item, String state) {
        for (String k : new String[]{state, "is" + Character.toUpperCase(state.charAt(0)) + state.substring(1)}) {
            String v = Store.text(item.get(k));
            if (v.equals("true") || v.equals("1")) return true;
        }
        return false;
    }

    /**
     * Adds to a read's generic answer the lists and objects of the class its client parses it into,
     * where the answer is no item of that class (none of its plain fields among the item's).
     */
    void fill(JsonElement data, String api, BackendServer.Answer a, String noun, Store store) {
        String name = a.verb == Store.Verb.READ && data.isJsonObject() ? of(api) : null;
        if (name == null) return;
        Class<?> c;
        try {
            c = Class.forName(name, false, ParsedTypes.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError notThere) {
            return;
        }
        if (a.isCount()) counts(c, data.getAsJsonObject(), a, noun);
        List<Field> lists = new ArrayList<>();
        List<Field> objects = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (DeclaredTypes.isList(f.getType())) {
                    lists.add(f);
                } else if (a.item != null && a.item.has(f.getName()) && !a.isList()) {
                    return; // the answer is an item of that class
                } else if (isEntity(f.getType())) {
                    objects.add(f);
                }
            }
        }
        Field target = null;
        int best = 1;
        for (Field f : lists) {
            if (f.getName().equals(noun + "s")) {
                target = f;
                break;
            }
            int shared = 0;
            for (Class<?> k = DeclaredTypes.raw(DeclaredTypes.arg(f.getGenericType(), 0)); k != null
                    && k != Object.class; k = k.getSuperclass()) {
                for (Field e : k.getDeclaredFields()) {
                    if (a.item != null && a.item.has(e.getName())) shared++;
                }
            }
            if (shared > best) {
                best = shared;
                target = f;
            }
        }
        JsonObject o = data.getAsJsonObject();
        for (Field f : lists) {
            if (o.has(f.getName())) continue;
            JsonElement items = f == target ? DeclaredTypes.coerce(store.copy(a.items, a.from, a.to), f.getGenericType()) : null;
            o.add(f.getName(), items == null ? new JsonArray() : items);
        }
        for (Field f : objects) {
            JsonObject found = o.has(f.getName()) ? null : stored(f, a, store);
            if (found != null) o.add(f.getName(), DeclaredTypes.coerce(found, f.getGenericType()));
        }
    }

    /** A type that holds an entity of its own (no text, number, flag, list or map). */
    private static boolean isEntity(Class<?> t) {
        return !t.isPrimitive() && !t.isEnum() && !t.isInterface() && !t.isArray() && !t.getName().startsWith("java.")
                && !Map.class.isAssignableFrom(t) && !JsonElement.class.isAssignableFrom(t);
    }

    /**
     * The stored item an object field names: of the collection named like the field ("company";
     * "scoreTopicItemDto": the score topic items), the one the record's "<field>Id" names, else
     * the newest the read's request matches; one that shares a field (besides "id") with the field's class.
     */
    private static JsonObject stored(Field f, BackendServer.Answer a, Store store) {
        String field = f.getName().replaceAll("(Dto|DTO|Vo|VO|Entity|Bean)$", "");
        if (field.isEmpty()) return null;
        JsonObject req = a.req;
        if (a.item != null && a.item.has(field + "Id")) {
            req = new JsonObject();
            req.add("id", a.item.get(field + "Id"));
        }
        String noun = Store.noun("", "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1));
        for (JsonObject item : store.find(noun, req, true)) {
            for (Class<?> k = f.getType(); k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field e : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(e.getModifiers()) && !e.getName().equals("id") && item.has(e.getName())) {
                        return item.deepCopy();
                    }
                }
            }
        }
        return null;
    }
}
