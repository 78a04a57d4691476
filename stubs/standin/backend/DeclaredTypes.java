/*
 * Stand-in for the app's backend (which cannot be had): the answer types of the main program's
 * API, read from its own Retrofit interfaces (the ApiService getters' XxxAPI types, their @POST
 * paths and Observable<BaseType<T>> returns), so that the stand-in answers each call in the shape
 * its client parses: a ResultEntity's "result" as the flag, number, id, text or list the client
 * declares, an entity's fields in their declared kinds, a list into the entity's list field.
 * Without the client classes on the class path (or for an undeclared path) answers stay generic.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class DeclaredTypes {
    private Map<String, Type> types;

    /** The T of the Observable<BaseType<T>> declared for the path "api/../v", or null. */
    synchronized Type of(String api, String v) {
        if (types == null) {
            types = new HashMap<>();
            try {
                ClassLoader loader = DeclaredTypes.class.getClassLoader();
                Class<?> apiService = Class.forName("me.tallaro.android.base.network.ApiService", false, loader);
                for (Method getter : apiService.getMethods()) {
                    if (getter.getReturnType().isInterface() && getter.getReturnType().getName().endsWith("API")) {
                        index(getter.getReturnType());
                    }
                }
            } catch (Throwable noClient) {
                // the main program is not on the class path: generic answers
            }
        }
        return types.get(api + "/" + v);
    }

    private void index(Class<?> api) {
        for (Method m : api.getMethods()) {
            retrofit2.http.POST post = m.getAnnotation(retrofit2.http.POST.class);
            if (post == null || !(m.getGenericReturnType() instanceof ParameterizedType)) continue;
            String[] seg = post.value().replaceAll("^/+|/+$", "").split("/");
            Type baseType = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
            if (baseType instanceof ParameterizedType) {
                Type t = ((ParameterizedType) baseType).getActualTypeArguments()[0];
                Type before = types.put(seg[0] + "/" + seg[seg.length - 1], t);
                if (before != null && !before.equals(t) && !raw(t).getSimpleName().equals("ResultEntity")) {
                    // one path read into two entities ("ResumeExpectWorkService.find"): the item answers as stored
                    types.put(seg[0] + "/" + seg[seg.length - 1], null);
                }
            }
        }
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Object[].class;
        return Object.class;
    }

    static Type arg(Type t, int i) {
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[i];
        if (t instanceof GenericArrayType) return ((GenericArrayType) t).getGenericComponentType();
        if (t instanceof Class && ((Class<?>) t).isArray()) return ((Class<?>) t).getComponentType();
        return Object.class;
    }

    static boolean isList(Class<?> c) {
        return Collection.class.isAssignableFrom(c) || c.isArray();
    }

    static JsonElement shape(BackendServer.Answer a, Type declared, Store store) {
        Class<?> c = raw(declared);
        if (c.getSimpleName().equals("ResultEntity")) {
            JsonObject o = new JsonObject();
            JsonElement result = result(a, arg(declared, 0), store);
            if (result != null) o.add("result", result);
            return a.items != null ? a.paging(o) : o;
        }
        JsonObject src = a.item;
        Field listField = listField(c);
        // a read named for the entity's list ("comments" for {"comments": [..]}) lists as well
        if (listField != null && (a.isList() || (a.verb == Store.Verb.READ
                && a.words.contains(name(listField).toLowerCase(java.util.Locale.ROOT))))) {
            JsonObject o = new JsonObject();
            o.add(name(listField), coerce(store.copy(a.items, a.from, a.to), listField.getGenericType()));
            // an entity with more lists (a search's sections): the others hold nothing stored
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && isList(f.getType()) && !o.has(name(f))) {
                        o.add(name(f), new JsonArray());
                    } else if (name(f).toLowerCase(java.util.Locale.ROOT).contains("total") && !o.has(name(f))
                            && !name(f).toLowerCase(java.util.Locale.ROOT).contains("page")
                            && coerce(BackendServer.number(a.items.size()), f.getType()) != null) {
                        // a count of what is listed ("countTotal"): how many items there are
                        o.add(name(f), coerce(BackendServer.number(a.items.size()), f.getType()));
                    }
                }
            }
            return a.paging(o);
        }
        JsonObject o = src == null ? new JsonObject() : (JsonObject) coerce(src, c);
        Field nested = o.size() == 0 && src != null ? objectField(c) : null;
        if (nested != null) {
            // a detail that nests the record ({"interviewInvite": {..}}): the record goes there
            JsonElement x = coerce(src, nested.getGenericType());
            if (x != null) o.add(name(nested), x);
        }
        for (Field f : a.mine == 0 ? new Field[0] : c.getDeclaredFields()) {
            // the signed-in user's own record that the entity nests by name ({"resume": {"resumeId": ..}}):
            // the first the user keeps in the collection of that name, its id also as "<name>Id"
            Class<?> t = f.getType();
            if (o.has(name(f)) || Modifier.isStatic(f.getModifiers()) || t.isPrimitive() || t.isEnum() || isList(t)
                    || t.getName().startsWith("java.") || JsonElement.class.isAssignableFrom(t)) continue;
            for (JsonObject own : store.collection(name(f).toLowerCase(java.util.Locale.ROOT))) {
                if (!Store.text(own.get("ownerId")).equals(String.valueOf(a.mine))) continue;
                JsonObject x = own.deepCopy();
                x.add(name(f) + "Id", x.get("id"));
                JsonElement e = coerce(x, f.getGenericType());
                if (e != null) o.add(name(f), e);
                break;
            }
        }
        if (src == null && a.verb == Store.Verb.READ && !isList(c)) {
            // nothing stored: the entity's lists come as empty lists, as a server sends them
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && isList(f.getType()) && !o.has(name(f))) {
                        o.add(name(f), new JsonArray());
                    }
                }
            }
        }
        Field resultField = field(c, "result");
        if (resultField != null) {
            JsonElement result = result(a, resultField.getGenericType(), store);
            if (result != null) o.add(name(resultField), result);
        }
        return o;
    }

    /** A ResultEntity's "result" of the declared type: flag, count or id, text, list or item. */
    private static JsonElement result(BackendServer.Answer a, Type t, Store store) {
        Class<?> c = raw(t);
        boolean read = a.verb == Store.Verb.READ;
        long id = a.item == null ? 0 : a.item.get("id").getAsLong();
        if (c == Boolean.class || c == boolean.class) {
            return new JsonPrimitive(read ? (a.isCount() ? !a.items.isEmpty() : a.item != null) : a.count > 0);
        }
        if (Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != char.class)) {
            if (a.verb == Store.Verb.STORE) return BackendServer.number(id);
            return BackendServer.number(read ? a.items.size() : a.count);
        }
        if (c == String.class) {
            if (a.verb == Store.Verb.STORE) return new JsonPrimitive(String.valueOf(id));
            if (a.item == null) return null;
            for (String k : new String[]{"url", "result", "content", "name"}) {
                if (a.item.has(k) && a.item.get(k).isJsonPrimitive()) return a.item.get(k);
            }
            return null;
        }
        if (isList(c)) {
            return coerce(a.items == null ? new JsonArray() : store.copy(a.items, a.from, a.to), t);
        }
        return a.item == null ? null : coerce(a.item, t);
    }

    private static Field listField(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isList(f.getType())) return f;
            }
        }
        return null;
    }

    /** The first field that holds an entity of its own (no text, number, flag, list or map). */
    private static Field objectField(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) || t.isPrimitive() || t.isEnum() || isList(t)
                        || t.getName().startsWith("java.") || JsonElement.class.isAssignableFrom(t)) continue;
                return f;
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String json) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && name(f).equals(json)) return f;
            }
        }
        return null;
    }

    private static String name(Field f) {
        SerializedName n = f.getAnnotation(SerializedName.class);
        return n != null ? n.value() : f.getName();
    }

    /** An answer of the declared entity whose lists it lacks come as empty lists, as a server sends them. */
    static JsonObject withEmptyLists(JsonElement answer, Type declared) {
        JsonObject o = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        for (Class<?> k = raw(declared); k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isList(f.getType()) && !o.has(name(f))) o.add(name(f), new JsonArray());
            }
        }
        return o;
    }

    /** A stored value in the kind the client declares, or null where it cannot be one. */
    static JsonElement coerce(JsonElement v, Type t) {
        Class<?> c = raw(t);
        if (v == null || v.isJsonNull()) return null;
        if (c == String.class || c == CharSequence.class) {
            return v.isJsonPrimitive() ? v : new JsonPrimitive(v.toString());
        }
        if (c == Object.class || Map.class.isAssignableFrom(c) || JsonElement.class.isAssignableFrom(c)) {
            return v;
        }
        if (c == Boolean.class || c == boolean.class) {
            String s = Store.text(v);
            if (s.equals("true") || s.equals("1")) return new JsonPrimitive(true);
            if (s.equals("false") || s.equals("0")) return new JsonPrimitive(false);
            return null;
        }
        if (Number.class.isAssignableFrom(c) || c.isPrimitive()) {
            try {
                return new JsonPrimitive(Double.parseDouble(Store.text(v).trim()) % 1 == 0
                        ? (Number) Long.valueOf((long) Double.parseDouble(Store.text(v).trim()))
                        : (Number) Double.valueOf(Store.text(v).trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (c.isEnum()) {
            return v.isJsonPrimitive() ? v : null;
        }
        if (isList(c)) {
            JsonElement list = Store.parsed(v);
            JsonArray out = new JsonArray();
            if (list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonElement x = coerce(e, arg(t, 0));
                    if (x != null) out.add(x);
                }
            } else if (list.isJsonPrimitive() && !Store.text(list).isEmpty()) {
                for (String s : Store.text(list).split(",")) {
                    JsonElement x = coerce(new JsonPrimitive(s.trim()), arg(t, 0));
                    if (x != null) out.add(x);
                }
            }
            return out;
        }
        JsonElement obj = Store.parsed(v);
        if (!obj.isJsonObject()) return null;
        JsonObject out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || out.has(name(f))) continue;
                JsonElement x = coerce(obj.getAsJsonObject().get(name(f)), f.getGenericType());
                if (x != null) out.add(name(f), x);
            }
        }
        return out;
    }
}
