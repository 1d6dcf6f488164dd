// Stand-in for Firebase Realtime Database's DataSnapshot, not the real SDK: the value of one node
// of the in-memory FirebaseDatabase when it was delivered.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The node at path (relative, may hold "/") below this one; it may not exist. */
    public DataSnapshot child(String path) {
        String[] segments = FirebaseDatabase.segments(path);
        String childKey = segments.length == 0 ? key : segments[segments.length - 1];
        return new DataSnapshot(childKey, FirebaseDatabase.valueAt(value, segments));
    }

    /** A Map (a copy) for a node, the plain value for a leaf, null if the node does not exist. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    public boolean exists() {
        return value != null;
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return key;
    }
}
