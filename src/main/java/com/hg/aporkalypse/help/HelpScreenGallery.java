/*
 * A Gallery that pages through help screens and paints navigation arrows and page markers over
 * them. Flings, taps near the side edges and the L1/R1 keys are all turned into DPAD left/right
 * presses that the base Gallery acts on. The constructor picks either one arrow bitmap, which is
 * mirrored for the left side, or a separate left and right pair when hasPsxKeys is true.
 * checkForSize runs after every measure, and again from draw until a child exists. It hides the
 * arrows and the fading edge when the arrows and the page content together are wider than the
 * gallery.
 */
package com.hg.aporkalypse.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.menuactivity.DecisionMaker;

/**
 * Help activity gallery that pages through the help screens and draws
 * navigation arrows and page markers.
 */
public class HelpScreenGallery extends Gallery {

	private BitmapDrawable bdArrow;
	private BitmapDrawable bdArrowL;
	private BitmapDrawable bdArrowR;
	private BitmapDrawable bdPointSmall;
	private BitmapDrawable bdPointBig;
	
	/**
	 * Built lazily in draw from the current size; a null mMatLeft makes draw rebuild both
	 * matrices.
	 */
	private Matrix mMatLeft;
	private Matrix mMatRight;
	/**
	 * A null paint draws the arrows normally; checkForSize swaps in an alpha-0 paint to make them
	 * invisible.
	 */
	private Paint mPaintArrow;
	
	private float allPointsWidth;
	
	/**
	 * Saved at construction so checkForSize can restore it after setting the length to zero.
	 */
	private int mDefaultFadingEdge;

	/**
	 * Cleared on each measure, so draw keeps retrying checkForSize until a child view is
	 * available.
	 */
	private boolean mDoneSizeCheck;
	
	public HelpScreenGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		allPointsWidth = 0;
		mPaintArrow = null;
		mMatLeft = null;
		mMatRight = null;
		bdArrow = null;
		bdArrowL = null;
		bdArrowR = null;
		// Exactly one arrow setup ends up non-null: bdArrow alone, or bdArrowL and bdArrowR
		// together. The other methods branch on bdArrow != null.
		if (DecisionMaker.getInstance().hasPsxKeys()) {
			bdArrowL = (BitmapDrawable) context.getResources().getDrawable(
					R.drawable.lvl_arrow_l);
			bdArrowR = (BitmapDrawable) context.getResources().getDrawable(
					R.drawable.lvl_arrow_r);
		} else {
			bdArrow = (BitmapDrawable) context.getResources().getDrawable(
					R.drawable.lvl_arrow);
		}
		bdPointBig = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.help_page_02);
		bdPointSmall = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.help_page_01);
		mDefaultFadingEdge = getHorizontalFadingEdgeLength();
		// The gallery takes focus before its pages, so key presses such as L1/R1 reach onKeyDown
		// here.
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mDoneSizeCheck = false;
		checkForSize();
	}
	
	private void checkForSize() {
		View curView = getChildAt(0);
		if (curView == null) {
			curView = getSelectedView();
		}
		if (curView != null) {
			// special case where the layout is actually a RelativeLayout that
			// contains an additional child view named 'help_text_box'
			// --> if so, simply use that child instead of the parent for
			// determining the width of the shown content
			if (curView instanceof RelativeLayout) {
				curView = curView.findViewById(R.id.help_text_box);
			}
			int myWidth;
			if (bdArrow != null) {
				myWidth = bdArrow.getIntrinsicWidth();
			} else {
				myWidth = bdArrowR.getIntrinsicWidth();
			}
			myWidth += curView.getWidth();
			// Only one arrow width is added. For example, 40 + 700 = 740 is more than a 720-px
			// gallery, so the arrows are hidden.
			if (myWidth > getWidth()) {
				// content and arrows don't fit: disable fading edge and
				// draw the arrows fully transparent
				setFadingEdgeLength(0);
				mPaintArrow = new Paint();
				mPaintArrow.setAlpha(0);
				if (mMatLeft != null) {
					// Dropping the matrix makes the next draw recompute the arrow positions.
					mMatLeft = null;
				}
			} else {
				// enable fading edge again
				mPaintArrow = null;
				setFadingEdgeLength(mDefaultFadingEdge);
			}
			mDoneSizeCheck = true;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only react to flings faster than 1/5 of the view width
		if (Math.abs(velocityX) > getWidth() / 5) {
			// A leftward swipe (negative velocity) goes to the next page. With an 800-px width,
			// |velocityX| must be above 160.
			int keyCode;
			if (velocityX < 0) {
				keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			} else {
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			}
			// The event is null, so only the key code drives the base handler.
			super.onKeyDown(keyCode, null);
		}
		// Let the onSingleTapUp() deal with the single tap
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean handled = false;
		// Ignore taps to the lower border with points-marker
		if (e.getY() >= getHeight() - getPaddingBottom()) {
			handled = false;
		}
		// make taps to arrows trigger moves to adjacent help pages
		else {
			// The tap zones are strips one arrow wide at each edge. For separate sprites, the left
			// arrow's width is used for both strips.
			int myWidth = 0;
			if (bdArrow != null) {
				myWidth = bdArrow.getBitmap().getWidth();
			} else if (bdArrowL != null) {
				myWidth = bdArrowL.getBitmap().getWidth();
			}
			int dir = -1;
			if (e.getX() < myWidth) {
				dir = KeyEvent.KEYCODE_DPAD_LEFT;
			} else if (e.getX() > getWidth() - myWidth) {
				dir = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			if (dir != -1) {
				super.onKeyDown(dir, null);
				handled = true;
			}
			else {
				// Taps between the strips fall back to the Gallery's normal tap handling.
				handled = super.onSingleTapUp(e);
			}
		}
		return handled;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!mDoneSizeCheck) {
			checkForSize();
		}
		super.draw(canvas);

		if (bdArrow != null) {
			// draw in both directions if required
			Bitmap bArrow = bdArrow.getBitmap();
			// The inset from each edge is a seventh of the arrow width, e.g. 10 px for a 70-px
			// arrow.
			float myBorder = bArrow.getWidth() / 7f;
			if (mMatLeft == null) {
				mMatLeft = new Matrix();
				final int myBaseY = (getHeight() - bArrow.getHeight()) / 2;
				// The bitmap is mirrored horizontally about its centre, so the same image serves
				// as the left arrow.
				mMatLeft.preScale(-1, 1, bArrow.getWidth() / 2, 
						bArrow.getHeight() / 2);
				mMatLeft.postTranslate(0 + myBorder, myBaseY);
	
				mMatRight = new Matrix();
				mMatRight.postTranslate(getWidth() - bArrow.getWidth()
						- myBorder, myBaseY);
			}
			final int pos = getSelectedItemPosition();
			// Each arrow is drawn only when an adjacent page exists on its side.
			if (pos > 0) {
				canvas.drawBitmap(bArrow, mMatLeft, mPaintArrow);
			}
			if (pos < getAdapter().getCount() - 1) {
				canvas.drawBitmap(bArrow, mMatRight, mPaintArrow);
			}
		} else {
			// draw separate sprites if required
			Bitmap bArrowR = bdArrowR.getBitmap();
			Bitmap bArrowL = bdArrowL.getBitmap();
			float myBorder = bArrowR.getWidth() / 7f;
			if (mMatLeft == null) {
				mMatLeft = new Matrix();
				final int myBaseY = (getHeight() - bArrowL.getHeight()) / 2;
				mMatLeft.postTranslate(0 + myBorder, myBaseY);
	
				mMatRight = new Matrix();
				mMatRight.postTranslate(getWidth() - bArrowR.getWidth()
						- myBorder, myBaseY);
			}
			final int pos = getSelectedItemPosition();
			if (pos > 0) {
				canvas.drawBitmap(bArrowL, mMatLeft, mPaintArrow);
			}
			if (pos < getAdapter().getCount() - 1) {
				canvas.drawBitmap(bArrowR, mMatRight, mPaintArrow);
			}
		}

		Bitmap bPointSmall = bdPointSmall.getBitmap();
		Bitmap bPointBig = bdPointBig.getBitmap();
		// Example with 6 pages, a 20-px small marker and a 30-px big one: the gap is 2 and empsize
		// is 22. The total is 30 + 5*22 = 140, centred horizontally.
		final float addGap = 0.1f * (float) bPointSmall.getWidth();
		final float empsize = bPointSmall.getWidth() + addGap;
		final float fullsize = bPointBig.getWidth();
		allPointsWidth = fullsize;
		final int count = getAdapter().getCount();
		allPointsWidth += empsize * (count - 1);
		float xpos = (getWidth() - allPointsWidth) / 2f;
		// Markers are centred in the bottom padding band, which is the same band that
		// onSingleTapUp ignores.
		final float ypos = getHeight() - getPaddingBottom() / 2;
		final int pos = getSelectedItemPosition();
		for (int i = 0; i < count; i++) {
			if (i == pos) {
				canvas.drawBitmap(bPointBig, xpos, ypos - bPointBig.getHeight()
						/ 2, null);
				xpos += (bPointBig.getWidth() + addGap);
			} else {
				canvas.drawBitmap(bPointSmall, xpos, ypos
						- bPointSmall.getHeight() / 2, null);
				xpos += (bPointSmall.getWidth() + addGap);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		// The shoulder buttons are remapped to the DPAD keys so they page like the directional
		// pad.
		case KeyEvent.KEYCODE_BUTTON_L1:
			ret = super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, event);
			break;

		case KeyEvent.KEYCODE_BUTTON_R1:
			ret = super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, event);
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}
}
