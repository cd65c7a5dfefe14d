/*
 * Gives a button pressed-state feedback by recoloring its text. On touch-down, the text color
 * captured at construction is lightened if it is dark or darkened if it is light, and it is
 * restored on release or cancel. The touch handling lives in an inner listener that wraps whatever
 * listener a caller installs, so the feedback keeps working and the caller's result still decides
 * whether the event is consumed.
 */
package com.pelriRia.barGames.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;

//this class change the text color of the element that is pressed
public class Button extends AppCompatButton {

	private int defaultColor;

	public Button(Context context) {
		super(context);
		init();
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Captured once, after the superclass has applied the XML attributes; the release handler
		// always restores this value, even if the text color was changed later.
		defaultColor = getCurrentTextColor();
		setOnTouchListener(new Button.OnTouchListener(null));
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		super.setOnTouchListener(new Button.OnTouchListener(listener));
	}

	/**
	 * Scales each RGB channel by factor, rounding and capping at 255, and keeps alpha. For
	 * example, (40, 60, 200) with 0.8 gives (32, 48, 160), and with 2 gives (80, 120, 255).
	 */
	public static int manipulateColor(int color, float factor) {
		int a = Color.alpha(color);
		int r = Math.round(Color.red(color) * factor);
		int g = Math.round(Color.green(color) * factor);
		int b = Math.round(Color.blue(color) * factor);
		return Color.argb(a,
				Math.min(r, 255),
				Math.min(g, 255),
				Math.min(b, 255));
	}

	private static boolean isDark(int color) {
		return ColorUtils.calculateLuminance(color) < 0.5;
	}

	private class OnTouchListener implements View.OnTouchListener {

		private View.OnTouchListener listener;

		OnTouchListener(View.OnTouchListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				setTextColor(manipulateColor(defaultColor, isDark(defaultColor) ? 2f : .8f));
			}
			if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
				setTextColor(defaultColor);
			}

			if (listener != null) {
				return listener.onTouch(v, e);
			} else {
				// Returning false when no listener was supplied lets normal click handling
				// continue.
				return false;
			}
		}
	}

}
