package com.hg.aporkalypse.util;

import android.os.Vibrator;

import com.hg.aporkalypse.HG;
import com.hg.j2me.J2MEActivity;

public final class Device
{
	// backlight APIs
	public static final int BACKLIGHT_API_NONE = 0;
	public static final int BACKLIGHT_API_MIDP2 = 1;
	public static final int BACKLIGHT_API_NOKIA = 2;
	
	// vibration APIs
	public static final int VIBRATION_API_NONE = 0;
	public static final int VIBRATION_API_MIDP2 = 1;
	
	/** Method: Device.updateOptions()
	 * The purpose of this method is to check the device information and update the HG options
	 * which contain information about the device and its API support.
	 */
	public static final void updateOptions()
	{
		//nothing to do on Android
	}
	
	/** Method: Device.vibrate()
	 * Vibrate the device for the specified duration, if possible. Devices that do no support the
	 * vibration, the method does nothing.
	 * @param duration - Duration of the vibration effect, in milliseconds.
	 * @return - 'true' if a vibration command was issued, 'false' otherwise.
	 */
	public static final boolean vibrate( int duration )
	{
		// option 6: vibration enabled
		if (HG.getOption(6, J2MEActivity.getInstance()) != 0)
		{
			Vibrator vib = (Vibrator) J2MEActivity.getInstance().getSystemService(android.content.Context.VIBRATOR_SERVICE);			
			// When no vibrator service is available, this returns false even though vibration is
			// enabled.
			if (vib != null)
			{
				vib.vibrate(duration);
				return true;
			}
		}
		return false;
	}
	
	/** Method: Device.stopVibra()
	 * Stop any possibly ongoing vibration effect that was invoked via the vibrate() method.
	 */
	public static final void stopVibra()
	{
		// Guarded by the same option as vibrate(), so with vibration disabled a vibration already
		// running is not cancelled.
		if (HG.getOption(6, J2MEActivity.getInstance()) != 0)
		{
			Vibrator vib = (Vibrator) J2MEActivity.getInstance().getSystemService(android.content.Context.VIBRATOR_SERVICE);
			if (vib != null)
				vib.cancel();
		}
	}

    
    /** Method: doPlatformRequest()
     * Request to launch the given URL or start the application it specifies if installed.
     * Beware: This will exit the application!
     * @param url - The URL to open, specified as a relative or absolute address string.         
     */
    public static void doPlatformRequest( String url )
    {        
        // A null or empty URL skips the request but does not skip the exit.
        if ((url != null) && (url.length() > 0))
        {
            try
            {
            	// An exception from the platform request is reported through HG.handleError and
            	// swallowed, so the exit below still happens.
            	HG.instance.platformRequest(url);
            }
            catch (Exception e)
            {
                HG.handleError(e, "Device.doPlatformRequest()");
            }
        }
        
        boolean must_exit = true;
        
        // The exit command runs whether or not a URL was given and whether or not the request
        // threw, so every call ends the application.
        if (must_exit)
        	HG.handleCommand( 4100, 0 );
    }
    
    public static class PlatformThread extends Thread
    {
        private String request = null;
        public boolean must_exit = false;
        
        public PlatformThread( String url )
        {
            request = url;
        }
        
        @Override
        public void run()
        {
            try
            {
                // Records the request's boolean result in must_exit, which the caller can read
                // only after this thread has finished.
                must_exit = HG.instance.platformRequest(request);
            }
            catch (Exception e)
            {
                HG.handleError(e, "Device.doPlatformRequest()");
            }
        }
     }
    
}
