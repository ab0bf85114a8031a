/*
 * The base class a program's main class extends: subclasses supply the start, pause and destroy
 * callbacks and the Android options-menu handlers, which receive the hosting Activity, while
 * notifyDestroyed ends the program through the activity that J2MEActivity provides.
 */
package com.hg.j2me.midlet;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.hg.j2me.J2MEActivity;

public abstract class MIDlet {

	protected MIDlet() {
	}

	public final void notifyDestroyed() {
		// Finishes the activity from J2MEActivity.getInstance(), so that instance must already
		// exist when a subclass calls this.
		J2MEActivity.getInstance().finish();
	}

	public final void notifyPaused() {
	}

	public final String getAppProperty(String key) {
		return null;
	}

	public final void resumeRequest() {
	}

	public final boolean platformRequest(String URL) {
		return false;
	}

	public final int checkPermission(String permission) {
		return 0;
	}

	public abstract void destroyApp(boolean unconditional);

	public abstract void pauseApp();

	public abstract void startApp();

	public void run() {
	}
	
	public void onSystemPause() {
	}
	
	public void keyboardShown() {
	}
	
	public void keyboardHidden() {
	}
	
	public abstract boolean onCreateOptionsMenu(Activity activity,
		Menu menu);
	
	public abstract boolean onPrepareOptionsMenu(Activity activity,
		Menu menu);
	
	public abstract boolean onOptionsItemSelected(Activity activity,
		MenuItem item);
}
