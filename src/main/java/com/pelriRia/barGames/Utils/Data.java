package com.pelriRia.barGames.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray helpers. Both return new arrays and leave their arguments unchanged.
 */
public class Data {

    public static JSONArray removeElementFromJSONArray(JSONArray array, int index) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    /**
     * The elements of a followed by those of b.
     */
    public static JSONArray concatArray(JSONArray a, JSONArray b) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            result.put(a.get(i));
        }
        for (int i = 0; i < b.length(); i++) {
            result.put(b.get(i));
        }
        return result;
    }
}
