package app.ui.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;

import app.aggregator.ChildModuleDataStore;
import analytics.events.Analytics;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.dictionary.ClientDictionary;
import app.home.section.ContentSection;
import app.logging.AppLogger;
import app.modules.ModuleDecorator;
import app.modules.ModuleElement;
import app.ui.core.IntentKeys;
import app.ui.core.ModuleBinder;
import app.util.DataUtils;

/**
 * Base presenter logic for modules.
 *
 * @param <M> the module type.
 * @param <T> the module view holder type.
 */
abstract public class AbstractModulePresenter<M extends ContentSection, T extends ModuleViewHolder>
        implements ModuleBinder<M, T> {

    public static final String TAG = "b";

    private static final String MOVIES_TITLE = "Movies";
    private static final String SHOWS_TITLE = "Shows";
    private static final String INDIVIDUALLY_SCHEDULED_EPISODES_TITLE = "Individually Scheduled Episodes";

    /** Caps how many items the module shows; modules without a cap ignore it. */
    public void setMaxItems(int maxItems) { }

    /** Whether the page keeps this module's scroll state across rebinds. */
    public boolean shouldSaveState() {
        return false;
    }

    @Override
    public void onAttached(T viewHolder) { }

    @Override
    public void onDetached(T viewHolder) { }

    /**
     * Specifies whether the see more button should be visible.
     *
     * @param context The context that may be used for inspecting framework settings
     * @param module The module to be rendered.
     * @return True if the see more button should be shown.
     */
    public boolean shouldShowSeeAll(Context context, M module) {
        return false;
    }

    /**
     * Fill in the module header details into the view holder provided.
     * @param module the module to be rendered.
     * @param viewHolder the vh to write to.
     * @param activity is passed for potential action.
     */
    public void bindHeader(M module, T viewHolder, Activity activity) {
        // A missing name hides the title with INVISIBLE rather than GONE, so the header keeps its
        // height.
        TextView title = viewHolder.getTitleView();
        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

        if (title != null) {
            if (DataUtils.isValid(module.getName())) {
                title.setText(module.getName());
                title.setVisibility(module.isTitleVisible() ? View.VISIBLE : View.GONE);
                title.setContentDescription(module.getName() + " " + clientDictionary.getString(R.string.accessibility_heading));
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }

        View seeAll = viewHolder.getSeeAllView();

        if (seeAll != null) {
            // Subclasses opt in by overriding shouldShowSeeAll; the base always returns false,
            // which hides the button.
            if (shouldShowSeeAll(activity.getApplicationContext(), module)) {
                seeAll.setVisibility(module.isSeeMoreVisible() ? View.VISIBLE : View.GONE);
                seeAll.setContentDescription(clientDictionary.getString(R.string.see_more_title) + " " + module.getName());
                seeAll.setOnClickListener((View view) -> {
                    onSeeAllClicked(module, viewHolder, activity, view);
                });
            } else {
                seeAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the see-all intent, reusing one already set on the module and only filling keys it
     * lacks, then navigates with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void onSeeAllClicked(ContentSection data, final ModuleViewHolder vh, Activity activity, View view) {
        int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP};

        // Logging reads the first item of the module data, so it is skipped when the data list
        // is empty.
        if (!data.getData().isEmpty()) {
            logModuleSelection((M) data, vh.getAdapterPosition());
        }

        // Use the intent data if it has already been set, otherwise use the module data.
        Intent intent = data.getSeeAllIntent();

        if (intent == null) {
            intent = new Intent();
            intent.putExtra("module_id", data.getId());
            intent.putExtra("module_section_id", data.getSectionId());
            intent.putExtra("fullSearchQuery", data.getSourceQuery());
            intent.putExtra("moduleActivityPath", DeepLinks.getModuleChild(data.getPreferredNetwork()));
        }

        // Title and template are filled only when missing, so values from a preset intent take
        // precedence.
        if (intent.getStringExtra(IntentKeys.TITLE_KEY) == null) {
            intent.putExtra(IntentKeys.TITLE_KEY, data.getSeeMoreTitle());
        }

        if (intent.getStringExtra("moduleItemTemplate") == null) {
            intent.putExtra("moduleItemTemplate", data.getTemplateId());
        }

        // With no source query and no data source id the child page has nothing to fetch, so the
        // module's items are handed over through ChildModuleDataStore instead.
        if (DataUtils.isEmpty(data.getSourceQuery())) {
            if (intent.getStringExtra(IntentKeys.DATA_SOURCE_ID_KEY) == null) {
                ChildModuleDataStore.setChildModuleData(data.getData());
            }
        }

        // The path comes from the intent, so a preset intent must carry "moduleActivityPath"
        // itself; only a freshly built intent gets one from the preferred network.
        String moduleActivityPath = intent.getStringExtra("moduleActivityPath");

        Navigator2.goTo(activity, moduleActivityPath, flags, 0, intent);
    }

    /**
     * Fills navigation and content info from the module and its first item, then raises the detail
     * selection event with those values.
     */
    private void logModuleSelection(M data, int adapterPosition) {
        Analytics.fillNavigationInfo("", "", adapterPosition,
                "", "", (ContentData) data.getData().get(0),
                data.getName(), "",
                data.getTemplateId(),
                data.getSectionId(),
                String.valueOf(adapterPosition),
                "");


        AppLogger.getLog().d(TAG, new StringBuilder("Module_ID: ")
                .append(" Template_ID: ").append(data.getTemplateId())
                .append(" Datalist_ID: ").append(data.getSectionId())
                .append(" Module_Position: ").append(adapterPosition)
                .append(" Item_Position: ").toString());


        Analytics.logDetailPageSelectedEvent();

        // The navigation info is reset before the fields are set so values from an earlier
        // selection do not carry over.
        AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
        AppLogger.getLog().getNavigationInfo().SelectedIndex = String.valueOf(adapterPosition);
        AppLogger.getLog().getNavigationInfo().TileType = NavigationInfo.getTileType((ContentData) data.getData().get(0));
        AppLogger.getLog().getNavigationInfo().TileName = data.getName();
        AppLogger.getLog().getNavigationInfo().TemplateID = data.getTemplateId();
        AppLogger.getLog().getNavigationInfo().DatalistID = data.getSectionId();
        AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.FEATURE_PAGE.getValue();
        AppLogger.getLog().getContentInfo().ReferrerModuleID = data.getSectionId();
        AppLogger.getLog().getContentInfo().ReferrerModulePosition = String.valueOf(adapterPosition);


        // Sent last, after navigation and content info are filled in.
        AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
    }

    /**
     * Fill in the module content details into the view holder provided.
     * @param data the module to be rendered.
     * @param vh the vh to write to.
     * @param activity is passed for potential action.
     */
    public abstract void bind(M data, final T vh, Activity activity, ModuleBindingContext bindingContext);

    /**
     * Bind the module with a binding context that carries its adapter position.
     * @param data the module to be rendered.
     * @param vh the vh to write to.
     * @param activity is passed for potential action.
     * @param moduleDecorator the decorator for module type.
     */
    @Override
    public final void bind(M data, final T vh, Activity activity, ModuleDecorator moduleDecorator) {
        // Captures the adapter position at bind time; it can be RecyclerView.NO_POSITION if the
        // holder is not yet attached to a position.
        bind(data, vh, activity, new ModuleBindingContext(data, vh.getAdapterPosition(), moduleDecorator));
    }

    /**
     * Decorator that stamps each element with this module's template id, section id and position,
     * so analytics on child items can refer back to the module.
     */
    public class ModuleBindingContext extends ModuleDecorator {

        private ContentSection mData;

        private int mModulePosition;

        public ModuleBindingContext(ContentSection data, int modulePosition, ModuleDecorator parentContext) {
            super(parentContext);

            mData = data;
            mModulePosition = modulePosition;
        }

        @Override
        public ModuleElement process(ModuleElement element) {
            // mModuleId is set from the template id, not from the module id.
            element.mModuleId = mData.getTemplateId();
            element.mDataListId = mData.getSectionId();
            element.mModulePos = mModulePosition;

            return element;
        }

        @Override
        public ContentSection getModuleData() {
            return mData;
        }

        public int getModulePosition() {
            return mModulePosition;
        }
    }
}
