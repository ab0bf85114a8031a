package com.hg.android.mg;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Hooks into MoreGamesWebActivity, named by R.string.moregames_webview_activity_listener; a
 * listener returns true where it has done the work itself and the activity's own handling is
 * skipped.
 */
public interface MoreGamesActivityListener {
    /**
     * Returning true skips the activity's own setup of the web view.
     */
    boolean onCreate(WebView webView);

    boolean onWebviewButton(Activity activity);

    void dispose();
}
