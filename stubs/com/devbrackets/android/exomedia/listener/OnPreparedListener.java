// Stand-in for ExoMedia's OnPreparedListener (com.devbrackets.android:exomedia), not the real
// library: the one callback the app implements.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    /**
     * Called once the media is prepared and playback can start.
     */
    void onPrepared();
}
