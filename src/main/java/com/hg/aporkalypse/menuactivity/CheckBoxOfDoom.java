/*
 * Check box that paints a nine-patch highlight over its full bounds, beneath the normal drawing,
 * whenever it is selected or focused. It also keeps its text from starting further left than the
 * left padding it had when inflated.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.hg.aporkalypse.R;

public class CheckBoxOfDoom extends CheckBox {

	private NinePatchDrawable mBDPsx = null;
	final int mStoredPaddingLeft;

	public CheckBoxOfDoom(Context c, AttributeSet a) {
		super(c, a);
		// Captured once, right after inflation, so getCompoundPaddingLeft never returns less than
		// this value.
		mStoredPaddingLeft = getPaddingLeft();
		mBDPsx = (NinePatchDrawable) c.getResources().getDrawable(R.drawable.psx_selector);
	}

	@Override
	public int getCompoundPaddingLeft() {
		final int superOff = super.getCompoundPaddingLeft();
		return Math.max(superOff, mStoredPaddingLeft);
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
