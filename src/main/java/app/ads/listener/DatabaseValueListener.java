package app.ads.listener;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.welnenix.Activity.StartActivity;

/**
 * Copies the ad settings of the "com_welnenix" node into the default preferences, where AdManager
 * reads them. A child that is absent leaves its preference as it was.
 */
public class DatabaseValueListener implements ValueEventListener {
    public final StartActivity activity;

    public DatabaseValueListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (String key : new String[]{"AdmobBanner", "AdmobInterstitial", "AdmobNative"}) {
            if (snapshot.child(key).exists()) {
                editor.putString(key, String.valueOf(snapshot.child(key).getValue()));
            }
        }
        // Adcount may arrive as any whole number type or as text.
        if (snapshot.child("Adcount").exists()) {
            editor.putInt("Adcount", Integer.parseInt(String.valueOf(snapshot.child("Adcount").getValue())));
        }
        editor.apply();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.w("DatabaseValueListener", "Ad settings listener cancelled: " + error.getMessage());
    }
}
