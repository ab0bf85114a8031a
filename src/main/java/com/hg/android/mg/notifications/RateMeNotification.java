/*
 * Shows the rate prompt as a dialog that only its buttons can close, each ending in answer: rate
 * now first opens the store page for this app's own package, rate now and rate never close the
 * notification, and rate later calls setup to arm it again. answer saves the new state to the
 * MoreGames shared preferences and then dismisses the dialog.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

/**
 * Asks the player to rate the game in the store: rate now and never close the notification, later
 * arms it again with a fresh schedule.
 */
public class RateMeNotification extends Notification
{
    private static final String STORE_URL = "market://details?id=";

    public RateMeNotification()
    {
        super();
    }

    @Override
    public void display(final Activity activity)
    {
        // A Dialog has to be built and shown on the UI thread, so posting here lets display be
        // called from any thread.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                final Dialog dialog = new Dialog(activity, R.style.DialogStandardStyle);
                dialog.setContentView(R.layout.dlg_rateme);
                dialog.setCancelable(false);
                dialog.findViewById(R.id.bt_rateme_ratenow).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        try
                        {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(STORE_URL + activity.getPackageName())));
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // With no app to handle the market link the error is only logged, and
                            // answer still closes the notification as if it had been rated.
                            Log.e(MoreGames.LOG_TAG, "no store to rate in", e);
                        }
                        answer(dialog, true);
                    }
                });
                dialog.findViewById(R.id.bt_rateme_ratelater).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        answer(dialog, false);
                    }
                });
                dialog.findViewById(R.id.bt_rateme_ratenever).setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        answer(dialog, true);
                    }
                });
                dialog.show();
            }
        });
    }

    // ---------------------------------------------------------------------------
    // answer:
    // closes the notification for good, or arms it again, and stores that choice.
    // ---------------------------------------------------------------------------
    private void answer(Dialog dialog, boolean done)
    {
        if (done)
        {
            close();
        }
        else
        {
            setup();
        }
        // Written after close or setup has changed the state, so the preferences hold the answer
        // just given.
        writeConfig(MoreGames.getSharedPreferences());
        dialog.dismiss();
    }
}
