/*
 * Sets the play drawable on an icon when PurchaseUtils reports the given SKU ids as purchased, and
 * the locked drawable otherwise. Play buttons go through the same choice whatever their inline
 * flag.
 */
package app.ui.core;

import android.widget.ImageView;

import com.buckeye.tv.platform.R;

import java.util.List;

import app.blur.PlayIconRenderer;
import app.offers.ab.PurchaseUtils;

/**
 * The mobile app's play icons: the play image when the user holds one of the content's offers (or
 * the content is sold under no SKU), the locked image otherwise.
 */
public class DefaultPlayIconRenderer implements PlayIconRenderer {

    @Override
    public void updatePlayIconImage(ImageView playIcon, List<String> skuIds) {
        playIcon.setImageResource(PurchaseUtils.isPurchased(skuIds)
                ? R.drawable.btn_mediaplayer_play : R.drawable.play_icon_locked);
    }

    @Override
    public void updatePlayButtonImage(ImageView playButton, List<String> skuIds, boolean inline) {
        // The inline button of a details row uses the same images as the play button.
        updatePlayIconImage(playButton, skuIds);
    }
}
