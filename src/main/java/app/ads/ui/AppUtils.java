/*
 * Static helpers shared across activities: custom, progress, loading, server-error and no-internet
 * dialogs, toolbar setup, app folder creation, and formatting of dates, durations and file sizes.
 * Static fields hold app-wide state: the media lists that MediaLoadTask refills, the two progress
 * dialogs, and the no-internet dialog with its connectivity receiver. Each show method for
 * progress or loading dismisses the previous dialog of that kind first, so each field refers to at
 * most one live dialog. The receiver registered by showNoInternetDialog is meant to be removed
 * through unregisterConnectivity on the same activity.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.model.Album;
import app.model.Folder;
import app.model.MediaItem;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welnenix.Activity.StartActivity;
import com.welnenix.Common.AppController;
import com.welnenix.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AppUtils {
    public static String currentFile;
    public static DownloadService api;
    public static String baseUrl;
    public static String playStoreUrl="https://play.google.com/store/apps/details?id=com.welnenix";
    /**
     * The three lists below are cleared and refilled by MediaLoadTask.onGranted. videos holds
     * every video, videoFolders groups them by bucket, and imageFolders groups images by bucket
     * name.
     */
    public static ArrayList<String> imagePaths=new ArrayList<>();
    public static ArrayList<Album> videoFolders=new ArrayList<>();
    public static ArrayList<MediaItem> videos=new ArrayList<>();
    public static ArrayList<Folder> imageFolders=new ArrayList<>();

    public Activity activity;

    public AppUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Builds a non-cancelable dialog from layoutRes with MyDialogTheme animations and a
     * transparent window, then shows it. The callback runs only after show(), because the inflated
     * views are installed in the dialog when it is first shown, and findViewById needs them in
     * place.
     */
    public static void showCustomDialog(Activity activity, int layoutRes, DialogCallback callback) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogTheme;
        // With a transparent window background, only the layout's own drawing is visible instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        callback.onDialogReady(dialog);
    }

    public interface ActivityOwner {

    }

    public interface DialogCallback {
        void onDialogReady(AlertDialog dialog);
    }

    /**
     * Each show method replaces its field, and the matching dismiss method null-checks it, so
     * dismissing before any show does nothing.
     */
    public static ProgressDialog progressDialog, loadingDialog;

    /**
     * Re-created on every showNoInternetDialog call and shared with the receiver below, which
     * shows or hides it.
     */
    public static AlertDialog no_intetnet_dialog;
    /**
     * Only the most recently registered receiver is kept, so unregisterConnectivity can remove
     * only that one.
     */
    public static BroadcastReceiver networkStateReceiver;

    /**
     * Creates the no-internet dialog without showing it, then registers a CONNECTIVITY_ACTION
     * receiver. That broadcast is sticky, so the receiver fires soon after registration with the
     * current state, and the dialog appears at once when offline.
     */
    public static void showNoInternetDialog(Activity activity) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_no_internet, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(false);

            no_intetnet_dialog = alertDialog.create();
            no_intetnet_dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogTheme;
            no_intetnet_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Connectivity is read from ConnectivityManager at each broadcast, not from
                    // the intent extras.
                    ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info !=null && info.isConnected()) {
                        if(info.getType() == ConnectivityManager.TYPE_WIFI && info.getState() != NetworkInfo.State.CONNECTING)
                        {

                        }
                        if(info.getType() == ConnectivityManager.TYPE_MOBILE && info.getState() != NetworkInfo.State.CONNECTING)
                        {

                        }
                        // The dialog is dismissed only if it is showing, so broadcasts while
                        // already online change nothing. On StartActivity the screen is finished
                        // and relaunched with its own intent; other activities simply continue.
                        if (info.getState() == NetworkInfo.State.CONNECTED && no_intetnet_dialog.isShowing()) {
                            no_intetnet_dialog.dismiss();
                            if (activity.getClass() == StartActivity.class)
                            {
                                activity.finish();
                                activity.startActivity(activity.getIntent());
                            }
                        }
                    }
                    else
                    {
                        // The isShowing guard keeps repeated offline broadcasts from calling
                        // show() again on a visible dialog.
                        if (!no_intetnet_dialog.isShowing())
                            no_intetnet_dialog.show();
                    }
                }
            };

            activity.registerReceiver(networkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity must be an AppCompatActivity and contain R.id.toolbar; neither is checked. Navigation clicks act as
     * back presses.
     */
    public static void setupToolbar(final Activity activity, String title) {
        AppCompatActivity appcompat = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        appcompat.setSupportActionBar(toolbar);
        // These calls must follow setSupportActionBar; before it, getSupportActionBar() would not
        // refer to this toolbar.
        appcompat.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appcompat.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }


    /**
     * Builds external-storage root, then app_name, then temp, each followed by a separator, and
     * creates any missing directories. For example, temp "Videos" yields ".../<app_name>/Videos/".
     * The path is returned whether or not mkdirs succeeds.
     */
    public static String createAppFolder(String temp) {
        StringBuilder sb=new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append(AppController.instance.getResources().getString(R.string.app_name));
        sb.append(File.separator);
        sb.append(temp);
        sb.append(File.separator);
        File folder=new File(sb.toString());
        if (!folder.exists())
            folder.mkdirs();

        return sb.toString();
    }
    /**
     * Multiplies by the system display density and truncates the result. For example, 10 dp at
     * density 2.75 gives 27.5, which becomes 27 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }
    /**
     * Formats milliseconds since the epoch as dd-MM-yyyy in the fixed GMT-4 zone rather than the
     * device zone. For example, timestamp 0 is 20:00 on the previous day there, so it prints
     * 31-12-1969.
     */
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp );
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));

        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Does nothing when no progress dialog exists or it is hidden. Exceptions from dismiss, such
     * as a window no longer attached, are printed and swallowed.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server-error layout with a fixed title and message. The dialog from
     * showCustomDialog is non-cancelable, so the OK button is the only way to close it.
     */
    public static void showServerError(Activity activity) {
        AppUtils.showCustomDialog(activity, R.layout.dialog_server_error, new AppUtils.DialogCallback() {
                    @Override
                    public void onDialogReady(final AlertDialog dialog) {
                        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                        Button btnOk = dialog.findViewById(R.id.btnOk);

                        tvTitle.setText("Ooops!");
                        tvDescription.setText("Some problems occur from Server side.\nPlease try again later.");

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }
    /**
     * Splits milliseconds into hours, minutes and seconds, and shows hours only when nonzero. For
     * example, 3,725,000 ms has 1 hour and a remainder of 125,000 ms, which is 2 min 5 s, giving
     * "01:02:05"; 65,000 ms gives "01:05".
     */
    public static String formatDuration(int duration) {
        int milli = duration % (1000 * 60 * 60);
        int minutes = milli / (1000 * 60);
        milli = milli % (1000 * 60);
        int seconds = milli / 1000;

        int hours = duration / (1000 * 60 * 60);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    /**
     * The unit index is the floor of log base 1024 of the size, and the value is printed with at
     * most one decimal. For example, 1,572,864 bytes gives index 2 and 1,572,864 / 1024² = 1.5, so
     * "1.5 MB". Zero or negative sizes return "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces any current progress dialog with a full-screen one. The dilog_progress layout is
     * set in onCreate after super.onCreate, so it overrides the content ProgressDialog builds
     * there.
     */
    public static void showProgressDialog(final Activity activity) {
        try {
            dismissProgressDialog();
            progressDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.dilog_progress);
                    getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
            };
            // Cancelable, so a back press can close it before dismissProgressDialog runs.
            progressDialog.setCancelable(true);

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same construction as showProgressDialog, but held in loadingDialog, so the two dialogs are
     * shown and dismissed independently.
     */
    public static void showLoadingDialog(final Activity activity) {
        try {
            dismissLoadingDialog();
            loadingDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.dilog_progress);
                    getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
            };
            loadingDialog.setCancelable(true);

            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the text after the last '/'. If there is none, lastIndexOf gives -1 and the whole
     * string is returned. For example, "a/b/c.mp4" gives "c.mp4".
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
    /**
     * A content URI for a file handed to another app, served by the manifest's FileProvider; the
     * intent that carries it grants read access.
     */
    public static Uri contentUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException if that does not match a declared provider or the file lies
        // outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
    /**
     * Loads model (a path or a URI) centre-cropped into view at the given priority, with
     * placeholder until it is ready and the loading image as its thumbnail.
     */
    public static void loadThumbnail(Activity activity, Object model, Priority priority, int placeholder, ImageView view) {
        Glide.with(activity).load(model).priority(priority)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder))
                .thumbnail(Glide.with(activity).load(R.drawable.icon_loading_gif))
                .into(view);
    }
    /**
     * Removes the receiver kept by showNoInternetDialog. Unregistering one that is not registered
     * with this activity throws IllegalArgumentException, which is printed and swallowed; the
     * field keeps its value.
     */
    public static void unregisterConnectivity(Activity activity) {
        try {
            if (networkStateReceiver != null)
                activity.unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
