package com.pelriRia.barGames.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.pelriRia.barGames.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Small helpers for sizes, colours and tinted images.
 */
public class Utilities {

    /**
     * Uses the system display metrics, so no Context is needed.
     */
    public static int pxFromDp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getBrighterColor(int color, float factor) {
        return Button.manipulateColor(color, factor);
    }

    public static int getDarkerColor(int color, float factor) {
        return Button.manipulateColor(color, factor);
    }

    /**
     * Returns a new bitmap in the given colour with the alpha of src. A null src throws
     * NullPointerException.
     */
    public static Bitmap changeImageColor(Bitmap src, int color) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * Eight distinct player colours, in the order players are given them.
     */
    public static ArrayList<Integer> getPlayersColor() {
        return new ArrayList<>(Arrays.asList(
                0xFFE53935, // red
                0xFFFB8C00, // orange
                0xFFFDD835, // yellow
                0xFF43A047, // green
                0xFF00ACC1, // cyan
                0xFF1E88E5, // blue
                0xFF8E24AA, // purple
                0xFFD81B60  // pink
        ));
    }
}
