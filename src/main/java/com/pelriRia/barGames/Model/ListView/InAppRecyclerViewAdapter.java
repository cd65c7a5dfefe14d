/*
 * Binds a list of CardPack objects to store rows. Each row gets header, description, quantity,
 * generated rounded backgrounds, a localized price on the buy button, and either that buy button
 * or a purchased overlay. The list is held by reference. The bulk and per-SKU setters change pack
 * flags in place, then refresh every row with notifyDataSetChanged. The click listener is handed
 * to each view holder when the holder is created, so it must be set before rows are first created
 * to reach them.
 */
package com.pelriRia.barGames.Model.ListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriRia.barGames.Model.CardPack.CardPack;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.LocaleUtils;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;

import java.util.Collections;
import java.util.List;

public class InAppRecyclerViewAdapter extends RecyclerView.Adapter<InAppViewHolder> {

    /**
     * Replaced by the constructor argument; the adapter keeps that same list, so changes made
     * through the adapter are visible to the caller and the other way round.
     */
    private List<CardPack> mCardPackData = Collections.emptyList();
    private CardPack.OnCardPackChooseListener onCardPackChooseListener;
    private Context mContext;

    public InAppRecyclerViewAdapter(List<CardPack> mCardPackData, Context context) {
        this.mCardPackData = mCardPackData;
        this.mContext = context;
    }

    @Override
    public InAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_purchase_entity, parent, false);
        // The listener value is captured per holder here; holders created before
        // setOnCardPackChooseListener keep the earlier value, which is null by default.
        return new InAppViewHolder(view, onCardPackChooseListener);
    }

    @Override
    public void onBindViewHolder(InAppViewHolder holder, int position) {
        changeInAppRowBackground(holder);

        CardPack cardPack = mCardPackData.get(position);
        Context context = holder.itemView.getContext();
        String inAppPrice = context.getString(R.string.in_app_price);

        // The micros are turned into units and then into text, so 1990000 micros become "1.99"
        // before being formatted with the currency code and the in_app_price template.
        String localisedDevicePrice = LocaleUtils.formatPrice(inAppPrice,
                String.valueOf(cardPack.getRealPriceAmount()), cardPack.getCurrencyCode());

        // Any exception while filling the row is printed and swallowed, so a bad pack leaves that
        // row partly bound instead of crashing the list.
        try {
            holder.cardPackHeaderTextView.setText(mCardPackData.get(position).getHeader());
            holder.cardPackDescriptionTextView.setText(mCardPackData.get(position).getDescription());
            holder.cardPackQuantityTextView.setText(String.valueOf(mCardPackData.get(position).getQuantity()));

            // The back plate uses the quantity text color passed through Utilities.getDarkerColor
            // with 0.6.
            holder.cardPackBackBackgroundImageView.setBackground
                    (generateBackBackground(Utilities.getDarkerColor(
                            mCardPackData.get(position).getQuantityTextColor(), 0.6f)));

            holder.cardPackBackgroundImageView.setBackground(
                    generateCardPackBackground(mCardPackData.get(position).getColor(),
                            mCardPackData.get(position).getQuantityTextColor()));

            holder.cardPackQuantityTextView.setTextColor(mCardPackData.get(position).getColor());
            holder.cardPackHeaderTextView.setText(mCardPackData.get(position).getHeader());
            holder.cardPackDescriptionTextView.setText(mCardPackData.get(position).getDescription());
            // This later call wins, so the quantity text ends up in the quantity text color rather
            // than the pack color set above.
            holder.cardPackQuantityTextView.setTextColor(mCardPackData.get(position).getQuantityTextColor());
            holder.buyButton.setText(localisedDevicePrice);

            // Both branches set visibility explicitly because holders are reused across positions
            // and would otherwise keep a previous row's state.
            if (mCardPackData.get(position).isCategory()) {
                holder.cardPackQuantityTextView.setVisibility(View.GONE);
                showCategoryIcon(mCardPackData.get(position), holder);
            } else {
                holder.cardPackQuantityTextView.setVisibility(View.VISIBLE);
                holder.cardPackIconImageView.setVisibility(View.GONE);
            }

            // Runs last because it rewrites the quantity text, the buy button and the overlay
            // visibility set earlier in this method.
            setCardPackPurchaseStatus(mCardPackData.get(position), holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mCardPackData.size();
    }

    public void setOnCardPackChooseListener(CardPack.OnCardPackChooseListener onCardPackChooseListener) {
        this.onCardPackChooseListener = onCardPackChooseListener;
    }

    /**
     * Scans the list in order, comparing enum constants by identity, and returns the first match,
     * or null when no pack has that SKU.
     */
    public CardPack getCardPackBySkuId(CardPacksManager.CardPackSku skuId) {
        for (int i = 0; i < mCardPackData.size(); i++) {
            if (mCardPackData.get(i).getSkuId() == skuId) {
                return mCardPackData.get(i);
            }
        }
        return null;
    }

    private void changeInAppRowBackground(InAppViewHolder holder) {
        int rowLight = ContextCompat.getColor(mContext, R.color.darkPurple);
        try {
            // If brightening by 1.1 throws, the plain darkPurple color is still applied below.
            rowLight = Utilities.getBrighterColor(rowLight, 1.1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mutate gives this row's background its own state, so the color filter does not spread to
        // other views sharing the same drawable resource.
        holder.rowBackground.getBackground().mutate()
                .setColorFilter(rowLight, PorterDuff.Mode.SRC_OVER);
    }

    private static GradientDrawable generateBackBackground(int backgroundColor) {
        GradientDrawable backBackground = new GradientDrawable();
        // Both generated drawables use a 4 dp corner radius converted to pixels.
        backBackground.setCornerRadius(Utilities.pxFromDp(4));
        backBackground.setColor(backgroundColor);
        return backBackground;
    }

    private static GradientDrawable generateCardPackBackground(int pointBackgroundColor,
                                                               int outlineColor) {
        GradientDrawable packBackground = new GradientDrawable();
        try {
            // Draws a 4 dp outline in the quantity text color around the pack color fill; the
            // corner radius below is set even if this part throws.
            packBackground.setStroke(Utilities.pxFromDp(4), outlineColor);
            packBackground.setColor(pointBackgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        packBackground.setCornerRadius(Utilities.pxFromDp(4));

        return packBackground;
    }

    private void showCategoryIcon(CardPack cardPack, InAppViewHolder holder) {
        try {
            // Any exception here is printed, leaving the icon view with whatever bitmap and
            // visibility it had before.
            Bitmap categoryIcon = Utilities.changeImageColor(getCategoryIcon(cardPack.getSkuId()),
                    Utilities.getDarkerColor(cardPack.getQuantityTextColor(), 0.8f));
            holder.cardPackIconImageView.setImageBitmap(categoryIcon);
            holder.cardPackIconImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // No pack has a category icon yet.
    private Bitmap getCategoryIcon(CardPacksManager.CardPackSku skuId) {
        return null;
    }

    private void hideBuyButton(InAppViewHolder holder) {
        holder.buyButton.setVisibility(View.GONE);
    }

    private void showCheckmark(InAppViewHolder holder) {
        holder.alreadyPurchasedFrameLayout.setVisibility(View.VISIBLE);
        // Decodes the checkmark resource anew on every call, that is, on each bind of a purchased,
        // enabled pack.
        Bitmap checkmarkOvalBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.inapp_circle_checkmark);
        holder.checkMarkImageView.setImageBitmap(checkmarkOvalBitmap);
        holder.checkMarkImageView.setVisibility(View.VISIBLE);
    }

    private void hideCheckmark(InAppViewHolder holder) {
        holder.alreadyPurchasedFrameLayout.setVisibility(View.GONE);
    }

    private void setCardPackPurchaseStatus(CardPack cardPack, InAppViewHolder holder) {
        // Purchased packs show the overlay and the plain quantity with no buy button, and show the
        // checkmark only when enabled. Unpurchased packs show "+" before the count, for example
        // "+300", along with the buy button.
        if (cardPack.IsCardPackPurchased()) {
            holder.alreadyPurchasedFrameLayout.setVisibility(View.VISIBLE);
            holder.alreadyPurchasedBackgroundImageView.setVisibility(View.VISIBLE);
            holder.cardPackQuantityTextView.setText(String.valueOf(cardPack.getQuantity()));
            hideBuyButton(holder);

            if (cardPack.isEnabled()) {
                showCheckmark(holder);
            } else {
                holder.checkMarkImageView.setVisibility(View.GONE);
            }
        } else {
            holder.cardPackQuantityTextView.setText("+" + String.valueOf(cardPack.getQuantity()));
            holder.buyButton.setVisibility(View.VISIBLE);
            hideCheckmark(holder);
        }
    }

    public CardPack getCardPackAt(int index) {
        return mCardPackData.get(index);
    }

    public List<CardPack> getCardPacks() {
        return mCardPackData;
    }

    public void setAllPurchased() {
        // Flags every pack in the shared list, then rebinds all rows.
        for (CardPack cardPack : mCardPackData) {
            cardPack.setIsCardPackPurchased(true);
        }
        notifyDataSetChanged();
    }

    public void setAllEnabled() {
        for (CardPack cardPack : mCardPackData) {
            cardPack.setEnabled(true);
        }
        notifyDataSetChanged();
    }

    public void setEnabled(String skuText, boolean value) {
        // The SKU text must match a pack in this list, since the lookup result is used without a
        // null check.
        getCardPackBySkuId(CardPacksManager.CardPackSku.fromString(skuText)).setEnabled(value);
        notifyDataSetChanged();
    }

    public void setPurchased(String skuText, boolean value) {
        getCardPackBySkuId(CardPacksManager.CardPackSku.fromString(skuText)).setIsCardPackPurchased(value);
        notifyDataSetChanged();
    }
}
