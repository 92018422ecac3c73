// Stand-in for com.google.firebase:firebase-database (DataSnapshot), which no registry serves here.
// Written from the project's callers (app/resume2): a copy of the value at one path, read as plain
// values or converted to the model class named by a GenericTypeIndicator.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    // null, Long, Double, String, Boolean or a key-ordered Map of these
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** pathString may go several levels down ("a/b"). */
    public boolean hasChild(@NonNull String pathString) {
        return Tree.get(value, Arrays.asList(pathString.split("/"))) != null;
    }

    /** The direct children, in key order. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** Long, Double, String, Boolean, Map<String, Object> or null. */
    @Nullable
    public Object getValue() {
        return Tree.toPlain(value);
    }

    /** The value converted to T: a map, a list, a boxed value or a model class with a no-arg constructor. */
    @Nullable
    public <T> T getValue(@NonNull GenericTypeIndicator<T> t) {
        Type type = t.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getRawType() != GenericTypeIndicator.class) {
            if (type instanceof Class && type != Object.class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else if (type instanceof ParameterizedType) {
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else {
                throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + t.getClass());
            }
        }
        @SuppressWarnings("unchecked")
        T result = (T) Tree.toType(value, ((ParameterizedType) type).getActualTypeArguments()[0]);
        return result;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + Tree.toPlain(value) + " }";
    }
}
