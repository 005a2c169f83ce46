/*
 * Search screen that turns typed text into suggestions and a chosen suggestion into results, both
 * shown in the single suggestion_container. The search field is created in onCreateOptionsMenu,
 * where its text changes become an Rx stream. After 400 ms without typing, the latest text goes to
 * the existing suggestion fragment, or a new one is shown. Picking a suggestion or submitting
 * swaps in a SearchResultFragment, and the stream is torn down around setQuery so that text is not
 * treated as typing. The tags "suggestion_fragment" and "search_result_fragment" tie these steps
 * to getScreenName.
 */
package com.symerex.client.connect.mobile.search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.search.result.SearchResultFragment;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import app.core.ui.SearchViewStyler;
import app.ui.alert.dialog.AuthError;
import app.blur.AppUtils;
import app.ui.core.DrawerBaseActivity;
import app.deeplink.Navigator2;
import app.deeplink.DeepLinks;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchActivity extends DrawerBaseActivity
        implements SuggestionFragment.OnSuggestionSelectedListener {

    private Subscription querySubscription;
    private SearchView searchView;

    /**
     * Static entry used by the query callback to show a new suggestion fragment for the given
     * text.
     */
    public static void showSuggestions(SearchActivity searchActivity, String query) {
        searchActivity.showSuggestionFragment(query);
    }

    private void showSuggestionFragment(String query) {
        SuggestionFragment fragment =
                SuggestionFragment.newInstance(query);

        FragmentManager manager = getSupportFragmentManager();

        // Replace rather than add, so the container holds one fragment; no back stack entry is
        // recorded.
        manager.beginTransaction()
                .replace(R.id.suggestion_container, fragment,
                        "suggestion_fragment")
                .commit();
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String msg) {
    }

    private void subscribeToQueries() {
        // Each call installs a new text listener on the SearchView. Example: typing "abc" quickly
        // emits only "abc", 400 ms after the last key. debounce emits on its own scheduler, and
        // observeOn moves delivery to the main thread where fragment work must run.
        querySubscription = Observable.create(new SearchQueryOnSubscribe(searchView))
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        Fragment fragment = getSupportFragmentManager()
                                .findFragmentByTag("suggestion_fragment");
                        // Once a result fragment has replaced the suggestions this tag is not
                        // found, so new typing brings back a fresh suggestion fragment.
                        if (fragment != null)
                            ((SuggestionFragment) fragment).loadData(charSequence.toString());
                        else
                            showSuggestions(SearchActivity.this, charSequence.toString());
                    }
                });
    }

    public <T extends View> T findViewInSearchView(String resourceIdName) {
        Resources resources = getResources();
        // Names use the full package:type/entry form, so no default type or package is passed; 0
        // means no such resource, and null is returned.
        int id = resources.getIdentifier(resourceIdName, null, null);
        if (id == 0) {
            return null;
        }
        // The found view is returned as whatever view type T the caller expects.
        return searchView.findViewById(id);
    }

    @Override
    public String getScreenName() {
        SuggestionFragment suggestionFragment = (SuggestionFragment) getSupportFragmentManager()
                .findFragmentByTag("suggestion_fragment");
        SearchResultFragment searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
                .findFragmentByTag("search_result_fragment");

        // Suggestions win when both fragments are added; an empty string is returned when neither
        // is.
        if (suggestionFragment != null && suggestionFragment.isAdded()) {
            return suggestionFragment.getScreenName();
        }
        else if (searchResultFragment != null && searchResultFragment.isAdded()) {
            return searchResultFragment.getScreenName();
        }
        return "";
    }

    public void logScreenEvent() {
        logScreenView();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }

        // Only the up arrow stays in the toolbar: the title and home icon are hidden, and the
        // arrow gets a localized accessibility description.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);

        String contentDescription = AppManager.getDependencyProvider().provideClientDictionary()
                .getString(R.string.accessibility_back_button);
        ab.setHomeActionContentDescription(contentDescription);
    }

    @Override
    public void onBackPressed() {
        // This queries the framework fragment manager; the search fragments are added through the
        // support manager without back stack entries.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        } else {
            // When this screen was opened by a deep link, the featured screen is opened before
            // this activity finishes.
            if (deeplinkRequested) {
                Navigator2.goTo(this, DeepLinks.getFeatured());
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initToolbar();

        // On recreation the fragment manager restores the existing fragment, so an empty
        // suggestion fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            showSuggestionFragment("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(AppManager.getDependencyProvider().provideClientDictionary()
                .getString(R.string.searchbar_default_copy));
        // Max width is the usable screen width that AppUtils reports, so the expanded field can
        // span the toolbar.
        searchView.setMaxWidth(AppUtils.getAppUsableScreenSize().x);
        styleSearchView();
        searchView.requestFocus();
        // Subscribing needs searchView, which exists only from this point, so it cannot happen in
        // onCreate.
        subscribeToQueries();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the options menu was ever created.
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the container to an empty suggestion list.
        showSuggestionFragment("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSuggestionSelected(String query) {
        // Unsubscribing first makes the listener's isUnsubscribed check drop the text change
        // caused by setQuery; the false flag keeps setQuery from submitting again.
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
        searchView.setQuery(query, false);
        AppUtils.hideNativeKeyBoard(getCurrentFocus());

        Bundle bundle = new Bundle();
        // The chosen keyword reaches SearchResultFragment through its arguments under this key.
        bundle.putString("com.symerex.client.connect.core.SELECTED_KEYWORD", query);
        Fragment fragment = SearchResultFragment.newInstance(bundle);

        FragmentManager manager = getSupportFragmentManager();

        manager.beginTransaction()
                .replace(R.id.suggestion_container, fragment,
                        "search_result_fragment")
                .commit();

        // Resubscribing installs a fresh listener, so later typing drives suggestions again.
        subscribeToQueries();
    }

    public void styleSearchView() {
        SearchViewStyler.on(searchView)
                .searchPlateDrawableId(R.drawable.searchview_light_grey)
                .cursorResId(0);

        // The magnifier icon is hidden and given zero width, so it takes no space before the text.
        ImageView searchIcon = findViewInSearchView("android:id/search_mag_icon");
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = searchIcon.getLayoutParams();
            lp.width = 0;
            searchIcon.setLayoutParams(lp);
        }

        View searchEditFrame = findViewInSearchView("android:id/search_edit_frame");
        if (searchEditFrame != null) {
            // The cast requires the edit frame's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            lp.leftMargin = 0;
            searchEditFrame.setLayoutParams(lp);
        }

        View textArea = findViewInSearchView("android:id/search_src_text");
        if (textArea != null) {
            // Keeps the right padding and zeros the other three sides.
            textArea.setPadding(0, 0, textArea.getPaddingRight(), 0);
        }

        View closeButton = findViewInSearchView("android:id/search_close_btn");
        if (closeButton != null) {
            // The clear button gets a localized accessibility label.
            closeButton.setContentDescription(AppManager.getDependencyProvider()
                    .provideClientDictionary()
                    .getString(R.string.accessibility_clear_text));
        }
    }

    /**
     * Bridges SearchView callbacks into an Observable: subscribing installs the text listener on
     * the given view. Unsubscribing leaves that listener in place, so the isUnsubscribed check
     * below is what silences it.
     */
    public class SearchQueryOnSubscribe implements Observable.OnSubscribe<CharSequence> {
        public final SearchView searchView;

        public SearchQueryOnSubscribe(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void call(final Subscriber<? super CharSequence> subscriber) {
            SearchView.OnQueryTextListener listener =
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(newText);
                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Submitting typed text is handled like picking a suggestion;
                            // returning false lets the SearchView's own submit handling run as
                            // well.
                            onSuggestionSelected(query);
                            return false;
                        }
                    };
            searchView.setOnQueryTextListener(listener);
        }
    }

}
