// Stand-in for Firebase Realtime Database's DatabaseReference, not the real SDK: a path in the
// in-memory FirebaseDatabase whose value can be set.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /**
     * A map for a node, a plain value for a leaf, null to remove. Listeners of this path, of the
     * paths above it and of those below it hear of the change if their value changed.
     */
    public Task<Void> setValue(Object value) {
        database.setValue(path, value);
        return Tasks.forResult(null);
    }
}
