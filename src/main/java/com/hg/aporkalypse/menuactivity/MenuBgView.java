/*
 * Paints the menu background from one skyline bitmap and a four-frame cloud animation. Each layer
 * is drawn twice, once scaled into the left half and once mirrored into the right half.
 * nextAnimationStep stores the frame step from an external tick. onDraw loads bitmaps on demand,
 * rebuilds the four matrices under the object lock after onSizeChanged flags them, and draws
 * skyline, then clouds.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.hg.aporkalypse.R;

public class MenuBgView extends View implements AnimationController.AnimationStepListener {
	
	/**
	 * Static, so every instance shares the cloud frame; t/2 is integer division, e.g. t = 5 gives
	 * step 2 and cloud frame 2 % 4 = 2.
	 */
	private static int animationStep						= 0;
	
	private static final int[] cloudSteps = {
		R.drawable.bg_clouds_0, R.drawable.bg_clouds_1,
		R.drawable.bg_clouds_2, R.drawable.bg_clouds_3
	};

	private boolean invalidMatrixes = true;
	
	private Matrix matLeftBG	= null;
	private Matrix matRightBG	= null;
	private Matrix matLeftClouds= null;
	private Matrix matRightClouds	= null;

	BitmapDrawable bg 				= null;
	BitmapDrawable[] clouds 		= null;
	
	public MenuBgView(Context con) {
		super(con);
	}

	public MenuBgView(Context con, AttributeSet attrs, int defStyle) {
		super(con, attrs, defStyle);
	}

	public MenuBgView(Context con, AttributeSet attrs) {
		super(con, attrs);
	}

	public void onVisible(){
		clouds = new BitmapDrawable[cloudSteps.length];
		for (int i = 0; i < cloudSteps.length; i++) {
			BitmapDrawable bd;
			bd = (BitmapDrawable)getContext().getResources().getDrawable(cloudSteps[i]);
			clouds[i] = bd; 
		}
	}
	
	
	public void onHidden(){
		clouds = null;
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		if(clouds != null){
			for (Drawable cloud : clouds) {
				if(cloud.equals(who)){
					return true;
				}
			}
		}
		return super.verifyDrawable(who);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		synchronized(this){		
			invalidMatrixes = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(bg == null){
			bg = (BitmapDrawable)getContext().getResources().getDrawable(R.drawable.bg_skyline);
		}
		Bitmap bgmap = bg.getBitmap();
		// Clouds are reloaded here if onHidden dropped them, while the skyline is loaded once and
		// kept.
		if(clouds == null){
			onVisible();
		}
		Bitmap cloudMap 	= clouds[(animationStep % clouds.length)].getBitmap();
		
		synchronized(this){
			if(invalidMatrixes){
				// Example: an 800px view and a 200px bitmap give scaleX 2, so the left copy covers
				// 0 to 400. The right copy is flipped around x = 0 to span -400 to 0, then shifted
				// by 800 to span 400 to 800.
				float scaleX = (getWidth()/2f)/bgmap.getWidth();
				float scaleY = getHeight()/(float)bgmap.getHeight();
				
				matLeftBG	 = new Matrix();
				matLeftBG.preScale(scaleX, scaleY);
				
				matRightBG	 = new Matrix(matLeftBG);
				matRightBG.postScale(-1, 1);
				matRightBG.postTranslate(getWidth(), 0);
				
				matLeftClouds	= new Matrix(matLeftBG);
				matRightClouds	= new Matrix(matRightBG);
				
				// Clouds reuse the background scaling and are centred vertically, using the height
				// of whichever cloud frame is current at rebuild time.
				float top = (getHeight() - cloudMap.getHeight() * scaleY)/2;
				matLeftClouds.postTranslate(0, top);
				matRightClouds.postTranslate(0, top);
				
				invalidMatrixes = false;
			}
		}
		canvas.drawBitmap(bgmap, matLeftBG, null);
		canvas.drawBitmap(bgmap, matRightBG, null);
		
		canvas.drawBitmap(cloudMap, matLeftClouds, null);
		canvas.drawBitmap(cloudMap, matRightClouds, null);
	}

	@Override
	public void nextAnimationStep(int t) {
		// Only advance once the view has been laid out.
		if(getWidth()>0){
			animationStep = t/2;
		}
	}
}
