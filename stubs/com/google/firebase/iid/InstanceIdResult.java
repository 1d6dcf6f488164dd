// Stand-in for Firebase Instance ID's InstanceIdResult, not the real SDK: the id and token that
// FirebaseInstanceId.getInstanceId() completes with.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
