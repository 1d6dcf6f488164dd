// Stand-in for com.nabinbhandari.android:permissions (PermissionHandler), not the real library:
// the two callbacks Permissions.check calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * deniedPermissions: the requested permissions that are not granted.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
