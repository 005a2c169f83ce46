/*
 * Shows a list of search terms under the search box: past searches when the keyword is empty, and
 * suggestions for it otherwise. setupViews reads the keyword, builds the list adapter and a
 * SuggestionProvider, and then calls loadData. loadData fetches on the io scheduler and hands the
 * list back on the main thread through updateSuggestions. The clear-history button appears only
 * while past searches are shown. Tapping a term passes it to the host activity, which must
 * implement OnSuggestionSelectedListener, and each new load cancels the previous subscription.
 */
package com.symerex.client.connect.mobile.search.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.search.suggestion.SuggestionProvider;
import com.symerex.client.connect.mobile.search.SearchActivity;

import androidx.annotation.Nullable;

import app.media.client.main.core.search.RecentSearchStore;
import app.blur.AppPreferences;
import app.blur.FilterManager;
import app.ui.core.DrawerBaseActivity;
import app.ui.core.BaseSectionFragment;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class SuggestionFragment extends BaseSectionFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = SuggestionFragment.class.getSimpleName();

	private ArrayAdapter<String> suggestionAdapter = null;
	/**
	 * Set from the arguments in setupViews; loadData does not store its argument here, so
	 * refreshUI reloads with this value.
	 */
	public String keyword = "";

    private Button clearHistoryButton;

	private List<String> suggestions;
	private SuggestionProvider suggestionProvider;
    private Subscription subscription;

	private OnSuggestionSelectedListener listener;

	/**
	 * Static entry point the observer uses to push a loaded list, or null on error, into the
	 * fragment's list.
	 */
	public static void deliverResult(SuggestionFragment fragment, List<String> suggestion, SuggestionProvider.Type type) {
		fragment.updateSuggestions(suggestion, type);
	}

    /**
     * The type is fixed when the load starts, so the result is shown with the button state for
     * that request. Both paths unsubscribe after delivering, and an error is shown the same way as
     * an empty result.
     */
    private SingleSubscriber<List<String>> createObserver(final SuggestionProvider.Type type) {
        return new SingleSubscriber<List<String>>() {
            @Override
            public void onError(Throwable e) {
                deliverResult(SuggestionFragment.this, null, type);
                unsubscribe();
            }

            @Override
            public void onSuccess(List<String> response) {
                deliverResult(SuggestionFragment.this, response, type);
                unsubscribe();
            }
        };
	}

	private void setupViews() {
        // Needs both the host activity and the inflated view; if either is missing, nothing is set
        // up, suggestionProvider stays null and no load starts.
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        final View view = getView();
		if ((activity == null) || (view == null)) {
			return;
		}

		if (getArguments() != null) {
			// The empty-string default means a missing keyword leads to the recent-searches list.
			keyword = getArguments().getString("com.symerex.client.connect.core.SELECTED_KEYWORD", "");
		}

        ListView suggestionList = view.findViewById(R.id.suggestion_list);
        clearHistoryButton = view.findViewById(R.id.search_clear_history);
		clearHistoryButton.setText(AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.search_clear_history));

		suggestions = new ArrayList<>();
		// The adapter holds the suggestions list itself, so updateSuggestions edits that list in
		// place and then notifies.
		suggestionAdapter = new ArrayAdapter<>(getActivity(), R.layout.search_suggestions_list, android.R.id.text1, suggestions);
		suggestionList.setAdapter(suggestionAdapter);

		clearHistoryButton.setOnClickListener(this);
		suggestionList.setOnItemClickListener(this);

        // Suggestions are drawn from programs, series and on-demand entries, and the timezone is
        // added when FilterManager supports it.
        final SearchRequest searchRequest = new SearchRequest()
                .ofType(SearchRequest.RefType.PROGRAM)
                .ofType(SearchRequest.RefType.SERIES)
                .ofType(SearchRequest.RefType.VOD)
                .inRange(0, 10);
        FilterManager.applyTimezoneIfSupported(searchRequest);

        final RecentSearchStore filterResultDispatcher = new RecentSearchStore(AppManager.getDependencyProvider().provideProfileManager(),
                                                                             AppPreferences.getInstance(),
                                                                             null);
        suggestionProvider = new SuggestionProvider(searchRequest,
                                                    filterResultDispatcher);

        loadData(keyword);
    }

	private void updateSuggestions(List<String> list, SuggestionProvider.Type type) {
		// Null or empty input clears the list and hides the clear button. Otherwise the list is
		// replaced rather than appended to, and the button shows only for RECENT. For example, an
		// empty keyword that returns past searches shows the button, while a typed keyword hides
		// it.
		if (DataUtils.isEmpty(list)) {
			suggestions.clear();
			suggestionAdapter.notifyDataSetChanged();
			clearHistoryButton.setVisibility(View.GONE);
		} else {
			suggestions.clear();
			suggestions.addAll(list);
			suggestionAdapter.notifyDataSetChanged();

			switch (type) {
				case SUGGESTION:
					clearHistoryButton.setVisibility(View.GONE);
					break;
				case RECENT:
					clearHistoryButton.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * Dropping the old subscription means a slower earlier request cannot overwrite the list with
	 * stale terms.
	 */
	private void cancelLoading() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

	public static SuggestionFragment newInstance(String keyWord) {
		Bundle args = new Bundle();
		args.putString("com.symerex.client.connect.core.SELECTED_KEYWORD", keyWord);
		SuggestionFragment fragment = new SuggestionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void loadData(String keyword) {
		cancelLoading();
		// An empty keyword asks for recent searches, and any other keyword asks for suggestions.
		SuggestionProvider.Type type = DataUtils.isEmpty(keyword) ? SuggestionProvider.Type.RECENT : SuggestionProvider.Type.SUGGESTION;

        subscription = suggestionProvider
                .loadSuggestions(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createObserver(type));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // The host must be a SearchActivity here, and a DrawerBaseActivity in setupViews, or the
        // cast fails.
        final SearchActivity activity = (SearchActivity) getActivity();
		activity.logScreenEvent();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must implement OnSuggestionSelectedListener, or this cast throws
		// ClassCastException.
		listener = (OnSuggestionSelectedListener) context;
	}

	@Override
	public void onClick(View view) {
		// The null check covers the case where setupViews returned early and no provider was
		// created.
		if (view.getId() == R.id.search_clear_history && suggestionProvider != null) {
			suggestionProvider.clearRecentSearch();
			// Passing null takes the empty path, so the list empties and the button hides as soon
			// as history is cleared.
			updateSuggestions(null, SuggestionProvider.Type.RECENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_suggestion, container, false);
	}

	@Override
	public void onDetach() {
		// Stops a pending load so its result is not delivered after the fragment leaves the
		// activity.
		cancelLoading();
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the adapter shows, so it maps straight to the tapped
		// term.
		String keyword = suggestions.get(position);
		if (listener != null) {
			listener.onSuggestionSelected(keyword);
		}
	}

	@Override
	public String getScreenName() {
		return "Search/Keyword";
	}

    @Override
    public void refreshUI(String msg) {
        // Only this message triggers a reload, and all other messages are ignored.
        if ("com.symerex.mobiconnect.DMA_UPDATE".equals(msg)) {
            loadData(keyword);
        }
    }

    public interface OnSuggestionSelectedListener{
		void onSuggestionSelected(String keyword);
	}

}
