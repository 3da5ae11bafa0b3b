/*
 * Maps JSON text onto Java objects by reflection. parseObject is the entry point. It handles
 * arrays and date strings directly. Otherwise it builds the bean with its no-arg constructor and
 * fills each declared field from the JSON key of the same name. Array fields go to parseArray,
 * List and Map fields go to parseGeneric, and nested beans recurse into parseObject. Nested values
 * pass between these methods as JSON text, so each level re-parses the string it is given.
 * Failures are printed and become null, or a partly filled bean when a field fails.
 */
package app.sdk.helper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBeanParser {

    /**
     * 解析数组
     */
    public static Object parseArray(Class<?> claz, String value) {
        // The component class needs an accessible no-arg constructor, because a throwaway instance
        // of it picks the branch; if that fails, the whole call returns null. For value ["a","b"]
        // with claz String[], the instance is a String, so both elements are copied as they are
        // into a String[2]. Otherwise each element's text goes through parseObject.
        try {
            Class<?> arrayClass = claz.getComponentType();
            Object arrayItem = arrayClass.newInstance();
            boolean isSimpleValue = isSimpleValue(arrayItem);
            JSONArray jsonArray = new JSONArray(value);
            int arrayLen = jsonArray.length();
            Object array = Array.newInstance(arrayClass, arrayLen);
            if (isSimpleValue) {
                for (int i = 0; i < arrayLen; i++) {
                    Array.set(array, i, jsonArray.get(i));
                }
            } else {
                for (int i = 0; i < arrayLen; i++) {
                    Object params = JsonBeanParser.parseObject(arrayClass, jsonArray.getString(i));
                    Array.set(array, i, params);
                }
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析列表或集合
     */
    public static Object parseGeneric(Class<?> claz, ParameterizedType parameterizedType, String value) {
        try {
            // Any declared type that List is assignable to takes this path, such as List,
            // Collection or Iterable, and the result is always an ArrayList. A type matching
            // neither branch, such as Set, reaches the final return null.
            if (claz.isAssignableFrom(List.class)) {
                JSONArray jsonArray = new JSONArray(value);
                int arrayLen = jsonArray.length();
                // The first type argument must be a plain class; a wildcard or nested generic
                // argument fails the cast, and the caught exception yields null.
                Class<?> entityClass = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                List<Object> list = new ArrayList<Object>();
                // Simple elements are stored as the JSON library returned them, with no conversion
                // to entityClass.
                if (isSimpleType(entityClass)) {
                    for (int i = 0; i < arrayLen; i++) {
                        list.add(jsonArray.get(i));
                    }
                } else {
                    for (int i = 0; i < arrayLen; i++) {
                        Object obj = parseObject(entityClass, jsonArray.getString(i));
                        list.add(obj);
                    }
                }
                return list;
            } else if (claz.isAssignableFrom(Map.class)) {
                Class<?> keyClass = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                Class<?> valueClass = (Class<?>) parameterizedType.getActualTypeArguments()[1];
                // Keys must be declared as String or a supertype of it; otherwise the thrown
                // ClassCastException is caught below and null is returned.
                if (!keyClass.isAssignableFrom(String.class)) {
                    throw new ClassCastException("key 请用String类型");
                }
                // The result is always a HashMap, so the key order of the JSON object is not kept.
                Map<String, Object> params = new HashMap<String, Object>();
                JSONObject jsonObject = new JSONObject(value);
                Iterator<String> keysIt = jsonObject.keys();
                if (isSimpleType(valueClass)) {
                    while (keysIt.hasNext()) {
                        String key = keysIt.next();
                        Object _value = jsonObject.get(key);
                        params.put(key, _value);
                    }
                } else {
                    while (keysIt.hasNext()) {
                        String key = keysIt.next();
                        Object _value = parseObject(valueClass, jsonObject.getString(key));
                        params.put(key, _value);
                    }
                }
                return params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否简单类型，即不是对象或List，Map
     */
    public static boolean isSimpleType(Class<?> clazz) {
        // Because isAssignableFrom is used, a supertype of String or of a wrapper also counts as
        // simple, so fields typed Object, Number, CharSequence, Comparable or Serializable all
        // return true.
        if (clazz.isPrimitive() ||
                // 如果是字符串
                clazz.isAssignableFrom(String.class) ||
                // 以下是八大基本类型
                clazz.isAssignableFrom(Integer.class) ||
                clazz.isAssignableFrom(Boolean.class) ||
                clazz.isAssignableFrom(Character.class) ||
                clazz.isAssignableFrom(Byte.class) ||
                clazz.isAssignableFrom(Short.class) ||
                clazz.isAssignableFrom(Long.class) ||
                clazz.isAssignableFrom(Float.class) ||
                clazz.isAssignableFrom(Double.class)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为简单类型，即不是对象或List，Map
     */
    public static boolean isSimpleValue(Object obj) {
        // This tests a runtime instance rather than a class, so only String and the eight wrapper
        // types match, all of them final classes; null yields false.
        if (obj == null) {
            return false;
        }
        // 是否为字符串
        if (obj instanceof String ||
                // 以下是八大基本类型
                obj instanceof Integer ||
                obj instanceof Boolean ||
                obj instanceof Character ||
                obj instanceof Byte ||
                obj instanceof Short ||
                obj instanceof Long ||
                obj instanceof Float ||
                obj instanceof Double) {
            return true;
        }
        return false;
    }

    /**
     * 将json转换成相应的bean对象
     */
    public static <T> T parseObject(Class<?> clazz, String json) {
        // 判断在数组的情况下才进入这个条件
        Object result = null;
        JSONObject jsonObject;
        try {
            // Array classes repeat parseArray's steps, except that object elements are passed on
            // as their toString text.
            if (clazz.isArray()) {
                JSONArray jsonArray = new JSONArray(json);
                int len = jsonArray.length();
                Class<?> componentClass = clazz.getComponentType();
                result = Array.newInstance(componentClass, jsonArray.length());
                // As in parseArray, a component class without an accessible no-arg constructor
                // makes the whole call return null.
                Object ret = componentClass.newInstance();
                boolean isSimpleValue = isSimpleValue(ret);
                if (isSimpleValue) {
                    for (int i = 0; i < len; i++) {
                        Array.set(result, i, jsonArray.get(i));
                    }
                } else {
                    for (int i = 0; i < len; i++) {
                        Array.set(result, i, parseObject(componentClass, jsonArray.get(i) + ""));
                    }
                }
                return (T) result;

            } else if (clazz.isAssignableFrom(Date.class)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return (T) simpleDateFormat.parse(json);
            }

            // Text that is not a JSON object, and a bean class without an accessible no-arg
            // constructor, return null.
            jsonObject = new JSONObject(json);
            result = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // 通过反射获取该对象的成员
            Field[] fields = clazz.getDeclaredFields();
            // Only fields declared by clazz itself are visited, so inherited fields stay unset;
            // static fields are visited too.
            for (Field field : fields) {
                field.setAccessible(true);
                Class<?> type = field.getType();

                String fieldName = field.getName();
                // 如果返回给空字段的null，防止JSONObject直接get为记录的字符串
                if (jsonObject.isNull(fieldName)) {
                    // isNull is also true for absent keys, so missing and null entries both leave
                    // the field at whatever the constructor set.
                    continue;
                }
                // Concatenation turns nested JSONObject or JSONArray values back into JSON text
                // for the recursive parsers; for {"tags":["x"]} the field tags gets fieldValue
                // ["x"].
                String fieldValue = jsonObject.get(fieldName) + "";
                Object fieldObject = null;

                // 判断当前Field是数组
                if (type.isArray()) {
                    fieldObject = parseArray(type, fieldValue);
                }
                // 判断当前字段是否为简单类型
                else if (isSimpleType(type)) {
                    // Simple fields receive the raw JSON value, and field.set must accept it as
                    // the field's type.
                    fieldObject = jsonObject.get(fieldName);
                }
                // 判断当前字段是接口类型
                else if (type.isInterface()) {
                    // Interface fields must be declared with type arguments; a raw List or Map
                    // type fails this cast.
                    ParameterizedType t = (ParameterizedType) field.getGenericType();
                    fieldObject = parseGeneric(type, t, fieldValue);
                }
                // 判断当前字段是ArrayList
                else if (type.isAssignableFrom(ArrayList.class)) {
                    ParameterizedType t = (ParameterizedType) field.getGenericType();
                    // Concrete list types are passed on as List.class so that parseGeneric takes
                    // its list path; the ArrayList it builds fits the field.
                    fieldObject = parseGeneric(List.class, t, fieldValue);
                }
                // 判断当前字段是HashMap
                else if (type.isAssignableFrom(HashMap.class)) {
                    ParameterizedType t = (ParameterizedType) field.getGenericType();
                    fieldObject = parseGeneric(Map.class, t, fieldValue);
                } else {
                    // Any remaining type is treated as a nested bean, or a Date, and parsed
                    // recursively.
                    fieldObject = JsonBeanParser.parseObject(type, fieldValue);
                }
                field.set(result, fieldObject);
            }
        } catch (Exception e) {
            // An exception from any field abandons the remaining fields, but the partly filled
            // bean is still returned below.
            e.printStackTrace();
        }
        return (T) result;
    }
}
