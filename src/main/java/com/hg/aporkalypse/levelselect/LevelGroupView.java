/*
 * Draws a group of levels as a single view and turns taps into level starts. draw lays the first
 * five levels in one row and the rest in a second row. Each slot is translated one slot width
 * right of the previous one, starting one width in. drawLevel paints the slot, cuts digits out of
 * strip bitmaps by clipping, and adds a coin and score when coins is non-negative. onTouchEvent
 * maps an ACTION_UP position back onto that same grid, starts J2MEActivity for the tapped level
 * and finishes the current activity.
 */
package com.hg.aporkalypse.levelselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.ReflectAPI;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.j2me.J2MEActivity;

public class LevelGroupView extends View {

	private final int[] mLevelList;
	private Activity mActivity;
	private BitmapDrawable bdSlot;
	private BitmapDrawable bdCoin;
	private BitmapDrawable bdLvlNum;
	private BitmapDrawable bdScoreNum;

	public LevelGroupView(Activity context, int[] levelList) {
		super(context);
		mLevelList = levelList;
		mActivity = context;

		// These resources are cast to BitmapDrawable, so they must be bitmap drawables or the cast
		// throws.
		bdSlot = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.lvl_slot);
		bdCoin = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.menu_coin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a release selects; a release that hits no slot still returns true, and other
		// actions go to the base View.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final int LINE_WIDTH = 5;

			float w = bdSlot.getBitmap().getWidth();
			float h = bdSlot.getBitmap().getHeight();
			float x = event.getX() / w;
			float y = event.getY() / (2 * h);

			// Columns run from 1 to LINE_WIDTH + 1 because draw shifts every slot right by one
			// slot width first.
			if (x >= 1 && x < LINE_WIDTH + 1) {
				// Example: x = 2.3, y = 1.2 gives (2 - 1) + 5 * 1 = 6, the second level of the
				// second row.
				int result = (int) x - 1 + LINE_WIDTH * (int) y;
				// Skips taps past the end of the list, such as empty places in a short second row.
				if (result < mLevelList.length) {
					// The level is passed in static GameData fields rather than in the Intent.
					GameData.initialCommand = Command.INSTANT_START_GAME;
					GameData.initialParameter = mLevelList[result];
					Intent i = new android.content.Intent(mActivity, J2MEActivity.class);
					mActivity.startActivity(i);
					mActivity.finish();
					ReflectAPI.overridePendingTransition(mActivity, R.anim.activity_enter, R.anim.activity_exit_fast);
				}
			}
			return true;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Coordinates are relative to the canvas translation set by draw, with the slot at the origin
	 * and the coin row one slot height below.
	 */
	public void drawLevel(Canvas canvas, int num, int coins) {
		canvas.drawBitmap(bdSlot.getBitmap(), 0, 0, null);

		float w = bdSlot.getBitmap().getWidth();
		float h = bdSlot.getBitmap().getHeight();
		// The number strip holds ten equal digit cells. Digit n shows by shifting the strip n
		// cells left under a one-cell clip; e.g. with 20 px cells, digit 7 draws the strip at x -
		// 140.
		float mw = bdLvlNum.getBitmap().getWidth() / 10f;
		float mh = bdLvlNum.getBitmap().getHeight();

		// A single digit is centered in the slot; two digits sit side by side and meet at the
		// slot's center.
		if (num < 10) {
			int c = canvas.save();
			float x = (w - mw) / 2;
			float y = (h - mh) / 2;
			canvas.clipRect(x, y, x + mw, y + mh);
			canvas.drawBitmap(bdLvlNum.getBitmap(), x - num * mw, y, null);
			canvas.restoreToCount(c);
		} else {
			int c = canvas.save();
			float x = (w / 2) - mw;
			float y = (h - mh) / 2;
			canvas.clipRect(x, y, x + mw, y + mh);
			canvas.drawBitmap(bdLvlNum.getBitmap(), x - (num / 10) * mw, y,
					null);
			canvas.restoreToCount(c);

			c = canvas.save();
			x = w / 2;
			y = (h - mh) / 2;
			canvas.clipRect(x, y, x + mw, y + mh);
			canvas.drawBitmap(bdLvlNum.getBitmap(), x - (num % 10) * mw, y,
					null);
			canvas.restoreToCount(c);
		}

		// A negative count skips the whole coin row.
		if (coins >= 0) {
			int c;
			float x = 0;
			float y = 1 * bdSlot.getBitmap().getHeight();

			canvas.drawBitmap(bdCoin.getBitmap(), x, y, null);
			x += bdCoin.getBitmap().getWidth();
			// Score strip holds the digits 0-9 followed by a separator glyph
			mw = bdScoreNum.getBitmap().getWidth() / 11f;
			mh = bdScoreNum.getBitmap().getHeight();

			// d takes the values 10 then 1, giving two digits after the separator; e.g. coins 7
			// gives (7 / 10) % 10 = 0, then 7, showing 07.
			int d = 10;

			// Each clip is wrapped in save and restoreToCount so clips do not pile up and shrink
			// later draws.
			c = canvas.save();
			canvas.clipRect(x, y, x + mw, y + mh);
			canvas.drawBitmap(bdScoreNum.getBitmap(), x - 10 * mw, y, null);
			canvas.restoreToCount(c);

			while (d > 0) {
				x += mw;

				c = canvas.save();
				canvas.clipRect(x, y, x + mw, y + mh);
				int num2 = (coins / d) % 10;
				canvas.drawBitmap(bdScoreNum.getBitmap(), x - num2 * mw, y,
						null);
				canvas.restoreToCount(c);

				d /= 10;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// super.draw runs first so the background lies beneath the slots.
		super.draw(canvas);

		int c;
		float sw = bdSlot.getBitmap().getWidth();
		c = canvas.save();
		// The first row holds at most five slots. The translate comes before each draw, so the
		// first slot lands one slot width from the left, matching the x - 1 in onTouchEvent.
		for (int i = 0; i < Math.min(mLevelList.length, LevelGroupAdapter.LINE_WIDTH); i++) {
			canvas.translate(sw, 0);
			drawLevel(canvas, mLevelList[i], SaveGame.getCoinCount(
					mLevelList[i], getContext()));
		}
		canvas.restoreToCount(c);

		c = canvas.save();
		// The second row moves down LINE_COUNT slot heights, two, which matches the 2h row height
		// onTouchEvent divides by. The earlier restore means it again starts from x = 0.
		canvas.translate(0, LevelGroupAdapter.LINE_COUNT * bdSlot.getBitmap().getHeight());
		for (int i = LevelGroupAdapter.LINE_WIDTH; i < mLevelList.length; i++) {
			canvas.translate(sw, 0);
			drawLevel(canvas, mLevelList[i], SaveGame.getCoinCount(
					mLevelList[i], getContext()));
		}
		canvas.restoreToCount(c);
	}
}
