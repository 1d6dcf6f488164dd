// Stand-in for Firebase Realtime Database's DatabaseError, not the real SDK: the in-memory
// FirebaseDatabase never cancels a listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public String getMessage() {
        return "";
    }
}
