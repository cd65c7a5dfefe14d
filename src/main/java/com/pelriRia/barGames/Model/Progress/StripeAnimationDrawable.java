/*
 * Paints the progress bar's background: a filled purple rectangle inset by half the border stroke,
 * covered by 14 slanted light stripes spaced evenly from left to right. The bounds seen on the
 * first draw are kept and applied again on every later draw, and the canvas is clipped to them, so
 * stripes that begin left of the bar or run past its end are cut off. The stripes do not move
 * inside the drawable; the scrolling comes from animating the view that hosts it.
 */
package com.pelriRia.barGames.Model.Progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pelriRia.barGames.Utils.Utilities;

public class StripeAnimationDrawable extends Drawable {	
	private Paint mPaint;
	private final float SPACING_BETWEEN_RHOMBUS = Utilities.pxFromDp(55); //px
	private final float MARGIN_FROM_START = Utilities.pxFromDp(10); //px
	private final float RHOMBUS_WIDTH = Utilities.pxFromDp(2);
	
	/**
	 * Fixed shift of every stripe; together with the 10 dp margin it puts the first stripe's
	 * top-left corner 30 dp left of the bar.
	 */
	private float mStripesTranslationPosition;
	private boolean mIsOnlyBorderDrawActive;
	
	private int mDuration;
	private int mStripes;
	private Rect mInitialProgressBarBounds;
	int mRoundFactor;
	int mBorderStroke;
	
	
	
	public StripeAnimationDrawable(){
		mStripesTranslationPosition = -Utilities.pxFromDp(40); //px
		
		/*Progress Bar Stroke*/
		mIsOnlyBorderDrawActive = false;
		mDuration=5000;
		mStripes=14;
		mInitialProgressBarBounds = null;
		mRoundFactor=2;
		// Stroke in dp; it is halved with integer division, so every inset works out to
		// pxFromDp(1).
		mBorderStroke = 2;
	}
	
	private void init(){
		if(mPaint==null){
			mPaint = new Paint();
			mPaint.setColor(Color.WHITE);
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
		}
	}
	
	@Override
	public synchronized void draw(Canvas canvas) {
		Rect bounds = getBounds();
		
		// Bounds are captured only once, so the setBounds call below overrides any later change
		// and the drawing keeps its first size.
		if(mInitialProgressBarBounds == null)
			mInitialProgressBarBounds = new Rect(bounds);
		// Also runs init through the override, so mPaint exists before anything is drawn below.
		setBounds(mInitialProgressBarBounds.left, mInitialProgressBarBounds.top,
				mInitialProgressBarBounds.right, mInitialProgressBarBounds.bottom);
		
		Log.i("Seconds5", "Bounds" + bounds.toString() );
		canvas.clipRect( mInitialProgressBarBounds  );
		
		// When set, draw stops after clipping and nothing is painted.
		if(IsOnlyBorderDrawActive() == true)
			return;
		
		drawProgressInnerBackground(canvas, mInitialProgressBarBounds);
		drawStripes(canvas, bounds);	
	}
	
	private void drawStripes(Canvas canvas, Rect bounds){
		for(int i=0;i<mStripes;i++){
			mPaint.setColor( Color.parseColor("#cdc7d9") );
			Path linePath = new Path();
			// Each stripe is a parallelogram: its top edge runs from x to x+30 dp and its bottom
			// edge from x-20 dp to x+10 dp, so it leans right at the top. x = i*(55+2) dp - 40 dp
			// + 10 dp, which puts stripe 0 at -30 dp and stripe 1 at 27 dp.
			linePath.moveTo(SPACING_BETWEEN_RHOMBUS*i + mStripesTranslationPosition + RHOMBUS_WIDTH*i + MARGIN_FROM_START, bounds.top + Utilities.pxFromDp(mBorderStroke/2));
			linePath.lineTo(SPACING_BETWEEN_RHOMBUS*i + mStripesTranslationPosition + Utilities.pxFromDp(30) + RHOMBUS_WIDTH*i + MARGIN_FROM_START,  bounds.top + Utilities.pxFromDp(mBorderStroke/2));
			linePath.lineTo(SPACING_BETWEEN_RHOMBUS*i + mStripesTranslationPosition + Utilities.pxFromDp(10) + RHOMBUS_WIDTH*i + MARGIN_FROM_START, bounds.bottom - Utilities.pxFromDp(mBorderStroke/2));
			linePath.lineTo(SPACING_BETWEEN_RHOMBUS*i + mStripesTranslationPosition - Utilities.pxFromDp(20) + i*RHOMBUS_WIDTH + MARGIN_FROM_START, bounds.bottom - Utilities.pxFromDp(mBorderStroke/2));
			canvas.drawPath(linePath, mPaint);
		}
	}
	
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		init();
	}
	
	private void drawProgressInnerBackground(Canvas canvas, Rect bounds){
		mPaint.setColor(Color.parseColor("#926bb5")); 
		mPaint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF( bounds.left + Utilities.pxFromDp(mBorderStroke/2), 
								bounds.top + Utilities.pxFromDp(mBorderStroke/2),
								bounds.right - Utilities.pxFromDp(mBorderStroke/2),
								bounds.bottom - Utilities.pxFromDp(mBorderStroke/2) );
		canvas.drawRect(rect, mPaint);
	}

	/**
	 * Returns 0, and the two setters below ignore their arguments, so alpha and color filters have
	 * no effect on drawing.
	 */
	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}
	
	public boolean IsOnlyBorderDrawActive(){
		return mIsOnlyBorderDrawActive;
	}

}
