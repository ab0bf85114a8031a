/*
 * Drives the more-games code under Robolectric: the main menu's more-games and Facebook buttons,
 * the menu when the configuration names no more-games feature, the three answers of the rate-me
 * dialog and the more-games web activity. Rate-me tests seed the shared preferences directly and
 * call MoreGames.init again before asking for a notification, so they check what was stored, not
 * only what is held in memory.
 */
package com.hg.android.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.notifications.RateMeNotification;
import com.hg.aporkalypse.menuactivity.MainMenuActivity;
import com.hg.aporkalypse.menuactivity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    @Before
    public void silentMedia() {
        // Robolectric's MediaPlayer shadow needs media info for each data source; this answers
        // every source with a 100 ms clip and no preparation delay, so sounds the activities load
        // do not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void mainMenuOpensMoreGamesAndFacebookAndHasNoBuyFull() {
        // setup runs create, start and resume and makes the activity visible, so its buttons are
        // laid out and clickable.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        // this package does not end in "free": the buy-full row is reused as Help
        assertNull(menu.findViewById(com.hg.aporkalypse.R.id.btn_buyfull));

        View moreGames = menu.findViewById(com.hg.aporkalypse.R.id.btn_moregames);
        assertEquals(View.VISIBLE, moreGames.getVisibility());
        moreGames.performClick();
        // getNextStartedActivity pops the intent the click started; its data must be the url of
        // the configuration's moregames feature.
        assertEquals(Configuration.getFeatureConfigString("moregames", "url"),
                shadowOf(menu).getNextStartedActivity().getDataString());

        View facebook = menu.findViewById(com.hg.aporkalypse.R.id.btn_facebook);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        facebook.performClick();
        assertEquals(menu.getString(R.string.url_facebook),
                shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @ForType(Configuration.class)
    interface ConfigurationReflector {
        @Static @Direct
        void init(Context context);
    }

    /** Reads Configuration.xml as a build whose moregames config names no feature. */
    @Implements(Configuration.class)
    public static class ShadowConfigurationWithoutMoreGames {
        @Implementation
        protected static void init(Context context) {
            reflector(ConfigurationReflector.class).init(context);
            // Runs after the real load and replaces only the top-level moregames value; the
            // features dictionary from the file stays as read.
            Configuration.getConfigutation().setObject("moregames", "none");
        }
    }

    /**
     * Robolectric shadows only classes it instruments, so instrumentedPackages has to list
     * Configuration for the shadow below to apply.
     */
    @Test
    @Config(shadows = ShadowConfigurationWithoutMoreGames.class, instrumentedPackages = "com.hg.android.Configuration")
    public void withoutMoreGamesItsButtonTakesTheNextFreeJob() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        // help already took the buy-full row, so the more-games row becomes Options
        assertNull(menu.findViewById(com.hg.aporkalypse.R.id.btn_moregames));
        Button options = menu.findViewById(com.hg.aporkalypse.R.id.btn_options);
        // The button carries the options label and opens SettingsActivity, so the row took that
        // job rather than being hidden.
        assertEquals(menu.getString(com.hg.aporkalypse.R.string.T_MENU_OPTIONS), options.getText().toString());
        options.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds the preferences MoreGames reads for the rate-me notification; commit writes them
     * before init runs, and one updateCounters call leaves the notification ready for
     * requestNotification. The first registered RateMeNotification is returned.
     */
    private RateMeNotification dueRateMe(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("moregames", Activity.MODE_PRIVATE);
        prefs.edit().putInt("RateMeNotification.state", 1)
                .putLong("RateMeNotification.timeout", 1L)
                .putInt("RateMeNotification.startupcount", 1).commit();
        MoreGames.init(activity);
        MoreGames.Notifications.updateCounters();
        return MoreGames.Notifications.getNotifications(RateMeNotification.class).get(0);
    }

    private Dialog requestRateMe(Activity activity) {
        assertTrue(MoreGames.Notifications.requestNotification(activity));
        // Idling the main looper runs any work display has posted, so the dialog has been shown
        // when getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateMeShowsWhenDueAndRateNowOpensTheStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateMeNotification rateMe = dueRateMe(activity);

        Dialog dialog = requestRateMe(activity);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_rateme_ratenow).performClick();

        // Rate now starts a view intent for the store page of this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(rateMe.isClosed());
        // init reloads from the preferences, so no notification being requested shows the closed
        // state was saved.
        MoreGames.init(activity);
        assertFalse(MoreGames.Notifications.requestNotification(activity));
    }

    @Test
    public void rateMeLaterArmsItAgainAndNeverClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateMeNotification rateMe = dueRateMe(activity);

        requestRateMe(activity).findViewById(R.id.bt_rateme_ratelater).performClick();
        assertFalse(rateMe.isClosed());
        // Rate later is no close, yet setup has armed it afresh, so it is not ready to show right
        // away.
        assertFalse(rateMe.onRequestNotification());
        MoreGames.init(activity);
        assertFalse(MoreGames.Notifications.requestNotification(activity));

        // Seeding again makes the notification due a second time, this time to be answered with
        // never.
        dueRateMe(activity);
        requestRateMe(activity).findViewById(R.id.bt_rateme_ratenever).performClick();
        MoreGames.init(activity);
        assertTrue(rateMe.isClosed());
        assertFalse(MoreGames.Notifications.requestNotification(activity));
    }

    @Test
    public void webActivityLoadsTheConfiguredPageAndItsButtonStartsTheGame() {
        MoreGamesWebActivity activity = Robolectric.buildActivity(MoreGamesWebActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The activity's layout holds the button at index 0 and the WebView at index 1.
        WebView webView = (WebView) layout.getChildAt(1);

        assertEquals(Configuration.getFeatureConfigString("moregames", "url"),
                shadowOf(webView).getLastLoadedUrl());
        // Returning true means the WebView does not load the link itself; the activity starts a
        // view intent for it instead.
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://example.org/game"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // The button opens MainMenuActivity and finishes the web activity.
        layout.getChildAt(0).performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // a moregames feature without a url of its own: the prefix with the package name
        Configuration.getConfigutation().objectForKey(NSDictionary.class, "features")
                .setObject("moregames", new NSDictionary());
        // A new activity reads the changed Configuration, which is static and outlives the first
        // activity.
        activity = Robolectric.buildActivity(MoreGamesWebActivity.class).setup().get();
        layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.moregames_webview_url_prefix, activity.getPackageName()),
                shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
    }
}
