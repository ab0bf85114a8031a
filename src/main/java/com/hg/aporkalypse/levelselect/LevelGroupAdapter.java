/*
 * Builds the pages of a gallery-style level picker. Each outer position becomes a five-column
 * GridView, and its inner LevelAdapter creates one LevelButtonView per level ID in that page's row
 * of levelGroups. The grids swallow no touches themselves and never take on selected state. When
 * focus enters a grid downward with no previous rectangle, it calls the activity's
 * mGallery.triggerSelection.
 */
package com.hg.aporkalypse.levelselect;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;

public class LevelGroupAdapter extends BaseAdapter {

	public static final int LINE_WIDTH = 5;
	public static final int LINE_COUNT = 2;
	LevelSelectActivity mContext;

	/**
	 * Three pages of ten level IDs; getCount returns the page count, and each inner array fills
	 * one grid.
	 */
	protected static final int[][] levelGroups = {
			new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },
			new int[] { 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 },
			new int[] { 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 },
			};

	public LevelGroupAdapter(LevelSelectActivity c) {
		mContext = c;
	}

	public int getCount() {
		return (levelGroups.length);
	}

	/**
	 * The position itself serves as item and ID; no item objects are stored.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	private class LevelAdapter extends BaseAdapter {
		private final int[] mLevelList; 
		private LevelSelectActivity mContext;
		
		
		public LevelAdapter (LevelSelectActivity c, int[] levelList) {
			mContext = c;
			mLevelList = levelList;
		}


		public int getCount() {
			return mLevelList.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new button is built on every call and convertView is ignored, so each page rebuild
		 * recreates its buttons.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LevelButtonView lgView = new LevelButtonView(mContext, mLevelList[position]);
			lgView.setLayoutParams(new GridView.LayoutParams(
					GridView.LayoutParams.WRAP_CONTENT,
					GridView.LayoutParams.WRAP_CONTENT));
			return lgView;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LevelSelectActivity cont = mContext;
		GridView lgView = new GridView(cont) {
			public boolean onTouchEvent(MotionEvent ev) {
				return false;
			}

			// Left empty so selecting the page in the gallery does not pass selected state down to
			// the buttons, which LevelButtonView uses to draw its highlight.
			public void setSelected(boolean selected) {
			}

			@Override
			public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
				if (direction == Gallery.FOCUS_DOWN
						&& previouslyFocusedRect == null) {
					// Give focus to gallery to restore the selected item
					LevelGroupAdapter.this.mContext.mGallery.triggerSelection(this);
					// Reports focus as taken without calling super.
					return true;
				}
				return super.requestFocus(direction, previouslyFocusedRect);
			}
		};
		// Full width lets the five columns spread across the page with uniform spacing.
		lgView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lgView.setNumColumns(LINE_WIDTH);
		lgView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		lgView.setAdapter(new LevelAdapter(mContext, levelGroups[position]));
		lgView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		lgView.setMinimumHeight(180);
		lgView.setMinimumWidth(200);

		// No touch events to grid view; they are all handled by the gallery
		lgView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// The grid is offered focus before its buttons. The plain requestFocus() below arrives as
		// FOCUS_DOWN with a null rectangle, so it goes straight into the triggerSelection branch
		// above.
		lgView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		lgView.requestFocus();
		return lgView;
	}
}
