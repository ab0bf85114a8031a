/*
 * Draws the piggy-bank bitmap with the saved coin total written over it in bitmap digits. The
 * constructor does all the work once: it loads the images, splits the total into three decimal
 * digits, hides leading zeros and turns the widths of the digits it shows into x positions. onDraw
 * only paints the bank and then those digits at the stored positions.
 */
package com.hg.aporkalypse.levelselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.game.SaveGame;

public class PiggyBankView extends View {
	private BitmapDrawable bdPiggyBank;
	private BitmapDrawable[] bdNumbers;
	private float numberWidth;
	private int totalCoins;
    /**
     * nums holds the hundreds, tens and ones digits; numPos first holds each shown digit's width,
     * then its left x, with -1 marking a hidden leading zero.
     */
    private int[] nums = new int[3];
    private int[] numPos = new int[3];

    public static final int[] NUMBERS = new int[]
    {R.drawable.pigfont_0,
    R.drawable.pigfont_1,
    R.drawable.pigfont_2,
    R.drawable.pigfont_3,
    R.drawable.pigfont_4,
    R.drawable.pigfont_5,
    R.drawable.pigfont_6,
    R.drawable.pigfont_7,
    R.drawable.pigfont_8,
    R.drawable.pigfont_9};
    
	public PiggyBankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		bdPiggyBank = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lvl_piggybank);
		bdNumbers = new BitmapDrawable[NUMBERS.length];
		for(int i = 0; i < NUMBERS.length; i++)
		{
			bdNumbers[i] = (BitmapDrawable) context.getResources().getDrawable(NUMBERS[i]);
		}
		numberWidth = bdNumbers[0].getBitmap().getWidth();
		Bitmap bPiggyBank = bdPiggyBank.getBitmap();
		
		totalCoins = SaveGame.getCoinTotal(context);
		// Only the last three decimal digits survive, e.g. 1234 coins shows 234.
		nums[0] = (totalCoins /100) % 10;
		nums[1] = (totalCoins /10) % 10;
		nums[2] = totalCoins % 10;
		
		for(int i = 0; i < numPos.length; i++)numPos[i] = -1;
		
		// The ones digit is always shown, so 0 coins still draws "0".
		int totalWidth = bdNumbers[nums[2]].getBitmap().getWidth();
		numPos[2] = bdNumbers[nums[2]].getBitmap().getWidth();
		int count = 1;
		boolean leadingZero = true;
		for(int i = 0; i < 2; i++){
			// E.g. 7 coins: hundreds and tens are both 0 and skipped, and count stays 1.
			if(leadingZero && nums[i] == 0)continue;
			leadingZero = false;
			numPos[i] = bdNumbers[nums[i]].getBitmap().getWidth();
			totalWidth+= numPos[i];
			count++;
		}
		
		int startingCenter = bPiggyBank.getWidth() * 40/100;
		if(count == 3)startingCenter = bPiggyBank.getWidth() * 45/100;
		
		// turn the digit widths into x positions, centred around startingCenter
		int current = startingCenter -totalWidth/2;
		// E.g. widths 10 and 12 with center 50: start at 39, giving x 39 and 49.
		for(int i = 0; i < nums.length; i++){
			if(numPos[i] == -1)continue;
			int oldCurrent = current;
			current += numPos[i];
			numPos[i] = oldCurrent;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bPiggyBank = bdPiggyBank.getBitmap();
		canvas.drawBitmap(bPiggyBank, 0, 0, null);
		float numberHeight = bdNumbers[0].getBitmap().getHeight();
		for(int i = 0; i < nums.length; i++){
			if(numPos[i] == -1)continue;
			Bitmap bNumber = bdNumbers[nums[i]].getBitmap();
			// The y offset is the height of the "0" glyph, so every digit sits one glyph height
			// below the top.
			canvas.drawBitmap(bNumber, numPos[i], numberHeight, null);
		}
	}

}
