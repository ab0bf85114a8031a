/*
 * Draws one level slot in the level-select grid and handles clicks on it. The constructor builds a
 * matrix that mirrors even-numbered slots below level 26 and centers the slot bitmap inside the
 * selector bitmap. onDraw passes the saved coin count to drawLevel, which picks the slot art and
 * layers a lock, the level number, the coin row and glitter on top of it. nextAnimationStep, the
 * AnimationController.AnimationStepListener callback, moves five glitter points through a hidden,
 * visible and respawn cycle. It keeps that cycle in per-point arrays that drawLevel reads back. A
 * click starts the level or opens a lock dialog, depending on the saved lock state.
 */
package com.hg.aporkalypse.levelselect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.hg.aporkalypse.game.SaveGame;
import com.hg.aporkalypse.menuactivity.AnimationController;

import java.util.Random;

public class LevelButtonView extends View implements View.OnClickListener,
		AnimationController.AnimationStepListener {
	private final LevelSelectActivity mActivity;
	/**
	 * Number of glitter points; it sets the length of the three point arrays and the loop bounds
	 * in drawLevel and nextAnimationStep.
	 */
	private static final int POINT_COUNT = 5;

	/**
	 * A respawned point stays hidden for MIN + VARIATION * random steps, stored as a negative
	 * time; e.g. 10 + 70 * 0.5 = 45 steps gives -9.0, which takes 45 increments of 0.2 to climb
	 * back to zero.
	 */
	private static final int POINT_INVISIBLE_MIN_STEPS = 10;
	/**
	 * The smaller variation used for the coin point keeps it hidden for only 10 to 15 steps, so it
	 * glitters more often than the others.
	 */
	private static final int POINT_INVISIBLE_STEPS_VARIATION_COIN = 5;
	private static final int POINT_INVISIBLE_STEPS_VARIATION = 70;
	/**
	 * Time added per step; a point is drawn while its time lies in (0, 2], which lasts about ten
	 * steps before it respawns.
	 */
	private static final float POINT_ANIMATION_STEP = 0.2f;

	private static Random sRandom = new Random();

	private final int mLevelId;
	private boolean useScaling = false;

	private final Matrix mSlotMatrix;
	private float[] mPointX = new float[POINT_COUNT];
	private float[] mPointY = new float[POINT_COUNT];
	/**
	 * Per-point time: negative while hidden, 0 to 2 while visible, above 2 when a new position is
	 * due; zero also marks a point that has never been placed.
	 */
	private float[] mPointTime = new float[POINT_COUNT];
	/**
	 * Offsets that center the slot inside the selector; also used as the left edge of the coin row
	 * and the coin glitter point.
	 */
	private int mSlotOffsetX = 0;
	private int mSlotOffsetY = 0;
	private Paint mRectPaint = null;
	/**
	 * Latest step received from the listener; drawLevel draws no glitter while this is still zero.
	 */
	private int mAnimationStep = 0;
	private final int mAnimationOffset;

	public LevelButtonView(LevelSelectActivity levelSelectActivity, int levelId) {
		super(levelSelectActivity);
		mActivity = levelSelectActivity;
		mLevelId = levelId;
		// The minimum height is 1.5 slot heights, which leaves room below the slot for the coin
		// row.
		Bitmap bSlot = mActivity.mSharedDrawables.bdSlot.getBitmap();
		setMinimumWidth(bSlot.getWidth());
		setMinimumHeight(3 * bSlot.getHeight() / 2);
		setFocusable(true);
		setOnClickListener(this);

		// Mirror even levels
		mSlotMatrix = new Matrix();
		// preScale mirrors about the bitmap's own center so the flipped slot stays in place, and
		// it runs before postTranslate so the centering offset itself is not mirrored.
		if (mLevelId % 2 == 0 && mLevelId < 26) {
			mSlotMatrix.preScale(-1, 1, bSlot.getWidth() / 2,
					bSlot.getHeight() / 2);
		}

		// Center slot on selector
		Bitmap bSel = mActivity.mSharedDrawables.bdSelector.getBitmap();
		// Integer halves of the size difference; e.g. selector 100 px wide and slot 80 px gives an
		// offset of 10 px on each side.
		mSlotOffsetX = (bSel.getWidth() - bSlot.getWidth()) / 2;
		mSlotOffsetY = (bSel.getHeight() - bSlot.getHeight()) / 2;
		mSlotMatrix.postTranslate(mSlotOffsetX, mSlotOffsetY);

		mAnimationOffset = sRandom.nextInt(360);
	}

	/**
	 * True only for exactly ten coins, the same count drawLevel needs before it draws glitter.
	 */
	public boolean checkForAnimation() {
		return SaveGame.getCoinCount(mLevelId, mActivity) == 10;
	}

	/**
	 * A negative coins value means no score is saved, and then the lock state of num decides
	 * between the lock icon and the plain number. Layers are drawn in order: slot, selector
	 * highlight, lock or number, coin row, glitter.
	 */
	public void drawLevel(Canvas canvas, int num, int coins) {
		Bitmap bSel = mActivity.mSharedDrawables.bdSelector.getBitmap();
		Bitmap bSlot;
		// From level 26 on, the art alternates: odd IDs use G01 and even IDs use G02; these are
		// never mirrored because the constructor only flips levels below 26.
		if (mLevelId < 26) {
			bSlot = mActivity.mSharedDrawables.bdSlot.getBitmap();
		} else {
			if (mLevelId % 2 == 1) {
				bSlot = mActivity.mSharedDrawables.bdSlotG01.getBitmap();
			} else {
				bSlot = mActivity.mSharedDrawables.bdSlotG02.getBitmap();
			}
		}

		canvas.drawBitmap(bSlot, mSlotMatrix, null);

		// Taken from the selector, not the slot, so the lock and number are placed relative to the
		// whole selector area.
		float slotWidth = bSel.getWidth();
		float slotHeight = bSel.getHeight();

		if (this.isSelected()) {
			canvas.drawBitmap(bSel, 0, 0, null);
		}

		boolean drawLevelNum = false;
		boolean drawCoins = false;

		if (coins < 0) {
			if (SaveGame.getLocked(num, mActivity)) {
				Bitmap l = mActivity.mSharedDrawables.bdLock.getBitmap();
				canvas.drawBitmap(l, (slotWidth - l.getWidth()) / 2,
						(slotHeight - l.getHeight()) / 2, null);
			} else {
				// Not locked
				drawLevelNum = true;
			}
		} else {
			// Played level - show number and coins
			drawLevelNum = true;
			drawCoins = true;
		}

		if (drawLevelNum) {
			Paint numText = mActivity.getLevelNumPaint();
			// The x position is half the selector width and the baseline sits at two thirds of its
			// height.
			canvas.drawText("" + num, 0.5f * slotWidth, 0.66f * slotHeight,
					numText);
		}

		if (drawCoins) {
			Bitmap coin = mActivity.mSharedDrawables.bdCoin.getBitmap();
			// The coin row starts directly below the selector, at the slot's left edge; the score
			// bitmap follows the coin.
			canvas.drawBitmap(coin, mSlotOffsetX, slotHeight, null);

			// A count with no matching bdScore entry draws only the coin.
			if (coins >= 0 && coins < mActivity.mSharedDrawables.bdScore.length) {
				Bitmap bupg = mActivity.mSharedDrawables.bdScore[coins]
						.getBitmap();
				canvas.drawBitmap(bupg, mSlotOffsetX + coin.getWidth(),
						slotHeight, null);
			}
		}

		if (coins == 10 && mAnimationStep != 0) {
			Bitmap[] glitter = new Bitmap[mActivity.mSharedDrawables.bdGlitter.length];
			for (int i = 0; i < glitter.length; i++) {
				glitter[i] = mActivity.mSharedDrawables.bdGlitter[i].getBitmap();
			}

			for (int i = 0; i < POINT_COUNT; i++) {
				if (mPointTime[i] > 0) {
					// Ping-pong frame choice; with 5 frames, t = 0.6 gives round(2.4) = 2, and t =
					// 1.5 gives 6, which folds to 8 - 6 = 2, so frames run 0 to 4 and back to 0.
					int ani = Math.round(mPointTime[i] * (glitter.length - 1));

					// Use ping-pong animation
					if (ani >= glitter.length) {
						ani = (glitter.length - 1) * 2 - ani;
					}

					canvas.drawBitmap(glitter[ani], mPointX[i], mPointY[i],
							null);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The coin count is read from SaveGame on every draw, so a changed score shows on the next
		// redraw.
		drawLevel(canvas, mLevelId, SaveGame.getCoinCount(mLevelId, mActivity));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is the selector width and 1.5 selector heights. An exact width scales
		// the height in proportion; e.g. a 100x150 minimum with an exact width of 200 gives height
		// 300.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int minWidth = mActivity.mSharedDrawables.bdSelector.getBitmap().getWidth();
		int minHeight = 3 * mActivity.mSharedDrawables.bdSelector.getBitmap().getHeight() / 2;
		int measuredWidth = minWidth;
		int measuredHeight = minHeight;

		if ((widthMode == MeasureSpec.EXACTLY)
				|| (heightMode == MeasureSpec.EXACTLY)) {
			if (widthMode == MeasureSpec.EXACTLY) {
				useScaling = true;
				measuredWidth = widthSize;
				measuredHeight = minHeight * widthSize / minWidth;
			}
			// An exact height always wins for the height. The width shrinks in proportion only
			// when that height is below the minimum and the width is not exact; e.g. a height of
			// 75 gives a width of 50.
			if (heightMode == MeasureSpec.EXACTLY) {
				measuredHeight = heightSize;
				if (heightSize < minHeight
						&& widthMode != MeasureSpec.EXACTLY) {
					measuredWidth = minWidth * heightSize
							/ minHeight;
				}
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void onClick(View v) {
		// Lock state comes from SaveGame on every click.
		if (!SaveGame.getLocked(mLevelId, mActivity)) {
			mActivity.onStartGame(mLevelId);
		} else {
			// Bonus levels shift the level ID left 16 bits and add it to DLG_BONUS_LOCK, so the
			// dialog ID also says which level was tapped; e.g. level 27 gives 27 * 65536 +
			// DLG_BONUS_LOCK.
			if (mLevelId < 26) {
				// not bought
				mActivity.showDialog(LevelSelectActivity.DLG_NORMAL_LOCK);
			} else {
				// Locked level
				mActivity.showDialog((mLevelId << 16) + LevelSelectActivity.DLG_BONUS_LOCK);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base View still processes the event, which is what fires onClick, but false reports
		// it unconsumed so parent views can handle it too.
		super.onTouchEvent(event);
		return false;
	}

	@Override
	public void nextAnimationStep(int step) {
		// Stores the step for drawLevel's nonzero check, then advances every point by one
		// increment.
		mAnimationStep = step;

		for (int i = 0; i < POINT_COUNT; i++) {
			// On the first step a zero time jumps straight to 2, so the next increment takes it
			// past 2 and gives the point its first position.
			if (mPointTime[i] == 0) {
				// Do not show in first step
				mPointTime[i] = 2;
			} else {
				mPointTime[i] += POINT_ANIMATION_STEP;
				if (mPointTime[i] < 0) {
					// invisible
				} else if (mPointTime[i] < 1) {
					// animated
				} else if (mPointTime[i] > 2) {
					// finished, change position
					mPointTime[i] = (POINT_INVISIBLE_MIN_STEPS + POINT_INVISIBLE_STEPS_VARIATION
							* sRandom.nextFloat()) * -POINT_ANIMATION_STEP;

					// Subtracting the glitter size from the selector size keeps any position in
					// [0, w] x [0, h] fully inside the selector.
					float iW = mActivity.mSharedDrawables.bdGlitter[0].getIntrinsicWidth();
					float iH = mActivity.mSharedDrawables.bdGlitter[0].getIntrinsicHeight();
					float w = mActivity.mSharedDrawables.bdSelector.getIntrinsicWidth() - iW;
					float h = mActivity.mSharedDrawables.bdSelector.getIntrinsicHeight() - iH;

					// Distribute points evenly
					switch (i) {
					// The coin point takes a fixed spot near the coin's right edge below the
					// selector. Its shorter hidden time replaces the one set just above.
					case 0:
						// Place on coin
						mPointX[i] = mSlotOffsetX
								+ 0.9f
								* mActivity.mSharedDrawables.bdCoin.getIntrinsicWidth() - 0.5f * iW;
						mPointY[i] = 1.1f * h + 0.5f * iH;
						mPointTime[i] = 0 + (POINT_INVISIBLE_MIN_STEPS + POINT_INVISIBLE_STEPS_VARIATION_COIN
								* sRandom.nextFloat())
								* -POINT_ANIMATION_STEP;
						break;

					// Cases 1 to 4 each pick a random spot inside one quarter of the area,
					// spreading the points over the quadrants; e.g. case 2 puts x in [w/2, w).
					case 1:
						// upper left
						mPointX[i] = sRandom.nextFloat() * w * 0.5f;
						mPointY[i] = sRandom.nextFloat() * h * 0.5f;
						break;

					case 2:
						// upper right
						mPointX[i] = (sRandom.nextFloat() + 1) * w * 0.5f;
						mPointY[i] = sRandom.nextFloat() * h * 0.5f;
						break;

					case 3:
						// lower left
						mPointX[i] = sRandom.nextFloat() * w * 0.5f;
						mPointY[i] = (sRandom.nextFloat() + 1) * h * 0.5f;
						break;

					case 4:
						// lower right
						mPointX[i] = (sRandom.nextFloat() + 1) * w * 0.5f;
						mPointY[i] = (sRandom.nextFloat() + 1) * h * 0.5f;
						break;

					// With POINT_COUNT at 5 no index reaches this case; any extra point would be
					// placed anywhere in the full area.
					default:
						mPointX[i] = sRandom.nextFloat() * w;
						mPointY[i] = sRandom.nextFloat() * h;
						break;
					}
				}
			}
		}
	}
}
