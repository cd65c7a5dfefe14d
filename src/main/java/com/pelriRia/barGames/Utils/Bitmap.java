package com.pelriRia.barGames.Utils;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bitmap effects. Named like android.graphics.Bitmap, so that class is written in full here.
 */
public class Bitmap {

    /**
     * Returns a dstWidth x dstHeight bitmap with bm drawn over a blurred shadow of it in the given
     * colour. size is the blur radius, dx and dy move the shadow, and inset is the space kept free
     * on every side so the blur is not cut off; bm is scaled to fit inside it.
     */
    public static android.graphics.Bitmap addShadow(android.graphics.Bitmap bm, int dstHeight, int dstWidth,
                                                    int color, int size, float dx, float dy, float inset) {
        Matrix scaleToFit = new Matrix();
        scaleToFit.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                new RectF(inset, inset, dstWidth - inset, dstHeight - inset), Matrix.ScaleToFit.CENTER);
        Matrix shadowMatrix = new Matrix(scaleToFit);
        shadowMatrix.postTranslate(dx, dy);

        // An alpha-only bitmap is drawn as a mask in the paint's colour, so the blur follows the
        // outline of bm.
        android.graphics.Bitmap shadowMask = bm.extractAlpha();
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shadowPaint.setColor(color);
        shadowPaint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL));

        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(dstWidth, dstHeight,
                android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(shadowMask, shadowMatrix, shadowPaint);
        canvas.drawBitmap(bm, scaleToFit, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        shadowMask.recycle();
        return result;
    }
}
