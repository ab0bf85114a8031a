/*
 * Holds the horizontal pager of level grids, turning flings, taps on the edge arrows, the D-pad
 * and the shoulder buttons into page changes and moves of a highlighted level inside a grid.
 * mLevelX and mLevelY hold the highlighted column and row. When a move goes past a grid's edge,
 * the page is changed first, and mSwitchingInProgress stays set until triggerSelection or
 * selectPreferredFocusItem marks the button on the new page. Pressing and releasing the centre key
 * then clicks the highlighted button. Arrow images are drawn over the pages to show whether
 * earlier or later pages exist.
 */
package com.hg.aporkalypse.levelselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.menuactivity.DecisionMaker;

public class LevelSelectGallery extends Gallery {
	private BitmapDrawable bdArrow 	= null;
	private BitmapDrawable bdArrowL = null;
	private BitmapDrawable bdArrowR = null;
	private Matrix mMatLeft 		= null;
	private Matrix mMatRight 		= null;
	private boolean mReceivedInvokePress = false;
	private LevelButtonView mSelectedLevel = null;
	private int mLevelX = -1;
	private int mLevelY = -1;
	private int mLevelCount = 31;
	private LevelButtonView mLastSelection = null;
	private boolean mSwitchingInProgress = false;
	private boolean mShowSelection = false;
	
	/**
	 * Gamepad builds use separate left and right arrow images; other builds use one arrow that
	 * draw mirrors for the left side. The level count is the sum of the lengths of all level
	 * groups.
	 */
	public LevelSelectGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (DecisionMaker.getInstance().hasPsxKeys())
		{
			bdArrowR = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lvl_arrow_r);
			bdArrowL = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lvl_arrow_l);
		}
		else {
			bdArrow = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lvl_arrow);
		}
		mLevelCount = 0;
		final int[][] levelGroups = LevelGroupAdapter.levelGroups;
		for (int[] levelGroup : levelGroups) {
			mLevelCount += levelGroup.length;
		}
	}
	
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a fling faster than a third of the width in pixels per second changes the page, so
        // a 900-pixel gallery needs 300. A negative velocityX, a fling to the left, goes to the
        // next page. Returning true in every case stops the base Gallery from scrolling freely.
        if(Math.abs(velocityX) > getWidth() / 3) {
        	int kEvent = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        	super.onKeyDown(kEvent, null);
        }
        return true;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	// A tap on a level button clicks it. A tap elsewhere above the bottom padding that falls
    	// within one arrow width of either side pages left or right.
    	View target = getViewAtScreenPos((int) e.getX(), (int) e.getY());
    	
    	if(target != null) {
    		target.performClick();
    	}else if(e.getY() < getHeight() - getPaddingBottom()) {
    		int arrowWidth = 0;
    		if(bdArrow != null) arrowWidth = bdArrow.getBitmap().getWidth();
    		else if(bdArrowL != null) arrowWidth = bdArrowL.getBitmap().getWidth();
    		
    		int kEvent = -1;
    		if(e.getX() < arrowWidth) {
    			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
    		}else if(e.getX() > getWidth() - arrowWidth) {
    			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
    		}
    		if(kEvent != -1) super.onKeyDown(kEvent, null);
    	}
    	
		return super.onSingleTapUp(e);
    }
    
    /**
     * Converts screen coordinates into the selected grid's own coordinates and returns the first
     * child whose hit rectangle contains them, or null.
     */
    private View getViewAtScreenPos(int x, int y) {
    	View result = null;
    	View selected = getSelectedView();
    	if(selected instanceof ViewGroup) {
    		ViewGroup grid = (ViewGroup) selected;
    		
    		int localX = x - grid.getLeft();
    		int localY = y - grid.getTop();
    		Rect hitRect = new Rect();
    		
    		int i = 0;
    		while(result == null && i < grid.getChildCount()) {
    			View checking = grid.getChildAt(i);
    			checking.getHitRect(hitRect);
    			if(hitRect.contains(localX, localY)) result = checking;
    			i += 1;
    		}
    	}
    	return result;
    }
    
    @Override
    public void draw(Canvas canvas) {
    	super.draw(canvas);
    	if(bdArrow != null) {
    		Bitmap bArrow = bdArrow.getBitmap();
	    	float insetX = bArrow.getWidth() / 7.f;
	    	// The matrices are built on the first draw from the size at that moment. The left
	    	// arrow is the same bitmap, mirrored around its centre. Both arrows are inset by a
	    	// seventh of the arrow width and centred vertically.
	    	if(mMatLeft == null) {
	    		mMatLeft = new Matrix();
	    		mMatLeft.preScale(-1.f, 1.f, bArrow.getWidth() / 2, bArrow.getHeight() / 2);
	    		mMatLeft.postTranslate(0.f + insetX, (getHeight() - bArrow.getHeight()) / 2);
	    		mMatRight = new Matrix();
	    		mMatRight.postTranslate(getWidth() - bArrow.getWidth() - insetX, (getHeight() - bArrow.getHeight()) / 2);
	    	}
	    	int selectedPos = getSelectedItemPosition();
	    	// Arrows appear only when there is a page in that direction.
	    	if(selectedPos > 0) {
	    		canvas.drawBitmap(bArrow, mMatLeft, null);
	    	}
	    	if(selectedPos < getAdapter().getCount() - 1) {
	    		canvas.drawBitmap(bArrow, mMatRight, null);
	    	}
    	}
    	else {
    		Bitmap bArrowR = bdArrowR.getBitmap();
    		Bitmap bArrowL = bdArrowL.getBitmap();
	    	float insetX = bArrowR.getWidth() / 7.f;
	    	if(mMatLeft == null) {
	    		mMatLeft = new Matrix();
	    		mMatLeft.postTranslate(0.f + insetX, (getHeight() - bArrowL.getHeight()) / 2);
	    		mMatRight = new Matrix();
	    		mMatRight.postTranslate(getWidth() - bArrowL.getWidth() - insetX, 
	    				(getHeight() - bArrowL.getHeight()) / 2);
	    	}
	    	int selectedPos = getSelectedItemPosition();
	    	if(selectedPos > 0) {
	    		canvas.drawBitmap(bArrowL, mMatLeft, null);
	    	}
	    	if(selectedPos < getAdapter().getCount() - 1) {
	    		canvas.drawBitmap(bArrowR, mMatRight, null);
	    	}
    	}
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// On the first key press, the coordinates are taken from the gallery's selected position.
		if(mLevelX == -1 && mLevelY == -1 && getSelectedItemPosition() != -1) {
			mLevelX = getSelectedItemPosition() % LevelGroupAdapter.LINE_WIDTH;
			mLevelY = getSelectedItemPosition() / LevelGroupAdapter.LINE_WIDTH;
		}
		boolean handled = true;
		switch (keyCode) {
    	case KeyEvent.KEYCODE_DPAD_CENTER:
    		// After setting the flag, the missing break lets the centre press fall through to the
    		// default handling, and onKeyUp later turns it into a click.
    		mReceivedInvokePress = true;
    	default: {
    		handled = super.onKeyDown(keyCode, event);
    		break;
    	}
    	case KeyEvent.KEYCODE_DPAD_UP:
    		setSelectedLevel(mLevelX, mLevelY-1);
    		break;
    	case KeyEvent.KEYCODE_DPAD_DOWN:
    		setSelectedLevel(mLevelX, mLevelY+1);
    		break;
    	case KeyEvent.KEYCODE_DPAD_LEFT:
    		setSelectedLevel(mLevelX-1, mLevelY);
    		break;
    	case KeyEvent.KEYCODE_DPAD_RIGHT:
    		setSelectedLevel(mLevelX+1, mLevelY);
    		break;
    	case KeyEvent.KEYCODE_BUTTON_L1:
    		// Shoulder buttons page the gallery directly and do not move the highlight.
    		handled = super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, event);
    		break;
        case KeyEvent.KEYCODE_BUTTON_R1: {
        	handled = super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, event);
        	break;
        }
   		}
  		return handled;
	}
	
	void dispatchPress( LevelButtonView child ) {
		if ( child != null )
			child.setPressed( true );
		setPressed( true );
	}
	
	void dispatchUnpress() {
		for ( int i = getChildCount() - 1; i >= 0; i-- ) {
			getChildAt( i ).setPressed( false );
		}
		setPressed( false );
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
    	case KeyEvent.KEYCODE_ENTER:
			if(mReceivedInvokePress) {
				mReceivedInvokePress = false;
				if(mLastSelection != null) {
					// Turns the column and row back into a grid index; column 1 of row 2 gives 1 +
					// 2 * LINE_WIDTH. If no item-click listener handles it, the button's own
					// onClick runs instead.
					int choice = mLevelX % LevelGroupAdapter.LINE_WIDTH + mLevelY * LevelGroupAdapter.LINE_WIDTH;
					if(!performItemClick(mLastSelection, choice, getAdapter().getItemId(choice)))
						mLastSelection.onClick(mLastSelection);
				}
			}
			break;
		default: 
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
	
	void setSelectedLevel(int levelX, int levelY) {
		// The very first move lands on column 0, row 0. While a page change is still pending,
		// further moves are ignored. If the last button has lost its selected state, the stored
		// position is kept and the requested move is dropped.
		if(mLastSelection == null) {
			if(mLevelX == -1 && mLevelY == -1) {
				levelX = 0;
				levelY = 0;
			}else if(mSwitchingInProgress)
				return;
		}else if(!mLastSelection.isSelected()) {
			levelX = mLevelX;
			levelY = mLevelY;
		}
		// Do not start any selection movement when already near the edge:
		if(levelY < 0 || levelY >= LevelGroupAdapter.LINE_COUNT 
				|| (levelX < 0 && getSelectedItemPosition() == 0)
				|| (levelX >= LevelGroupAdapter.LINE_WIDTH && getSelectedItemPosition() >= getAdapter().getCount() - 1)) 
			return;

		mShowSelection = true;
		mSwitchingInProgress = true;
		if(mLastSelection != null) {
			mLastSelection.setSelected(false);
			mLastSelection = null;
		}
		// Leaving the grid sideways changes the page and wraps the column. Column -1 becomes
		// column LINE_WIDTH - 1 on the previous page. The button is marked later through
		// triggerSelection, since the new grid is not the selected view yet.
		if(levelX < 0) {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			mLevelX = levelX + LevelGroupAdapter.LINE_WIDTH;
			mLevelY = levelY;
		}else if(levelX >= LevelGroupAdapter.LINE_WIDTH) {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			mLevelX = levelX - LevelGroupAdapter.LINE_WIDTH;
			mLevelY = levelY;
		}else {
			selectPreferredFocusItem((GridView) getSelectedView(), levelX, levelY);
		}
	}
	
	/**
	 * Completes a pending page change by marking the remembered column and row in the given grid.
	 */
	public void triggerSelection(GridView grid) {
		if(mSwitchingInProgress) {
			selectPreferredFocusItem(grid, mLevelX, mLevelY);
		}
	}
	
	void selectPreferredFocusItem(GridView grid, int choiceX, int choiceY) {
		// A negative index is clamped to 0. Every child is cast to LevelButtonView, and exactly
		// the child at the index is marked. If there is no child at that index, none is marked and
		// mLastSelection is not updated.
		int choice = choiceX % LevelGroupAdapter.LINE_WIDTH + choiceY * LevelGroupAdapter.LINE_WIDTH;
		if(choice < 0) choice = 0;
		for(int i = grid.getChildCount() - 1; i >= 0; i--) {
			LevelButtonView v = (LevelButtonView) grid.getChildAt(i);
			if(i == choice) {
				v.setSelected(true);
				mLastSelection = v;
			}else {
				v.setSelected(false);
			}
		}
		mLevelX = choiceX;
		mLevelY = choiceY;
		mSwitchingInProgress = false;
	}
}
