// Stand-in for Firebase Realtime Database's ValueEventListener, not the real SDK: the callback that
// the in-memory FirebaseDatabase delivers node values to.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
