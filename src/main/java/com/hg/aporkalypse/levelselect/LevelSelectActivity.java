/*
 * Runs the level-select screen, where a paging gallery of level grids lets the player pick a
 * level, with menu sound, background and dialogs around it. onCreate loads the bitmaps that all
 * level buttons share into SharedDrawables and builds the lazily created paints from their sizes.
 * A timer ticks the AnimationController for whichever buttons on the visible page need animating,
 * and it is rebuilt whenever the selected page changes or the activity resumes.
 * mUserActivityChange records that the screen is being left on purpose, so onPause and onStop then
 * skip stopping the menu sound.
 */
package com.hg.aporkalypse.levelselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.ReflectAPI;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.aporkalypse.menuactivity.AnimationController;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.menuactivity.DialogFactory;
import com.hg.aporkalypse.menuactivity.MenuBgView;
import com.hg.aporkalypse.menuactivity.MenuSound;
import com.hg.aporkalypse.menuactivity.SettingsActivity;
import com.hg.j2me.J2MEActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LevelSelectActivity extends Activity {
	/**
	 * A dialog id packs a level and a dialog kind as level * DLG_LEVEL_MUTLIPLIER + kind, and
	 * onCreateDialog splits them again with / and %.
	 */
	public static final int DLG_LEVEL_MUTLIPLIER 	= 65536;
	
	static final int DLG_NORMAL_LOCK 				= 1;
	static final int DLG_BONUS_LOCK 				= 2;
	static final int DLG_TRASH_QUESTION 			= 3;

	private static final String NUM_FONT_FILE 				= "LuckiestGuy.ttf";
	private static final int TEXT_COLOR 					= 0xffffffff;
	private static final float SHADOW_RADIUS 				= 1.0f;
	private static final float SHADOW_OFFSET_X 				= 0.0f;
	private static final float SHADOW_OFFSET_Y 				= -4.0f;
	private static final int SHADOW_COLOR 					= 0x7f000000;
	
	private static final int[] SCORE_IDS = {
		R.drawable.score_00, R.drawable.score_01, R.drawable.score_02,
		R.drawable.score_03, R.drawable.score_04, R.drawable.score_05,
		R.drawable.score_06, R.drawable.score_07, R.drawable.score_08,
		R.drawable.score_09, R.drawable.score_10};

	private static final int[] GLITTER_IDS = {
		R.drawable.glitter_00, R.drawable.glitter_01, R.drawable.glitter_02
	};
	
    LevelSelectGallery mGallery = null;
    private AnimationController mAnimControl = AnimationController.getInstance();
    private Timer mTimer = null;
    /**
     * Set by onBack and by the menu key, and cleared again in onResume.
     */
    private boolean mUserActivityChange = false;
    
    private Paint mPaintLvlNum 		= null;
    private Paint mPaintScore		= null;
	
    /** Drawables shared between the levelbuttons. */
    SharedDrawables mSharedDrawables = new SharedDrawables();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys then change the music stream that the menu sound plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.levelselect);
        
		mGallery = (LevelSelectGallery) findViewById(R.id.level_gallery);
		mGallery.setAdapter(new LevelGroupAdapter(this));
		// Each page change restarts the animation timer, so only buttons on the page now shown get
		// animated.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				setupChildAnimation();
			}
			@Override public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		// These drawables are shared by every level button, and getLevelNumPaint and getScorePaint
		// size their text from them, so they must be loaded before either paint is requested.
		mSharedDrawables.bdSlot = (BitmapDrawable) getResources().getDrawable(R.drawable.lvl_slot);
		mSharedDrawables.bdCoin = (BitmapDrawable) getResources().getDrawable(R.drawable.menu_coin);
		mSharedDrawables.bdLock = (BitmapDrawable) getResources().getDrawable(R.drawable.lvl_locked);
		mSharedDrawables.bdSlotG01 = (BitmapDrawable) getResources().getDrawable(R.drawable.lvl_slot_g01);
		mSharedDrawables.bdSlotG02 = (BitmapDrawable) getResources().getDrawable(R.drawable.lvl_slot_g02);
		mSharedDrawables.bdScore = new BitmapDrawable[SCORE_IDS.length];
		for(int i = 0; i < SCORE_IDS.length; i++) {
			mSharedDrawables.bdScore[i] = (BitmapDrawable) getResources().getDrawable(SCORE_IDS[i]);
		}
		mSharedDrawables.bdGlitter = new BitmapDrawable[GLITTER_IDS.length];
		for(int i = 0; i < GLITTER_IDS.length; i++) {
            mSharedDrawables.bdGlitter[i] = (BitmapDrawable) getResources().getDrawable(GLITTER_IDS[i]);
        }
		mSharedDrawables.bdSelector = (BitmapDrawable) getResources().getDrawable(R.drawable.psx_lvl_sel);
        
		// The gamepad back and trash hints appear only when DecisionMaker reports gamepad-style
		// keys.
		int psxVisiType = View.GONE;
		if(DecisionMaker.getInstance().hasPsxKeys()) {
			psxVisiType = View.VISIBLE;
		}
		View v = findViewById(R.id.psx_back);
		v.setVisibility(psxVisiType);
		v = findViewById(R.id.psx_trash);
		v.setVisibility(psxVisiType);
    }
	
    @Override
	protected void onDestroy() {
    	super.onDestroy();
	}
    
    @Override
	protected void onPause() {
    	super.onPause();
    	// Stops the animation timer while the activity is in the background; onResume starts a new
    	// one.
    	if(mTimer != null) 
    		endChildAnimation();
    	if(!mUserActivityChange)
    		MenuSound.getInstance().onStop(this);
	}
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) MenuSound.getInstance().onStart(this);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		setupChildAnimation();
		
		mUserActivityChange = false;
	}

    /**
     * Requires mTimer to be non-null. Callers check this first, because cancel on a null timer
     * would throw.
     */
    private void endChildAnimation() {
		mAnimControl.stop();
		mTimer.cancel();
		mTimer.purge();
		mTimer = null;
    }

    /**
     * Cancels any running timer and then scans the selected grid, registering each LevelButtonView
     * whose checkForAnimation is true. A timer is created only if at least one button registered.
     * Its task runs every 40 ms, about 25 steps a second, on the timer's own thread, so it calls
     * postInvalidate rather than invalidate to request a redraw on the UI thread.
     */
    private void setupChildAnimation() {
		if(mTimer != null) endChildAnimation();
		
		boolean needsAnimation = false;
    	if(mGallery != null) {
    		View group = mGallery.getSelectedView();
    		if(group instanceof ViewGroup) {
    			ViewGroup grid = (ViewGroup) group;
    			int count = grid.getChildCount();
    			for(int i = 0; i < count; i++) {
    				View btnView = grid.getChildAt(i);
    				if(btnView instanceof LevelButtonView 
    						&& ((LevelButtonView) btnView).checkForAnimation()) {
    					mAnimControl.register((LevelButtonView) btnView);
    					needsAnimation = true;
    				}
    			}
    		}
    		
    		if(needsAnimation) {
    			TimerTask animationTask = new TimerTask() {
    				@Override public void run() {
    	    			if(mGallery != null) {
    	    				mAnimControl.nextStep();
    	    				mGallery.postInvalidate();
    	    			}
    				}
    			};
        		mTimer = new Timer();
        		mTimer.scheduleAtFixedRate(animationTask, 40, 40);
    		}
    	}
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	MenuBgView bgView = (MenuBgView) findViewById(R.id.menu_bg_view);
    	bgView.onVisible();
    	
    	MenuSound.getInstance().onStart(this);
    }
    
	@Override
	protected void onStop() {
		super.onStop();
    	MenuBgView bgView = (MenuBgView) findViewById(R.id.menu_bg_view);
    	bgView.onHidden();
    	
    	if(!mUserActivityChange) 
			MenuSound.getInstance().onStop(this);
	}

    /**
     * Click handler for the trash and back buttons; the trash button asks first through a dialog
     * instead of deleting straight away.
     */
    public void onButtonClick(View v) {
    	switch(v.getId()) {
    	case R.id.btn_trash : showDialog(DLG_TRASH_QUESTION); break;
    	case R.id.btn_back  : onBack(); break;
    	case -1:
    		Log.i("Aporkalypse", "btn_UNKNOWN");
    	}
    }

    /**
     * The flag is set after finish, so the onPause and onStop that follow do not stop the menu
     * sound during the transition.
     */
    private void onBack() {
		finish();
		ReflectAPI.overridePendingTransition(this, R.anim.activity_shrinkandfadein, R.anim.activity_exit);
		
		mUserActivityChange = true;
    }
    
    /**
     * Built once and cached. The level-number text is half the slot bitmap's height, so a 96-pixel
     * slot gives 48-pixel text. If the font asset cannot be loaded, sans-serif is used instead.
     */
    public Paint getLevelNumPaint() {
    	if(mPaintLvlNum == null) {
	    	Typeface font = null;
	    	font = Typeface.createFromAsset(getAssets(), NUM_FONT_FILE);
			if(font == null) font = Typeface.SANS_SERIF;
			mPaintLvlNum = new Paint();
			mPaintLvlNum.setTypeface(font);
			mPaintLvlNum.setColor(TEXT_COLOR);
			mPaintLvlNum.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET_X, 
					SHADOW_OFFSET_Y, SHADOW_COLOR);
			mPaintLvlNum.setAntiAlias(true);
			mPaintLvlNum.setStyle( Paint.Style.STROKE );
			mPaintLvlNum.setTextAlign(Paint.Align.CENTER);
			BitmapDrawable bdSlot = mSharedDrawables.bdSlot;
	    	mPaintLvlNum.setTextSize(bdSlot.getBitmap().getHeight() / 2.f);
    	}
    	return mPaintLvlNum;
    }
    
    /**
     * Built once and cached. The score text is as tall as the coin bitmap, so it lines up with the
     * coin it is drawn beside.
     */
    public Paint getScorePaint() {
    	if(mPaintScore == null) {
    		mPaintScore = new Paint(); 
    		mPaintScore.setTypeface(Typeface.SANS_SERIF);
    		mPaintScore.setAntiAlias(true);
			mPaintScore.setStyle( Paint.Style.STROKE );
    		mPaintScore.setColor(0xffffffff);
    		mPaintScore.setShadowLayer(3f, 0.0f, 0.0f, 0xff000000);
    		BitmapDrawable bdCoin = mSharedDrawables.bdCoin;
    		mPaintScore.setTextSize(bdCoin.getBitmap().getHeight());
    	}
    	return mPaintScore;
    }
    
	/**
	 * Stores the start command and level in static GameData fields, starts J2MEActivity, and
	 * closes this screen. The menu sound is destroyed here instead of only stopped.
	 */
	public void onStartGame(int levelId) {
		// command: start the game at the given level
		GameData.initialCommand = Command.INSTANT_START_GAME;
		GameData.initialParameter = levelId;
		
		Intent intent = new Intent(this, J2MEActivity.class);
        startActivity(intent);

	    finish();
	    ReflectAPI.overridePendingTransition(this, R.anim.activity_enter, R.anim.activity_exit_fast);
	    
	    MenuSound.getInstance().onDestroy(this);
	}
	
    /**
     * Splits the id into a level and a kind. For level 5 with a bonus lock, the id is 5 * 65536 +
     * 2 = 327682, which gives level 327682 / 65536 = 5 and kind 327682 % 65536 = 2. Only the
     * bonus-lock message uses the level, to show the coins collected against the coins that level
     * needs. Kinds this code does not know go to the superclass.
     */
    @Override
	protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	int level = id / DLG_LEVEL_MUTLIPLIER;
    	switch ( id % DLG_LEVEL_MUTLIPLIER ) {
    	case DLG_NORMAL_LOCK:
    	case DLG_BONUS_LOCK: {
    		DialogFactory df = DialogFactory.getInstance();
    		int iTitle;
    		String message;
    		if ( id % DLG_LEVEL_MUTLIPLIER == DLG_NORMAL_LOCK ) {
    			iTitle = R.string.T_ANDROID_LOCKED_LEVEL;
    			message = getResources().getString(R.string.T_MENU_LEVEL_LOCKED);
    		}
    		else {
    			iTitle = R.string.T_ANDROID_BONUS_LEVEL;
    			String coinMessage = getResources().getString(R.string.T_MENU_BONUS_FAIL);
    			message = coinMessage + " " + SaveGame.getCoinTotal(this) + "/" + SaveGame.getCoinsNeeded( level );
    		}
    		
    		dialog = df.create(this, iTitle,
    				message, R.drawable.but_ok, null);
    		dialog.setCanceledOnTouchOutside(true);
    		break;
    	}
    	case DLG_TRASH_QUESTION: {
    		String message = getResources().getString(R.string.T_ANDROID_TRASH_QUESTION);
    		DialogFactory df = DialogFactory.getInstance();
    		dialog = df.create(this, R.string.T_ANDROID_TRASH, message, 
    				R.drawable.but_clearcoins, R.drawable.but_deny, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the left button, labelled with the clear-coins image, resets
							// anything; the deny button just closes the dialog.
							if(v.getId() == R.id.dlg_button_left)
								LevelSelectActivity.this.resetEverything();
						}
					});
    		break;
    	}
    	default: dialog = super.onCreateDialog(id);
    	}
    	return dialog;
	}
    
    /**
     * Deletes every saved game and then leaves the screen by the same path as the back button.
     */
    void resetEverything() {
    	SaveGame.deleteAll( this );
    	
    	onBack();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch(keyCode) {
        case KeyEvent.KEYCODE_MENU:
        	// Setting the flag keeps the menu sound playing while the settings screen is shown.
        	Intent intent = new Intent( this, SettingsActivity.class );
            startActivity(intent);
            mUserActivityChange = true;
        	break;
        case KeyEvent.KEYCODE_BACK:
        	onBack();
        	break;
        // KEYCODE_BUTTON_Y opens the trash question, like the trash button.
        case KeyEvent.KEYCODE_BUTTON_Y:
        	showDialog(DLG_TRASH_QUESTION);
        	break;
        case KeyEvent.KEYCODE_BUTTON_L1:
        case KeyEvent.KEYCODE_BUTTON_R1:
        	// L1 and R1 page the gallery; if there is no gallery, the missing break lets them fall
        	// through to the default handling.
        	if(mGallery != null) {
        		handled = mGallery.onKeyDown(keyCode, event);
        		break;
        	}
        default:
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

	/**
	 * Filled once in onCreate and then read by the level buttons and the paint getters.
	 */
	class SharedDrawables {
		public BitmapDrawable bdSlot 		= null;
	    public BitmapDrawable bdSlotG02	= null;
	    public BitmapDrawable bdSlotG01 	= null;
	    public BitmapDrawable bdLock 		= null;
	    public BitmapDrawable bdCoin 		= null;
	    public BitmapDrawable[] bdScore 	= null;
	    public BitmapDrawable[] bdGlitter 	= null;
	    public BitmapDrawable bdSelector	= null;
	}
}
