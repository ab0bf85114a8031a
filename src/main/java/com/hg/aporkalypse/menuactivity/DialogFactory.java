/*
 * Builds themed question dialogs from the dlg_question layout, with either one center button or a
 * left and right pair, each showing an image the caller supplies. Both variants reveal key-hint
 * images when DecisionMaker reports the extra keys. Button clicks go through DefaultClickListener,
 * so the caller's callback runs and then the dialog closes. Hardware keys are mapped onto the
 * buttons through performClick. The returned dialog is not shown; the caller does that.
 */
package com.hg.aporkalypse.menuactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hg.aporkalypse.R;

public class DialogFactory {

	public static DialogFactory getInstance() {
		if (sInstance == null) {
			sInstance = new DialogFactory();
		}
		
		return sInstance;
	}
	
	
	private static DialogFactory sInstance = null;
	
	private DialogFactory() {}
	
	
	/**
	 * The callback may be null, in which case the center button only closes the dialog; otherwise
	 * the callback receives the clicked view.
	 */
	public Dialog create(final Activity context, final int titleId, final String message, final int buttonCenterImageId, final View.OnClickListener callback) {
		final View layout = context.getLayoutInflater().inflate(R.layout.dlg_question, null);
		final TextView text = (TextView) layout.findViewById(R.id.dlg_text);
		text.setText(message);
		
		final ImageButton btnCenter = (ImageButton) layout.findViewById(R.id.dlg_button_center);
		btnCenter.setImageResource(buttonCenterImageId);
		btnCenter.setVisibility(View.VISIBLE);
		if (DecisionMaker.getInstance().hasPsxKeys()) {
			final ImageView psxImg = (ImageView) layout.findViewById(R.id.psx_button_center);
			psxImg.setVisibility(View.VISIBLE);
		}
		
		final Dialog dialog = new Dialog(context, R.style.DialogStandardStyle);
		dialog.setTitle(titleId);
		dialog.setContentView(layout);
		
		btnCenter.setOnClickListener(new DefaultClickListener(dialog, callback));
		// Only DPAD center is consumed, by clicking the center button; any other key returns
		// false, so the dialog's default handling, such as back, still runs.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean handled = false;
				
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
					btnCenter.performClick();
					handled = true;
					break;					
				}
				
				return handled;
			}
		});
			
		
		return dialog;
	}

	/**
	 * One shared listener serves both buttons, so the callback has to tell them apart by the view
	 * it receives, for example by its id.
	 */
	public Dialog create(final Activity context, final int titleId, final String message, final int buttonLeftImageId, final int buttonRightImageId, final View.OnClickListener callback) {
		final View layout = context.getLayoutInflater().inflate(R.layout.dlg_question, null);
		final TextView text = (TextView) layout.findViewById(R.id.dlg_text);
		text.setText(message);
		
		final ImageButton btnLft = (ImageButton) layout.findViewById(R.id.dlg_button_left);
		btnLft.setImageResource(buttonLeftImageId);
		btnLft.setVisibility(View.VISIBLE);
		final ImageButton btnRt = (ImageButton) layout.findViewById(R.id.dlg_button_right);
		btnRt.setImageResource(buttonRightImageId);
		btnRt.setVisibility(View.VISIBLE);
		if (DecisionMaker.getInstance().hasPsxKeys()) {
			((ImageView)layout.findViewById(R.id.psx_button_left)).setVisibility(View.VISIBLE);
			((ImageView)layout.findViewById(R.id.psx_button_right)).setVisibility(View.VISIBLE);
		}
		
		final Dialog dialog = new Dialog(context, R.style.DialogStandardStyle);
		dialog.setTitle(titleId);
		dialog.setContentView(layout);
		
		final DefaultClickListener listener = new DefaultClickListener(dialog, callback);
		btnLft.setOnClickListener(listener);
		btnRt.setOnClickListener(listener);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			/*
			 * Only an UP event whose matching DOWN event was also received here
			 * triggers a button.
			 */
			private int lastKeyCode = 0;
			
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean handled = false;
				
				// Every down event overwrites the remembered code, so only the most recent press
				// can be completed.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					lastKeyCode = keyCode;
				} else if (event.getAction() == KeyEvent.ACTION_UP && lastKeyCode == keyCode) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						btnRt.performClick();
						handled = true;
						break;					
					case KeyEvent.KEYCODE_DPAD_CENTER:
						btnLft.performClick();
						handled = true;
						break;					
					}
				}
				
				return handled;
			}
		});
		
		return dialog;
	}
	
	
	/**
	 * Wraps the caller's listener so that the dialog is dismissed after it runs, even when no
	 * listener was given.
	 */
	private class DefaultClickListener implements View.OnClickListener {

		private final Dialog mDialog;
		private final View.OnClickListener mListener;
		
		public DefaultClickListener(final Dialog dialog, final View.OnClickListener l) {
			mDialog = dialog;
			mListener = l;
		}
		
		@Override
		public void onClick(final View v) {
			if (mListener != null) {
				mListener.onClick(v);
			}
			
			// Dismissal comes after the callback, so the callback still sees the dialog open.
			mDialog.dismiss();
		}
	}
}
