package com.pelriRia.barGames.Model.Progress;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The round clock's thumb: a circle in the colour of its ThumbType with the remaining whole
 * seconds of the progress (in milliseconds) written inside.
 */
public class TimeThumbDrawable extends Drawable {

	public enum ThumbType {
		Green(Color.parseColor("#43A047"));

		private final int mColor;

		ThumbType(int color) {
			mColor = color;
		}
	}

	private final Paint mCirclePaint;
	private final Paint mTextPaint;
	private AssetManager mAssetManager;
	private ThumbType mThumbType = ThumbType.Green;
	private int mProgress;

	public TimeThumbDrawable(Context context) {
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Kept for a typeface from the assets; none is shipped, so the default font draws the seconds.
	 */
	public void setAssetManager(AssetManager assetManager) {
		mAssetManager = assetManager;
	}

	public void setProgress(int progressMilliseconds) {
		mProgress = progressMilliseconds;
		invalidateSelf();
	}

	public int getProgress() {
		return mProgress;
	}

	public void setThumbType(ThumbType thumbType) {
		mThumbType = thumbType;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float radius = Math.min(bounds.width(), bounds.height()) / 2f;
		mCirclePaint.setColor(mThumbType.mColor);
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mCirclePaint);

		// Rounded up, so 1 ms left still reads 1.
		String seconds = String.valueOf((mProgress + 999) / 1000);
		float baseline = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(seconds, bounds.exactCenterX(), baseline, mTextPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mCirclePaint.setAlpha(alpha);
		mTextPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mCirclePaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
