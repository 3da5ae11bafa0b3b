/*
 * Converts between Java objects and org.json values by reflection, in both directions. toJson
 * walks a value recursively: lists and arrays become JSONArray, maps and ordinary objects become
 * JSONObject, dates become formatted text, and String or boxed primitive values pass through
 * unchanged. An optional name list limits every nested object and map to those names. fromJson
 * parses JSON text into a class made with its no-argument constructor and fills its declared
 * fields, handing array fields to fromJsonArray and parameterized List or Map fields to
 * fromJsonGeneric, both of which call back into fromJson for complex elements. jsonToMap builds
 * plain nested maps and lists with no target class, and each method with a PatchProxy hook returns
 * the hook's result whenever it is supported.
 */
package com.valravan.tpartyutils.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.compat.MapCompat;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转换工具
 *
 */
public final class JsonConverter {
    /**
     * Static slot handed to each PatchProxy.proxy call in this class, together with a per-method
     * constant.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 时间格式化模版
     */
    private static String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The only instance the private constructor allows; every member is static, so it carries no
     * state.
     */
    public static final JsonConverter INSTANCE = new JsonConverter();

    private JsonConverter() {
    }

    /**
     * 对象转成json对象
     */
    @SuppressWarnings("unchecked")
    public static Object toJson(Object object, String... removeFields) {
        // The hook gets the arguments, their declared types and the return type; when its result
        // is supported, that result replaces the conversion below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, removeFields}, null, changeQuickRedirect, true, 415, new Class[]{Object.class, String[].class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // The name list goes down unchanged through every level, so a nested object also writes
        // only fields with those names; with none given, everything declared is written.
        return convertToJson(object, removeFields);
    }

    /**
     * Student{name,age:{num,height},score:[{},{}]}</br>
     * 转换成json时要求：json{name,age:{num,height},score:[{},{}]}
     */
    @SuppressWarnings("unchecked")
    private static Object convertToJson(Object object, String... removeFields) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, removeFields}, null, changeQuickRedirect, true, 416, new Class[]{Object.class, String[].class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // A null nested value comes back here as null, and the put that receives it removes that
        // name from the parent object.
        if (object == null) {
            return null;
        }

        if (object instanceof List) {
            List<Object> list = (List<Object>) object;
            JSONArray array = new JSONArray();
            if (list.size() != 0) {
                // Only the first element decides how all of them are written: for [1, 2] each
                // Integer is put as is, while if the first is a bean or null, every element goes
                // through convertToJson, which gives null for a null element.
                if (isSimpleValue(list.get(0))) {
                    for (Object obj : list) {
                        array.put(obj);
                    }
                } else {
                    for (Object obj : list) {
                        array.put(convertToJson(obj, removeFields));
                    }
                }
            }
            return array;
        }
        if (object.getClass().isArray()) {
            // Copied element by element, so an array of primitives gives its boxed values. Elements
            // follow the same first-element rule as the List branch.
            Object[] array = new Object[Array.getLength(object)];
            for (int i = 0; i < array.length; i++) {
                array[i] = Array.get(object, i);
            }
            JSONArray jsonArray = new JSONArray();
            if (array.length != 0) {
                if (isSimpleValue(array[0])) {
                    for (Object obj : array) {
                        jsonArray.put(obj);
                    }
                } else {
                    for (Object obj : array) {
                        jsonArray.put(convertToJson(obj, removeFields));
                    }
                }
            }
            return jsonArray;
        }
        if (object instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) object;
            JSONObject jsonObject = new JSONObject();
            // With removeFields given, only those keys are written, in that order. A key absent
            // from the map yields null, and JSONObject.put drops a name whose value is null, so
            // that key is left out. Without removeFields, every entry is written, a key that is not a
            // String under its String.valueOf text.
            if (removeFields.length != 0) {
                for (String key : removeFields) {
                    putJsonField(jsonObject, key, map.get(key), removeFields);
                }
            } else {
                for (Map.Entry<Object, Object> entry : map.entrySet()) {
                    putJsonField(jsonObject, String.valueOf(entry.getKey()), entry.getValue(), removeFields);
                }
            }
            return jsonObject;
        }
        if (object instanceof Date) {
            return new SimpleDateFormat(dateFormat).format((Date) object);
        }

        // Any other object becomes a JSONObject built from its own declared fields, read by
        // reflection.
        JSONObject jsonObject = new JSONObject();
        Class<?> cla = object.getClass();
        Field[] fields;
        // Named fields are looked up among declared fields only, so inherited fields are never
        // found. An unknown name leaves a null slot, which the loop below skips, as it skips static
        // fields, which belong to the class and not to the object.
        if (removeFields != null && removeFields.length != 0) {
            fields = new Field[removeFields.length];
            int i = 0;
            for (String removeField : removeFields) {
                try {
                    fields[i] = cla.getDeclaredField(removeField);
                } catch (NoSuchFieldException | SecurityException e) {
                    e.printStackTrace();
                }
                i++;
            }
        } else {
            fields = cla.getDeclaredFields();
        }
        for (Field field : fields) {
            if (field != null && !Modifier.isStatic(field.getModifiers())) {
                // setAccessible lets private fields be read; a field whose read or put fails is
                // printed and skipped while the others continue.
                field.setAccessible(true);
                try {
                    Object obj = field.get(object);
                    if (obj != null) {
                        if (isSimpleValue(obj)) {
                            jsonObject.put(field.getName(), obj);
                        } else {
                            // Nested values recurse with the same name list, so their fields are
                            // filtered by the same names.
                            jsonObject.put(field.getName(), convertToJson(obj, removeFields));
                        }

                    } else {
                        // Putting null removes the name, so null fields are left out of the result
                        // instead of appearing as JSON null.
                        jsonObject.put(field.getName(), obj);
                    }

                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * 判断是否是基本类型
     */
    private static boolean isSimpleValue(Object object) {
        // Only String and the eight boxed primitive wrappers count as simple; null, Date,
        // BigDecimal and any collection do not, so callers send them through convertToJson instead
        // of putting them directly.
        if (object == null) {
            return false;
        }
        if (object instanceof String || object instanceof Integer
                || object instanceof Boolean || object instanceof Character
                || object instanceof Byte || object instanceof Short
                || object instanceof Long || object instanceof Float
                || object instanceof Double) {
            return true;
        }
        return false;
    }

    private static boolean isSimpleType(Class<?> cla) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cla}, null, changeQuickRedirect, true, 417, new Class[]{Class.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // isAssignableFrom tests whether cla is the listed class or a supertype of it, so Object,
        // Number, CharSequence, Comparable and Serializable also pass; a field declared as Object
        // therefore receives the raw org.json value.
        if (cla.isPrimitive() || cla.isAssignableFrom(String.class)
                || cla.isAssignableFrom(Integer.class)
                || cla.isAssignableFrom(Boolean.class)
                || cla.isAssignableFrom(Character.class)
                || cla.isAssignableFrom(Byte.class)
                || cla.isAssignableFrom(Short.class)
                || cla.isAssignableFrom(Long.class)
                || cla.isAssignableFrom(Float.class)
                || cla.isAssignableFrom(Double.class)
                ) {
            return true;
        }
        return false;
    }

    /**
     * 数字转成字段或元素的数字类型
     */
    private static Object toNumberType(Class<?> cla, Object value) {
        // org.json gives Integer, Long or Double as the text reads, which a Long, Float or Double
        // slot (or a float slot, for a Double) does not take. Anything else is returned as is.
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        // For example, JSON 5 parses as Integer 5; a long slot gets 5L, a float slot 5.0f, and an
        // int slot keeps the Integer.
        if (cla == long.class || cla == Long.class) {
            return number.longValue();
        } else if (cla == float.class || cla == Float.class) {
            return number.floatValue();
        } else if (cla == double.class || cla == Double.class) {
            return number.doubleValue();
        }
        return value;
    }

    /**
     * json转成对应对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Class<?> cla, String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cla, json}, null, changeQuickRedirect, true, 418, new Class[]{Class.class, String.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // t stays null unless a branch assigns it. Any exception is printed and whatever t holds
        // is returned, so a parse failure after newInstance gives the empty new object, and one in
        // the array or date branch gives null.
        T t = null;
        try {
            if (cla.isArray()) {
                // 数组
                JSONArray array = new JSONArray(json);
                int length = array.length();
                Class<?> clazz = cla.getComponentType();
                // Array.newInstance gives a primitive array for a primitive component, so for
                // int[] from [1,2] the Integer elements are unboxed by Array.set.
                Object obj = Array.newInstance(clazz, array.length());
                // Simple components (primitives, boxed numbers, String) are set as parsed, numbers
                // in the component's own number type; others are parsed one by one.
                if (isSimpleType(clazz)) {
                    for (int i = 0; i < length; i++) {
                        Array.set(obj, i, toNumberType(clazz, array.get(i)));
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        // toString gives a nested element's JSON text, which the recursive call
                        // parses again into the component class.
                        Array.set(obj, i, fromJson(clazz, array.get(i).toString()));
                    }
                }
                t = (T) obj;
            } else if (cla.isAssignableFrom(Date.class)) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                // The text must match dateFormat as SimpleDateFormat reads it; otherwise
                // ParseException is caught below and null is returned.
                t = (T) sdf.parse(json);
            } else {
                // Needs an accessible no-argument constructor. Only the class's own declared
                // fields are filled, not inherited ones.
                t = (T) cla.newInstance();
                JSONObject jsonObject = new JSONObject(json);
                Field[] fields = cla.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    String name = field.getName();
                    // A missing key or a JSON null leaves the field at its constructed value, and a
                    // static field, such as serialVersionUID, is never set.
                    if (!jsonObject.isNull(name) && !Modifier.isStatic(field.getModifiers())) {
                        // Nested objects and arrays are passed on as their JSON text and parsed
                        // again by the callee.
                        String value = jsonObject.get(name).toString();
                        // Order matters: the simple test comes before the interface test, so a
                        // field typed CharSequence or Comparable takes the raw value rather than
                        // going to fromJsonGeneric.
                        if (type.isArray()) {
                            field.set(t,
                                    fromJsonArray(type, value));
                        } else if (isSimpleType(type)) {
                            // The org.json value is set as is, except that a number is turned into
                            // the field's number type (the parser gives Integer, Long or Double).
                            field.set(t, toNumberType(type, jsonObject.get(name)));
                        } else if (type.isInterface()) {
                            // Interfaces go to fromJsonGeneric with their own class: List,
                            // Collection or Iterable give an ArrayList, Map gives a map, and any
                            // other interface gets null. The field must be declared with type
                            // arguments, or the cast throws and the loop stops for the remaining
                            // fields.
                            field.set(t, fromJsonGeneric(type,
                                    (ParameterizedType) field.getGenericType(), value));
                        } else if (type.isAssignableFrom(ArrayList.class)) {
                            // ArrayList and its superclasses such as AbstractList match here and
                            // are filled as a List.
                            field.set(t,
                                    fromJsonGeneric(List.class, (ParameterizedType) field.getGenericType(), value));
                        } else if (type.isAssignableFrom(HashMap.class)) {
                            field.set(t,
                                    fromJsonGeneric(Map.class,
                                            (ParameterizedType) field.getGenericType(), value));
                        } else {
                            // Any other class, including a nested bean, is built by a recursive
                            // fromJson call on the value's JSON text.
                            field.set(t, fromJson(type, value));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 重要方法，处理泛型
     */
    @SuppressWarnings("unchecked")
    private static Object fromJsonGeneric(Class<?> cla, ParameterizedType parameterizedType,
            String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cla, parameterizedType, json}, null, changeQuickRedirect, true, 420, new Class[]{Class.class, ParameterizedType.class, String.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        Object instance = null;
        try {
            // Only the List and Map cases assign instance; any other class leaves it null.
            if (cla.isAssignableFrom(List.class)) {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                // The element type must be a plain class: for List<List<String>> the argument is
                // itself parameterized, the cast throws, and null is returned.
                Class<?> clazz = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                List<Object> lists = new ArrayList<>();
                if (isSimpleType(clazz)) {
                    for (int i = 0; i < length; i++) {
                        lists.add(toNumberType(clazz, array.get(i)));
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        // getString gives the element's text, a nested object's JSON, which
                        // fromJson parses into the element class.
                        lists.add(fromJson(clazz, array.getString(i)));
                    }
                }
                instance = lists;

            } else if (cla.isAssignableFrom(Map.class)) {
                Class<?> key = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                Class<?> value = (Class<?>) parameterizedType.getActualTypeArguments()[1];
                // Keys are accepted only when a String can be stored as the declared key type, as
                // for String, Object or CharSequence; otherwise the exception below is caught and
                // null is returned.
                if (key.isAssignableFrom(String.class)) {
                    Map<String, Object> map = MapCompat.newMap();
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String> iterator = jsonObject.keys();
                    if (isSimpleType(value)) {
                        while (iterator.hasNext()) {
                            String k = iterator.next();
                            Object obj = jsonObject.get(k);
                            map.put(k, toNumberType(value, obj));
                        }
                    } else {
                        while (iterator.hasNext()) {
                            String k = iterator.next();
                            String obj = jsonObject.getString(k);
                            map.put(k, fromJson(value, obj));
                        }
                    }
                    instance = map;
                } else {
                    throw new ClassCastException("key 请用String类型");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * json生成数组
     */
    private static Object fromJsonArray(Class<?> cla, String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cla, json}, null, changeQuickRedirect, true, 419, new Class[]{Class.class, String.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        Object obj = null;
        try {
            // Reached only with an array type from fromJson's field loop; getComponentType gives
            // its element class, such as int for int[].
            Class<?> clazz = cla.getComponentType();
            boolean simpleComponent = isSimpleType(clazz);

            JSONArray array = new JSONArray(json);
            int length = array.length();
            obj = Array.newInstance(clazz, length);
            if (simpleComponent) {
                for (int i = 0; i < length; i++) {
                    Array.set(obj, i, toNumberType(clazz, array.get(i)));
                }
            } else {
                for (int i = 0; i < length; i++) {
                    Array.set(obj, i, fromJson(clazz, array.getString(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one malformed element, discards the partly filled array, so
            // the field is set to null.
            obj = null;
        }
        return obj;
    }

    private static void putJsonField(JSONObject jsonObject, String fieldName, Object valueObject, String... removeFields) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject, fieldName, valueObject, removeFields}, null, changeQuickRedirect, true, 421, new Class[]{JSONObject.class, String.class, Object.class, String[].class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            // Simple values are put directly. Null and everything else go through convertToJson
            // with the same name list, and a null result removes the name. A JSONException, as for
            // a NaN Double, is printed and the key is skipped.
            if (isSimpleValue(valueObject)) {
                jsonObject.put(fieldName, valueObject);
            } else {
                jsonObject.put(fieldName, convertToJson(valueObject, removeFields));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * json 转成 map对象
     */
    public static Map<String, Object> jsonToMap(String json) {
        try {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 422, new Class[]{String.class}, Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // Null or empty text returns null rather than an empty map.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            /**
             * 把json字符串转换成json对象
             */
            JSONObject jsonObject = new JSONObject(json);
            // A second hook, given the parsed object, can supply the result once parsing has
            // succeeded.
            PatchProxyResult objectProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 423, new Class[]{JSONObject.class}, Map.class);
            if (objectProxyResult.isSupported) {
                return (Map) objectProxyResult.result;
            }
            /**
             * 解析json对象
             */
            return jsonObject != JSONObject.NULL ? jsonObjectToMap(jsonObject) : MapCompat.newMap();
        } catch (Throwable thrown) {
            // Malformed text makes the JSONObject constructor throw JSONException, which reaches
            // the caller unwrapped even though the method declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 把json对象转换成map对象
     */
    private static Map<String, Object> jsonObjectToMap(JSONObject obj) {
        try {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 424, new Class[]{JSONObject.class}, Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            Map<String, Object> valueMap = MapCompat.newMap();
            Iterator<String> keyIter = obj.keys();
            String key;
            Object value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Nested arrays and objects become List and Map recursively, while other values,
                // including JSONObject.NULL for a JSON null, are stored as org.json gives them.
                // For example, {"a":[1,{"b":2}]} maps a to [1, {b=2}].
                value = obj.get(key);
                if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                }
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 把JsonArray对象转换成list集合
     */
    private static List<Object> jsonArrayToList(JSONArray array) {
        try {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 425, new Class[]{JSONArray.class}, List.class);
            if (patchProxyResult.isSupported) {
                return (List) patchProxyResult.result;
            }
            List<Object> valueList = new ArrayList<Object>();
            Object value;
            for (int i = 0; i < array.length(); ++i) {
                // Each element is converted as in jsonObjectToMap, and list order follows the
                // array.
                value = array.get(i);
                if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                }
                valueList.add(value);
            }
            return valueList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type lets callers write throw sneakyThrow(thrown), so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}
