/*
 * Draws the menu's pig figures and their shadows as frame-animated bitmaps, with an optional
 * grow-in effect. An external tick calls nextAnimationStep, which stores a fractional step and,
 * once layout matrices exist, shifts the war and ghost matrices sideways. onDraw rounds that step
 * to pick each figure's frame. It loads drawables on demand, rebuilds all placement matrices under
 * the object lock after onSizeChanged flags them, and draws shadows before figures. onVisible and
 * onHidden load and drop the frame drawables, and initFirstAppear arms the grow-in, which starts
 * at the next draw.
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

public class MenuBgPigView extends View implements AnimationController.AnimationStepListener {
	
	/*
	 * Draws the four animated pigs (pestilence, ghost, war, hunger) with their shadows.
	 * War and ghost sway sideways along sine/cosine waves.
	 */
	
	private static final float APPEAR_STEPS = 12.5f;
	
	/**
	 * Frame resource IDs per figure; the counts differ (six here, three for war), so each figure
	 * indexes its own array by the rounded step modulo its length.
	 */
	private static final int[] picHunger = { R.drawable.menu_hunger_0, R.drawable.menu_hunger_1, R.drawable.menu_hunger_2,
											 R.drawable.menu_hunger_3, R.drawable.menu_hunger_4, R.drawable.menu_hunger_5 };
	
	private static final int[] picWar = { R.drawable.menu_war_0, R.drawable.menu_war_1, R.drawable.menu_war_2 };
	
	private static final int[] picGhost = { R.drawable.menu_ghost_0, R.drawable.menu_ghost_1, R.drawable.menu_ghost_2, 
											R.drawable.menu_ghost_3, R.drawable.menu_ghost_4, R.drawable.menu_ghost_5 };
	
	private static final int[] picPest = { R.drawable.menu_pesti_0, R.drawable.menu_pesti_1, R.drawable.menu_pesti_2,
										   R.drawable.menu_pesti_3, R.drawable.menu_pesti_4, R.drawable.menu_pesti_5 };
	
	/**
	 * Fractional step equal to t/3 from the last tick; it is only rounded when choosing frames.
	 */
	private float animationStep						= 0f;
	/**
	 * Set by onSizeChanged and at construction; onDraw rebuilds all seven matrices while it is
	 * true and then clears it, both under the object lock.
	 */
	private boolean invalidMatrixes					= true;
	
	private Matrix matPesti 						= null;
	private Matrix matWar 							= null;
	private Matrix matGhost 						= null;
	private Matrix matHunger 						= null;
	private Matrix matShadowHunger					= null;
	private Matrix matShadowPest					= null;
	private Matrix matShadowWar						= null;
	
	private BitmapDrawable[] bdWar					= null;
	private BitmapDrawable[] bdPest					= null;
	private BitmapDrawable[] bdGhost				= null;
	private BitmapDrawable[] bdHunger				= null;
	private BitmapDrawable bdShadow					= null;
	
	/**
	 * -1 means no grow-in, Integer.MIN_VALUE means armed but not yet started, and any other value
	 * is the rounded step at which the grow-in began.
	 */
	private int firstAppear							= -1;
	
	/**
	 * Sideways shift currently baked into matWar and matShadowWar (ghostOffset does the same for
	 * matGhost), kept so the next tick can translate it back out before applying the new one.
	 */
	private float warOffset							= 0;
	private float ghostOffset						= 0;
	
	public MenuBgPigView(Context con) {
		super(con);
	}

	public MenuBgPigView(Context con, AttributeSet attrs) {
		super(con, attrs);
	}

	public MenuBgPigView(Context con, AttributeSet attrs, int defStyle) {
		super(con, attrs, defStyle);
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
		// bdWar stands for all four frame arrays, which onVisible and onHidden set and clear
		// together.
		if(bdWar == null){
			onVisible();
		}
		// Frame example: t = 7 gives step 2.33, rounded to 2, so war shows frame 2 % 3 = 2; t = 11
		// gives 3.67, rounded to 4, so war shows frame 1 and the six-frame figures frame 4.
		Bitmap bmWar 	= bdWar[(Math.round(animationStep)%bdWar.length)].getBitmap();
		Bitmap bmHunger = bdHunger[(Math.round(animationStep)%bdHunger.length)].getBitmap();
		Bitmap bmPesti 	= bdPest[(Math.round(animationStep)%bdPest.length)].getBitmap();
		Bitmap bmGhost 	= bdGhost[(Math.round(animationStep)%bdGhost.length)].getBitmap();
		Bitmap bmShadow	= bdShadow.getBitmap();
		 
		synchronized(this){
			if(invalidMatrixes){
				float center = getWidth()/2;
				// One tenth of the current war frame's height is the margin unit for every figure,
				// e.g. a 120px frame gives a 12px border.
				float leftRightBorder = bmWar.getHeight()/10.0f;
				
				float fromLeft = center - bmPesti.getWidth()/2;
				float fromTop = getHeight() - bmPesti.getHeight() - leftRightBorder;
				// hungerX is the centre of the hunger figure, one border in from the right edge;
				// hungerY puts its bottom 1.5 borders above the view's bottom.
				float hungerX = getWidth() - bmHunger.getWidth()/2 - leftRightBorder;
				float hungerY = getHeight() - bmHunger.getHeight() - 1.5f*leftRightBorder;
				// This works out to hungerX minus the view centre, up to integer rounding, so
				// ghost and war are placed at fixed fractions of the gap between pestilence and
				// hunger.
				float space = hungerX - bmPesti.getWidth()/2 - fromLeft;
				
				matPesti = new Matrix();
				matPesti.preTranslate(fromLeft, fromTop);
				
				matShadowPest = new Matrix();
				// Scaling to 80% about the shadow's own centre keeps that centre at the bitmap
				// midpoint, so the translate below centres the smaller shadow under pestilence.
				matShadowPest.preScale(0.8f, 0.8f, bmShadow.getWidth()/2, bmShadow.getHeight()/2);
				matShadowPest.postTranslate(center - bmShadow.getWidth()/2.0f,
						getHeight() - bmShadow.getHeight()*0.8f);
				
				matGhost = new Matrix();
				// Ghost sits a third of the way toward hunger and floats half its own height above
				// pestilence's top.
				matGhost.preTranslate(center - bmGhost.getWidth()/2 + space*0.333f, 
									  fromTop - bmGhost.getHeight()*0.5f);
				
				matWar = new Matrix();
				// War sits 60% of the way toward hunger; its shadow uses the same x shift so the
				// two stay aligned.
				matWar.preTranslate(center - bmWar.getWidth()/2 + space*0.6f, 
									  getHeight() - bmWar.getHeight() - 0.5f*leftRightBorder);
				
				matShadowWar = new Matrix();
				matShadowWar.preTranslate(center - bmShadow.getWidth()/2 + space*0.6f, 
									  getHeight() - bmShadow.getHeight() + 0.5f*leftRightBorder);
				
				
				matHunger = new Matrix();
				matHunger.preTranslate(hungerX - bmHunger.getWidth()/2, hungerY);
				
				matShadowHunger = new Matrix();
				matShadowHunger.preTranslate(hungerX - bmShadow.getWidth()/2,
						getHeight() - bmShadow.getHeight() - 0.5f*leftRightBorder);
				
				invalidMatrixes = false;
			}
		}
		// Saving here lets restoreToCount undo the grow-in scale after the figures are drawn.
		int canvState = canvas.save();
		
		if(firstAppear != -1){
			// The first draw after initFirstAppear records the current rounded step as the start.
			if(firstAppear == Integer.MIN_VALUE){
				
				firstAppear = Math.round(animationStep);
			}
			if(animationStep-firstAppear>=APPEAR_STEPS){
				firstAppear = -1;
			}
			else{
				float x = getWidth()/2;
				float y = getHeight()*210f/320f;
				
				// Scale grows linearly from 0 to 1, e.g. 5 steps after the start gives 5 / 12.5 =
				// 0.4, pivoting at the horizontal centre and 210/320 of the height.
				float scaleX = (animationStep-firstAppear)/APPEAR_STEPS;
				float scaleY = (animationStep-firstAppear)/APPEAR_STEPS;
				
				canvas.scale(scaleX, scaleY, x, y);
			}
		}
		
		// Shadows go first so the figures overlap them; pestilence is drawn last and ends up on
		// top.
		canvas.drawBitmap(bmShadow, matShadowHunger, null);
		canvas.drawBitmap(bmShadow, matShadowPest, null);
		canvas.drawBitmap(bmShadow, matShadowWar, null);
		
		canvas.drawBitmap(bmGhost, matGhost, null);
		
		canvas.drawBitmap(bmHunger, matHunger, null);
		canvas.drawBitmap(bmWar, matWar, null);
		canvas.drawBitmap(bmPesti, matPesti, null);
		

		canvas.restoreToCount(canvState);
	}

	@Override
	public void nextAnimationStep(int t) {
		// Ticks before layout are ignored, so the step does not advance while the view has no
		// size.
		if(getWidth()>0){
			animationStep = (t/3f);
			
			// Offsets only touch matrices that onDraw has built; before the first draw they are
			// still null.
			if(!invalidMatrixes){
				// The old offset is removed and the new one applied, so the matrix holds its
				// layout position plus the current offset. Each tick adds sin(...)/2 to the
				// running sum, so the shift changes by at most half a pixel per tick.
				matWar.preTranslate(-warOffset, 0);
				matShadowWar.preTranslate(-warOffset, 0);
				warOffset = (float)(warOffset + Math.sin(Math.PI*1.2f + (animationStep) / 5f)/2);
				matWar.preTranslate(+warOffset, 0);
				matShadowWar.preTranslate(+warOffset, 0);
				
				matGhost.preTranslate(-ghostOffset, 0);
				// Ghost uses a cosine with a slower divisor of 6, so its sway is out of step with
				// war's.
				ghostOffset = (float)(ghostOffset + Math.cos((animationStep) / 6f)/2);
				matGhost.preTranslate(+ghostOffset, 0);
			}
		}
		

	}

	/**
	 * Loads every frame for the four figures plus the shared shadow; each resource must be a
	 * bitmap drawable for the casts to hold.
	 */
	public void onVisible() {
		bdWar = new BitmapDrawable[picWar.length];
		for (int i = 0; i < picWar.length; i++) {
			BitmapDrawable bd = (BitmapDrawable)getContext().getResources().getDrawable(picWar[i]);
			bdWar[i] = bd; 
		}
		bdPest = new BitmapDrawable[picPest.length];
		for (int i = 0; i < picPest.length; i++) {
			BitmapDrawable bd = (BitmapDrawable)getContext().getResources().getDrawable(picPest[i]);
			bdPest[i] = bd; 
		}
		bdGhost = new BitmapDrawable[picGhost.length];
		for (int i = 0; i < picGhost.length; i++) {
			BitmapDrawable bd = (BitmapDrawable)getContext().getResources().getDrawable(picGhost[i]);
			bdGhost[i] = bd; 
		}
		bdHunger = new BitmapDrawable[picHunger.length];
		for (int i = 0; i < picHunger.length; i++) {
			BitmapDrawable bd = (BitmapDrawable)getContext().getResources().getDrawable(picHunger[i]);
			bdHunger[i] = bd; 
		}
		bdShadow = (BitmapDrawable)getContext().getResources().getDrawable(R.drawable.menu_pigshadow); 
	}

	/**
	 * Drops the frame arrays so onDraw reloads them on demand; the shadow drawable is kept.
	 */
	public void onHidden() {
		bdWar 	= null;
		bdPest 	= null;
		bdGhost	= null;
		bdHunger= null;
	}

	/**
	 * Only arms the grow-in; its start step is taken at the next onDraw.
	 */
	public void initFirstAppear() {
		firstAppear = Integer.MIN_VALUE;
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		if (bdWar != null) {
			for(Drawable bd : bdWar){
				if(bd.equals(who)){
					return true;
				}
			}
			for(Drawable bd : bdPest){
				if(bd.equals(who)){
					return true;
				}
			}
			for(Drawable bd : bdGhost){
				if(bd.equals(who)){
					return true;
				}
			}
			for(Drawable bd : bdHunger){
				if(bd.equals(who)){
					return true;
				}
			}
		}
		return super.verifyDrawable(who);
	}

}
