/*
 * Draws and animates thin bright wedges that shrink toward a point in the lower middle of the
 * view. Each animation step may fill free slots with new quadrilateral paths and then shrinks
 * every live path toward that point. Index i of flashSize and pathlist describes one flash, and a
 * zero size frees the slot for reuse. Because onDraw and nextAnimationStep both lock this view,
 * paths are never drawn while they are being rebuilt or transformed.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * View containing the animations representing the "flashes" in the menu background.
 */
public class MenuBgFlashyView extends View implements AnimationController.AnimationStepListener {

	// TODO find dark base image and white blot image for better usage of contrast
	private static final int BLOT_COLOR = 0x7FFFFFFF;
	/** the maximum number of new flashes started per animation step. */
	private static final int MAX_FLASH_PER_FRAME = 3;
	/**
	 * Factor applied each step to both the flash size and its path geometry.
	 */
	private static final float SCALE_SPEED = 0.9f;
	
	private static Random rnd = new Random();
	
	// fields for existing lines
	private static int MAX_PATH = 100;	// max number of available lines on screen, TODO: make a reasonable number
	private float flashSize[] = new float[MAX_PATH];	// remaining size of each flash, 0 marks a free slot
	
	private int nextRotFrame = 0; // the next frame a new line shall be drawn
	
	/**
	 * One path per slot; a path is created on first use and later rewound instead of reallocated.
	 */
	private Path pathlist[] = new Path[MAX_PATH];
	/**
	 * Built lazily on the first step with a non-zero width, using that step's center, and then
	 * reused for every later step.
	 */
	private Matrix matrixPathScale = null;
	
	private Paint mPaint;	// the paint used to draw the background blot
	/**
	 * Set on size changes so that the next onDraw rebuilds the paint before drawing.
	 */
	private boolean invalidValues = true;

	public MenuBgFlashyView(Context context) {
		super(context);
	}

	public MenuBgFlashyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MenuBgFlashyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged( w, h, oldw, oldh );
		synchronized ( this ) {
			invalidValues = true;
	    }
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Shares the view's monitor with nextAnimationStep, so a frame never shows a half-built
		// path.
		synchronized ( this ) {
			if( invalidValues ) {
				mPaint = new Paint();
		    	mPaint.setDither( true );
		    	mPaint.setStyle( Paint.Style.FILL );
		    	mPaint.setColor( BLOT_COLOR );
		    	invalidValues = false;
			}
		
	    // Only slots with a non-zero size hold a live path, so free slots are skipped.
	    for (int i=0; i<flashSize.length; i++) {
	    	if ( flashSize[i] != 0 ) {
    			canvas.drawPath( pathlist[i], mPaint );
			}
	    }
		}

	}

	@Override
	public synchronized void nextAnimationStep( int currentStep ) {
		// Skips steps until the view is laid out, since Random.nextInt(0) would throw.
		if ( getWidth() > 0 ) {
			float centerX = getWidth()/2;
			// Scales the origin to the view height; for example, a height of 480 puts it at 315.
			float centerY = getHeight()*210.0f/320.0f;
			int newFlashCount = 0;
			// With nextRotFrame starting at 0, the first wave starts at step 1, and each later
			// wave comes 5 to 7 steps after the previous one.
			if ( nextRotFrame < currentStep ) {
				for ( int i=0; i<flashSize.length; i++ ) {
					if ( flashSize[i] == 0 ) {
						flashSize[i] = rnd.nextInt( getWidth() )-getWidth()/2;
						if ( pathlist[i] == null ) {
							pathlist[i] = new Path();
						}
						
						// Each new flash is offset 45 to 225 degrees from the previous one, so
						// flashes in a wave do not bunch together; a single wrap suffices because
						// the sum stays below 4π.
						double rect_angle = lastUsedAngle + 0.25*Math.PI + rnd.nextDouble()*Math.PI;
						if (rect_angle > 2*Math.PI)
							rect_angle -=  2*Math.PI;
						// Angular width of the wedge in radians, about 3 degrees.
						double rect_width = 0.05f;
						double rect2_angle = rect_angle+rect_width;
						if (rect2_angle > 2*Math.PI)
							rect2_angle -=  2*Math.PI;
						
						// Sine drives x and cosine drives y, scaled by width and height, so the
						// rays follow an ellipse around the center.
						double rect_angle_sin = Math.sin( rect_angle );
						double rect_angle_cos = Math.cos( rect_angle );
						double rect2_angle_sin = Math.sin( rect2_angle );
						double rect2_angle_cos = Math.cos( rect2_angle );
						
						lastUsedAngle = rect_angle;

						// Each case joins two radii on one ray with two radii on the next, giving
						// three wedge shapes that start near or beyond the view edge.
						switch ( rnd.nextInt( 3 ) ) {
							case 0:
								pathlist[i].rewind();
								pathlist[i].moveTo( (float)(getWidth()*rect_angle_sin)+centerX, (float)(getHeight()*rect_angle_cos)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect_angle_sin*1.2)+centerX, (float)(getHeight()*rect_angle_cos*1.2)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*1.4)+centerX, (float)(getHeight()*rect2_angle_cos*1.4)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*0.9)+centerX, (float)(getHeight()*rect2_angle_cos*0.9)+centerY );
								
								pathlist[i].close();
								
								flashSize[i] = getWidth();
								break;
							case 1:
								pathlist[i].rewind();
								pathlist[i].moveTo( (float)(getWidth()*rect_angle_sin*0.95)+centerX, (float)(getHeight()*rect_angle_cos*0.95)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect_angle_sin*1.25)+centerX, (float)(getHeight()*rect_angle_cos*1.25)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*1.1)+centerX, (float)(getHeight()*rect2_angle_cos*1.1)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*0.8)+centerX, (float)(getHeight()*rect2_angle_cos*0.8)+centerY );
								
								pathlist[i].close();
								
								flashSize[i] = getWidth();
								break;
							case 2:
								pathlist[i].rewind();
								pathlist[i].moveTo( (float)(getWidth()*rect_angle_sin*0.8)+centerX, (float)(getHeight()*rect_angle_cos*0.8)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect_angle_sin*1.2)+centerX, (float)(getHeight()*rect_angle_cos*1.2)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*1.4)+centerX, (float)(getHeight()*rect2_angle_cos*1.4)+centerY );
								pathlist[i].lineTo( (float)(getWidth()*rect2_angle_sin*0.8)+centerX, (float)(getHeight()*rect2_angle_cos*0.8)+centerY );
								
								pathlist[i].close();
								
								flashSize[i] = getWidth();
								break;
						}
						newFlashCount++;
						// Caps a wave at three new flashes even if more slots are free.
						if ( newFlashCount >= MAX_FLASH_PER_FRAME) {
							break;
						}
					}
				}
				
				nextRotFrame = rnd.nextInt( 3 ) + 4 + currentStep;
			}
			
			if ( matrixPathScale == null ) {
				matrixPathScale = new Matrix();
				matrixPathScale.preTranslate( -centerX, -centerY );
				matrixPathScale.postScale( SCALE_SPEED, SCALE_SPEED );
				matrixPathScale.postTranslate( centerX, centerY );
			}
			
			for ( int i=0; i<flashSize.length; i++ ) {
				if ( flashSize[i] != 0 ) {
					// scale
					flashSize[i] *= SCALE_SPEED;
					// For example, a width of 480 decays below 2.5 after 50 steps and frees its
					// slot.
					if (Math.abs( flashSize[i] ) < 2.5f)
						flashSize[i] = 0;
					// Applies the same center scale to the path, keeping its shrinking geometry in
					// step with its size.
					pathlist[i].transform( matrixPathScale );
				}
			}
		}
	}
	
	/**
	 * Angle of the most recent flash, used to spread the next one away from it.
	 */
	private double lastUsedAngle = 0d;
}
