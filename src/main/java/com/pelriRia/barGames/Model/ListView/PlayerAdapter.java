/*
 * Builds one editable row per player directly into a LinearLayout rather than through a list
 * adapter. initializeLayout walks the player list and adds each row followed by a spacer, so
 * setLayout must be called first. Each row shows the player's icon, tinted with the player's color
 * and given a white drop shadow. It also holds an EditText whose edits are written straight back
 * to the shared player list.
 */
package com.pelriRia.barGames.Model.ListView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.pelriRia.barGames.Game.Player;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;

import java.util.ArrayList;

public class PlayerAdapter {

    private Context mContext = null;
    private ArrayList<Player> mPlayersData = null;
    private int mLayoutResourceId = 0;
    private LinearLayout layout;

    public PlayerAdapter(Context context, int layoutResourceId, ArrayList<Player> players) {
        this.mLayoutResourceId = layoutResourceId;
        this.mContext = context;
        this.mPlayersData = players;
    }

    public ArrayList<Player> getAllPlayers() {
        return mPlayersData;
    }

    public View createView(final int position) {
        View row;

        // The context must be an Activity, since it is cast to get the layout inflater; any other
        // Context type throws ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // Inflated with no parent, so the layout_ attributes on the row's root element in the XML
        // are not applied.
        row = inflater.inflate(mLayoutResourceId, null);

        final PlayerHolder holder = new PlayerHolder();
        Player player = mPlayersData.get(position);

        holder.imgIcon = row.findViewById(R.id.iconPlayerEntityImageView);
        holder.playerName = row.findViewById(R.id.playerNameEditText);

        holder.playerName.setText(player.getName());
        holder.playerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The index is fixed when the row is built, so every keystroke renames whichever
                // player sits at that index in the list at that moment.
                mPlayersData.get(position).setName(holder.playerName.getText().toString());
            }
        });

        Bitmap icon = Utilities.changeImageColor(BitmapFactory.decodeResource(mContext.getResources(),
                player.getIcon()), player.getPlayerColor());
        Bitmap dropShadow = com.pelriRia.barGames.Utils.Bitmap.addShadow(icon, icon.getHeight(), icon.getWidth(),
                Color.WHITE, Utilities.pxFromDp(3), 0.0f, Utilities.pxFromDp(-2), Utilities.pxFromDp(3));

        // The row displays the shadowed bitmap, not the tinted icon alone.
        holder.imgIcon.setImageBitmap(dropShadow);

        return row;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void initializeLayout() {

        // A spacer follows every row, including the last; calling this twice appends a second set
        // of rows.
        for (int i = 0; i < mPlayersData.size(); i++) {
            layout.addView(createView(i));
            layout.addView(createDivider());
        }
    }

    private View createDivider() {
        View divider = new Space(mContext);
        // Zero width and 6 dp height, so the spacer only adds a vertical gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utilities.pxFromDp(6));
        divider.setLayoutParams(params);
        return divider;
    }

    private static class PlayerHolder {
        ImageView imgIcon;
        EditText playerName;
    }
}
