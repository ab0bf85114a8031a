package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.hg.android.mg.MoreGames;

import java.util.Calendar;
import java.util.Date;

/**
 * Base for notifications whose display is gated by a start counter and a due date; both are
 * optional, and null means that trigger is not in use. State is persisted per subclass under keys
 * prefixed by the class's simple name.
 */
public abstract class Notification
{
    protected Date                  nextNotificationDate;

    protected Integer               remaining;

    protected boolean               closed;

    public static final int         STATE_NEW           = 0;

    public static final int         STATE_OPEN          = 1;

    public static final int         STATE_CLOSED        = 2;

    public static final String      PREFERENCE_STATE          = ".state";

    public static final String      PREFERENCE_TIMEOUT        = ".timeout";

    public static final String      PREFERENCE_STARTUP_COUNT  = ".startupcount";

    // ---------------------------------------------------------------------------
    // constructor:
    // creates the Notification.
    // ---------------------------------------------------------------------------
    public Notification()
    {
        nextNotificationDate = null;
        remaining = null;
        closed = false;
    }

    // ---------------------------------------------------------------------------
    // isClosed:
    // indicates if the notification expired.
    // ---------------------------------------------------------------------------
    public boolean isClosed()
    {
        return closed;
    }

    // ---------------------------------------------------------------------------
    // close:
    // closes the notification
    // ---------------------------------------------------------------------------
    public void close()
    {
        closed = true;
    }

    // ---------------------------------------------------------------------------
    // updateCounters:
    // updates all counters in the notification.
    // ---------------------------------------------------------------------------
    public void updateCounters()
    {
        // The counter stops at 0 and never goes negative; each decrement is persisted immediately
        // so it survives a restart.
        if (remaining != null && remaining > 0)
        {
            --remaining;

            writeConfig(MoreGames.getSharedPreferences());

            logState();
        }
    }

    // ---------------------------------------------------------------------------
    // checkCounters:
    // returns true if all counters hit 0, else false;
    // ---------------------------------------------------------------------------
    public boolean checkCounters()
    {
        if (isClosed())
        {
            return false;
        }

        // With no counter set this returns false, which is why onRequestNotification tests
        // remaining for null itself.
        if (remaining != null)
        {
            return remaining <= 0;
        }

        return false;
    }

    // ---------------------------------------------------------------------------
    // checkCalendarTimeout:
    // checks if any date-triggers set for this notification have timed out.
    // ---------------------------------------------------------------------------
    public boolean checkCalendarTimeout()
    {
        if (isClosed())
        {
            return false;
        }

        if (nextNotificationDate != null)
        {
            Date now = Calendar.getInstance().getTime();

            return nextNotificationDate.before(now);
        }

        return false;
    }

    // ---------------------------------------------------------------------------
    // onRequestNotification:
    // called when displaying the notification is requested.
    //
    // params: none.
    // return: true, if notification can be displayed - false otherwise.
    // ---------------------------------------------------------------------------
    public boolean onRequestNotification()
    {
        // if any counters are present, get out while they have not finished
        if (remaining != null && !checkCounters())
        {
            return false;
        }

        // A closed notification is never displayed; otherwise with no date set this returns true.
        return !isClosed() && (nextNotificationDate == null || checkCalendarTimeout());
    }

    // ---------------------------------------------------------------------------
    // onRequestForcedNotification:
    // called when a forced display of the notification is requested.
    //
    // params: none.
    // return: true, if notification can be displayed - false otherwise.
    // ---------------------------------------------------------------------------
    public boolean onRequestForcedNotification()
    {
        // A forced request ignores counters and dates and is refused only once the notification is
        // closed.
        return !isClosed();
    }

    // ---------------------------------------------------------------------------
    // display:
    // Displays the notification.
    //
    // params: a valid Activity object to display
    // return: none
    // ---------------------------------------------------------------------------
    public abstract void display(Activity activity);

    // ---------------------------------------------------------------------------
    // init:
    // Initializes the notification from a stored configuration if present.
    //
    // params: preferences containing the stored notification-configuration.
    // return: none
    // ---------------------------------------------------------------------------
    public void init(SharedPreferences preferences)
    {
        // A missing state key counts as STATE_NEW, so the first run builds a fresh schedule and
        // stores it at once.
        int state = preferences.getInt(this.getClass().getSimpleName() + PREFERENCE_STATE, STATE_NEW);
        switch (state)
        {
            case STATE_NEW:
            {
                closed = false;

                // create new schedule
                setup();

                logState();

                // write fresh config
                writeConfig(preferences);
            }
            break;

            case STATE_OPEN:
            {
                closed = false;

                // read config
                readConfig(preferences);

                logState();
            }
            break;

            // Closed notifications skip readConfig, leaving date and counter null; writeConfig
            // never stores them for a closed notification anyway.
            case STATE_CLOSED:
            {
                closed = true;
            }
            break;
        }
    }

    // ---------------------------------------------------------------------------
    // setup:
    // Creates a new notification schedule and prepares things so this
    // notification may run.
    //
    // params: none
    // return: none
    // ---------------------------------------------------------------------------
    public void setup()
    {
        // 86,400,000 ms; the product fits in int, and widening to long happens on assignment.
        long dayInMillis = 1000 * 60 * 60 * 24;
        long currentTime = Calendar.getInstance().getTime().getTime();

        // set to three days
        nextNotificationDate = new Date(currentTime + 3 * dayInMillis);

        // set to five runs
        remaining = MoreGames.Notifications.DEFAULT_STARTUPS_FIRST_DISPLAY;

        // clear state
        closed = false;
    }

    // ---------------------------------------------------------------------------
    // readConfig:
    // reads the configuration of this notification from a stored config.
    //
    // params: preferences, the stored configuration
    // return: none
    // ---------------------------------------------------------------------------
    public void readConfig(SharedPreferences prefs)
    {
        String PREF_STATE = this.getClass().getSimpleName() + PREFERENCE_STATE;
        String PREF_TIMEOUT = this.getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        String PREF_STARTUP = this.getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

        // A missing state key is read as open, so only an explicit STATE_CLOSED closes the
        // notification.
        closed = prefs.getInt(PREF_STATE, STATE_OPEN) == STATE_CLOSED;

        // -1 marks "not stored" and maps back to null; a stored time of exactly -1 would also read
        // as null.
        long prefTimeout = prefs.getLong(PREF_TIMEOUT, -1);
        nextNotificationDate = prefTimeout == -1 ? null : new Date(prefTimeout);

        int prefStartup = prefs.getInt(PREF_STARTUP, -1);
        remaining = prefStartup == -1 ? null : prefStartup;
    }

    // ---------------------------------------------------------------------------
    // writeConfig:
    // writes the current configuration of the notification to a persistant
    // setting.
    //
    // params: preferences, storage to use to store the configuration.
    // return: none
    // ---------------------------------------------------------------------------
    public void writeConfig(SharedPreferences prefs)
    {
        SharedPreferences.Editor editor = prefs.edit();

        String PREF_STATE = this.getClass().getSimpleName() + PREFERENCE_STATE;
        String PREF_TIMEOUT = this.getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        String PREF_STARTUP = this.getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

        editor.putInt(PREF_STATE, isClosed() ? STATE_CLOSED : STATE_OPEN);
        // Old timeout and counter keys are removed first so a trigger that is now null or closed
        // does not survive from an earlier write.
        editor.remove(PREF_TIMEOUT);
        editor.remove(PREF_STARTUP);

        if (!isClosed())
        {
            if (nextNotificationDate != null)
            {
                editor.putLong(PREF_TIMEOUT, nextNotificationDate.getTime());
            }

            if (remaining != null)
            {
                editor.putInt(PREF_STARTUP, remaining);
            }
        }

        // commit() writes synchronously and blocks the caller until storage is updated.
        editor.commit();
    }

    public void logState()
    {
        Log.i("HG.MoreGames", this.getClass().getSimpleName() + ":");
        Log.i("HG.MoreGames", "next notification: " + nextNotificationDate);
        Log.i("HG.MoreGames", "remaining starts:  " + remaining);
    }
}
