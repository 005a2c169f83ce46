/*
 * Fills a two-section options overlay: a list of content that can be played and, optionally, a
 * list of content that needs a subscription, each in a vertical RecyclerView. Callers inflate the
 * layout with createVH, then pass the holder and both content lists to setupUI. setupUI computes
 * the shared subscribed flag and runs bindSubscribed before bindUnsubscribed; the first may change
 * the flag, and the second reads it to decide whether its section appears. Subclasses only decide
 * how each content entry becomes a row, through createItem.
 */
package app.playback.options2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.FullyExpandedRecyclerView;

import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AssetOptionsOverlay {
    private static final String TAG = "a";
    private SectionAdapter subscribedAdapter;
    private SectionAdapter unsubscribedAdapter;
    private List<BindableItem> subscribedItems;
    private List<BindableItem> unsubscribedItems;
    /**
     * Controls the subscribed heading and whether the unsubscribed section is shown; it is set in
     * setupUI and may be forced to true by bindSubscribed, so it is only meaningful after setupUI
     * runs.
     */
    private boolean subscribed;

    /**
     * Called once per content entry, in list order, while a section is bound; SectionAdapter
     * displays the returned item for that row.
     */
    public abstract BindableItem createItem(ContentData contentData);

    private void bindSubscribed(List<ContentData> subscribedContent, OptionsViewHolder mOptionsViewHolder, Activity activity, ClientDictionary dictionary) {
        if(DataUtils.isEmpty(subscribedContent)) {
            // With no playable content the flag is forced true, so bindUnsubscribed shows the
            // subscription section whenever it has entries, even if setupUI computed false.
            subscribed = true;

            mOptionsViewHolder.subscribedTitle.setVisibility(View.GONE);
            mOptionsViewHolder.subscribedList.setVisibility(View.GONE);
            return;
        }

        // The heading is shown only when the flag is true, and the list still appears without it
        // when false; the description appends the localized heading label so screen readers
        // announce it as a heading.
        mOptionsViewHolder.subscribedTitle.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        if (subscribed) {
            mOptionsViewHolder.subscribedTitle.setContentDescription(
                    String.format("%s %s", mOptionsViewHolder.subscribedTitle.getText(), dictionary.getString(R.string.accessibility_heading)));
        }

        mOptionsViewHolder.subscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        subscribedItems = new ArrayList<>();
        for(ContentData contentData : subscribedContent)
            subscribedItems.add(createItem(contentData));

        subscribedAdapter = new SectionAdapter(subscribedItems, activity);
        mOptionsViewHolder.subscribedList.setAdapter(subscribedAdapter);
    }

    private void bindUnsubscribed(List<ContentData> unsubscribedContent, OptionsViewHolder mOptionsViewHolder, Activity activity, ClientDictionary dictionary) {
        // The section is hidden when there is nothing to list or when the flag is false; hiding
        // the outer container as well as each child keeps the whole area from taking space.
        if(DataUtils.isEmpty(unsubscribedContent) || !subscribed) {
            mOptionsViewHolder.unsubscribedTitle.setVisibility(View.GONE);
            mOptionsViewHolder.unsubscribedSubtitle.setVisibility(View.GONE);
            mOptionsViewHolder.unsubscribedList.setVisibility(View.GONE);
            mOptionsViewHolder.unsubscribedContainer.setVisibility(View.GONE);
            return;
        }

        mOptionsViewHolder.unsubscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        unsubscribedItems = new ArrayList<>();
        for(ContentData contentData : unsubscribedContent)
            unsubscribedItems.add(createItem(contentData));

        unsubscribedAdapter = new SectionAdapter(unsubscribedItems, activity);
        mOptionsViewHolder.unsubscribedList.setAdapter(unsubscribedAdapter);

        mOptionsViewHolder.unsubscribedSubtitle.setVisibility(View.VISIBLE);

        //The title container is announced as a single heading made of the title and subtitle
        mOptionsViewHolder.unsubscribedTitleContainer.setContentDescription(String.format("%s %s %s", mOptionsViewHolder.unsubscribedTitle.getText(), mOptionsViewHolder.unsubscribedSubtitle.getText(),
                dictionary.getString(R.string.accessibility_heading)));
    }

    /**
     * Inflates with attachToRoot false, so the caller must add holder.view to a parent itself.
     */
    public static OptionsViewHolder createVH(Context context, ViewGroup parent){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.assets_options_overlay, parent, false);
        return new OptionsViewHolder(view);
    }

    public void setupUI(List<ContentData> subscribedContent, List<ContentData> unsubscribedContent, OptionsViewHolder mOptionsViewHolder, Activity activity){

        ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
        String subscriptionRequired = dictionary.getString(R.string.subscription_required_subtitle);
        // The subtitle is set before binding because bindUnsubscribed builds the title container's
        // spoken description from the subtitle's current text.
        mOptionsViewHolder.unsubscribedSubtitle.setText(subscriptionRequired);

        // Example: if showUnSubscribedContent() is true and two unsubscribed entries are given,
        // the flag is true and both headed lists appear; if that setting is false, the subscribed
        // list shows untitled and the unsubscribed section is hidden, unless the subscribed list
        // is empty.
        subscribed = (AppUtils.showUnSubscribedContent() && DataUtils.hasFirstItem(unsubscribedContent));
        // Order matters: bindSubscribed may set the flag to true, and bindUnsubscribed must see
        // that change.
        bindSubscribed(subscribedContent, mOptionsViewHolder, activity, dictionary);
        bindUnsubscribed(unsubscribedContent, mOptionsViewHolder, activity, dictionary);
    }

    public static class OptionsViewHolder{
        public View mOptionsContainer;
        public TextView subscribedTitle;
        public TextView unsubscribedTitle;
        public TextView unsubscribedSubtitle;
        public FullyExpandedRecyclerView subscribedList;
        public FullyExpandedRecyclerView unsubscribedList;
        public ImageButton mCloseButton;
        public View mSpinner;
        public View view;
        public LinearLayout subscribedContainer;
        public LinearLayout unsubscribedContainer;
        public LinearLayout unsubscribedTitleContainer;

        /**
         * Resolves each child view once by id so later binding does not search the hierarchy
         * again; the casts assume the layout declares these view types.
         */
        public OptionsViewHolder(View parent){
            this.view = parent;
            mOptionsContainer = parent.findViewById(R.id.playback_overlay_list_layout);
            subscribedTitle = (TextView)parent.findViewById(R.id.playback_overlay_subscribed_title);
            unsubscribedTitle = (TextView)parent.findViewById(R.id.playback_overlay_unsubscribed_title);
            unsubscribedSubtitle = (TextView)parent.findViewById(R.id.playback_overlay_unsubscribed_subtitle);
            unsubscribedTitleContainer= (LinearLayout) parent.findViewById(R.id.options_overlay_unsubscribed_title_container);
            subscribedList = (FullyExpandedRecyclerView)parent.findViewById(R.id.playback_overlay_list_subscribed);
            unsubscribedList = (FullyExpandedRecyclerView)parent.findViewById(R.id.playback_overlay_list_unsubscribed);
            subscribedContainer = (LinearLayout)parent.findViewById(R.id.subscribed_container);
            unsubscribedContainer = (LinearLayout)parent.findViewById(R.id.unsubscribed_container);
            mCloseButton = (ImageButton)parent.findViewById(R.id.playback_overlay_btn_close);
            mSpinner = parent.findViewById(R.id.options_spinner);
        }
    }
}
