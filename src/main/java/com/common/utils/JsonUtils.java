/*
 * Converts between Java values and JSON text using reflection over public instance fields. Writing
 * starts at toJSON, which walks the value through writeValue; writeValue sends maps, beans, arrays
 * and collections to their writers, and those call it back for every nested value. Reading starts
 * at the parseObject, parseArray and parseCollection overloads: each instantiates the target type
 * and fills it, and setFieldFromJson picks a parser for each field by its declared type. toType
 * turns JSON numbers into the exact boxed type that reflection needs. Most public entry points
 * rethrow any failure as a JSONException.
 */
package com.common.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonUtils {

    /**
     * Sends the value to a writer by its runtime class and returns only after the whole subtree
     * has been written. JSON null and Java null both become a JSON null literal.
     */
    private static void writeValue(JSONStringer stringer, Object value) throws IllegalArgumentException, JSONException, IllegalAccessException {
        if (isJsonNull(value)) {
            stringer.value(null);
            return;
        }

        Class<?> valueType = value.getClass();
        // The Map check has to come first: a Map is not a Collection and not a simple type, so
        // isBeanType would accept it and write its public fields instead of its entries.
        if (value instanceof Map) {
            writeMap(stringer, (Map<?, ?>) value);
        } else if (isBeanType(valueType)) {
            writeObject(stringer, value);
        } else if (isArray(valueType)) {
            writeArray(stringer, value);
        } else if (isCollection(valueType)) {
            writeCollection(stringer, (Collection<?>) value);
        } else {
            // Reached only for booleans, numbers, strings and chars, because isBeanType is true
            // for every other non-array, non-collection class.
            stringer.value(value);
        }
    }

    /**
     * java.lang.reflect.Array reads both object and primitive arrays, so an int[] works too: each
     * element comes back boxed and is written as a JSON number.
     */
    private static void writeArray(JSONStringer stringer, Object value) throws JSONException, IllegalArgumentException, IllegalAccessException {
        stringer.array();
        for (int i = 0; i < Array.getLength(value); ++i) {
            writeValue(stringer, Array.get(value, i));
        }
        stringer.endArray();
    }

    /**
     * Writes a bean as a JSON object whose keys are the field names and whose values are the field
     * contents, written recursively.
     */
    @SuppressWarnings("rawtypes")
    private static void writeObject(JSONStringer stringer, Object value) throws JSONException, IllegalArgumentException, IllegalAccessException {
        stringer.object();
        Class valueType = value.getClass();
        // getFields returns public fields only, including inherited ones, so private and protected
        // state is never written.
        Field[] fields = valueType.getFields();
        for (Field field : fields) {
            // Static fields are class state rather than per-object state, so they are left out of
            // the object.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object fieldValue = field.get(value);
            stringer.key(field.getName());
            writeValue(stringer, fieldValue);
        }
        stringer.endObject();
    }

    public static boolean isArray(Class<?> type) {
        if (type == null) {
            return false;
        }
        return type.isArray();
    }

    public static boolean isBoolean(Class<?> type) {
        if (type == null) {
            return false;
        }
        return boolean.class.isAssignableFrom(type) || Boolean.class.isAssignableFrom(type);
    }

    public static boolean isCollection(Class<?> type) {
        if (type == null) {
            return false;
        }
        return Collection.class.isAssignableFrom(type);
    }

    public static boolean isList(Class<?> type) {
        if (type == null) {
            return false;
        }
        return List.class.isAssignableFrom(type);
    }

    /**
     * Class objects for primitive types are assignable only from themselves, so each primitive
     * type is tested on its own and the Number test covers the boxed types.
     */
    public static boolean isNumber(Class<?> type) {
        if (type == null) {
            return false;
        }
        return byte.class.isAssignableFrom(type) || short.class.isAssignableFrom(type)
                || int.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)
                || float.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type);
    }

    /**
     * char and Character count as strings, so a char field is written as a JSON string and read
     * back from one.
     */
    public static boolean isString(Class<?> type) {
        if (type == null) {
            return false;
        }
        return String.class.isAssignableFrom(type) || char.class.isAssignableFrom(type)
                || Character.class.isAssignableFrom(type);
    }

    /**
     * Typed wrapper around parseArrayValue. It gives null when componentType is null or the array
     * is JSON null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(JSONArray json, Class<T> componentType) throws JSONException {
        return (T[]) parseArrayValue(json, componentType);
    }

    /** The array as its component type makes it, an array of a primitive type too. */
    private static Object parseArrayValue(JSONArray json, Class<?> componentType) throws JSONException {

        try {
            if (componentType == null || isJsonNull(json)) {
                return null;
            }
            // The array length equals the JSON array length, and the elements are filled by index,
            // so the source order is kept.
            Object array = Array.newInstance(componentType, json.length());
            for (int i = 0; i < json.length(); ++i) {
                Object value = json.get(i);
                // A nested object element is parsed as a bean of the component type. Any other
                // element is converted by toType, and Array.set unboxes it into a primitive array.
                if (value instanceof JSONObject) {
                    Array.set(array, i, parseObject(json.getJSONObject(i), componentType));
                } else {
                    Array.set(array, i, toType(value, componentType));
                }
            }
            return array;
        } catch (Exception e) {
            throw new JSONException("");

        }
    }

    /**
     * Fills a collection of the requested kind with parsed elements. Null inputs or a JSON null
     * array give null rather than an empty collection.
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> parseCollection(JSONArray json, Class<?> collectionType, Class<T> componentType)
            throws JSONException {
        try {
            if (collectionType == null || componentType == null || isJsonNull(json)) {
                return null;
            }
            // A concrete class is built through its no-arg constructor. For an interface, a Set
            // type gets a LinkedHashSet, which keeps the JSON order, and every other interface
            // gets an ArrayList.
            Collection<T> collection = !collectionType.isInterface() ? (Collection<T>) instantiate(collectionType)
                    : Set.class.isAssignableFrom(collectionType) ? new LinkedHashSet<T>() : new ArrayList<T>();
            for (int i = 0; i < json.length(); ++i) {
                Object value = json.get(i);
                if (value instanceof JSONObject) {
                    collection.add(parseObject(json.getJSONObject(i), componentType));
                } else {
                    collection.add((T) toType(value, componentType));
                }
            }
            return collection;
        } catch (Exception e) {
            throw new JSONException("");

        }
    }


    /**
     * Every element must be a JSON object. Elements that are not objects throw inside
     * getJSONObject, are logged and skipped, so the list can be shorter than the array.
     */
    public static <T> List<T> parseLIst(JSONArray json, Class<T> listType) {
        if (listType == null || isJsonNull(json)) {
            return null;
        }
        final int length = json.length();
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < length; ++i) {
            try {
                list.add(parseObject(json.getJSONObject(i), listType));
            } catch (JSONException e) {
                DLog.e(e);
            }
        }
        return list;
    }

    /**
     * Builds a new instance of the type and fills each public non-static field from the JSON key
     * of the same name. Keys with no matching field are ignored.
     */
    public static <T> T parseObject(JSONObject json, Class<T> type) throws JSONException {
        try {
            if (type == null || isJsonNull(json)) {
                return null;
            }
            // Needs an accessible no-arg constructor; otherwise newInstance throws and the whole
            // parse ends as a JSONException.
            T value = instantiate(type);
            if (value == null) {
                return null;
            }
            final Field[] publicFields = type.getFields();
            for (Field field : publicFields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Each field is guarded on its own, so one bad field is logged and left at its
                // default while the other fields are still filled.
                try {
                    field.setAccessible(true);
                    setFieldFromJson(value, field, json);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
            return value;
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    /**
     * Serializes any value, bean, map, array or collection into JSON text through a single
     * JSONStringer.
     */
    public static String toJSON(Object value) throws JSONException {
        try {
            JSONStringer json = new JSONStringer();
            writeValue(json, value);
            return json.toString();
        } catch (Exception e) {
            throw new JSONException("");

        }
    }

    /**
     * Anything that is not simple, an array or a collection counts as a bean. That includes maps
     * and enums, which are then handled through their public fields.
     */
    private static boolean isBeanType(Class<?> type) {
        if (type == null) {
            return false;
        }
        return !isSimpleType(type) && !isArray(type) && !isCollection(type);
    }

    /**
     * A null or empty string gives null. Malformed text makes the JSONObject constructor throw,
     * and that surfaces as a JSONException.
     */
    public static <T> T parseObject(String json, Class<T> type) throws JSONException {
        try {
            if (type == null || json == null || json.length() == 0) {
                return null;
            }
            JSONObject obj = new JSONObject(json);
            if (isJsonNull(obj)) {
                return null;
            }
            return parseObject(obj, type);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    private static boolean isSimpleType(Class<?> type) {
        return isBoolean(type) || isNumber(type) || isString(type);
    }

    /**
     * String form of parseArray: an empty or null input gives null, and otherwise the text must
     * parse as a JSON array.
     */
    public static <T> T[] parseArray(String json, Class<T> componentType) throws JSONException {
        try {
            if (componentType == null || json == null || json.length() == 0) {
                return null;
            }
            JSONArray array = new JSONArray(json);
            if (isJsonNull(array)) {
                return null;
            }
            return parseArray(array, componentType);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    /**
     * Same as the JSONArray overload, but parses the text first; text that is not a JSON array
     * ends as a JSONException.
     */
    public static <T> Collection<T> parseCollection(String json, Class<?> collectionType, Class<T> componentType)
            throws JSONException {

        try {
            if (collectionType == null || componentType == null || json == null || json.length() == 0) {
                return null;
            }
            JSONArray array = new JSONArray(json);
            if (isJsonNull(array)) {
                return null;
            }
            return parseCollection(array, collectionType, componentType);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    /**
     * Keys are written with String.valueOf, so a null key becomes the text null and an Integer key
     * 5 becomes "5".
     */
    private static void writeMap(JSONStringer stringer, Map<?, ?> map) throws JSONException, IllegalArgumentException, IllegalAccessException {
        stringer.object();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            stringer.key(String.valueOf(entry.getKey()));
            writeValue(stringer, entry.getValue());
        }
        stringer.endObject();
    }

    /**
     * Elements are written in the collection's own iteration order, so for a HashSet the JSON
     * order is not fixed.
     */
    private static void writeCollection(JSONStringer stringer, Collection<?> collection) throws JSONException, IllegalArgumentException, IllegalAccessException {
        stringer.array();
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            writeValue(stringer, value);
        }
        stringer.endArray();
    }

    /**
     * Class.newInstance runs the public no-arg constructor and lets any exception it throws reach
     * the caller.
     */
    private static <T> T instantiate(Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (clazz == null) {
            return null;
        }
        return clazz.newInstance();
    }

    /**
     * Picks a parser for one field from its declared type. A key that is absent or holds something
     * other than the expected JSON kind leaves the field untouched.
     */
    @SuppressWarnings({"rawtypes"})
    private static void setFieldFromJson(Object value, Field field, JSONObject json) throws Exception {
        String name = field.getName();
        Class<?> fieldType = field.getType();
        if (isArray(fieldType)) {
            Class<?> componentType = fieldType.getComponentType();
            JSONArray array = json.optJSONArray(name);
            if (isJsonNull(array)) {
                return;
            }
            field.set(value, parseArrayValue(array, componentType));
        } else if (isCollection(fieldType)) {
            Class componentTypeClass = null;
            // The element type comes from the first generic argument, so List<Item> gives
            // Item.class.
            Type fieldGenericType = field.getGenericType();
            if (fieldGenericType instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) fieldGenericType).getActualTypeArguments();
                if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                    componentTypeClass = ((Class) actualTypeArguments[0]);
                }
            }
            JSONArray array = json.optJSONArray(name);
            if (isJsonNull(array)) {
                return;
            }
            // For a raw collection type, componentTypeClass stays null, parseCollection returns
            // null, and the field is set to null.
            field.set(value, parseCollection(array, fieldType, componentTypeClass));
        } else if (isSimpleType(fieldType)) {
            // opt returns null for a missing key, and that case leaves the field at its current
            // value.
            Object simpleValue = json.opt(name);
            if (simpleValue != null) {
                field.set(value, toType(simpleValue, fieldType));
            }
        } else if (isBeanType(fieldType)) {
            // optJSONObject returns null when the key is missing or does not hold an object, so
            // those cases are skipped.
            JSONObject simpleValue = json.optJSONObject(name);
            if (isJsonNull(simpleValue)) {
                return;
            }
            field.set(value, parseObject(simpleValue, fieldType));
        } else {
            throw new Exception("");
        }
    }

    /** A JSON number as the number type it is stored in, or as text for a String. */
    private static Object toType(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        // Narrowing follows Java's primitive rules: a Long 5000000000 asked for as int becomes
        // 705032704, and a Double 2.9 asked for as int becomes 2.
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        } else if (type == String.class) {
            // A JSON number read into a String field becomes its text, so 42 turns into "42". char
            // targets and other types get the value unchanged.
            return number.toString();
        }
        return value;
    }

    /**
     * A Java null counts as JSON null. A JSONObject is compared against the JSONObject.NULL
     * sentinel.
     */
    private static boolean isJsonNull(Object json) {
        if (json instanceof JSONObject) {
            return JSONObject.NULL.equals(json);
        }
        return (json == null);
    }
}
