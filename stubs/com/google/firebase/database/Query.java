// Stand-in for Firebase Realtime Database's Query, not the real SDK: a path in the in-memory
// FirebaseDatabase that value listeners can be added to (no ordering or filtering).
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers the node's value at once, then again on every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueEventListener(path, listener);
        return listener;
    }
}
