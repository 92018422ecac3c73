// Part of the stand-in for com.google.firebase:firebase-database (not served here): the in-process
// tree behind FirebaseDatabase and the conversions between it and the project's values and models.
// Nodes are null, Long, Double, String, Boolean or a key-ordered Map; an empty map is no node.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the database tree, whose maps are copied on write rather than changed in place, and
 * converts project values and model objects to and from it. Model objects are read and written
 * through every declared non-static, non-transient field of the class and its superclasses,
 * private ones included via setAccessible, unlike the Firebase library, which maps public fields
 * and getter/setter properties.
 */
final class Tree {
    private Tree() {
    }

    /** Keys that read as 32-bit integers come first, in number order; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        if (!key.matches("-?[0-9]{1,10}") || (key.length() > 1 && key.matches("-?0.*"))) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Returns the new root after putting value (a tree) at path; null removes, and empty parents go. */
    @SuppressWarnings("unchecked")
    static Object set(Object node, List<String> path, Object value) {
        if (path.isEmpty()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = set(map.get(path.get(0)), path.subList(1, path.size()), value);
        if (child == null) map.remove(path.get(0));
        else map.put(path.get(0), child);
        return map.isEmpty() ? null : map;
    }

    static Object limitToFirst(Object node, int limit) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> first = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            if (first.size() == limit) break;
            first.put((String) e.getKey(), e.getValue());
        }
        return first.isEmpty() ? null : first;
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when one path lies on the other's branch, so a write at one changes the value at the other. */
    static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    // ---- project values -> tree

    static Object fromObject(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                put(map, (String) e.getKey(), fromObject(e.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) put(map, String.valueOf(i++), fromObject(item));
        } else if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        } else {
            // A model object: each instance field becomes a child named like the field.
            for (Field f : fields(value.getClass())) {
                try {
                    put(map, f.getName(), fromObject(f.get(value)));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not read " + f + ": " + e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object child) {
        if (child != null) map.put(key, child);
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    // ---- tree -> project values

    static Object toPlain(Object node) {
        // Integer-keyed children such as "0", "1", "2" stay a Map here, unlike the Firebase
        // library, whose getValue() returns array-like data as a List.
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            out.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return out;
    }

    static Object toType(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof WildcardType) return toType(node, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) {
            throw new DatabaseException("Type parameters are not supported: " + type);
        }
        Class<?> raw;
        Type[] args = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            args = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            raw = (Class<?>) type;
        }
        if (raw == Object.class) return toPlain(node);
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : asMap(node, raw).entrySet()) {
                out.put((String) e.getKey(), args == null ? toPlain(e.getValue()) : toType(e.getValue(), args[1]));
            }
            return out;
        }
        if (List.class.isAssignableFrom(raw) || raw == Collection.class || raw == Iterable.class) {
            List<Object> out = new ArrayList<>();
            for (Object child : asMap(node, raw).values()) {
                out.add(args == null ? toPlain(child) : toType(child, args[0]));
            }
            return out;
        }
        if (raw == String.class) {
            if (node instanceof String) return node;
            throw mismatch(node, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) return node;
            throw mismatch(node, raw);
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (!(node instanceof Number)) throw mismatch(node, raw);
            Number n = (Number) node;
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        if (raw.isEnum()) {
            if (!(node instanceof String)) throw mismatch(node, raw);
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(node)) return constant;
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + node + "\"");
        }
        return toBean(asMap(node, raw), raw);
    }

    private static Map<?, ?> asMap(Object node, Class<?> target) {
        if (node instanceof Map) return (Map<?, ?>) node;
        throw mismatch(node, target);
    }

    private static DatabaseException mismatch(Object node, Class<?> target) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName()
                + " to " + target.getName());
    }

    /** Children whose name matches no field are skipped; fields with no child keep their default. */
    private static Object toBean(Map<?, ?> node, Class<?> c) {
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName()
                    + " does not define a no-argument constructor.");
        }
        for (Field f : fields(c)) {
            Object child = node.get(f.getName());
            if (child == null) continue;
            try {
                f.set(bean, toType(child, f.getGenericType()));
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Could not set " + f + ": " + e);
            }
        }
        return bean;
    }
}
