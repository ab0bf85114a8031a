package com.hg.aporkalypse.help;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.ReflectAPI;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.menuactivity.MenuSound;
import com.hg.aporkalypse.menuactivity.SettingsActivity;

/**
 * Activity to show to the user help on how to play the game. 
 */
public class HelpActivity extends Activity {

	// layout file ids of help views
	static final int[] HELP_SCREEN_LAYOUTS_DEFAULT = {
		R.layout.help_page_0,
		R.layout.help_page_1,
		R.layout.help_page_2,
		R.layout.help_page_3,
		R.layout.help_page_4,
		R.layout.help_page_5
	};

	// layout file ids of help views
	static final int[] HELP_SCREEN_LAYOUTS_XPERIA = {
		R.layout.help_page_xpp,
		R.layout.help_page_0,
		R.layout.help_page_1,
		R.layout.help_page_2,
		R.layout.help_page_3,
		R.layout.help_page_4,
		R.layout.help_page_5
	};

	/**
	 * Chosen by the first HelpScreensAdapter constructed in onCreate; getCount and getView read
	 * it, so it must be set before the gallery asks for pages.
	 */
	static int[] sHelpScreenLayouts = null;

	/** View to display about text */
	View mInfoView = null;

	/** List component that displays all help views */
	View mGalleryView = null;

	/** Flag that is used to shut of the music when our own activity is hidden */
	private boolean mUserActivityChange = false;

	/** (Visual) flag that indicates to a routine that is about to finish 
	 *  a game or the activity, that it's service should be ignored 
	 *  (exit animation is in progress! */
	private boolean mEnding = false;
	
	/** Flag indicating whether the info view is currently showing or not*/
	private boolean mInfoShown = false;

	/**
	 * Helper method that extracts the android:versionName string from the app's
	 * manifest
	 * 
	 * @return The version string or "" if something went wrong
	 */
	private String getVersion() {
		// Stays "" when the package lookup fails, so the about text then shows no version.
		String versionName = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("Aporkalypse", "Name not found", e1); // shouldnt happen
		}
		return versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set up the UI of the help activity
		setContentView(R.layout.help_base);
		// The gallery gets its adapter here, and that adapter's constructor is what fills
		// sHelpScreenLayouts.
		Gallery mGallery = (Gallery) findViewById(R.id.help_gallery);
		mGallery.setAdapter(new HelpScreensAdapter(getLayoutInflater()));
		
		mGallery.requestFocus();
		
		mInfoView = findViewById(R.id.help_info_view);
		mGalleryView = mGallery;
		mInfoView.setVisibility(View.GONE);

		// the volume controls of the activity will modify the game's music
		// volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// put the about text together with the version in the about section
		final TextView text = (TextView) findViewById(R.id.help_info_handygames_link);
		// The about text is built as ABOUT_00 + version + ABOUT_01, and getText keeps any styling
		// in the strings.
		CharSequence info = getResources().getText(R.string.T_ANDROID_ABOUT_00);
		CharSequence info1 = getResources().getText(R.string.T_ANDROID_ABOUT_01);
		String version = getVersion();
		final SpannableStringBuilder build = new SpannableStringBuilder(info);
		build.append(version);
		build.append(info1);
		text.setText(build);

		// make link clickable
		text.setMovementMethod(LinkMovementMethod.getInstance());

		// The psx back and info hints show only when DecisionMaker reports PSX keys, the same test
		// that picks the Xperia page list.
		int psxHelp = View.GONE;
		if (DecisionMaker.getInstance().hasPsxKeys()) {
			psxHelp = View.VISIBLE;
		}
		View psxHelpBack = findViewById(R.id.psx_help_back);
		psxHelpBack.setVisibility(psxHelp);
		findViewById(R.id.psx_help_info).setVisibility(psxHelp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mUserActivityChange is true only while this activity is starting SettingsActivity or
		// finishing itself, so music keeps playing across that switch.
		if (!mUserActivityChange) {
			MenuSound.getInstance().onStop(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Music also restarts on regaining focus, not only in onStart, so it resumes after a
		// dialog or overlay took focus without stopping the activity.
		if (hasFocus) {
			MenuSound.getInstance().onStart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, so a later pause that is not ours stops the music again.
		mUserActivityChange = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		MenuSound.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!mUserActivityChange) {
			// only call onStop on MusicManager if we're not going to
			// resume our activity again immediately
			MenuSound.getInstance().onStop(this);
		}
	}

	/**
	 * Callback method on the class that handles click events on buttons
	 */
	public void onButtonClick(View target) {
		int targetId = target.getId();
		switch (targetId) {
		// An id of -1 means the view has no id.
		case -1:
			Log.i("Aporkalypse", "btn_UNKNOWN");
			break;
		case R.id.btn_help_back:
			onEndMyself();
			break;
		case R.id.btn_help_info:
			if (mInfoShown) {
				onHideInfo();
			} else {
				onShowInfo();
			}
			break;
		default:
		}
	}

	// handle hardware key presses
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		// hardware title bar back key just ends the activity if no
		// popup is showing. otherwise we will close that
		case KeyEvent.KEYCODE_BACK:
			// Back closes the info view first if it is showing; only otherwise does it finish the
			// activity.
			onEndMyself();
			return true;

		// connect volume buttons with the audio stream of the activity
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return super.onKeyDown(keyCode, event);

		// native Android menu button will open our own settings activity
		case KeyEvent.KEYCODE_MENU:
			final Intent iMenu = new Intent(this, SettingsActivity.class);
			startActivity(iMenu);
			// Set after startActivity so the onPause and onStop that follow leave the menu music
			// running.
			mUserActivityChange = true;
			return true;

		case KeyEvent.KEYCODE_BUTTON_Y:
			if (mInfoShown) {
				onHideInfo();
			} else {
				onShowInfo();
			}
			return true;
		
		// L1 and R1 go to the gallery, which turns them into page left and right.
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_R1:
			if (mGalleryView != null) {
				return mGalleryView.onKeyDown(keyCode, event);
			}
			
		// If the gallery is null, L1 and R1 fall through to the default handling.
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Finishes the activity after an (eventually longer) end animation played
	 */
	private void onEndMyself() {
		if (mInfoShown) {
			onHideInfo();
		} else {
			// mEnding blocks a second finish and transition when back is pressed again during the
			// exit animation.
			if (!mEnding) {
				finish();
				// Must come right after finish() to replace the default exit transition.
				ReflectAPI.overridePendingTransition(this, R.anim.activity_shrinkandfadein, R.anim.activity_exit_fast);
				mEnding = true;
				mUserActivityChange = true;
			}
		}
	}

	/**
	 * Fades the gallery out and the info view in; the gallery is set to GONE only when its
	 * fade-out ends.
	 */
	private void onShowInfo() {
		mInfoShown = true;
		
		final Animation fadeIn = AnimationUtils.loadAnimation(HelpActivity.this,
				R.anim.activity_enter);
		final Animation fadeOut = AnimationUtils.loadAnimation(HelpActivity.this,
				R.anim.activity_exit);
		Animation.AnimationListener aL = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The mInfoShown check stops a fade-out that ends late, after onHideInfo has
                // already run, from hiding the gallery that was just made visible again.
                if (animation == fadeOut
                		&& mInfoShown) {
                    mGalleryView.setVisibility(View.GONE);
                }
            }
        };
        fadeOut.setAnimationListener(aL);
        
		mGalleryView.startAnimation(fadeOut);
		mInfoView.setVisibility(View.VISIBLE);
		mInfoView.startAnimation(fadeIn);
		// trigger repaint of the Gallery view
		mGalleryView.postInvalidate();
	}
	
	/**
	 * Mirror of onShowInfo: the info view fades out and is set to GONE at the end, unless info was
	 * shown again in the meantime.
	 */
	private void onHideInfo() {
		mInfoShown = false;
		
		final Animation fadeIn = AnimationUtils.loadAnimation(HelpActivity.this,
				R.anim.activity_enter);
		final Animation fadeOut = AnimationUtils.loadAnimation(HelpActivity.this,
				R.anim.activity_exit);
		Animation.AnimationListener aL = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (animation == fadeOut
                		&& !mInfoShown) {
                    mInfoView.setVisibility(View.GONE);
                }
            }
        };
        fadeOut.setAnimationListener(aL);
        
		mInfoView.startAnimation(fadeOut);
		// Made visible before the fade-in starts, because onShowInfo may have left it GONE.
		mGalleryView.setVisibility(View.VISIBLE);
		mGalleryView.startAnimation(fadeIn);
		// trigger repaint of the info view
		mInfoView.postInvalidate();
	}
	
	/**
	 * Builds each help page by inflating its layout into a new RelativeLayout that fills the
	 * gallery; convertView is never reused.
	 */
	private class HelpScreensAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		public HelpScreensAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			// check if we are running on Xperia Play and declare the rigt
			// set of help pages to use...
			if (DecisionMaker.getInstance().hasPsxKeys()) {
				HelpActivity.sHelpScreenLayouts = HelpActivity.HELP_SCREEN_LAYOUTS_XPERIA;
			} else {
				HelpActivity.sHelpScreenLayouts = HelpActivity.HELP_SCREEN_LAYOUTS_DEFAULT;
			}
		}

		@Override
		public int getCount() {
			// The count is 7 with PSX keys and 6 without.
			return HelpActivity.sHelpScreenLayouts.length;
		}

		@Override
		public Object getItem(int position) {
			return position;		// not used here
		}

		@Override
		public long getItemId(int position) {
			return position;		// not used here
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Positions outside the list return null.
			View mView = null;
			// return the view defined for it's position in the galleries array
			if ((position >= 0) && (position < sHelpScreenLayouts.length)) {
				// create a root view of appropriate size
				RelativeLayout root = new RelativeLayout(parent.getContext());
				root.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				
				inflater.inflate(sHelpScreenLayouts[position], root);
				mView = root;
			}
			return mView;
		}
	}
}
