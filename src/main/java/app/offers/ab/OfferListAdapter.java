/*
 * Adapts a list of offers into rows of an Android list, each with a thumbnail, a notice tag, a
 * subscribe or start-trial button and a details button. getView reuses recycled row views through
 * a ViewHolder kept in the view's tag, then binds the offer at that position. Price text and every
 * button action are handed to the AccountNavigator singleton held in formatter.
 */
package app.offers.ab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.constants.VendingConstants;

import app.core.AppResources;
import app.blur.ImageLoader;
import app.dictionary.ClientDictionary;
import app.offer.Offer;
import app.offer.details.OfferDetails;

import java.util.List;

public class OfferListAdapter extends BaseAdapter {
    public static final String TAG = OfferListAdapter.class.getSimpleName();

    private Context context;
    private List<Offer> offers;
    /**
     * AccountNavigator singleton that formats the price text and carries out the subscribe, trial
     * and details actions.
     */
    private AccountNavigator formatter;
    private VendingManager vendingManager;

    /**
     * The list is kept by reference and may be null, in which case getCount reports 0 rows.
     */
    public OfferListAdapter(Context context, List<Offer> offers) {

        this.context = context;
        this.offers = offers;
        vendingManager = VendingManager.getInstance();
        formatter = AccountNavigator.getInstance();

    }

    /**
     * Requests the image at the view's layout width and height, using the thumbnail id and formats
     * from the offer's details.
     */
    private void loadThumbnail(ImageView targetView, Offer offer) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();

        new ImageLoader.ImageLoaderBuilder(targetView)
                .source(offer.getOfferDetails().getThumbnailId(), offer.getOfferDetails().getThumbnailFormats())
                .size(params.width, params.height)
                .load();
    }

    @Override
    public int getCount() {
        return ((offers == null) ? 0 : offers.size());
    }

    @Override
    public Offer getItem(int position) {
        // Expects a non-null list and a position below getCount, which is the only range the list
        // view asks for.
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a row slot rather than a particular offer.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Time to add our holder
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the list supplies the row's layout params when it
            // attaches the view.
            convertView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutIds.dialog_offer_list_cell, null);
            viewHolder.subscribeButton = (Button) convertView.findViewById(AppResources.ViewIds.dialog_offer_list_cell_btnSubscribe);
            viewHolder.detailButton = (Button) convertView.findViewById(AppResources.ViewIds.dialog_offer_list_cell_btnDetail);
            viewHolder.packageImage = (ImageView) convertView.findViewById(AppResources.ViewIds.dialog_offer_list_cell_package_image);
            viewHolder.overlayTag = (TextView) convertView.findViewById(AppResources.ViewIds.overlay_tag);
            // Disable the drawing cache of the package image
            viewHolder.packageImage.setDrawingCacheEnabled(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (offers != null) {

            final Offer offer = getItem(position);
            final OfferDetails details = offer.getOfferDetails();

            if (details != null) {
                // The tag shows only when the details report that notice was given; otherwise
                // GONE, so it takes no space.
                int visibility = details.hasBeenGivenNotice() ? View.VISIBLE : View.GONE;
                viewHolder.overlayTag.setVisibility(visibility);

                // When a trial is available, start trial is displayed instead of the price
                final boolean isTrial = offer.getPurchaseState() == VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE;

                loadThumbnail(viewHolder.packageImage, offer);

                // Set the 'Subscribe' button text as 'Start Trial' or an offer formatted price
                viewHolder.subscribeButton.setText(isTrial ?
                        ClientDictionary.getInstance().getString(AppResources.StringIds.library_action_start_trial) :
                        formatter.getOfferDialogFormattedPrice(details));

                // Listeners are set again on every bind, so a reused row always acts on the offer
                // now shown in it.
                viewHolder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatter.subscribeOrStartTrial(isTrial, details);
                    }
                });

                // The 'Details' button and the cell tap share one action
                View.OnClickListener detailClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the offer id together with a fixed number to the navigator.
                        formatter.pauseSubscriptionAttempt(details.getOfferId(), 39324);
                    }
                };
                viewHolder.detailButton.setOnClickListener(detailClickListener);
                // Tapping anywhere on the row does the same as the Details button.
                convertView.setOnClickListener(detailClickListener);
            }

        }

        return convertView;
    }

    /**
     * Caches the four child views of a row so findViewById runs once per inflated row; the private
     * constructor limits creation to the adapter.
     */
    public class ViewHolder {
        public Button subscribeButton;
        public Button detailButton;
        public ImageView packageImage;
        public TextView overlayTag;

        private ViewHolder() {}
    }
}
