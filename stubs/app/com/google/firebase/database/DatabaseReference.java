// Stand-in for Firebase Realtime Database (not served): see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A path in the store.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Any part is accepted, unlike Firebase, which throws for a path holding characters such
        // as '.', '#', '$', '[' or ']'.
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        database.post(() -> listener.onDataChange(snapshot));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        synchronized (database) {
            database.listeners.add(registration);
        }
        registration.fire();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(registration -> registration.listener == listener);
        }
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            write(path, toPlain(value));
        }
        changed();
        // Already complete, unlike Firebase, whose task completes once the server confirms the
        // write.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                write(child(entry.getKey()).path, toPlain(entry.getValue()));
            }
        }
        changed();
        return Tasks.forResult(null);
    }

    private DataSnapshot snapshot() {
        synchronized (database) {
            Object node = database.root;
            for (String part : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            }
            return new DataSnapshot(copy(node));
        }
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> at, Object value) {
        if (at.isEmpty()) {
            database.root.clear();
            if (value instanceof Map) {
                database.root.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> node = database.root;
        for (String part : at.subList(0, at.size() - 1)) {
            Object next = node.get(part);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(part, next);
            }
            node = (Map<String, Object>) next;
        }
        String key = at.get(at.size() - 1);
        if (value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
            node.remove(key);
        } else {
            node.put(key, value);
        }
    }

    /** Fires each lasting listener whose path lies on the written one, above or below it. */
    private void changed() {
        // A listener fires on each write at, above or below its path, even one that leaves its
        // value the same, unlike Firebase, which calls a value listener only when that value
        // changes.
        List<Registration> affected = new ArrayList<>();
        synchronized (database) {
            for (Registration registration : database.listeners) {
                int common = Math.min(registration.path.size(), path.size());
                if (registration.path.subList(0, common).equals(path.subList(0, common))) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            registration.fire();
        }
    }

    private static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putPlain(map, String.valueOf(entry.getKey()), entry.getValue());
            }
            return map;
        }
        try {
            // Only public fields are read, unlike Firebase, which also maps an object's getters.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    putPlain(map, field.getName(), field.get(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Can't store " + value.getClass().getName(), e);
        }
        return map;
    }

    private static void putPlain(Map<String, Object> map, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            map.put(key, plain);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return map;
    }

    final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void fire() {
            final DataSnapshot snapshot = new DatabaseReference(database, path).snapshot();
            database.post(() -> {
                synchronized (database) {
                    if (!database.listeners.contains(this)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            });
        }
    }
}
