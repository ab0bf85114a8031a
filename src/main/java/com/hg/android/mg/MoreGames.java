package com.hg.android.mg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.notifications.Notification;
import com.hg.android.mg.notifications.RateMeNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreGames {

    static final String FEATURE_MOREGAMES = "moregames";
    static final String FEATURE_MOREGAMES_ATTR_URL = "url";

    static final String CONFIG_MOREGAMES = "moregames";

    private static final String MOREGAMES_DEFAULT_URL = "http://more.publisher.example/android/";
    public static final String LOG_TAG = "HG.MoreGames";

    private static final String PREFERENCE_LAST_VERSION = "last_version";

    private static final String PREFERENCES_NAME = "moregames";

    /**
     * Null until init runs, and every notification read and write depends on it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Notifications.init(context);
    }

    public static SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public static boolean isMoreGamesAvailable() {
        // The configured feature name is itself a lookup key; the feature counts as available
        // whenever a feature of that name exists.
        String featureName = Configuration.getConfigString(FEATURE_MOREGAMES);
        NSDictionary feature = Configuration.getFeature(featureName);
        return feature != null;
    }

    public static void displayMoreGames(Activity context, WebView webview) {
        if (isMoreGamesAvailable()) {
            String featureName = Configuration.getConfigString(FEATURE_MOREGAMES);

            String url = MOREGAMES_DEFAULT_URL;

            // The configured url only replaces the default when the feature name is exactly
            // "moregames"; any other available feature still opens the default URL.
            if (FEATURE_MOREGAMES.equals(featureName)) {
                String newUrl = Configuration.getFeatureConfigString(featureName, FEATURE_MOREGAMES_ATTR_URL);
                if (newUrl != null) {
                    url = newUrl;
                }
            }

            if (url.startsWith("market://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(LOG_TAG, "when trying to open: " + url, e);
                }
            } else {

                // Copied into a final local so the anonymous Runnable can capture it; loadUrl is
                // posted to the UI thread.
                final String finalUrl = url;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webview.loadUrl(finalUrl);
                    }
                });
            }
        }
    }

    public static class Notifications {

        /**
         * Fixed-size list holding one RateMeNotification; Arrays.asList does not allow adding or
         * removing entries.
         */
        private static List<? extends Notification> notifications = Arrays.asList(new RateMeNotification());

        /**
         * 72 * 3600 * 1000 = 259,200,000 ms, which still fits in an int.
         */
        public static final int DEFAULT_TIMEOUT_FIRST_DISPLAY = 72 * 3600 * 1000; // 72h

        public static final int DEFAULT_STARTUPS_FIRST_DISPLAY = 5;

        /**
         * Each notification first loads its state from preferences, and only then does the version
         * check decide whether closed ones start over.
         */
        private static void init(Context context) {
            for (Notification notification : getNotifications()) {
                notification.init(preferences);
            }

            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // On a first launch nothing is stored, so the default -1 differs from any
                // nonnegative versionCode and counts as a version change.
                int lastVersion = preferences.getInt(PREFERENCE_LAST_VERSION, -1);

                if (lastVersion != pi.versionCode) {
                    Log.i(LOG_TAG, "Version number has changed from " + lastVersion + " to " + pi.versionCode);

                    for (Notification notification : getNotifications()) {
                        // Only closed notifications are reset. A notification closed under version
                        // 10 is set up again and saved after an update to 11, while open ones keep
                        // their counters.
                        if (notification.isClosed()) {
                            notification.setup();
                            notification.writeConfig(preferences);
                        }
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(PREFERENCE_LAST_VERSION, pi.versionCode);
                    // commit writes synchronously, so the new version is stored before init
                    // returns.
                    editor.commit();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOG_TAG, "", e);
            }
        }

        public static List<? extends Notification> getNotifications() {
            return notifications;
        }

        @SuppressWarnings("unchecked")
        public static <T extends Notification> List<T> getNotifications(Class<T> klass) {
            List<T> ret = new ArrayList<T>();
            for (Notification notification : notifications) {
                if (klass.isInstance(notification)) {
                    ret.add((T) notification);
                }
            }
            return ret;
        }

        public static void updateCounters() {
            updateCounters(Notification.class);
        }

        public static void updateCounters(Class<? extends Notification> klass) {
            for (Notification notification : getNotifications(klass)) {
                if (!notification.isClosed()) {
                    notification.updateCounters();
                }
            }
        }

        public static boolean requestNotification(Activity context) {
            return requestNotification(context, Notification.class);
        }

        /**
         * Shows at most one notification: the first open one whose onRequestNotification returns
         * true, after which the loop stops. The result is true only when something was displayed.
         */
        public static boolean requestNotification(Activity context, Class<? extends Notification> klass) {
            boolean result = false;
            for (Notification notification : getNotifications(klass)) {
                if (!notification.isClosed()) {
                    if (notification.onRequestNotification()) {
                        notification.display(context);
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Same first-match rule as requestNotification, but each open candidate is asked through
         * onRequestForcedNotification.
         */
        public static boolean requestForcedNotification(Activity context, Class<? extends Notification> klass) {
            boolean result = false;
            for (Notification notification : getNotifications(klass)) {
                if (!notification.isClosed()) {
                    if (notification.onRequestForcedNotification()) {
                        notification.display(context);
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Unlike the version-change path, this resets and saves every notification, open or
         * closed.
         */
        public static void resetAll() {
            for (Notification notification : getNotifications()) {
                notification.setup();
                notification.writeConfig(preferences);
            }
        }
    }
}
