package com.hg.aporkalypse.menuactivity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.hg.android.Configuration;
import com.hg.android.mg.MoreGames;
import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.ReflectAPI;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.aporkalypse.help.HelpActivity;
import com.hg.aporkalypse.levelselect.LevelSelectActivity;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.J2MEActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu activity.
 * Contains main menu and manages transition to J2ME activity.
 */

public class MainMenuActivity extends Activity {
    Timer timer = null;	// drives the menu animations
    AnimationController animController = AnimationController.getInstance();	// handles animations in menu
    private boolean mUserActivityChange = false;	// whether the user switched to another menu activity
    // advertisement
    /** Constant for the id of the configuration features in Configuration.xml */
    private static final String CONFIG_FACEBOOK = "facebook";	// id of facebook elements
    private static final String CONFIG_BUYFULL = "buy.now";	//  id of buy full version link
    private static final String CONFIG_BUYFULL_URL = "url";	// url of buy full version link subelement
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Configuration.init( getApplicationContext() );
    	MoreGames.init( this );
    	MoreGames.Notifications.updateCounters();
    	
    	MenuSound.getInstance().onInit( this );
    	
    	setVolumeControlStream( AudioManager.STREAM_MUSIC );
    	
    	// initialize the layout
    	setContentView(R.layout.mainmenu);
    	
    	// initialize menu background
    	MenuBgPigView bgPiggies = (MenuBgPigView) findViewById(R.id.menu_bg_pigs);
		bgPiggies.initFirstAppear();
    	
    	// set layout for advertisement links
		Button btnLevelSelect = (Button) findViewById(R.id.btn_levelselect);
    	boolean settingsVisible = false;	// the settings button only appears once 
    	boolean helpVisible = false;	// the help button only appears once
    	ImageButton imgBtnHelp = (ImageButton) findViewById(R.id.btn_help);
    	Button btn = (Button) findViewById(R.id.btn_buyfull);
    	// Without a buy-full feature this button is reused as the help button and the separate
    	// help image button is hidden, so help appears only once.
    	if( !hasBuyFullButton() ) {
    		if( !helpVisible ) {
	        	btn.setText( R.string.T_MENU_HELP );
	        	btn.setId( R.id.btn_help );
	        	imgBtnHelp.setVisibility( View.GONE );
	        	helpVisible = true;
	        }
	        else if( !settingsVisible ) {
	        	btn.setText( R.string.T_MENU_OPTIONS );
	        	btn.setId( R.id.btn_options );
	        	settingsVisible = true;
	        } else {
	        	btn.setVisibility( View.GONE );	// hide the complete row
	        }
    	}
    	
    	// The same reuse applies to the more-games button when no more games are available,
    	// choosing help, then options, then hiding the row.
    	btn = (Button) findViewById(R.id.btn_moregames);
    	if( !MoreGames.isMoreGamesAvailable() ) {
    		if( !helpVisible ) {
	        	btn.setText( R.string.T_MENU_HELP );
	        	btn.setId( R.id.btn_help );
	        	imgBtnHelp.setVisibility( View.GONE );
	        }
	        else if( !settingsVisible ) {
	        	btn.setText( R.string.T_MENU_OPTIONS );
	        	btn.setId( R.id.btn_options );
	        } else {
	        	btn.setVisibility( View.GONE );
	        }
    	}
    	
    	if( !hasFacebook() ) {
    		ImageButton imgBtnFace = (ImageButton) findViewById( R.id.btn_facebook );
        	imgBtnFace.setVisibility( View.GONE );
    	}
    }
    
    /** Check if the configuration xml contains a facebook feature */
    private boolean hasFacebook() {
    	return Configuration.getFeature( CONFIG_FACEBOOK ) != null;
    }
    /** Check if the configuration xml contains a buy full version feature and the free version is installed */
    private boolean hasBuyFullButton() {
    	// Only packages whose name ends in "free" may show the buy-full button, and only if the
    	// configuration also defines that feature.
    	return getPackageName().endsWith( "free" ) ? Configuration.getFeature( CONFIG_BUYFULL ) != null : false;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	MenuSound.getInstance().onDestroy( this );
    	
    	// Ending the process here also drops all static game and menu state, so the next launch
    	// starts fresh.
    	Process.killProcess( Process.myPid() );
    }

    @Override
    public void onStart() {
    	super.onStart();
    	MenuSound.getInstance().onStart( this );

    	// Image groups are requested only once base resources are available, and the load runs
    	// after all five requests.
    	if ( HG.baseResourcesAvailable ) {
    		Game.clearGameData();
    		Gfx.requestImageGroups( 2, false );
    		Gfx.requestImageGroups( 4, false );
    		Gfx.requestImageGroups( 8, false );
    		Gfx.requestImageGroups( 16, false );
    		Gfx.requestImageGroups( 32, false );
    		Gfx.loadImages( false );
    	}
    	
    	MenuBgView bgView = (MenuBgView) findViewById(R.id.menu_bg_view);
    	bgView.onVisible();
    	
    	MenuBgPigView bgPiggies = (MenuBgPigView) findViewById(R.id.menu_bg_pigs);
		bgPiggies.onVisible();
    	
    	Button btn = (Button) findViewById( R.id.btn_start );
    	// The label matches what the start button does, resuming when a save exists and otherwise
    	// starting anew.
    	if( SaveGame.hasSave( this ) ) {
    		String text = getResources().getString( R.string.T_MENU_RESUME );
    		btn.setText( text );
    	} else {
    		String text = getResources().getString( R.string.T_MENU_START );
    		btn.setText( text );
    	}
    	
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	
    	MenuBgView bgView = (MenuBgView) findViewById(R.id.menu_bg_view);
    	bgView.onHidden();
    	
    	MenuBgPigView bgPiggies = (MenuBgPigView) findViewById(R.id.menu_bg_pigs);
		bgPiggies.onHidden();
    	
    	// keep the menu sound running while the user switches to another menu activity
    	if( !mUserActivityChange ) {
    		MenuSound.getInstance().onStop( this );
    	}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		final MenuBgView bgView = (MenuBgView) findViewById(R.id.menu_bg_view);	// the background view, which handles rotations
		final MenuBgFlashyView bgFlashes = (MenuBgFlashyView) findViewById(R.id.menu_bg_middle);	// the background view, which handles middle flash animations
		final MenuBgPigView bgPiggies = (MenuBgPigView) findViewById(R.id.menu_bg_pigs);	// the background view, which handles backside animations
		// The task runs on the timer thread, which is why the view is redrawn with postInvalidate
		// rather than invalidate.
		TimerTask animationTask = new TimerTask() {
			@Override
			public void run() {
				if( bgView.getVisibility() == View.VISIBLE ) {
					animController.nextStep();	// handle backgound rotation
					bgView.postInvalidate();
					// no need to handle flashes, they are updated by the rotation listener
				}
			}
		};
		
		animController.register( bgView );	// register backgound rotation for animations
		animController.register( bgFlashes );	// register background flashes for animations
		animController.register( bgPiggies );	// register backside animations
		timer = new Timer();
		// A 40 ms period gives 25 animation steps per second.
		timer.scheduleAtFixedRate( animationTask, 40L, 40L );	// schedule regular timer callups
		
		mUserActivityChange = false;	// reset value, we are back in the menu
	}
    
    @Override
    protected void onPause() {
    	// The sound is stopped before the superclass call, and only when the user is not moving to
    	// another menu activity.
    	if( !mUserActivityChange ) {
    		MenuSound.getInstance().onStop( this );
    	}
    	
    	super.onPause();
    	
    	// A cancelled Timer cannot be reused, so onResume always creates a fresh one.
    	timer.cancel();
    	timer.purge();
    	timer = null;
    	animController.stop();
    }
    
    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
    	super.onWindowFocusChanged( hasFocus );
    	
    	if( hasFocus ) {
    		// Regaining focus, for example after a dialog or the lock screen, restarts the menu
    		// sound.
    		MenuSound.getInstance().onStart( this );
    	}
    }
    
    /**
     * Handles button click in menu.
     * Creates the option activity in case of options, switches to J2ME game in case of starting the game.
     */
    public void onButtonClick( View v ) {
    	switch ( v.getId() ) {
	    	case R.id.btn_start:
		    	// The initial command is chosen by whether a save exists and is read by the game
		    	// once it starts.
		    	if( SaveGame.hasSave( this ) ) {
		    		GameData.initialCommand = 3;
		    		GameData.initialParameter = 0;
		    	} else {
		    		GameData.initialCommand = 20;
		    		GameData.initialParameter = 0;
		    	}
		    	// The user-change flag is not set here, so onPause and onStop stop the sound that
		    	// onActivityChange has already destroyed.
		    	onActivityChange();
		    	break;
	    	case R.id.btn_levelselect:
		    	Intent intent = new Intent( this, LevelSelectActivity.class );
		    	startActivity( intent );
		    	ReflectAPI.overridePendingTransition( this, R.anim.activity_enter, R.anim.activity_scaleandfadeout );
		    	mUserActivityChange = true;
	            break;
	    	case R.id.btn_options:
	    		startSettings();
	            break;
	    	case R.id.btn_buyfull:
	    		String buyfullLink = Configuration.getFeatureConfigString( CONFIG_BUYFULL, CONFIG_BUYFULL_URL );
	            // A missing or empty link opens nothing.
	            if( buyfullLink != null && !"".equals( buyfullLink ) ) {
	            	startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(buyfullLink) ) ) ;
	            }
	            break;
	    	case R.id.btn_moregames:
	    		MoreGames.displayMoreGames( this, null );
	    		break;
		    case R.id.btn_help:
		    	Intent intentHelp = new Intent( this, HelpActivity.class );
		    	startActivity( intentHelp );
		    	ReflectAPI.overridePendingTransition( this, R.anim.activity_enter, R.anim.activity_scaleandfadeout );
		    	mUserActivityChange = true;
	            break;
	    	case R.id.btn_facebook:
	    		String facebookUrl = getResources().getString( R.string.url_facebook );
	    		startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( facebookUrl ) ) ) ;
	            break;
	    	// For a view without an id.
	    	case View.NO_ID:
	    		Log.i( "Aporkalypse", "btn_UNKNOWN" );
	    		break;
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch( keyCode ) {
			case KeyEvent.KEYCODE_VOLUME_UP:
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        	handled = super.onKeyDown( keyCode, event );
	        	break;
			case KeyEvent.KEYCODE_BACK:
				handled = super.onKeyDown( keyCode, event );
				break;
			// The menu key opens settings and is always reported as handled.
			case KeyEvent.KEYCODE_MENU:
				startSettings();
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
    
    /**
     * Show settings activity.
     */
    private void startSettings() {
		Intent intent = new Intent( this, SettingsActivity.class );
    	startActivity( intent );
    	// Marks the change so the menu sound keeps running while settings are shown.
    	mUserActivityChange = true;
    }
    
    /**
     * Stops the menu sound and switches to the J2ME game activity.
     */
	private void onActivityChange() {
		HG.paused = false;
		MenuSound.getInstance().onDestroy( this );
		Intent i = new Intent( this, J2MEActivity.class );
		startActivity( i );
		ReflectAPI.overridePendingTransition( this, R.anim.activity_enter, R.anim.activity_exit );
	}
}
