/*
 * Seek bar that draws its own track as a filled white quadrilateral, with the corners jittered by
 * one of four random offsets per instance. It draws its background bitmap as the thumb at the
 * current progress, and paints a nine-patch highlight beneath everything when selected or focused.
 * The track path is built on the first draw and reused afterwards.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.util.Util;

public class LongStretchView extends SeekBar {

	/**
	 * Corner fractions of the track width and of half the height, in drawing order. The left edge
	 * spans 0.33 to 0.66 and the right edge 0.01 to 0.99, so the shape widens to the right.
	 */
	private static final float[] POINTS_X = { 0.01f, 0.99f, 0.99f, 0.01f };
	
	private static final float[]POINTS_Y = { 0.33f, 0.01f, 0.99f, 0.66f };
	
	private float[] pointsX;
	
	private float[] pointsY;
	
	private NinePatchDrawable mBDPsx = null;
	
	private Path mBackgroundPath = null;
	
	private Paint mPaint = null;
	
	private BitmapDrawable bdSliderIcon=null;
	
	
	
	public LongStretchView(final Context c, final AttributeSet a) {
		super(c, a);

		// Copied so that the random tweak below changes only this instance and not the shared
		// constants.
		pointsX = new float[POINTS_X.length];
		System.arraycopy(POINTS_X, 0, pointsX, 0, pointsX.length);
		pointsY = new float[POINTS_Y.length];
		System.arraycopy(POINTS_Y, 0, pointsY, 0, pointsY.length);
		
		switch (Util.random(4)) {
			case 0:
				pointsX[0] += 0.01f;
				pointsX[2] += 0.01f;
				break;
			case 1:
				pointsX[0] += 0.02f;
				pointsX[1] += 0.01f;
				break;
			case 2:
				pointsX[3] += 0.01f;
				pointsX[1] += 0.01f;
				break;
			case 3:
				pointsX[0] += 0.01f;
				pointsX[1] -= 0.01f;
				break;
		}
		
		mPaint = new Paint();
		mPaint.setColor(0xffffffff);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		
		// A bitmap background becomes the thumb image. It is removed as the background, and 30
		// percent of its width is reserved as padding on each side.
		if(getBackground() instanceof BitmapDrawable) {
		 bdSliderIcon = (BitmapDrawable) getBackground();
		 setBackgroundDrawable(null);
		 int bWidth = bdSliderIcon.getBitmap().getWidth();
		 setThumbOffset(bWidth/2);
		 setPadding(Math.round(bWidth*0.3f), 0, Math.round(bWidth*0.3f), 0);
		}
		
		mBDPsx = (NinePatchDrawable) c.getResources().getDrawable(R.drawable.psx_selector);
	}
	
	
	@Override
	protected void onDraw(final Canvas canvas) {
		if (mBackgroundPath == null) {
			// Example: a 100 px drawable on a 600 px view leaves w = 540, so the top-right corner
			// sits at 30 + 0.99*540 = 564.6 px.
			float thumbW=((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.but_music)).getBitmap().getWidth();
			final float w = getWidth()-0.6f*thumbW;
			final float h = getHeight() / 2f;
			final Path path = new Path();
			
			path.moveTo(0.3f*thumbW+ pointsX[pointsX.length-1] * w, h / 2f + pointsY[pointsY.length-1] * h);
			for (int i = 0; i < pointsX.length; i++) {
				path.lineTo(0.3f*thumbW+ pointsX[i] * w, h / 2f + pointsY[i] * h);
			}
			
			path.close();
			
			
			mBackgroundPath = path;
		}
		
		canvas.drawPath(mBackgroundPath, mPaint);
		
		if (bdSliderIcon != null) {
			 Bitmap bSliderIcon = bdSliderIcon.getBitmap();
			 float width = getWidth() - bSliderIcon.getWidth();
			 // Example: progress 50 of 100 on a 300 px view with a 60 px bitmap puts the bitmap's
			 // left edge at 120 px.
			 float posX = getProgress() * width / getMax();
			 canvas.drawBitmap(bSliderIcon, posX, 0, null);
			
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (isSelected() || isFocused()) {
			mBDPsx.setBounds(0, 0, getWidth(), getHeight());
			mBDPsx.draw(canvas);
		}
		super.draw(canvas);
	}
}
