// Stand-in for Firebase Realtime Database's FirebaseDatabase, not the real SDK: one in-memory tree
// per process, no server, no persistence. Nodes are maps, leaves plain values; a null value or an
// empty map removes the node. Value listeners get the node's value when added and again whenever
// a set changes it, on the thread that adds or sets.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The whole tree. Never changed in place: a set builds new maps along its path. */
    private Object root;
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void addValueEventListener(String path, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (this) {
            listenerPaths.add(path);
            listeners.add(listener);
            snapshot = snapshot(path);
        }
        listener.onDataChange(snapshot);
    }

    void setValue(String path, Object value) {
        List<ValueEventListener> changed = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (String listenerPath : listenerPaths) {
                before.add(valueAt(root, segments(listenerPath)));
            }
            root = with(root, segments(path), 0, copy(value));
            for (int i = 0; i < listeners.size(); i++) {
                String listenerPath = listenerPaths.get(i);
                if (!Objects.equals(before.get(i), valueAt(root, segments(listenerPath)))) {
                    changed.add(listeners.get(i));
                    snapshots.add(snapshot(listenerPath));
                }
            }
        }
        for (int i = 0; i < changed.size(); i++) {
            changed.get(i).onDataChange(snapshots.get(i));
        }
    }

    private DataSnapshot snapshot(String path) {
        String[] segments = segments(path);
        String key = segments.length == 0 ? null : segments[segments.length - 1];
        return new DataSnapshot(key, valueAt(root, segments));
    }

    static String[] segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    static Object valueAt(Object node, String[] segments) {
        for (String segment : segments) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** node with the value at segments[index..] replaced; null when nothing is left. */
    private static Object with(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = with(map.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            map.remove(segments[index]);
        } else {
            map.put(segments[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy of maps, without null children and empty maps; plain values as they are. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
