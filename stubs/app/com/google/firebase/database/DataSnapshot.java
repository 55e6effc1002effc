// Stand-in for Firebase Realtime Database (not served): see FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * A copy of the value at one path, taken when the listener was called.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The plain value: a Map for a node, a Long, Double, Boolean or String for a leaf, null if absent. */
    public Object getValue() {
        return value;
    }

    /** Maps a node onto a new T through T's public fields; null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Field field : valueType.getFields()) {
                Object v = map.get(field.getName());
                if (v == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(object, ((Number) v).intValue());
                } else if (type == long.class || type == Long.class) {
                    field.set(object, ((Number) v).longValue());
                } else if (type == double.class || type == Double.class) {
                    field.set(object, ((Number) v).doubleValue());
                } else {
                    field.set(object, v);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map the value to " + valueType.getName(), e);
        }
    }
}
