package com.hg.android.mg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hg.android.Configuration;

import java.util.Locale;

public class MoreGamesWebActivity extends Activity {

    public static final String TAG = "MoreGames";

    private WebView webView;
    /**
     * Null when the resource is "none" or the class could not be created, so every use checks for
     * null.
     */
    private MoreGamesActivityListener mgListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String listenerClass = this.getResources().getString(R.string.moregames_webview_activity_listener);
        // The resource must be a fully qualified class name with an accessible no-argument
        // constructor, or "none" to run without a listener.
        if (!"none".equals(listenerClass)) {
            try {
                Class<? extends MoreGamesActivityListener> clazz = (Class<? extends MoreGamesActivityListener>) Class.forName(listenerClass);
                mgListener = clazz.newInstance();
            } catch (ClassCastException e) {
                mgListener = null;
                Log.e(TAG, "The listener defined by moregames_webview_activity_listener must implement MoreGamesActivityListener or set to none", e);
            } catch (ClassNotFoundException e) {
                mgListener = null;
                Log.e(TAG, "Cannot find listener class: " + listenerClass, e);
            } catch (IllegalAccessException e) {
                mgListener = null;
                Log.e(TAG, "Cannot access listener class: " + listenerClass, e);
            } catch (InstantiationException e) {
                mgListener = null;
                Log.e(TAG, "Cannot create listener class instance (Classname: " + listenerClass + ")", e);
            }
        }

        // Make sure Configuration is initialized
        if (Configuration.getConfigutation() == null) {
            // Configuration must be set up before isMoreGamesAvailable and the URL lookup below
            // read from it.
            Configuration.init(this);
        }
        // Close Activity if MoreGames feature is not available
        if (!MoreGames.isMoreGamesAvailable()) {
            // Starts the game activity and finishes right away, but onCreate still goes on to
            // build the layout afterwards.
            onWebviewButton(null);
        }

        // Construct layout displaying the "Start Game" button and the webView
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Construct button and add OnClick listener
        ImageButton btn = new ImageButton(this);
        Drawable buttonBG = getResources().getDrawable(R.drawable.moregames_button);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The button fills the screen width and keeps the drawable's aspect ratio: a 480x80
        // drawable on a 720-pixel-wide screen gets height 80 * 720 / 480 = 120.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(dm.widthPixels, Math.round((float) (buttonBG.getIntrinsicHeight() * dm.widthPixels) / buttonBG.getIntrinsicWidth()));
        btn.setLayoutParams(btnParams);
        btn.setBackgroundDrawable(buttonBG);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebviewButton(v);
            }
        });
        // Add button to layout
        ll.addView(btn);

        // Construct webView
        webView = new WebView(this);
        LinearLayout.LayoutParams wvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        webView.setLayoutParams(wvParams);
        webView.getSettings().setJavaScriptEnabled(true);
        // use overlay scroll bars
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only shown as a short toast containing the WebView's
                // description.
                Toast.makeText(MoreGamesWebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page navigates to is offered to other apps. Returning true keeps
                // the WebView from loading it, and false lets the WebView load it itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean result = false;
                try {
                    startActivity(intent);
                    result = true;
                } catch (ActivityNotFoundException e) {
                    if (url != null && url.startsWith("market://")) {
                        url = url.replace("market://", "http://");
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                            result = true;
                        } catch (ActivityNotFoundException e2) {
                        }
                    }
                }

                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("cc", "page finished");
            }
        });

        // Add webView to layout
        ll.addView(webView);
        setContentView(ll);

        // The listener returns true to take over loading; false, or any exception it throws, keeps
        // the default load below.
        boolean execDefaultAfterListener = false;
        if (mgListener != null) {
            try {
                execDefaultAfterListener = mgListener.onCreate(webView);
            } catch (Exception e) {
                Log.e(TAG, "Error in MoreGamesActivityListener:onCreate(), continue normal processing", e);
                execDefaultAfterListener = false;
            }
        }

        if (!execDefaultAfterListener) {
            // Start webView loading moregames
            String webviewURL = getResources().getString(R.string.moregames_webview_url_prefix, getPackageName());

            String featureName = Configuration.getConfigString(MoreGames.FEATURE_MOREGAMES);
            if (MoreGames.FEATURE_MOREGAMES.equals(featureName)) {
                String newUrl = Configuration.getFeatureConfigString(featureName, MoreGames.FEATURE_MOREGAMES_ATTR_URL);
                if (newUrl != null) {
                    // A configured url is also treated as a format string, with the package name
                    // as its argument, formatted under Locale.US.
                    webviewURL = String.format(Locale.US, newUrl, getPackageName());
                }
            }

            webView.loadUrl(webviewURL);
        }
    }

    private void onWebviewButton(View v) {
        boolean execDefaultBtnAction = false;
        if (mgListener != null) {
            try {
                // True from the listener replaces the default action; false or an exception falls
                // through to launching the game.
                execDefaultBtnAction = mgListener.onWebviewButton(this);
            } catch (Exception e) {
                Log.e(TAG, "Error in MoreGamesActivityListener:onWebviewButton(), continue normal processing", e);
                execDefaultBtnAction = false;
            }
        }

        if (!execDefaultBtnAction) {
            String gameActivityClass = this.getResources().getString(R.string.moregames_webview_game_activity_class);
            try {
                Class<?> clazz = Class.forName(gameActivityClass);
                startActivity(new Intent(this, clazz));
                // finish is reached only after startActivity returns, so a class name that cannot
                // be found leaves this screen open and only logs.
                finish();
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "Cannot find game activity class: " + gameActivityClass, e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mgListener != null) {
            // Clearing the field after dispose makes any later onWebviewButton call skip the
            // listener.
            mgListener.dispose();
            mgListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no earlier page does the
        // default key handling run.
        if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
