/*
 * Shows the settings screen, loads stored music, sound, vibration, shadow and virtual-pad options
 * into its sliders and check boxes in onStart, and writes them back in storeSettings on onStop and
 * on quit. Slider moves take effect at once: in game they go through Sound and SoundHandler, in
 * the menu through MenuSound, and the sound slider plays a coin sound at the new volume. isIngame
 * is set in onResume when the game activity and HG instance exist. leavingActivity is set by quit
 * so that onPause and onStop skip pausing the game or stopping menu music when the screen closes
 * itself.
 */
package com.hg.aporkalypse.menuactivity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.sound.Sound;
import com.hg.j2me.J2MEActivity;

/**
 * Activity class for the settings screen. Displays the {@code settings.xml}
 * layout, operates the displayed settings and re-plays the coin sound when the
 * sound slider is modified.
 * 
 */
public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Coin sound used as feedback for the sound slider; created in onCreate and released in
	 * onDestroy.
	 */
	private MediaPlayer mSfx = null;
	
	/**
	 * True only between quit and the next onResume, so the pause and stop handlers can tell a
	 * deliberate close from the app going to the background.
	 */
	private boolean leavingActivity = false;
	private boolean isIngame = false;
	
	private CheckBox cbShadows;
	private CheckBox cbVibra;
	private CheckBox cbVirtualPad;
	
	private SeekBar sbMusic;
	private SeekBar sbSound;
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settings);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        
        // The title view is read only for its typeface, which is copied to each check box so their
        // labels match it.
        TextView tv = (TextView)this.findViewById(R.id.settings_title);
        
        Drawable d = getResources().getDrawable(R.drawable.but_check_on);
        BitmapDrawable bd = (BitmapDrawable)d;
        bd.getBitmap();
        
        cbShadows = (CheckBox)this.findViewById(R.id.settings_check_shadows);
        cbShadows.setTypeface(tv.getTypeface());
        
        cbVibra = (CheckBox)this.findViewById(R.id.settings_check_vibration);
        cbVibra.setTypeface(tv.getTypeface());
        
        cbVirtualPad = (CheckBox)this.findViewById(R.id.settings_check_virtual_pad);
        cbVirtualPad.setTypeface(tv.getTypeface());
        
        sbMusic = (SeekBar)this.findViewById(R.id.settings_slider_music);
        sbSound = (SeekBar)this.findViewById(R.id.settings_slider_sound);
        
        sbMusic.setOnSeekBarChangeListener(this);
        sbSound.setOnSeekBarChangeListener(this);
        
        // Each key press on a focused slider moves it by 5 progress units.
        sbMusic.setKeyProgressIncrement(5);
        sbSound.setKeyProgressIncrement(5);
        
        // Hardware volume keys on this screen change the music stream, which onKeyDown passes
        // through to the superclass.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		mSfx  = MediaPlayer.create(this, R.raw.coin);
		
		// The PSX back control is hidden unless DecisionMaker reports PSX keys.
		int psxVisiType = View.GONE;
		if(DecisionMaker.getInstance().hasPsxKeys())
			psxVisiType = View.VISIBLE;
		
		View v = this.findViewById(R.id.psx_settings_back);
		v.setVisibility(psxVisiType);
    }
    
    @Override
	protected void onDestroy()
    {
    	super.onDestroy();
    	
    	if (mSfx != null)
    	{
    		try {
				mSfx.release();
			} catch (IllegalStateException e) {
				// mp was already released
				return;
			} finally {
				mSfx = null;
			}
    	}
    }
    
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// When the user leaves by quit, sound is left alone so the previous screen keeps it;
		// otherwise the game is paused or menu music stopped, and the coin sound is cut off.
		if(!leavingActivity)
		{
			if(isIngame)
				HG.instance.pauseApp();
			else
				MenuSound.getInstance().onStop(this);
			try{
				if(mSfx != null && mSfx.isPlaying()){
					mSfx.stop();
				}
			}catch(IllegalStateException ise)
			{
				
			}
		}
	}

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	
    	super.onWindowFocusChanged(hasFocus);
        
        // Menu music restarts when the window regains focus, but not in game, where HG.resumeApp
        // in onResume handles sound.
        if(hasFocus)
        {
        	if(!isIngame)
        		MenuSound.getInstance().onStart(this);
        }
	}
    
	@Override
	protected void onResume() {
		
		super.onResume();
		
		if(J2MEActivity.getInstance() != null && HG.instance != null)
		{
			isIngame = true;
			HG.instance.resumeApp();
		}
		leavingActivity = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Options 4, 5, 6, 9 and 10 hold music volume, sound volume, vibration, shadows and
		// virtual pad, matching the writes in storeSettings; a non-zero byte means a box is
		// checked.
		byte volMusic = HG.getOption(4, this);
		byte volSound = HG.getOption(5, this);
		byte vibra = HG.getOption(6, this);
		byte shadow = HG.getOption(9, this);
		byte virtualPad = HG.getOption(10, this);

		sbMusic.setProgress(volMusic);		
		sbSound.setProgress(volSound);		
		cbVibra.setChecked(vibra != 0);		
		cbShadows.setChecked(shadow != 0);
		cbVirtualPad.setChecked(virtualPad != 0);
	}
	
	/**
	 * Check boxes are stored as 1 or 0. writeOptions runs after all the setOption calls, and the
	 * in-game camera is told to reread its options.
	 */
	protected void storeSettings()
	{
		HG.setOption(4, sbMusic.getProgress(), this);
		HG.setOption(5, sbSound.getProgress(), this);
		HG.setOption(6, (cbVibra.isChecked() ? 1 : 0), this);
		HG.setOption(9, (cbShadows.isChecked() ? 1 : 0), this);
		HG.setOption(10, (cbVirtualPad.isChecked() ? 1 : 0), this);
		
		HG.writeOptions(this);
		
		if(isIngame && GameData.camera != null)
			GameData.camera.updateOptions();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		storeSettings();
		
		// Menu music stops only when the app is going away, not when quit closes the screen.
		if(!leavingActivity)
		{
			MenuSound.getInstance().onStop(this);
		}
	}
	
	public void onButtonClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_settings_back:
			{
				quit();
				
			} break;
			
			case View.NO_ID:
			{
				Log.i("Aporkalypse", "btn_UNKNOWN");
			} break;

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean consumed = false;
		
		switch(keyCode)
		{
			// Back and Menu both close the screen through quit, which saves the settings first.
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_MENU:
			{
				quit();
				consumed = true;
			} break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			{
				// adjust volume only for selected volume stream
				consumed = super.onKeyDown(keyCode, event);
				
			} break;
			default:
			{
				consumed = super.onKeyDown(keyCode, event);
			} break;
		}
		
		return consumed;
	}

	/**
	 * leavingActivity must be set before finish so the onPause and onStop that follow skip their
	 * sound handling.
	 */
	public void quit()
	{
		storeSettings();
		
		leavingActivity = true;
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// Only user changes are handled, so the setProgress calls in onStart do not write options
		// or play sounds.
		if (fromUser)
		{
			switch(seekBar.getId())
			{
				// setting sound volume: write the sound option and change volume of
				// coin sound as acoustic feedback
				case R.id.settings_slider_sound:
				{
					if(isIngame)
					{
						HG.setOption(5, progress, this);
						// In game, playing sounds take the new sound volume at once.
						Sound.updateOptionsVolume(5, SoundHandler.lastPlayedLoop);
					}
					else
					{
						HG.setOption(5, progress, this);
					}
					
					if (mSfx != null)
					{
						// The coin volume is recomputed from the option just written, so each drag
						// step plays it at the new level; it only starts if not already playing.
						float volume = MenuSound.getCurrentVolume(Sound.FLAG_SOUND, this);
						try{
							mSfx.setVolume(volume, volume);
							
							if (!mSfx.isPlaying())
							{
								mSfx.start();
							}
						}catch(IllegalStateException e)
						{
							
						}
					}
				} break;
					
				// setting music volume - directly operate music loop
				case R.id.settings_slider_music:
				{
					if(isIngame)
					{
						HG.setOption(4, progress, this);
						Sound.updateOptionsVolume(4, SoundHandler.lastPlayedLoop);
						
						// If no game loop is known or it has stopped, for example because it was
						// silenced at zero, a valid loop is chosen and started so the user hears
						// the new music level.
						if(SoundHandler.lastPlayedLoop == -1 || !Sound.isSoundPlaying(SoundHandler.lastPlayedLoop))
						{
							SoundHandler.lastPlayedLoop = SoundHandler.getValidGameLoop();
							Sound.play(SoundHandler.lastPlayedLoop);
							Sound.setBackgroundLoopGroup(2);
						}
					}
					else
					{
						HG.setOption(4, progress, this);
						// In the menu, MenuSound applies the new music level to its own player.
						MenuSound.getInstance().onUpdateVolume(this, true);
					}

				} break;
				
				default: break;
			}
			
			
			
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
