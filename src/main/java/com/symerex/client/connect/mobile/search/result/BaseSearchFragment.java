/*
 * Shows the results of a keyword search as a vertical list of titled sections that each scroll
 * sideways. Once the activity exists, the fragment creates a SearchModel that reports back through
 * the SearchListener callbacks. It then binds its views, reads the keyword from its arguments and
 * starts the search. When all sections arrive they are sorted and added as BindableItems to the
 * shared items list that backs resultAdapter, and the search is either logged to analytics or
 * replaced by a no-results message. The spinner is shown while loading and hidden on completion or
 * error.
 */
package com.symerex.client.connect.mobile.search.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.browse.SearchEvent;
import com.symerex.client.connect.core.search.SearchModel;

import androidx.annotation.Nullable;

import analytics.events.Analytics;
import app.core.AppServices;
import app.blur.PurchaseAlerts;
import app.home.section.ContentSection;
import tv.client.shared.app.core.model.section.NamedContentSection;
import app.home.modules.layouts.HorizontalScrollModule;
import app.home.modules.layouts.LogoHorizontalModulePresenter;
import app.home.modules.layouts.PosterHorizontalScrollModule;
import app.ui.module.AbstractModulePresenter;
import app.ui.core.BaseSectionFragment;
import app.util.DataUtils;
import app.logging.AppLogger;
import app.dictionary.ClientDictionary;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.tv.client.connect.mobile.adapter.BindableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for Search result fragment.
 */
public abstract class BaseSearchFragment extends BaseSectionFragment implements SearchModel.SearchListener {

    public static final String TAG = BaseSearchFragment.class.getSimpleName();

    public SectionAdapter resultAdapter;
    /**
     * Backs resultAdapter, which startSearch builds over this same list, so adding here and then
     * notifying the adapter is how rows appear.
     */
    public final List<BindableItem> items = new ArrayList<>();
    private RecyclerView resultList;
    private ProgressBar progressBar;
    private LinearLayout emptyContainer;
    private TextView emptyTextView;
    private SearchModel searchModel;
    private String searchKeyword;

    @SuppressWarnings("rawtypes")
    @Nullable
    private AbstractModulePresenter createPresenter(SearchModel.SearchType type) {
        // Picks the row layout for a section by its search type: logos for channels, posters for
        // movies and TV, and a plain horizontal scroll for episodes and upcoming. Any type not
        // listed leaves the presenter null. Each presenter is capped at the configured
        // max_search_items.
        AbstractModulePresenter modulePresenter = null;
        int maxItems = AppServices.getClientConfig().getInt("max_search_items");
        switch (type) {
            case CHANNELS:
                modulePresenter = new LogoHorizontalModulePresenter();
                modulePresenter.setMaxItems(maxItems);
                break;
            case MOVIES:
            case TV:
                modulePresenter = new PosterHorizontalScrollModule(true);
                modulePresenter.setMaxItems(maxItems);
                break;
            case EPISODES:
            case UPCOMING:
                modulePresenter = new HorizontalScrollModule();
                modulePresenter.setMaxItems(maxItems);
                break;
        }
        return modulePresenter;
    }
	/**
	 * Must run after bindViews, since it attaches the adapter to resultList and shows progressBar.
	 * An empty or missing keyword only logs an error, so no search runs and the spinner stays
	 * hidden.
	 */
	private void startSearch() {
		resultAdapter = new SectionAdapter(items, getActivity());
        resultList.setAdapter(resultAdapter);
		Bundle args = getArguments();
		if (args != null) {
			searchKeyword = args.getString("com.symerex.client.connect.core.SELECTED_KEYWORD");
		}
		if (DataUtils.isEmpty(searchKeyword)) {
			AppLogger.getLog().e(TAG, "Search keyword should not be empty");
		} else {
			progressBar.setVisibility(View.VISIBLE);
			searchModel.performSearch(searchKeyword);
		}
	}

    private void bindViews() {
        View fragView = getView();
        if (fragView == null) {
            return;
        }
        progressBar = fragView.findViewById(R.id.search_result_spinner);
        emptyTextView = fragView.findViewById(R.id.empty_text);
        emptyContainer = fragView.findViewById(R.id.empty);
        resultList = fragView.findViewById(R.id.search_result_list);
        // Stacks the sections vertically, while each section scrolls sideways through its own
        // presenter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        resultList.setLayoutManager(layoutManager);
    }

    private void showNoResults() {
        // The message is built from the current keyword, so it names the term that found nothing.
        final String noSearchResultsText = PurchaseAlerts.getNoSearchResultsText(searchKeyword);
        emptyTextView.setText(noSearchResultsText);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The model is created before startSearch because startSearch calls performSearch on it,
        // and the fragment itself is the listener that receives the results.
        searchModel = new SearchModel(this,
                                      AppManager.getDependencyProvider().provideProfileManager());
        bindViews();
        startSearch();
    }

    @Override
    public void onAllSectionsLoaded(List<SearchModel.SearchSection> searchSections) {
        // Results can arrive after the fragment has left its screen, and skipping them then avoids
        // touching the adapter and views.
        if (isDetached() || isRemoving()) {
            return;
        }
        // Total count of result items across all shown sections; for example, sections with 3 and
        // 2 items give 5, which is sent to analytics.
        int size = 0;
        // Use SearchType displayIndex as primary sort for section order.
        Collections.sort(searchSections, (o1, o2) -> Integer.compare(o1.type.getDisplayIndex(),
                                                                     o2.type.getDisplayIndex()));
        // The sort above reorders the caller's list in place, so this loop sees sections in
        // display order. Sections whose data DataUtils.isValid rejects are skipped and add nothing
        // to size.
        for (SearchModel.SearchSection section : searchSections) {
            if (DataUtils.isValid(section.data)) {
                ContentSection contentSection =
                    new NamedContentSection(ClientDictionary.getInstance().getString(section.type.getTitleId()).toUpperCase(), section.data);
                contentSection.setTitleVisible(true);
                items.add(new BindableItem(contentSection, createPresenter(section.type)));
                // Notifies only the one new row at the end of items rather than redrawing the
                // whole list.
                resultAdapter.notifyItemInserted(items.size() - 1);
                size += section.data.size();
            }
        }

		// Analytics and the search event are logged only when at least one item was found;
		// otherwise the empty message is shown.
		if (size > 0) {
			Analytics.logSearch(searchKeyword, size);
            AppLogger.getLog().handleEvent(new SearchEvent(searchKeyword));
		} else {
			showNoResults();
		}
		// Runs in both branches, ending the loading state that startSearch or onSectionsLoading
		// began.
		progressBar.setVisibility(View.GONE);
	}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onSectionsError(Throwable e) {
        // Uses the same guard as onAllSectionsLoaded; on error no message is shown, and only the
        // spinner is removed.
        if (!isDetached() && !isRemoving()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSectionsLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuggestionsLoaded(List<String> suggestions) {
        // No-op 
    }
}
