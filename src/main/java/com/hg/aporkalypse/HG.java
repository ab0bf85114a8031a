/*
 * Runs the game as a MIDlet on Android. startApp sets scale values from the screen density, and
 * initialize resets all static state, builds the AdMob banner for "free" packages, creates the
 * canvas and starts the application loader. run() then executes one frame at a time: it paces the
 * frame, derives systemState from the user message, the loading thread, the splash, pause, fade,
 * more-games and menu flags, and dispatches per-frame work, input events and painting to Game, the
 * top Menu or MoreGames. Commands carry their target in the top nibble (0xF000) and a value in the
 * low 12 bits. Options live in a byte cache backed by SharedPreferences, and all this state is
 * static and shared by the frame loop, the input handlers and the loading thread.
 */
package com.hg.aporkalypse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.hg.aporkalypse.canvas.AndroidCanvas;
import com.hg.aporkalypse.conf.Colors;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.conf.Loading;
import com.hg.aporkalypse.conf.Options;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.MenuImpl;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.ScriptEngine;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.j2me.midlet.MIDlet;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The <code>HG</code> class.
 * Extends the <code>MIDlet</code> class.
 * 
 * @see MIDlet
 */
public class HG extends MIDlet implements Runnable {
	
	
	// --- commands -----------------------------------------------------------
	
	/** <code>CMD_TARGET_SYSTEM</code> */
	public static final int CMD_TARGET_SYSTEM = 0x1000;
	
	/** <code>CMD_TARGET_LOADING</code> */
	public static final int CMD_TARGET_LOADING = 0x2000;
	
	/** <code>CMD_TARGET_STATE</code> */
	public static final int CMD_TARGET_STATE = 0x3000;
	
	/** <code>CMD_TARGET_SET_MENU</code> */
	public static final int CMD_TARGET_SET_MENU = 0x4000;
	
	/** <code>CMD_TARGET_PUSH_MENU</code> */
	public static final int CMD_TARGET_PUSH_MENU = 0x5000;
	
	/** <code>CMD_TARGET_MOREGAMES</code> */
	public static final int CMD_TARGET_MOREGAMES = 0x6000;
	
	
	/** <code>CMD_AFTER_APP_LOADING</code> */
	public static final int CMD_AFTER_APP_LOADING = CMD_TARGET_SYSTEM + 0x801;
	
	
	// --- screen fade types --------------------------------------------------
	
	/** <code>SCREEN_FADE_DISABLED</code> */
	public static final int SCREEN_FADE_DISABLED = 0;
	
	/** <code>SCREEN_FADE_IN</code> */
	public static final int SCREEN_FADE_IN = -1;
	
	/** <code>SCREEN_FADE_OUT</code> */
	public static final int SCREEN_FADE_OUT = 1;
	
	
	// --- system states ------------------------------------------------------
	
	/** system state unknown */
	private static final int SYSTEM_STATE_UNKNOWN = -1;
	
	/** system state in game */
	private static final int SYSTEM_STATE_GAME = SYSTEM_STATE_UNKNOWN + 1;
	
	/** system state in game menu */
	private static final int SYSTEM_STATE_MENU = SYSTEM_STATE_GAME + 1;
	
	/** system state game paused */
	private static final int SYSTEM_STATE_PAUSED = SYSTEM_STATE_MENU + 1;
	
	/** system state screen fading */
	private static final int SYSTEM_STATE_FADING = SYSTEM_STATE_PAUSED + 1;
	
	/** system state error screen */
	private static final int SYSTEM_STATE_ERROR = SYSTEM_STATE_FADING + 1;
	
	/** system state loading screen */
	private static final int SYSTEM_STATE_LOADING = SYSTEM_STATE_ERROR + 1;
	
	/** system state console */
	private static final int SYSTEM_STATE_CONSOLE = SYSTEM_STATE_LOADING + 1;
	
	/** system state slide show */
	private static final int SYSTEM_STATE_DIA_SHOW = SYSTEM_STATE_CONSOLE + 1;
	
	/** system state:splash screen */
	private static final int SYSTEM_STATE_SPLASH = SYSTEM_STATE_DIA_SHOW + 1;
	
	/** system state:user must press key or screen to continue */
	private static final int SYSTEM_STATE_USER_NOTIFY = SYSTEM_STATE_SPLASH + 1;
	
	/** system state:more games list */
	private static final int SYSTEM_STATE_MOREGAMES = SYSTEM_STATE_USER_NOTIFY + 1;
	
	
	// --- static instance variables ------------------------------------------
	
	/** HG instance */
	public static HG instance = null;
	
	
	// --- static members -----------------------------------------------------
	
	/** base resources are fully loaded */
	public static boolean baseResourcesAvailable;
	
	/** current time stamp */
	public static int NOW = 0;
	
	/** the canvas to draw on*/
	private static Canvas canvas;
	
	/** throwable object that caused an error */
	private static Throwable error;
	
	/** error message */
	private static String[] errorMessage;
	
	/** error screen scrolling offset */
	private static int errorScrolling;
	
	/** game console vector */
	private static Vector console;
	
	/** profiler toggle */
	private static boolean profilerEnabled;
	
	/** profiler display data */
	private static int[] profilerTimes;
	
	/** profiler data pointer */
	private static int profilerPtr;
	
	/** current maximum value in profiler timeline */
	private static int profilerMax;
	
	/** current average in profiler timeline */
	private static int profilerAvg;
	
	/** current running loader */
	private static LoadingThread loadingThread;
	
	/** game paused */
	public static boolean paused;
	
	/** current system state;-1 for unable to determine */
	private static int systemState = SYSTEM_STATE_UNKNOWN;
	
	/** current state if <code>systemState</code> is in <code>SYSTEM_STATE_GAME</code> or <code>SYSTEM_STATE_MENU</code> */
	private static int state = SYSTEM_STATE_UNKNOWN;
	
	/** current loading splash screen */
	private static Image currentSplash;
	
	/** timeout time */
	private static int timeout;
	
	/** command executed when the timeout expires */
	private static int timeoutCommand;
	
	/** current fade state,-1 for fading in,0 for no fade,1 for fading out */
	private static byte fadeState = SCREEN_FADE_DISABLED;
	
	/** command executed after screen was faded out */
	private static int fadeCommand = Command.NOTHING;
	
	/** command parameter for executed command after screen was faded out */
	private static int fadeParameter = -1;
	
	/** current screen fade type */
	private static int fadeType = SCREEN_FADE_DISABLED;
	
	/** current screen fade step counter */
	private static int fadeStep = 0;
	
	/** current screen fade maximum step counter */
	private static int fadeMax = 0;
	
	/**
	 * 20*60*1000 = 1,200,000 ms: scheduledAdCleanup reschedules itself at this interval and flags
	 * the banner for cleanup each time it fires.
	 */
	private static final long WA_ADMOB_FORCED_REFRESH     = 20*60*1000;
	/**
	 * 90*1000 = 90,000 ms: after a failed ad request, rescheduleAdRequest asks the AdView for a
	 * fresh ad once after this delay.
	 */
	private static final long WA_ADMOB_FAIL_REFRESH_INTERVAL  = 90*1000;
	
	/** current menu stack */
	private static Menu[] menuStack = new Menu[ 2 ];
	
	/** current stacked menu at the bottom of the stack */
	private static byte menuBottom = -1;
	
	/** current stacked menu at the top of the stack */
	private static byte menuTop = -1;
	
	
	/** stores up to 16 keys */
	private static long cheatCode;
	
	/** user message array */
	private static String[] userMsg = null;
	
	/** user message ID */
	private static int userMsgID = -1;
	
	/**
	 * When true, any press in the user-notify state sends Command.EXIT, and initUserMessage
	 * refuses to replace the message with a non-critical one.
	 */
	private static boolean userMsgIsCritical = false;
	
	/**
	 * When true (and the message is not critical), a press in the user-notify state dismisses the
	 * message through resetUserMessage.
	 */
	private static boolean userMsgIsClickable = false;
	
	
	// --- the frame timer ---
	
	public static int CURRENT_DELAY;
	/**
	 * Set false by the constructor and destroyApp and true by startApp; run() only repaints and
	 * schedules the next frame while it is true, and startApp initializes only while it is false.
	 */
	private static boolean alive;
	/**
	 * run() sets this before canvas.repaint() and paint() clears it. If it is still true after
	 * repaint returns, painting is pending and the next frame is queued with callSerially; if
	 * paint already ran inside repaint, run() loops directly instead.
	 */
	private static boolean requestDraw;
	/**
	 * Reset to -1 by initialize and by the loading thread when a load completes.
	 */
	private static long lastPaintCall;
	
	
	// --- options ---
	
	/** default canvas width */
	private static int defaultCanvasWidth = 0;
	
	/** default canvas height */
	private static int defaultCanvasHeight = 0;
	
	/** options array */
	private static byte[] options = null;
	
	/** back up of options field */
	private static byte[] optionsBackup = null;
	
	/**
	 * Preference keys indexed by the Options constants; getOption and writeOptions look keys up by
	 * option index, so this order must match the Options numbering.
	 */
	private static final String[] optionsMapping = { "SoundOff" , "SwitchMusic" , "SwitchSound" , "SwitchSoundMusic" , "VolumeMusic" , "VolumeSound" , "Vibration" , "Backlight" , "Language" , "Shadows" , "VirtualPad" };
	
	
	/**
	 * Option indices follow <code>optionsMapping</code>.
	 * 
	 * @param option
	 * @param context
	 * @return
	 */
	public static byte getOption( int option, Context context )
	{
		// The first call fills the cache from the "AporkalypseSettings" preferences; later calls
		// ignore context and read the cache only. Entries not loaded here start at 0.
		if ( options == null )
		{
			// Must use the same preferences name as writeOptions, or saved values would not be
			// read back.
			SharedPreferences settings = context.getSharedPreferences( "AporkalypseSettings", Context.MODE_PRIVATE );
			options = new byte[ Options.COUNT ];
			// Language starts at -1 on every load and is never read from or written to the
			// preferences.
			options[ Options.LANGUAGE ] = -1;
			// The stored int is cast to byte, so only values in -128..127 survive unchanged.
			options[ Options.SHADOW_DRAWING ] = (byte) settings.getInt( optionsMapping[ Options.SHADOW_DRAWING ] , Config.SHADOW_DRAWING_DEFAULT_OPTION );
			
			options[ Options.SOUND_VOLUME_BGM ] = (byte) settings.getInt( optionsMapping[ Options.SOUND_VOLUME_BGM ], Config.SOUND_SLIDER_BGM_DEFAULT );
			
			options[ Options.SOUND_VOLUME_SFX ] = (byte) settings.getInt( optionsMapping[ Options.SOUND_VOLUME_SFX ], Config.SOUND_SLIDER_SFX_DEFAULT );
			
			options[ Options.VIBRATION ] = (byte) settings.getInt( optionsMapping[ Options.VIBRATION ], 1 );
			
			options[ Options.SHOW_VIRTUAL_PAD ] = (byte) settings.getInt( optionsMapping[ Options.SHOW_VIRTUAL_PAD ] , 1 );
		}
		
		// No range check: option must be a valid index below Options.COUNT.
		return options[ option ];
	}
	
	/**
	 * 
	 * @param option
	 * @param value
	 * @param context
	 */
	public static void setOption( int option, int value, Context context ) 
	{
		// Loads the cache first so that the write below has an array to go into and is not
		// overwritten by a later lazy load.
		if ( options == null )
		{
			getOption( option , context );
		}
		// The change lives only in memory until writeOptions commits it; values outside the byte
		// range wrap, e.g. 200 becomes -56.
		options[ option ] = (byte) value;
	}
	
	/**
	 * 
	 * @param context
	 */
	public static void writeOptions( Context context )
	{
		// Nothing is written if the cache was never loaded.
		if ( options != null )
		{
			SharedPreferences settings = context.getSharedPreferences( "AporkalypseSettings", Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = settings.edit();
			// Shadows, both volumes, vibration and the virtual pad are saved; language changes last
			// only for the session.
			edit.putInt( optionsMapping[ Options.SHADOW_DRAWING ], options[ Options.SHADOW_DRAWING ] );
			
			edit.putInt( optionsMapping[ Options.SHOW_VIRTUAL_PAD ], options[ Options.SHOW_VIRTUAL_PAD ] );
			
			edit.putInt( optionsMapping[ Options.SOUND_VOLUME_BGM ], options[ Options.SOUND_VOLUME_BGM ]  );
			
			edit.putInt( optionsMapping[ Options.SOUND_VOLUME_SFX ], options[ Options.SOUND_VOLUME_SFX ]  );
			
			edit.putInt( optionsMapping[ Options.VIBRATION ], options[ Options.VIBRATION ]  );
			
			// commit() writes the edits synchronously before returning.
			edit.commit();
		}
	}
	
	/**
	 * 
	 */
	public static void backupOptions()
	{
		// options must already be loaded (through getOption or setOption); otherwise the arraycopy
		// below throws a NullPointerException.
		if (optionsBackup == null)
		{
			optionsBackup = new byte[Options.COUNT];
		}
		// This snapshot is what Command.RESTORE_OPTIONS copies back to cancel changes;
		// Command.SAVE_OPTIONS discards it.
		System.arraycopy(options, 0, optionsBackup, 0, options.length);
	}
	
	
	/**
	 * Publishes the static instance used by handleCommand (EXIT), handleKeyPress (pause/resume),
	 * the loading thread (startTime) and run (resumeApp).
	 */
	public HG() 
	{
		super();
		
		instance = this;
		// alive starts false so the first startApp call performs initialization and starts the
		// frame loop.
		alive = false;
	}
	
	//add our fail over image
	ImageView mFailOver = null;
	
    /**
     * Builds the fallback image below the banner only once, bottom-aligned with the same
     * horizontal rule as the banner; later calls only make it visible again. onReceiveRefreshedAd
     * hides it when a normal ad arrives.
     */
    void checkInFailOver(final ViewGroup layout, final int horizontalOrientation) {
       if (mFailOver == null) {
          mFailOver = new ImageView(J2MEActivity.getInstance());
          mFailOver.setImageResource(R.drawable.mg);
          
          RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
          (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          p.addRule(horizontalOrientation);

          mFailOver.setLayoutParams(p);
          
          // The click handler is attached only if more games were available when the image was
          // first built; it is not checked again on later calls.
          if ( com.hg.android.mg.MoreGames.isMoreGamesAvailable() )
          {
            mFailOver.setOnClickListener( new View.OnClickListener()
            {
  			  public void onClick( View arg0 )
              {
			    J2MEActivity context = J2MEActivity.getInstance();
			    if ( context != null )
			    {
			      com.hg.android.mg.MoreGames.displayMoreGames( context , null );
			    }
  			  }
            } );
          }
          // The image is added on top of the views already in the layout, so it draws above the
          // banner background.
          layout.addView(mFailOver);
       } else {
          mFailOver.setVisibility(View.VISIBLE);
       }
    }
    
    
    
    /**
     * Each run schedules itself again on GameData.adTimer, forming a repeating 20-minute chain.
     * Each run also sets adCleanUp when an AdView exists; the next onReceiveRefreshedAd sees the
     * flag, shows the fallback image and trims the AdView children.
     */
    void scheduledAdCleanup() {
       // The timer is created lazily and reused by every link of the chain until
       // rescheduleAdRequest replaces it.
       if (GameData.adTimer == null) {
          GameData.adTimer = new Timer();
       }
       
       GameData.adTimer.schedule(new TimerTask() {
          public void run() {
             //trigger the cleanUp routine
             scheduledAdCleanup();
          }
       }, WA_ADMOB_FORCED_REFRESH);
       
       if (GameData.adRef != null) {
          GameData.adCleanUp = true;
       }
    }
    
    /**
     * After a failed request: cancels the old timer, dropping its pending cleanup, schedules one
     * fresh-ad retry after 90 s on a new timer, and restarts the cleanup chain on that timer.
     */
    void rescheduleAdRequest() {
       try {
          if (GameData.adTimer != null) {
            // cancel() discards every task scheduled on the old timer, so only one cleanup chain
            // stays active after the restart below.
            GameData.adTimer.cancel();
            GameData.adTimer.purge();
       	    GameData.adTimer = null;
          }
          GameData.adTimer = new Timer();
          
          GameData.adTimer.schedule(new TimerTask() {
             public void run() {                
                J2MEActivity context = J2MEActivity.getInstance();
                if ( context != null ) 
                {
                  // The retry touches the AdView, a view, so it is posted to the UI thread instead
                  // of running on the Timer thread.
                  context.runOnUiThread( new Runnable() {
                     public void run() {
                  	   if (GameData.adRef != null) {
                  	      GameData.adRef.requestFreshAd(); //retry ads request in 90 seconds
                  	   }
                     }
                  });
                }
             }
          }, WA_ADMOB_FAIL_REFRESH_INTERVAL);

          // Restarts the cleanup chain on the new timer, because the cancel above removed the
          // previous one.
          scheduledAdCleanup();
       } catch (Exception ex) {
       	// Scheduling failures are only logged; no retry is scheduled then.
       	Log.e("Aporkalypse", "Schedule Timer", ex);
       }
    }
    
    /**
     * Keeps only the last two children of the AdView by removing the older ones from index 0; e.g.
     * 5 children leads to removing 3, leaving the 2 newest. Requires GameData.adRef to be
     * non-null. Also clears the cleanup flag.
     */
    void clearAdViewLeak() {
       if (GameData.adRef.getChildCount() > 2) {
          GameData.adRef.removeViews(0, GameData.adRef.getChildCount() - 2);
       }
       GameData.adCleanUp = false;
    }
    
    
    
    // --- MIDlet implementation ------------------------------------------------

	/**
	 * 
	 */
	private void initialize() 
	{		
		// On devices with such keys, touchpad input is requested as pointer events through
		// setProcessTouchpadAsPointer.
		if ( DecisionMaker.getInstance().hasPsxKeys() )
		{
			setProcessTouchpadAsPointer( true );
		}
		
		
		// The ad banner is enabled only when the package name ends with "free".
		final boolean isFreeVersionON  = J2MEActivity.getInstance().getPackageName().endsWith( "free" );//test if using free build for ad intergraition;
		if ( isFreeVersionON )
		{
			GameData.showsAdBanner     = true;
			GameData.adBannerHeight    = 0; //zero for admob not showing
		}
		// The game layout hosts the banner views added below; keeping the screen on applies while
		// this layout is shown.
		final RelativeLayout layout    = (RelativeLayout)J2MEActivity.getInstance().findViewById(R.id.game_layout);
		
		layout.setKeepScreenOn(true);
		
		View gameView = J2MEActivity.getInstance().findViewById(R.id.gamescreen);
		// The game view takes focus so that key events go to it.
		gameView.setFocusable(true);
		gameView.requestFocus();
		
		// ad banner init
	    if (GameData.showsAdBanner) {
		   final BitmapDrawable bdBanner = (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable(com.hg.aporkalypse.R.drawable.zzz_admob_border);
	       final BitmapDrawable bdButton = (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable(com.hg.aporkalypse.R.drawable.but_empty);
	       
	       int horizontalOrientation = RelativeLayout.CENTER_HORIZONTAL;
	       // The free space on each side of a centered banner is (layoutWidth - bannerWidth) / 2;
	       // if that is narrower than a button, the banner is right-aligned. Example: layout 480,
	       // banner 320, button 100 gives 80 < 100, so ALIGN_PARENT_RIGHT. A layout width of 0
	       // also gives a negative value and so right alignment.
	       if ((layout.getWidth() - bdBanner.getIntrinsicWidth()) / 2 < bdButton.getIntrinsicWidth()) { //not enough room beside the buttons to center the banner
	          horizontalOrientation = RelativeLayout.ALIGN_PARENT_RIGHT;
	       }
	       
	       // adRef is nulled before scheduledAdCleanup so this first call does not set adCleanUp,
	       // and the flag is cleared explicitly right after.
	       GameData.adRef = null;
	       scheduledAdCleanup();
		   GameData.adCleanUp = false;
			
			
		   GameData.adRef = new AdView(J2MEActivity.getInstance());	   
		   // A 48 dp banner converted to pixels, e.g. density 1.5 gives Math.round(72.0) = 72 px.
		   final int bannerHeight = Math.round(48 * J2MEActivity.getInstance().getResources().getDisplayMetrics().density);
		   // Final copy of the alignment rule so the listener can pass it to checkInFailOver.
		   final int horizontalOrientationSet = horizontalOrientation;
		   GameData.adBannerHeight = bannerHeight;
		   
		   GameData.adRef.setAdListener(new AdListener() {				
	          @Override
	          public void onReceiveRefreshedAd(AdView arg0) {
	             // A normal ad restores the banner height and hides the fallback image. If a
	             // forced cleanup is pending, the fallback image is shown and the AdView children
	             // are trimmed instead.
	             if (!GameData.adCleanUp) {
	                GameData.adBannerHeight = bannerHeight;

	                if (mFailOver != null) {
	                   mFailOver.setVisibility(View.GONE);
	                }
	             } else {
	                checkInFailOver(layout, horizontalOrientationSet);
	                clearAdViewLeak();
	             }
	          }
				
	          @Override
	          public void onReceiveAd(AdView arg0) {
	             // A first ad and a refreshed ad share the same handling.
	             onReceiveRefreshedAd(arg0);
	          }
				
	          @Override
	          public void onFailedToReceiveRefreshedAd(AdView arg0) {
	             // On failure: show the fallback image, schedule a retry in 90 s and trim old
	             // AdView children.
	             checkInFailOver(layout, horizontalOrientationSet);
	             rescheduleAdRequest();
	             clearAdViewLeak();
	          }
				
	          @Override
	          public void onFailedToReceiveAd(AdView arg0) {
	             // Initial and refreshed failures share the same handling.
	             onFailedToReceiveRefreshedAd(arg0);
	          }
	       });
			
	       GameData.adRef.setId(R.id.ad); 
	       GameData.adRef.setVisibility(View.VISIBLE);
			
	       RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
	          (RelativeLayout.LayoutParams.WRAP_CONTENT, GameData.adBannerHeight);
	       p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	       p.addRule(horizontalOrientation);
	       GameData.adRef.setLayoutParams(p);

	       //Assign Art Element
	       ImageView bannerBg = new ImageView(J2MEActivity.getInstance());
	       // The border image is drawn behind the banner and uses the same bottom and horizontal
	       // rules.
	       bannerBg.setImageDrawable(bdBanner);

	       //Apply bounds
	       RelativeLayout.LayoutParams bgP = new RelativeLayout.LayoutParams
	          (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	       bgP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	       bgP.addRule(horizontalOrientation);
			
	       if (horizontalOrientation == RelativeLayout.ALIGN_PARENT_RIGHT) {
	          // When right-aligned, the border gets a negative right margin of SCALE * -12 / 8
	          // pixels: SCALE 6 gives -9, SCALE 4 gives -6, SCALE 3 gives -4 (integer division
	          // truncates -4.5). SCALE was set in startApp before initialize runs.
	          bgP.rightMargin = Config.SCALE * -12 / 8;
	       }
			
	       bannerBg.setLayoutParams(bgP);

	       // Views added later draw on top: border first, then the fallback image, then the AdView
	       // above both.
	       layout.addView(bannerBg);
			
	       checkInFailOver(layout, horizontalOrientation);
			
	       layout.addView(GameData.adRef);
		}
		
		
		
		// Keeps setPause inactive until the application loader has read the base resources.
		baseResourcesAvailable = false;
		
		// reset system variables
		NOW = 0;
		canvas = null;
		error = null;
		errorMessage = null;
		errorScrolling = 0;
		// The rest of the static state is reset so that a new startApp after destroyApp begins
		// from a known state; the menu stack goes back to capacity 2.
		console = new Vector();
		profilerEnabled = false;
		profilerTimes = new int[ 64 ];
		profilerPtr = 0;
		profilerMax = 0;
		profilerAvg = 0;
		loadingThread = null;
		paused = false;
		systemState = SYSTEM_STATE_UNKNOWN;
		state = SYSTEM_STATE_UNKNOWN;
		currentSplash = null;
		timeout = 0;
		timeoutCommand = Command.NOTHING;
		lastPaintCall = -1;
		fadeState = SCREEN_FADE_DISABLED;
		fadeCommand = Command.NOTHING;
		fadeType = SCREEN_FADE_DISABLED;
		fadeStep = 0;
		fadeMax = 0;
		menuStack = new Menu[2];
		menuBottom = -1;
		menuTop = -1;
		cheatCode = 0;
		
		
		// create the canvas
		try 
		{
			// The canvas size is copied into Gfx so that drawing and pointer mapping use the real
			// screen size.
			canvas = new AndroidCanvas();
			Display.getDisplay( this ).setCurrent( canvas );
			Gfx.canvasHeight = canvas.getHeight();
			Gfx.canvasWidth = canvas.getWidth();
		} 
		catch ( Exception e ) 
		{
			// A failed canvas creation ends the app through destroyApp, which sets alive false so
			// run() will not schedule repaints.
			destroyApp( true );
		}
		
		// loader 0 loads the base resources
		load( Loading.APPLICATION, GameData.initialParameter, GameData.initialCommand );
	}
	
	/**
	 * Asks the view root via reflection to deliver touchpad input as pointer events.
	 * @param processAsPointer
	 */
	private void setProcessTouchpadAsPointer(boolean processAsPointer)
	{
		try
		{
			// Reflection is used because setProcessPositionEvents is looked up at runtime on the
			// class of the decor view's root parent.
			View view = J2MEActivity.getInstance().getWindow().getDecorView();
			View root = view.getRootView();
			
			if ( root != null )
			{
				ViewParent viewRoot = root.getParent();
				if ( viewRoot != null )
				{
					// The method is looked up by name with a single boolean parameter; the boolean
					// argument is autoboxed into the Object array.
					Method m = viewRoot.getClass().getMethod( "setProcessPositionEvents", new Class[] { boolean.class } );
					m.invoke( viewRoot, new Object[] { processAsPointer } );
				}
			}
		}
		catch ( Exception e )
		{
			// the view root of this device does not support this call
			Log.e( "Aporkalypse", "Unable to set processTouchpadAsPointer!", e );
		}
	}
	
	public void startApp() 
	{		
		if ( !alive )
		{
			// Densities outside low, medium and high leave the Config scale and softkey values
			// unchanged.
			int density = J2MEActivity.getInstance().getDensity();
			
			Log.e("cc","Density: "+density);
			
			switch (density)
			{
				case DisplayMetrics.DENSITY_LOW:
					// Softkey sizes scale by density/160. E.g. an initial width of 40 at density
					// 240 gives 40*240/160 = 60.
					Config.SCALE = 3;
					Config.GRAPHICS_USE_TRANSFORMS = true;
					Config.POINTER_SOFTKEY_WIDTH = (Config.POINTER_SOFTKEY_WIDTH_INITIAL * density) / 160;
					Config.POINTER_SOFTKEY_HEIGHT = (Config.POINTER_SOFTKEY_HEIGHT_INITIAL * density) / 160;
					// The tolerance is derived from the already scaled height, so it is scaled
					// twice: an initial height of 30 at density 120 gives 22, then 22*120/160 =
					// 16.
					Config.POINTER_CLICK_TOLERANCE = (Config.POINTER_SOFTKEY_HEIGHT * density) / 160;
				break;
				
				case DisplayMetrics.DENSITY_MEDIUM:
					Config.SCALE = 4;
					// Medium density uses scale 4 and, like low density, turns graphics transforms
					// on.
					Config.GRAPHICS_USE_TRANSFORMS = true;
					Config.POINTER_SOFTKEY_WIDTH = (Config.POINTER_SOFTKEY_WIDTH_INITIAL * density) / 160;
					Config.POINTER_SOFTKEY_HEIGHT = (Config.POINTER_SOFTKEY_HEIGHT_INITIAL * density) / 160;
					Config.POINTER_CLICK_TOLERANCE = (Config.POINTER_SOFTKEY_HEIGHT * density) / 160;
				break;
				
				case DisplayMetrics.DENSITY_HIGH:
					// High density sets scale 6 and leaves GRAPHICS_USE_TRANSFORMS at its current
					// value.
					Config.SCALE = 6;
					Config.POINTER_SOFTKEY_WIDTH = (Config.POINTER_SOFTKEY_WIDTH_INITIAL * density) / 160;
					Config.POINTER_SOFTKEY_HEIGHT = (Config.POINTER_SOFTKEY_HEIGHT_INITIAL * density) / 160;
					Config.POINTER_CLICK_TOLERANCE = (Config.POINTER_SOFTKEY_HEIGHT * density) / 160;
				break;
			}
			
			// Font sizes are set before initialize so the loaders and the line breaking of user
			// messages use them.
			Font.setFontDimensions( 16, 20, 24 );
			
			// alive must be true before run() so the first frame can schedule the next one.
			alive = true;
			initialize();
			// The first frame runs on the calling thread; later frames come through
			// Display.callSerially from run() itself.
			run();
		}
	}
	
	public void destroyApp(boolean unconditional) 
	{
		// Stops the frame loop from scheduling further frames; the unconditional flag is not
		// examined.
		alive = false;
		notifyDestroyed();
	}
	
	public void pauseApp() 
	{
		// Pause and resume go through setPause, which does nothing until the base resources are
		// loaded.
		setPause( true );
	}
	
	public void resumeApp() 
	{
		setPause( false );
	}
	
	public static boolean isPaused() 
	{
		return paused;
	}
	
	/**
	 * Acts only on an actual change and only after the base resources are loaded. Pausing resets
	 * systemState so the next frame re-derives it as PAUSED, mutes sound, sends Game a pointer
	 * release at the last pointer position, releases all keys and clears the cheat code. Resuming
	 * resumes sound.
	 */
	public static void setPause( boolean paused ) 
	{
		if ( baseResourcesAvailable )
		{
			if ( HG.paused != paused ) 
			{
				HG.paused = paused;
				
				if ( paused ) 
				{
					systemState = SYSTEM_STATE_UNKNOWN;
					Sound.mute();
					
					Game.onPointerReleased( KeyHandler.getPointerX(), KeyHandler.getPointerY() );
					KeyHandler.releaseAllKeys();
					
					cheatCode = 0;
				} 
				else 
				{
					Sound.resume();
				}
			}
		}
		
	}
	
	public void onSystemPause() 
	{
	
	}
	
	/**
	 * 
	 * @param newState
	 */
	public static void setState( int newState ) 
	{
		// Game.onLeave runs before the menu stack is cleared, so menus pushed in onLeave are
		// discarded, while menus pushed in Game.onEnter survive.
		int oldState = state;
		state = newState;
		Game.onLeave( oldState, newState );
		
		for ( int i = menuStack.length; --i >= 0; )
			menuStack[ i ] = null;
		
		menuBottom = menuTop = -1;
		Game.onEnter( newState, oldState );
		// GAME is kept by maintainSystemState once reached, so it is reset here to make the next
		// frame pick the state again.
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * Lets other code force maintainSystemState to re-derive the state on the next frame, leaving
	 * a state it would otherwise keep (game, console, slide show).
	 */
	public static void clearSystemState() {
	   systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * 
	 * @return
	 */
	public static int getState() 
	{
		return state;
	}
	
	/**
	 * 
	 * @param state
	 */
	public static final void setMenuState( int state ) 
	{
		// Uses no state data (-1) and records history.
		setMenuState( state, -1, true );
	}
	
	/**
	 * 
	 * @param state
	 * @param useHistory
	 */
	public static final void setMenuState( int state, boolean useHistory ) 
	{
		// Uses no state data (-1).
		setMenuState( state, -1, useHistory );
	}
	
	/**
	 * 
	 * @param state
	 * @param stateData
	 */
	public static final void setMenuState( int state, int stateData ) 
	{
		// Records history.
		setMenuState( state, stateData, true );
	}
	
	/**
	 * 
	 * @param state
	 * @param stateData
	 * @param useHistory
	 */
	public static final void setMenuState( int state, int stateData, boolean useHistory ) 
	{
		// With a menu open, the top menu changes its state in place instead of a new menu being
		// pushed; held keys are released so they do not act on the new state.
		if ( menuTop != -1 )
		{
			menuStack[ menuTop ].setState( state, stateData, useHistory );
			KeyHandler.releaseAllKeys();
			return;
		}
		
		// With no menu open, a new Menu is pushed, which also runs its init and resets the system
		// state.
		pushMenu( new Menu( state ) );
	}
	
	/**
	 * 
	 * @param menu
	 */
	public static final void pushMenu( Menu menu ) 
	{
		// When full, the stack grows by one slot, e.g. a third push onto capacity 2 makes the
		// array length 3.
		if ( menuTop + 1 == menuStack.length ) 
		{
			Menu[] newStack = new Menu[ menuStack.length + 1 ];
			System.arraycopy( menuStack, 0, newStack, 0, menuStack.length );
			menuStack = newStack;
		}
		
		menuStack[ ++menuTop ] = menu;
		// menuBottom walks down from the top to the nearest opaque menu, stopping at index 0.
		// Example: [opaque A, transparent B, transparent C] gives bottom 0; [A, opaque B,
		// transparent C] gives bottom 1. paintScreen draws only from menuBottom upward.
		menuBottom = menuTop;
		
		while ( !menuStack[ menuBottom ].opaque && menuBottom > 0 )
			menuBottom--;
		
		// init runs after the menu is on the stack, so it already sees itself as the active menu.
		menu.init();
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * 
	 * @return
	 */
	public static final boolean isMenuActive() 
	{
		// menuTop of -1 means an empty stack.
		return menuTop > -1;
	}
	
	/**
	 * 
	 * @return
	 */
	public static final Menu getActiveMenu() 
	{
		// Returns null when no menu is open; callers that dereference the result must check
		// isMenuActive first.
		return menuTop > -1 ? menuStack[ menuTop ] : null;
	}
	
	/**
	 * 
	 *
	 */
	public static final void clearMenuStack() 
	{
		// Only menuTop is reset; menuBottom keeps its value, the array keeps its grown capacity,
		// and MenuImpl.onLeaveMenu is not called.
		menuTop = -1;
		for ( int i = 0; i < menuStack.length; i++ )
			menuStack[ i ] = null;
	}
	
	/**
	 * 
	 *
	 */
	public static final void popMenu() 
	{
		if ( menuTop > -1 )
		{
			// The leaving menu is reported together with its current state before its slot is
			// cleared.
			MenuImpl.onLeaveMenu( menuStack[ menuTop ], menuStack[ menuTop ].state);
			menuStack[ menuTop ] = null;
			menuTop--;
		}
		
		menuBottom = menuTop;
		
		// The index is checked first, so an empty stack (menuBottom -1) never indexes the array;
		// the bottom then walks down to the nearest opaque menu, as in pushMenu.
		while ( menuBottom > 0 && !menuStack[ menuBottom ].opaque )
			menuBottom--;
			
		if ( menuTop > -1 )
		{
			// The menu that is uncovered reloads its content after the one above it is removed.
			menuStack[ menuTop ].reload();
			
		}
		
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * 
	 * @param a_loader
	 * @param a_parameter
	 * @param a_command
	 */
	public static void load( int a_loader, int a_parameter, int a_command ) 
	{
		// Sound stops before loading begins. The new thread replaces any earlier reference, and
		// run() executes its command once the thread has ended.
		Sound.stopAll();
		
		// start loading thread
		loadingThread = new LoadingThread( a_loader, a_parameter, a_command );
		loadingThread.start();
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * 
	 * @param progress
	 */
	public static void updateLoadingProgress( int progress ) 
	{
		// Called by loading code; the value is read by paint through Game.drawLoadingScreen. The
		// yield gives other threads, such as the one painting, a chance to run.
		if ( loadingThread != null )
		{
			loadingThread.progress = progress;
			Thread.yield();
		}
	}
	
	/**
	 * 
	 * @param command
	 * @param parameter
	 */
	public static void handleCommand( int command, int parameter ) 
	{
		// NOTHING returns at once. The target is the top nibble and the value the low 12 bits,
		// e.g. 0x2003 goes to CMD_TARGET_LOADING and calls load(3, parameter, NOTHING).
		try {
			if (command == Command.NOTHING) return;
			
			int commandTarget = command & 0xF000;
			int commandValue = command & 0xFFF;
			switch ( commandTarget ) 
			{
				case CMD_TARGET_SYSTEM:
					// The cases here are reached only for commands whose top nibble is 0x1000, and
					// they compare the full command value, e.g. CMD_AFTER_APP_LOADING = 0x1801.
					switch ( command ) 
					{
						case CMD_AFTER_APP_LOADING:
							// The splash image is dropped before the game starts, so
							// maintainSystemState no longer enters the splash branch.
							currentSplash = null;
							Game.onStartApplication();
							break;
						case Command.BACK: // menu back
							if ( menuTop != -1 )
								menuStack[menuTop].back();
							break;	
							
						case Command.SAVE_OPTIONS: // confirm options
							// Keeps the changes: the backup is discarded, sound and device
							// settings are applied, the options are stored, and the open options
							// menu steps back. A menu must be open here.
							optionsBackup = null;
							
							Sound.updateOptions();
							Device.updateOptions();
							
							writeOptions( J2MEActivity.getInstance() );
							
							Menu menu = getActiveMenu();
							menu.back();
							
							break;
							
						case Command.RESTORE_OPTIONS: // cancel options
							// Cancels the changes by copying the backupOptions snapshot back; the
							// backup must exist, or the copy throws a NullPointerException.
							System.arraycopy( optionsBackup, 0, options, 0, optionsBackup.length );
							optionsBackup = null;
							
							// If the restored music volume is zero or below, all sounds are
							// stopped before the options are applied.
							if ( getOption( Options.SOUND_VOLUME_BGM, J2MEActivity.getInstance() ) <= 0)
							{
								// support option setting changes
								Sound.stopAll();
							}
							menu = getActiveMenu();
							
							Sound.updateOptions();
							Device.updateOptions();
							
							menu.back();
							
							break;
						
						case Command.SCRIPT_DBG_ACK: // show console
							ScriptEngine.debugScriptAck( true );
							break;
	
						case Command.SCRIPT_DBG_SKIP: // hide console
							ScriptEngine.debugScriptAck( false );
							break;
						case Command.EXIT: // end game
							// Ends the app through destroyApp, which also stops further frames.
							instance.destroyApp(false);
							break;
						
					}
					break;
				
				case CMD_TARGET_LOADING:
					// The loader id is the command value and no follow-up command is set;
					// Game.onLoad can still supply one.
					load( commandValue, parameter, Command.NOTHING );
					break;
				
				case CMD_TARGET_STATE:
					// The state id is the low 12 bits of the command.
					setState( commandValue );
					break;
				
				case CMD_TARGET_SET_MENU:
					// Changes the top menu in place, or pushes a new one if none is open.
					setMenuState( commandValue, parameter );
					break;
				
				case CMD_TARGET_PUSH_MENU:
					// Always stacks a new menu above any open one.
					Menu m = new Menu();
					m.setState( commandValue, parameter );
					pushMenu( m );
					break;
					
				case CMD_TARGET_MOREGAMES:
				   	// More-games commands pass their value and parameter to the more-games module.
				   	com.hg.aporkalypse.util.moregames.MoreGames.onCommand( commandValue, parameter );
				   	break;
				// Any other target goes to the open menu first and then to Game. A menu with style
				// 3 is popped first, so MenuImpl.onCommand receives the menu that is then on top,
				// or null if the pop emptied the stack. Game.onCommand runs whether or not a menu
				// is open.
				default:
					if ( isMenuActive() )
					{
						// popup menus close before the command is handled
						if ( getActiveMenu().style == 3 )
							popMenu();
	
						MenuImpl.onCommand( getActiveMenu(), command, parameter );
					}
					Game.onCommand( command, parameter );
			}
		} catch (Throwable e) {
			// Errors are passed to handleError with the command in hex, e.g.
			// "HG.handleCommand(0x2003, 0)".
			handleError(e, "HG.handleCommand(0x" + Integer.toHexString(command) + ", " + parameter + ")");
		}
	}
	
	/**
	 * Forwards control mode changes to the active screen.
	 * 
	 * @param current
	 * @param old
	 * @return <code>true</code> if the event was consumed
	 */
	public static boolean handleControlModeChanged( int current, int old )
	{
		// Only the game and menu states receive control-mode changes; any other state reports the
		// event as not consumed.
		boolean consumed = false;
		switch ( systemState ) 
		{
		case SYSTEM_STATE_GAME:
		consumed = Game.onControlModeChanged( current, old );
		break;
		case SYSTEM_STATE_MENU:
		consumed = getActiveMenu().onControlModeChanged( current, old );
		break;
		
		}
		return consumed;
	}
	
	/**
	 * HG.handleKeyPress sends the key game commands on to the GameScreen
	 * For GameScreen processing cycles
	 */
	public static boolean handleKeyPress( int vkeyCode, boolean doubleClick, boolean repeat ) 
	{
		boolean consumed = false;
		
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					// key 1 toggles the pause
					if ( vkeyCode == VKey.PAUSE )
					{
						// The pause key pauses from both game and menu; setPause makes the next
						// frame derive PAUSED.
						instance.pauseApp();
						consumed = true;
					}
					else
						consumed = Game.onKeyPressed( vkeyCode, repeat, doubleClick );
					break;
				
				case SYSTEM_STATE_MENU:
					if ( vkeyCode == VKey.PAUSE )
					{
						instance.pauseApp();
						consumed = true;
					}
					else
						consumed = menuStack[ menuTop ].onKeyPressed( vkeyCode, doubleClick, repeat );
					break;
				
				case SYSTEM_STATE_PAUSED:
					if ( vkeyCode == VKey.PAUSE )
					{
						// In the paused state the pause key resumes instead.
						instance.resumeApp();
						consumed = true;
					}
					else
					if ( repeat || vkeyCode < VKey.NUM_0 || vkeyCode > VKey.NUM_9 ) 
					{
						// Repeated keys and keys outside NUM_0..NUM_9 go to
						// Game.onKeyPressedPause; fresh digit presses build the cheat code below.
						if ( Game.onKeyPressedPause( vkeyCode, doubleClick, repeat ) ) 
						{
							consumed = true;
						}
					} 
					else 
					{
						// digit keys are collected into the cheat code
						cheatCode <<= 4;
						// Each digit adds one 4-bit nibble, so the 64-bit value holds the last 16
						// digits; pressing 1, 2, 3 gives 0x123. This relies on NUM_0..NUM_9 being
						// consecutive codes.
						cheatCode |= vkeyCode - VKey.NUM_0;
						
						// An accepted code resumes the game; the code is not cleared here, only
						// when the game is paused again.
						if ( Game.onCheatCode( cheatCode ) ) 
						{
							setPause( false );
							break;
						}
						
						int hax = (int) cheatCode;
					}
					break;
				
				case SYSTEM_STATE_FADING:
					// Key code 0 (not repeated) skips the fade: during fade-out the pending
					// command runs at once, then the fade ends and Game is told.
					if ( vkeyCode == 0 && !repeat ) 
					{
						if ( fadeState == SCREEN_FADE_OUT )
							handleCommand( fadeCommand, fadeParameter );
	
						fadeState = SCREEN_FADE_DISABLED;
						Game.onScreenFadeFinished( fadeType );
						consumed = true;
					}
					break;
				
				case SYSTEM_STATE_DIA_SHOW:
					
					break;
				
				case SYSTEM_STATE_SPLASH:
					// Key code 0 sets the splash timer to zero so the next frame moves on to the
					// next splash image.
					if (vkeyCode == 0)
						timeout = 0;
					break;
				case SYSTEM_STATE_USER_NOTIFY:
					
					// Only key code 0 acts on a user message; which action depends on the critical
					// and clickable flags.
					if (vkeyCode == 0)
					{
						
						if (userMsgIsCritical) 
						{
							//critical message present,the press quits
							handleCommand( Command.EXIT, 0 );
						}
						else if(userMsgIsClickable)
						{
							//normal message present,the press dismisses
							HG.resetUserMessage();
						}
					}
					
					break;
				
				case SYSTEM_STATE_MOREGAMES:
				   	// All keys go to the more-games screen.
				   	consumed = com.hg.aporkalypse.util.moregames.MoreGames.onKeyPressed(vkeyCode, repeat);
				   	break;
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handleKeyPress(" + vkeyCode + ", " + repeat + ")" );
		}
		
		return consumed;
	}
	
	/**
	 * 
	 * @param vkeyCode
	 */
	public static boolean handleKeyRelease( int vkeyCode )
	{
		boolean consumed = false;
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					// Releases are forwarded only to game, menu and more-games; the paused state
					// ignores them.
					consumed = Game.onKeyReleased( vkeyCode );
					break;
				
				case SYSTEM_STATE_MENU:
					consumed = menuStack[ menuTop ].onKeyReleased( vkeyCode );
					break;
				
				case SYSTEM_STATE_PAUSED:
					break;
				case SYSTEM_STATE_MOREGAMES:
	               	consumed = com.hg.aporkalypse.util.moregames.MoreGames.onKeyReleased( vkeyCode );
	               	break;
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handleKeyRelease(" + vkeyCode + ")" );
		}
		
		return consumed;
	}
	
	/**
	 * 
	 * @param x
	 * @param y
	 * @param performedClick
	 */
	public static boolean handlePointerPressed( int x, int y, boolean performedClick , boolean doubleClick )
	{
		boolean consumed = false;
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					// Pointer presses are routed by the current system state.
					consumed = Game.onPointerPressed( x, y, performedClick, doubleClick );
					break;
				
				case SYSTEM_STATE_MENU:
					consumed = menuStack[ menuTop ].onPointerPressed( x, y, performedClick, doubleClick );
					break;
				
				case SYSTEM_STATE_PAUSED:
					// When Game does not take the press, a click is mapped to a 3x3 grid of digit
					// keys below and fed to handleKeyPress, so taps can enter cheat codes.
					if ( Game.onPointerPressedPause( x, y, performedClick ) )
					{
						consumed = true;
					}
					else
					if ( performedClick )
					{
						// translate the pause pointer click into pause key input
						int keyX = x / ( Gfx.canvasWidth / 3 );
						int keyY = y / ( Gfx.canvasHeight / 3 );
						// Cell width is canvasWidth/3 and height canvasHeight/3, mapped to NUM_1 +
						// row*3 + column. Example on 480x800: a tap at (400, 100) gives column
						// 400/160 = 2 and row 100/266 = 0, so NUM_3.
						consumed = handleKeyPress( VKey.NUM_1 + ( keyY * 3 ) + keyX, false, false );
					}
					break;
				
				// Presses in the error and console states are ignored and reported as not
				// consumed.
				case SYSTEM_STATE_ERROR:
				case SYSTEM_STATE_CONSOLE:
					break;
					
				case SYSTEM_STATE_FADING:
					// A click skips the fade the same way key code 0 does in handleKeyPress.
					if ( performedClick )
					{
						if ( fadeState == SCREEN_FADE_OUT )
							handleCommand( fadeCommand, fadeParameter );
	
						fadeState = SCREEN_FADE_DISABLED;
						Game.onScreenFadeFinished( fadeType );
						consumed = true;
					}
					break;
				
				case SYSTEM_STATE_SPLASH:
					// A click sets the splash timer to zero so the next frame advances the splash.
					if ( performedClick )
					{
						timeout = 0;
						consumed = true;
					}
					break;
				
				case SYSTEM_STATE_USER_NOTIFY:
					// Unlike the key path, any press counts here, not only a completed click.
					if (userMsgIsCritical) 
					{
						//critical message present,any press quits
						handleCommand( Command.EXIT, 0 );
					}
					else if(userMsgIsClickable)
					{
						//normal message present,any press dismisses
						HG.resetUserMessage();
					}
					break;
					
				case SYSTEM_STATE_MOREGAMES:
					consumed = com.hg.aporkalypse.util.moregames.MoreGames.onPointerPressed( x, y, performedClick, doubleClick);
					break;
				
				default:
					// States without their own case, such as loading or unknown, report every
					// press as consumed.
					consumed = true;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handlePointerPressed(" + x + ", " + y + ", " + performedClick + ")" );
		}
		return consumed;
	}
	
	/**
	 * 
	 * @param newX
	 * @param newY
	 * @param oldX
	 * @param oldY
	 */
	public static boolean handlePointerMove( int newX, int newY, int oldX, int oldY )
	{
		boolean consumed = false;
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					// Pointer moves are routed the same way as presses; the slide show state
					// ignores them.
					consumed = Game.onPointerMove( newX, newY, oldX, oldY );
					break;
				
				case SYSTEM_STATE_MENU:
					consumed = menuStack[ menuTop ].onPointerMove( newX, newY, oldX, oldY );
					break;
				
				case SYSTEM_STATE_DIA_SHOW:
					break;
				
				case SYSTEM_STATE_PAUSED:
					consumed = Game.onPointerMovePause( newX, newY, oldX, oldY );
					break;
					
				case SYSTEM_STATE_MOREGAMES:
					consumed = com.hg.aporkalypse.util.moregames.MoreGames.onPointerMove( newX, newY, oldX, oldY);
					break;
				
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handlePointerMove(" + newX + ", " + newY + ", " + oldX + ", " + oldY + ")" );
		}
		return consumed;
	}
	
	/**
	 * HG.handlePointerReleased sends the pointer release on to the active screen
	 * @param x
	 * @param y
	 */
	public static void handlePointerReleased( int x, int y )
	{
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					// The release reaches Game, the top menu or the pause screen; other states
					// drop it.
					Game.onPointerReleased( x, y );
					break;
				
				case SYSTEM_STATE_MENU:
					menuStack[ menuTop ].onPointerReleased( x, y );
					break;
				
				case SYSTEM_STATE_PAUSED:
					Game.onPointerReleasedPause( x, y );
					break;
				
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handlePointerReleased(" + x + ", " + y + ")" );
		}
	}
	
	/**
	 * 
	 * @param w
	 * @param h
	 */
	public static void handleSizeChanged( int w, int h )
	{
		// Only the Gfx dimensions change; values derived earlier from the old width, such as an
		// already broken user message, are not recomputed.
		Gfx.canvasWidth = w;
		Gfx.canvasHeight = h;
	}
	
	/**
	 * Message without output
	 */
	public static void handleError( Throwable e, String description ) {}
	
	/**
	 * 
	 * @param message
	 */
	public static void logMessage( String message ) {}
	
	/**
	 * 
	 * @param message
	 */
	public static void logWarning( String message ) {}
	
	/**
	 * 
	 * @param message
	 */
	public static void logError( String message ) {}
	
	/**
	 * Sleep for the given time in ms.
	 * 
	 * @param sleepTime
	 */
	public static void sleep( long sleepTime ) 
	{
		try 
		{
			// An interrupted or failed sleep is passed to handleError and the method returns
			// early.
			Thread.sleep( sleepTime );
		} 
		catch ( Exception e )
		{
			handleError( e, null );
		}
	}
	
	/**
	 * Registers a command executed after the delay, unless a timeout is already pending.
	 * 
	 * @param delay
	 * @param command
	 * @return <code>true</code> if the timeout was registered
	 */
	public static boolean registerTimeout( int delay, int command )
	{
		// Only one timeout can be pending. It counts down by Config.DELAY per frame, and only in
		// the game state. Example: delay 1000 with DELAY 33 fires on the 31st game frame (31*33 =
		// 1023). The splash sequence uses the same timeout field.
		if ( timeout == 0 )
		{
			timeout = delay;
			timeoutCommand = command;
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param fader
	 * @param command
	 */
	public static void fadeScreen( int fader, int command )
	{
		// Uses no command parameter (-1).
		fadeScreen( fader, command, -1 );
	}
	
	/**
	 * Starts fading out the screen; the command is executed once the screen is faded out.
	 * 
	 * @param fader
	 * @param command
	 * @param parameter
	 */
	public static void fadeScreen( int fader, int command, int parameter )
	{
		// The fade always starts by fading out; Game.initFade returns the number of steps, and
		// run() then moves fadeStep by fadeState each frame.
		fadeType = fader;
		fadeCommand = command;
		fadeParameter = parameter;
		fadeState = SCREEN_FADE_OUT;
		fadeMax = Game.initFade( fadeType, fadeState );
		fadeStep = 0;
		// Resetting the state lets the next frame derive FADING.
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	/**
	 * The <code>LoadingThread</code> class.
	 * 
	 * @see Thread
	 */
	private static class LoadingThread extends Thread {
		
		
		/**
		 * Loading progress, 0 to 100, drawn by the loading screen; set by updateLoadingProgress
		 * and forced to 100 when loading ends.
		 */
		protected int progress;
		
		/**
		 * Loader id, the same value passed to Game.onLoad and Game.drawLoadingScreen.
		 */
		protected int loader;
		
		/**
		 * Passed to Game.onLoad and Game.onLoadingFinished, and used as the parameter of the
		 * follow-up command.
		 */
		protected int parameter;
		
		/**
		 * Follow-up command that run() executes once this thread has ended; replaced by a
		 * non-NOTHING result of Game.onLoad and cleared on failure.
		 */
		protected int command;
		
		
		
		protected LoadingThread( int loader, int parameter, int command ) 
		{
			this.progress = 0;
			this.loader = loader;
			this.parameter = parameter;
			this.command = command;
		}
		
		
		// --- Thread implementation --------------------------------------------------
		
		public void run() 
		{
			try 
			{
				// init system
				switch ( loader ) 
				{
					// The application loader first sets up keys, language, the graphics tables and
					// the images the loading screen needs, then marks the base resources as
					// available, and after that reads sounds and sets up more games.
					case Loading.APPLICATION: // base resources
						KeyHandler.init();
						Language.init();
	
						// read essential graphics tables
						Gfx.readGraphicsTable( "/gt" );
						Gfx.readGraphicsTable( "/c" );
						Gfx.readGraphicsTable( "/f" );	
						
						Gfx.requestImage( Images.PIG_HUNGER_EAT_WEST , true );
						Gfx.requestImage( Images.LOADING_SANDWICH , true );
						Gfx.requestImage( Images.PIG_HUNGER_IDLE_WEST , true );

						Gfx.loadImages( false );
						
						// From here on setPause takes effect, before sound setup has finished.
						baseResourcesAvailable = true;
						Sound.readSoundTable();
						Sound.init();
						
						com.hg.aporkalypse.util.moregames.MoreGames.init();
						break;
					
				}
				
				HG.logMessage( "Loading: Game.onLoad" );
				// call user process
				int newCmd = Game.onLoad( loader, parameter );
				if ( newCmd != Command.NOTHING ) command = newCmd;
				
				
				// update internal components
				HG.logMessage( "Loading: Gfx.loadImages" );
				Gfx.loadImages( true );
				// Sounds are loaded for every loader id except 3.
				if ( loader != 3 ) {
					HG.logMessage( "Loading: Sound.loadSounds" );
					Sound.loadSounds();
				}
				
				HG.logMessage( "Loading: Menu.readMenuTable" );
				Menu.readMenuTable();
				
				HG.logMessage( "Loading: Language.updateGroups" );
				Language.updateGroups();
				
				// set progress to finished
				progress = 100;
				// The thread stays alive for 200 ms after progress reaches 100, so run() keeps the
				// loading state and the screen shows the full bar for at least that long.
				HG.sleep( 200 );
				Game.onLoadingFinished( loader, parameter );
				System.gc();
				lastPaintCall = -1;
				// Restarting the frame clock makes the next padFrameTime measure from the end of
				// loading instead of counting the whole load as one frame.
				instance.startTime = System.currentTimeMillis();
			} 
			catch ( Throwable e ) 
			{
				// On failure no follow-up command is run; the thread ends and run() clears
				// loadingThread as usual.
				command = Command.NOTHING;
				HG.logError(e.getMessage());
				HG.handleError( e, "LoadingThread.run" );
			}
		}
	}
	
	/**
	 * Start of the current frame; padFrameTime measures from it and sets it again at the end.
	 */
	long startTime = System.currentTimeMillis();
	long endTime = System.currentTimeMillis();
	
	/**
	 * 
	 */
	private void padFrameTime() {
		// Waits by yielding in a loop until the frame has lasted Config.DELAY. An overrun frame
		// waits 5 ms more: if DELAY is 33 and 40 ms passed, xtraDelay = 40 + 5 - 33 = 12, so the
		// wait ends at 45 ms.
		endTime = System.currentTimeMillis();
		long l = endTime - startTime;
		
		long xtraDelay = 0;
		
		/**
		 * checks to see if we are over 33 ms since last clock start
		 * 
		 * that means the last frame took longer than 33 ms
		 * 
		 * we then determine how many ms we exceeded
		 * 
		 * and make the process add 5 ms for any missed frame
		 * 
		 */
		if (System.currentTimeMillis() - startTime > Config.DELAY)
		{
			xtraDelay = ( System.currentTimeMillis() - startTime) + 5 - Config.DELAY;
		}
		/**
		 * so now wait at least 33ms plus that amount we missed last turn
		 */
		while( System.currentTimeMillis() - startTime < Config.DELAY + xtraDelay  ) {
			Thread.yield();
		}
		
		// The measured frame length is what NOW advances by in run(); it is capped at 99 ms.
		CURRENT_DELAY = (int)(System.currentTimeMillis() - startTime);
		if (CURRENT_DELAY > 99)
		{
			CURRENT_DELAY = 99;
		}
		startTime = System.currentTimeMillis();
	}
	
	
	
	private void maintainSystemState() {
		// Order of priority: a pending user message, then the states kept once reached (game,
		// console, slide show), then loading, splash, pause, fade, more games, menu and finally
		// game once base resources exist. If nothing matches, the previous value stays.
		if (userMsgID != -1) 
		{
			systemState = SYSTEM_STATE_USER_NOTIFY;
		} 
		else if ( systemState == SYSTEM_STATE_GAME || systemState == SYSTEM_STATE_CONSOLE || systemState == SYSTEM_STATE_DIA_SHOW )
		{
			// keep current system state
		} 
		else if ( loadingThread != null ) 
		{
			systemState = SYSTEM_STATE_LOADING;
		} 
		else if ( currentSplash != null || systemState == SYSTEM_STATE_SPLASH ) 
		{
			// The splash timer counts down by Config.DELAY per frame. On expiry it is reset to
			// 3000 ms and state is pre-incremented to try "/s" + state + ".png". Failed loads are
			// skipped while state is negative.
			if ( ( timeout -= Config.DELAY ) <= 0 ) 
			{
				timeout = 3000;
				
				do 
				{
					try 
					{
						currentSplash = Image.createImage( "/s" + ( ++state ) + ".png" );
					} catch ( Exception e ) {
						currentSplash = null;
					}
				} while ( currentSplash == null && state < 0 );
				
				// Reaching state 0 starts the application loader; a missing image at a
				// non-negative state ends the sequence and starts the game through
				// CMD_AFTER_APP_LOADING.
				if ( state == 0 ) 
				{
					// finished,load base resources
					load( Loading.APPLICATION, 0, Command.NOTHING );
				} 
				else if ( currentSplash == null ) 
				{
					systemState = SYSTEM_STATE_UNKNOWN;
					state = -1;
					handleCommand( CMD_AFTER_APP_LOADING, 0 );
					// Returning here leaves systemState UNKNOWN, so run() does not repaint this
					// frame and loops again.
					return; // abort render call
				}
			}
			
			// Also reached while the timer is still running, so the splash keeps showing between
			// images.
			systemState = SYSTEM_STATE_SPLASH;
		} 
		else if ( paused ) 
		{
			systemState = SYSTEM_STATE_PAUSED;
		} 
		else if ( fadeState != SCREEN_FADE_DISABLED ) 
		{
			systemState = SYSTEM_STATE_FADING;
		} 
		else if ( com.hg.aporkalypse.util.moregames.MoreGames.isActive() ) 
		{
			systemState = SYSTEM_STATE_MOREGAMES;
		}
		else if ( isMenuActive() ) 
		{
			systemState = SYSTEM_STATE_MENU;
		} 
		else if ( baseResourcesAvailable ) 
		{
			systemState = SYSTEM_STATE_GAME;
		}
	}
	
	
	
	/**
	 * Each loop iteration is one frame: pace, derive the state, advance NOW, process keys, run the
	 * state's logic, update sound, then repaint. The loop exits after handing the next frame to
	 * callSerially, and repeats directly only when the state is UNKNOWN or paint has already
	 * finished.
	 */
	public void run() {
		
		boolean quit = false;
		while ( !quit ) {
			quit = true;
			
			try {
				
				padFrameTime();
				maintainSystemState();
				// NOW, the game clock, stops while paused; sound frame handling is skipped then
				// too.
				if ( !paused )
					NOW += CURRENT_DELAY;
				KeyHandler.processKeys();
				
				if ( !paused )
					SoundHandler.startFrame();
				
				switch ( systemState ) 
				{
					case SYSTEM_STATE_GAME:
						// The registered timeout counts down only in the game state, so menus,
						// fades and pause suspend it.
						if ( timeout != 0 )
							if ( ( timeout -= Config.DELAY ) <= 0 ) 
							{
								timeout = 0;
								handleCommand( timeoutCommand, 0 );
							}
						Game.onRun();
						break;
					case SYSTEM_STATE_MENU:
						if ( isMenuActive() && menuTop != -1 ) 
						{
							if(menuTop < menuStack.length)
							{
								menuStack[menuTop].onRun();
							}
						}
						break;
						
					case SYSTEM_STATE_FADING:
						// fadeStep moves by +1 while fading out and by -1 while fading in. Example
						// with 3 steps: fade-out steps 1, 2, 3, 4; at 4 the command runs and the
						// fade-in starts at 3, then steps 2, 1, 0, -1, where the fade ends.
						fadeStep += fadeState;
						if ( fadeState == SCREEN_FADE_OUT )
						{
							if ( fadeStep > fadeMax ) 
							{
								handleCommand( fadeCommand, fadeParameter );
								// The command runs only once; the fade-in uses the step count Game
								// returns for that direction.
								fadeCommand = Command.NOTHING;
								fadeState = SCREEN_FADE_IN;
								fadeMax = Game.initFade( fadeType, fadeState );
								fadeStep = fadeMax;
							}
						} 
						else 
						{
							if ( fadeStep < 0 ) 
							{
								fadeState = SCREEN_FADE_DISABLED;
								Game.onScreenFadeFinished( fadeType );
							}
						}
						break;
						
					case SYSTEM_STATE_USER_NOTIFY:
						break;
					case SYSTEM_STATE_LOADING:
						if ( loadingThread != null ) 
						{
							// The finished loader's follow-up command runs, then the game is
							// unpaused.
							if ( !loadingThread.isAlive() ) 
							{
								LoadingThread finished = loadingThread;
								handleCommand( finished.command, finished.parameter );
								// After each load the game is unpaused, once base resources exist.
								HG.instance.resumeApp();
								// loadingThread is cleared only if that command did not start a
								// new load, so a new loader stays tracked.
								if ( loadingThread == finished )
									loadingThread = null;
							} 
						}
						break;
					case SYSTEM_STATE_PAUSED:
						break;
						
					case SYSTEM_STATE_SPLASH:
						break;
						
					case SYSTEM_STATE_MOREGAMES:
					   	com.hg.aporkalypse.util.moregames.MoreGames.onRun();
					   	break;
						
					default:
						break;
				}
				
				if ( !paused )
				{
					SoundHandler.endFrame();
					Sound.updateSounds();
				}
				
				Thread.yield();
			} catch ( Throwable e ) 
			{
				handleError( e, "HG.run()" );
			}
			
			if ( alive )
			{
				// An UNKNOWN state is not painted; the loop runs again at once to derive a state.
				if ( systemState != SYSTEM_STATE_UNKNOWN )
				{
					requestDraw = true;
					canvas.repaint();
					if (requestDraw == true) {
						// Painting has not happened yet, so the next frame is queued to run after
						// it through callSerially.
						Display.getDisplay(this).callSerially(this);
					} else {
						quit = false;
					}
				}
				else
				{
					quit = false;
				}
			}
		}
	}
	
	/**
	 * 
	 * @param g
	 */
	public static void paint( Graphics g ) 
	{	
		try 
		{
			// Drawing follows the state chosen by the last frame; states without a case draw
			// nothing.
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
				case SYSTEM_STATE_MENU:
				case SYSTEM_STATE_FADING:
				case SYSTEM_STATE_DIA_SHOW:
					paintScreen( g );
					break;
				
				case SYSTEM_STATE_PAUSED:
					Game.drawPauseScreen( g );
					break;
				
				case SYSTEM_STATE_LOADING:
					if ( loadingThread != null )
						Game.drawLoadingScreen( g, loadingThread.loader, loadingThread.progress );
					break;
				
				case SYSTEM_STATE_SPLASH:
					if ( currentSplash != null ) 
					{
						// The splash background color is taken from Colors.SPLASH_0 offset by the
						// current splash state value.
						Gfx.clearScreen( g, Gfx.getColor( state + Colors.SPLASH_0 ) );
						// The splash image is centered; >> 1 halves the canvas size.
						g.drawImage( currentSplash, Gfx.canvasWidth >> 1, Gfx.canvasHeight >> 1, Graphics.HCENTER | Graphics.VCENTER );
					}
					break;
				case SYSTEM_STATE_USER_NOTIFY:
					drawUserMessage(g);
					break;
				case SYSTEM_STATE_MOREGAMES:
					com.hg.aporkalypse.util.moregames.MoreGames.onPaint( g );
					break;
					
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.paint()" );
			
		}
		// Clearing this tells run() whether painting already happened inside repaint().
		requestDraw = false;
	}
	
	public static void paintScreen( Graphics g ) {
		// With menus open, the game screen is drawn first only if the bottom drawn menu is not
		// opaque; then each menu from bottom to top is drawn, and the top menu's foreground last.
		if ( menuTop != -1 )
		{
			if ( menuStack[ menuBottom ].opaque )
				MenuImpl.drawMenuBackground( g, menuStack[ menuBottom ] );
			else
				Game.drawGameScreen( g );
			for ( int i = menuBottom; i <= menuTop; i++ )
				MenuImpl.drawMenu( g, menuStack[ i ] );
			
			MenuImpl.drawMenuForeground( g, menuStack[ menuTop ] );
		}
		else
		{
			Game.drawGameScreen( g );
		}
		
		// The fade overlay is drawn over everything else.
		if ( fadeState != SCREEN_FADE_DISABLED )
			Game.drawScreenFade( g, fadeType, fadeStep, fadeMax, fadeState );
	}

	/**
	 * 
	 * @return
	 */
	public static Image getSplash() {
		return currentSplash;
	}
	
	/**
	 * Shows a user message and pauses the game.
	 * 
	 * @param userMsgIDNew
	 * @param isCritical
	 * @param isClickable
	 */
	public static void initUserMessage(int userMsgIDNew, boolean isCritical, boolean isClickable) 
	{
		// A critical message cannot be replaced by a non-critical one: the new call keeps the old
		// id and flags.
		if (userMsgIsCritical && !isCritical) 
		{ 
			//if critical message already there,dont replace with float message!
			userMsgIDNew = userMsgID;
			isCritical = userMsgIsCritical;
			isClickable = userMsgIsClickable;
		}
		
		userMsgIsCritical = isCritical;
		userMsgID = userMsgIDNew;
		userMsgIsClickable = isClickable;
		
		// The text is broken into lines that fit the canvas width minus
		// Config.USER_MESSAGE_BORDER.
		userMsg = Language.breakLines(Language.get(userMsgIDNew), Font.getDefaultFont(), Gfx.canvasWidth - Config.USER_MESSAGE_BORDER);	
		// The game is paused (this takes effect only once base resources exist), and the state
		// switches immediately; maintainSystemState keeps it while userMsgID is not -1.
		setPause( true );
		
		systemState = SYSTEM_STATE_USER_NOTIFY;
	}
	
	public static void resetUserMessage()
	{
		// userMsgIsCritical and the pause are left unchanged; with userMsgID back at -1, the next
		// frame derives the state again, normally PAUSED.
		userMsg = null;
		userMsgID = -1;
		userMsgIsClickable = false;
	}
	
	/**
	 * 
	 * @param g
	 */
	public static void drawUserMessage( Graphics g )
	{
		// The message is drawn as white outlined lines, centered on a black screen.
		Gfx.clearScreen( g, 0x000000 );
		
		if(userMsg != null)
		{
			String[] usermsg = userMsg;
			int fontHeight = Font.getDefaultFont().getHeight();
			// The block is centered vertically: 3 lines of height 20 on a 480-pixel canvas start
			// at (-60 + 480) / 2 = 210, then 230 and 250.
			int current_y = ( fontHeight * ( -1 * usermsg.length ) + Gfx.canvasHeight ) / 2;
			
			for(int i = 0;i<usermsg.length;i++)
			{
				Gfx.drawString( g, Gfx.canvasWidth >>1,  current_y,
					usermsg[i], -1, Graphics.TOP | Graphics.HCENTER, Gfx.TEXT_STYLE_OUTLINED
					, 0xFFFFFF,0 );
				
				current_y += fontHeight;
			}
			
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Activity caller, android.view.Menu menu) 
	{
		// Game is told about the menu key with -1; returning false keeps Android from showing an
		// options menu.
		Game.onShowOptionMenu( -1 );
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Activity caller, android.view.Menu menu) 
	{
		// Returning false keeps the Android options menu hidden.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(Activity caller, MenuItem menu) 
	{		
		// No menu items exist, so selections are never handled.
		return false;
	}
	
	public static int getOffset(int resID)
	{
		// Converts a dimension resource to whole pixels for the current display.
		return J2MEActivity.getInstance().getResources().getDimensionPixelOffset(resID);
	}
	
	/**
	 * 
	 * @param pointerX
	 * @param pointerY
	 */
	public static boolean handlePointerHold( int pointerX, int pointerY )
	{
		// Holding the pointer has an effect only in the game state.
		boolean consumed = false;
		try 
		{
			switch ( systemState ) 
			{
				case SYSTEM_STATE_GAME:
					consumed = Game.onPointerHold( pointerX, pointerY );
					break;
				default:
					break;
			}
		} 
		catch ( Throwable e )
		{
			handleError( e, "HG.handlePointerHold(" + pointerX + ", " + pointerY + ")" );
		}
		return consumed;
	}

	/**
	 * -1 means no hash code has been assigned yet.
	 */
	private int myHashCode = -1;
	private static int lastHashCode = 0;
	
	@Override
	public int hashCode() {
		// The first call takes the next number of a static counter that starts at 1; later calls
		// return the same value.
		while (myHashCode == -1) {
			myHashCode = ++lastHashCode;
		}
		
		return myHashCode;
	}
	
	/**
	 * 
	 */
	public static void handleJoystickMove( int padId, float touchX, float touchY , float xPrior , float yPrior )
	{
		// Joystick input reaches the camera only while one exists; otherwise it is dropped.
		if (GameData.camera != null) {
			GameData.camera.onJoystickMove( padId, touchX, touchY, xPrior, yPrior );
		}
	}

	
	public static void handleJoystickRelease( int padId, float touchX, float touchY )
	{
		// Releases follow the same rule as moves: dropped without a camera.
		if (GameData.camera != null) {
			GameData.camera.onJoystickRelease(padId, touchX, touchY);
		}
	}


	public static void handleJoystickPress( int padId, float touchX, float touchY  )
	{
		// Presses follow the same rule: dropped without a camera.
		if (GameData.camera != null) {
			GameData.camera.onJoystickPress(padId, touchX, touchY);
		}
	}

	public void keyboardShown()
	{
		// Game is told the on-screen keyboard is shown.
		Game.onKeyboardVisibility( true );
	}

	public void keyboardHidden() 
	{
		// Game is told the on-screen keyboard is hidden.
		Game.onKeyboardVisibility( false );
	}
}
