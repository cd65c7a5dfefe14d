package com.pelriRia.barGames.Utils;

/**
 * Objects.requireNonNull for code that cannot rely on java.util.Objects.
 */
public class ObjectsCompat {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
