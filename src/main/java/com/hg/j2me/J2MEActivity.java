/*
 * Hosts a J2ME-style MIDlet inside an Android activity. onCreate builds a layout with a
 * SurfaceView, optionally above a fixed ad strip, and loads the MIDlet class named in a string
 * resource; the surface's first creation starts the MIDlet and a game thread. That thread
 * repeatedly runs the MIDlet and paints the Display's current Canvas onto the locked surface,
 * parking on its own monitor while isPaused is set. Lifecycle, focus, key, touch, menu and
 * configuration callbacks are forwarded to the MIDlet or its current Canvas, and the static
 * instance lets nested classes reach the activity.
 */
package com.hg.j2me;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.hg.android.Configuration;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.midlet.MIDlet;

import java.lang.reflect.Method;

public class J2MEActivity extends Activity {
	private J2MESurfaceView surface;
	private J2METhread thread;
	private MIDlet midlet;
	private Graphics graphics;
	/**
	 * Written by UI callbacks and read by the game thread on every loop; volatile so the thread
	 * sees changes without holding the monitor.
	 */
	private volatile boolean isPaused;
	private volatile boolean isAlive;
	/**
	 * Set through setActivityTransition so the next pause and focus cycle skips hideNotify,
	 * onSystemPause and showNotify; cleared when focus returns.
	 */
	private boolean isActivityTransition;
	private boolean appStarted;
	private static J2MEActivity instance;
	private Resources resources;
	private int densityDPI;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First time startup
        instance = this;
        Configuration.init(this.getApplicationContext());

        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        layout.setId(R.id.game_layout);

        AdView mAdView = null;

        // Ads are set up only for packages whose name ends with "free", and laid out only when the
        // adview_config string is "fixed".
        if(this.getPackageName().endsWith("free")){ // current package / apk name
        	AdManager.getPublisherId(getInstance());
        	String id = Configuration.getFeatureConfigString("admob", "publisher.id");
        	if(id != null) {
        		AdManager.setPublisherId(id);
        	}
        	String adsShown = getString(R.string.adview_config);
	        // Check adview settings
        	if("fixed".equals(adsShown)) {
	        	// A black strip 48 dp tall behind the ad keeps the bottom area black while the ad
	        	// is invisible or narrower than the screen. The resources override is still unset
	        	// here, so the system density is used; e.g. density 1.5 gives a 72-pixel strip.
	        	ImageView adBackground = new ImageView(this);
	        	adBackground.setId(R.id.ad_background);

	        	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
	        		ViewGroup.LayoutParams.FILL_PARENT,
	        		Math.round(48 * this.getResources().getDisplayMetrics().density));
	        	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        	adBackground.setLayoutParams(adParams);
	        	adBackground.setBackgroundColor(Color.BLACK);
	        	layout.addView(adBackground);

	        	mAdView = new AdView(this);
	        	mAdView.setId(R.id.ad);
	        	mAdView.setVisibility(AdView.INVISIBLE);

	        	adParams = new RelativeLayout.LayoutParams(
	        			ViewGroup.LayoutParams.WRAP_CONTENT,
	        			Math.round(48 * this.getResources().getDisplayMetrics().density));
	        	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        	mAdView.setLayoutParams(adParams);
	        	layout.addView(mAdView);
        	}
        }

        // Without an ad the surface fills the layout; with one it fills the space above the ad
        // view.
        if (mAdView == null) {
	        surface = new J2MESurfaceView(this);
	        surface.setId(R.id.gamescreen);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	        		ViewGroup.LayoutParams.FILL_PARENT);
	        surface.setLayoutParams(params);
        }
        else {
	        surface = new J2MESurfaceView(this);
	        surface.setId(R.id.gamescreen);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	        		ViewGroup.LayoutParams.FILL_PARENT);
	        params.addRule(RelativeLayout.ABOVE, R.id.ad);
	        surface.setLayoutParams(params);

        }
        layout.addView(surface);
        setContentView(layout);
        thread = new J2METhread();
        isPaused = false;
        isAlive = true;
        appStarted = false;

        // The MIDlet class is instantiated by reflection through its no-arg constructor; any
        // failure logs and finishes the activity, leaving midlet null.
        String clz = getString(R.string.MIDlet);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        createResources();
        Log.i("J2ME", "Loading MIDlet: "+clz);
        try {
            Class<? extends MIDlet> midletClazz = (Class<? extends MIDlet>)Class.forName(clz);
            midlet = midletClazz.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("J2ME", "FATAL: Cannot find MIDlet class: "+clz, e);
            finish();
        } catch (InstantiationException e) {
            Log.e("J2ME", "FATAL: Cannot create MIDlet class: "+clz, e);
            finish();
        } catch (IllegalAccessException e) {
            Log.e("J2ME", "FATAL: Cannot access MIDlet class: "+clz, e);
            finish();
        }
    }

	@Override
	protected void onPause() {
        super.onPause();
        // During a flagged transition the MIDlet is not told about the pause. Setting isPaused
        // parks the game thread at the start of its next loop, after any frame in progress.
        if(!isActivityTransition) {
        	if(Display.getDisplay(midlet).getCurrent() != null) {
        		Display.getDisplay(midlet).getCurrent().hideNotify();
        		midlet.onSystemPause();
        	}
        }
        isPaused = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Resuming needs both regained focus and a prior pause; notifyAll wakes the game thread
		// waiting on its own monitor in run.
		if (hasFocus && isPaused) {
			isPaused = false;
			try {
				synchronized(thread) {
					thread.notifyAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!isActivityTransition) {
				if(Display.getDisplay(midlet).getCurrent() != null)
					Display.getDisplay(midlet).getCurrent().showNotify();
			}
			isActivityTransition = false;
		}
	}
	
	public void setActivityTransition() {
		isActivityTransition = true;
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        
    	// Unless the j2me_end string is "stayalive" in any letter case, the whole process is
    	// killed here and nothing below runs.
    	if (!"stayalive".equalsIgnoreCase(getString(R.string.j2me_end))) {
    		android.os.Process.killProcess(android.os.Process.myPid());
    		return;
    	}
        
        // Clearing isPaused as well as isAlive, then notifying, lets a parked game thread leave
        // its wait loop and exit run.
        isAlive = false;
        isPaused = false;
        try {
        	synchronized(thread) {
        		thread.notifyAll();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        Display.clear(midlet);
        
        // Clears the static reference only if no newer activity has already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

	public static J2MEActivity getInstance()
	{
		return instance;
	}

	public SurfaceView getView() {
		return surface;
	}

	/**
	 * Pauses without notifying; the thread stays parked until onWindowFocusChanged sees focus with
	 * isPaused set.
	 */
	public void pauseJ2METhread() {
		isPaused = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume and menu keys go to the superclass handling; every other key code is forwarded
		// raw to the current Canvas and reported as consumed, even when no Canvas is shown.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_MENU:
				return super.onKeyUp(keyCode, event);
			default:
				if(Display.getDisplay(midlet).getCurrent() != null) {
					Display.getDisplay(midlet).getCurrent().keyPressed(keyCode);
				}
				return true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_MENU:
				return super.onKeyUp(keyCode, event);
			default:
				if(Display.getDisplay(midlet).getCurrent() != null) {
					Display.getDisplay(midlet).getCurrent().keyReleased(keyCode);
				}
				return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each menu callback falls back to default behaviour when the MIDlet failed to load.
		if (midlet != null) {
			return midlet.onCreateOptionsMenu(this, menu);
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (midlet != null) {
			return midlet.onPrepareOptionsMenu(this, menu);
		} else {
			return super.onPrepareOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (midlet != null) {
			return midlet.onOptionsItemSelected(this, item);
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static class J2MESurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		/**
		 * Reflective handle to the static handleTouch(Canvas, MotionEvent) helper; null below API
		 * level 9 or when the helper cannot be found, leaving only the plain mapping in
		 * onTouchEvent.
		 */
		private Method mSpecialHandling = null;

		public J2MESurfaceView(Context context) {
			super(context);
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			if (Build.VERSION.SDK_INT < 9) {
				mSpecialHandling = null;
			} else {
				try {
					Class<? extends Object> clazz = Class.forName("com.hg.j2me.input.HandleTouchAPI9");
					mSpecialHandling = clazz.getMethod("handleTouch", Canvas.class, MotionEvent.class);
				} catch (Exception e) {
					mSpecialHandling = null;
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			if(Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent() != null) {
				Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().sizeChanged(width, height);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// appStarted makes startApp and thread.start run once; a Thread can be started only
			// once, so later surface re-creations must not repeat them.
			if (!J2MEActivity.getInstance().appStarted) {
				J2MEActivity.getInstance().midlet.startApp();
				J2MEActivity.getInstance().thread.start();
				J2MEActivity.getInstance().appStarted = true;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	    	// The helper gets the first chance: only a Boolean true ends handling, and an
	    	// exception is logged and falls through to the basic mapping.
	    	if (mSpecialHandling != null) {
	    		try {
					Object result = mSpecialHandling.invoke(null, 
							Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent(), event);
					if (result instanceof Boolean) {
						if (((Boolean)result).booleanValue()) return true;
					}
				} catch (Exception e) {
					Log.e("J2ME", "input handling failure", e);
				}
	    	}
	        // Coordinates are truncated to whole surface pixels. UP, CANCEL and OUTSIDE all count
	        // as a release; other actions, or no current Canvas, go to the default SurfaceView
	        // handling.
	        final int x = (int) event.getX();
	        final int y = (int) event.getY();
	        if(Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent() != null) {
		        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerPressed(x, y);
			        	return true;
			        case MotionEvent.ACTION_UP:
			        case MotionEvent.ACTION_CANCEL:
			        case MotionEvent.ACTION_OUTSIDE:
			        	Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerReleased(x, y);
			        	return true;
			        case MotionEvent.ACTION_MOVE:
			        	Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerDragged(x, y);
			        	return true;
		        }
	        }
	        return super.onTouchEvent(event);
	    }
	}

	private class J2METhread extends Thread {
		public J2METhread() {
			// Fills the activity's shared graphics field, which run reuses for every frame.
			graphics = new Graphics();
			setName("J2ME Game Thread");
		}

		@Override
		public void run() {
			// isAlive is checked again after waking because onDestroy clears it and then notifies
			// a paused thread.
			while (isAlive) {
				synchronized(this) {
					while (isPaused) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (isAlive) {
					// midlet.run advances the game before the current Canvas is fetched, so a
					// screen change made during run is painted in the same frame.
					Display display = Display.getDisplay(midlet);
	                midlet.run();
					Canvas canvas = display.getCurrent();
					try {
						SurfaceHolder holder = surface.getHolder();
						if (holder != null) {
							android.graphics.Canvas androidCanvas = null;
							try {
								// lockCanvas returns null while the surface is not ready, and the
								// frame is then skipped; unlockCanvasAndPost sits in finally so
								// the surface is released even if paint throws.
								androidCanvas = holder.lockCanvas(null);
								if (androidCanvas != null) {
									graphics.setCanvas(androidCanvas);
								    canvas.paint(graphics);
								}
							}
							finally {
								if (androidCanvas != null) {
									holder.unlockCanvasAndPost(androidCanvas);
								}
							}
						}

					} catch (Exception e) {
						// An exception in a frame is printed and the loop goes on with the next
						// frame.
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
		}
	}

	public int getDensity() {
		return densityDPI;
	}

	@Override
	public Resources getResources() {
		return resources != null ? resources : super.getResources();
	}

	private void createResources() {
		DisplayMetrics dm = new DisplayMetrics();
		J2MEActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDPI = dm.densityDpi;
		// Screens of at least 800x480 not already at 240 dpi get Resources forced to density 1.5
		// (240 dpi), and getDensity then reports 240; e.g. 800x480 at 160 dpi becomes 240, while
		// 854x480 at 240 dpi or 480x800 in portrait keep the system values.
		if(dm.widthPixels >= 800 && dm.heightPixels >= 480 && dm.densityDpi != 240) {
			dm.density = 1.5F;
			dm.densityDpi = 240;
			densityDPI = dm.densityDpi;
			resources = new Resources(J2MEActivity.getInstance().getAssets(),
					dm, J2MEActivity.getInstance().getResources().getConfiguration());
		}
		else {
			// resources is still null here, so getResources returns the system Resources, which
			// become the stored value.
			resources = getResources();
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the explicit keyboard shown and hidden states are forwarded;
		// HARDKEYBOARDHIDDEN_UNDEFINED changes nothing.
		if(newConfig.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO) {
			midlet.keyboardShown();
		}
		else if(newConfig.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_YES) {
			midlet.keyboardHidden();
		}

	}
}
