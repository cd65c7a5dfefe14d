/*
 * Looks up the views of one store row once, in the constructor, so the adapter can fill them on
 * each bind without searching the layout again. Both click listeners are attached here too, and
 * each reports the holder's current adapter position to the listener the adapter passes in when it
 * creates the holder.
 */
package com.pelriRia.barGames.Model.ListView;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriRia.barGames.Model.CardPack.CardPack;
import com.pelriRia.barGames.seconds5.R;

/**
 * One card pack row. The buy button chooses the pack and a tap on the row toggles it, both by
 * adapter position.
 */
public class InAppViewHolder extends RecyclerView.ViewHolder {

    public View rowBackground;
    public TextView cardPackHeaderTextView;
    public TextView cardPackDescriptionTextView;
    public TextView cardPackQuantityTextView;
    public ImageView cardPackBackBackgroundImageView;
    public ImageView cardPackBackgroundImageView;
    public ImageView cardPackIconImageView;
    public Button buyButton;
    public FrameLayout alreadyPurchasedFrameLayout;
    public ImageView alreadyPurchasedBackgroundImageView;
    public ImageView checkMarkImageView;

    /**
     * The listener is captured by both lambdas, so a null one fails only when the button or row is
     * tapped.
     */
    public InAppViewHolder(View itemView, CardPack.OnCardPackChooseListener onCardPackChooseListener) {
        super(itemView);

        rowBackground = itemView.findViewById(R.id.rowBackground);
        cardPackHeaderTextView = itemView.findViewById(R.id.cardPackHeaderTextView);
        cardPackDescriptionTextView = itemView.findViewById(R.id.cardPackDescriptionTextView);
        cardPackQuantityTextView = itemView.findViewById(R.id.cardPackQuantityTextView);
        cardPackBackBackgroundImageView = itemView.findViewById(R.id.cardPackBackBackgroundImageView);
        cardPackBackgroundImageView = itemView.findViewById(R.id.cardPackBackgroundImageView);
        cardPackIconImageView = itemView.findViewById(R.id.cardPackIconImageView);
        buyButton = itemView.findViewById(R.id.buyButton);
        alreadyPurchasedFrameLayout = itemView.findViewById(R.id.alreadyPurchasedFrameLayout);
        alreadyPurchasedBackgroundImageView = itemView.findViewById(R.id.alreadyPurchasedBackgroundImageView);
        checkMarkImageView = itemView.findViewById(R.id.checkMarkImageView);

        // The position is read at click time, not at construction, so it stays correct after the
        // holder is rebound to another row; it is RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        buyButton.setOnClickListener(view -> onCardPackChooseListener.onCardPackChoose(getAdapterPosition()));
        itemView.setOnClickListener(view -> onCardPackChooseListener.onCardPackToggle(getAdapterPosition()));
    }
}
