/*
 * A plain value holder with no validation: the constructor stores icon, name and colour exactly as
 * given, and only setName changes state afterwards.
 */
package com.pelriRia.barGames.Game;

/**
 * A player entry: pawn icon resource, editable name and colour.
 */
public class Player {

    private int mIcon;
    private String mName;
    private int mPlayerColor;

    public Player(int icon, String name, int color) {
        mIcon = icon;
        mName = name;
        mPlayerColor = color;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getPlayerColor() {
        return mPlayerColor;
    }
}
