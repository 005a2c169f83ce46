/*
 * Forwards every personalization call to one current delegate. The delegate starts as the shared
 * empty model and is switched by useAnonymousProfile and useAuthenticatedProfile. The
 * authenticated delegate is a RecentsRepository for the active profile, backed by one lazily built
 * ObjectBox store named "personalization". That store is kept after switching back to anonymous,
 * so later authenticated switches reuse it. Calls made before the switch go to the empty model.
 */
package app.personalization;

import personalization.recents.SearchKeywordListener;
import personalization.recents.RecentsEvent;
import android.content.Context;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.PrefsAPI;
import com.symerex.client.rest.data.RecentsListItem;

import androidx.annotation.Nullable;

import app.logging.AppLogger;
import app.recents.objectbox.RecentsBoxBuilder;
import app.util.DataUtils;

import personalization.recents.RecentsQuery;
import personalization.recents.RecentsRepository;

import io.objectbox.BoxStore;

import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * Proxy class that delegates personalization API requests to either a {@link RecentsRepository} if
 * authenticated or to an {@link EmptyPrefsDataModel} if not.
 */
public class PrefsModelProxy implements PrefsDataModel {
    private static final String LOG_TAG = "PrefsModelProxy";
    private static final String PERSONALIZATION_DB_NAME = "personalization";

    //delegate to the empty prefs model or the active profile prefs model
    private final EmptyPrefsDataModel emptyModel = new EmptyPrefsDataModel();
    /**
     * Created on first authenticated use and never replaced afterwards, so one store serves every
     * profile's repository.
     */
    private BoxStore boxStore;
    /**
     * Starts as the empty model, which isAuthenticatedModel compares by identity to detect the
     * anonymous state.
     */
    private PrefsDataModel delegate = emptyModel;

    /**
     * Built only once. A later call with a different context returns the existing store.
     */
    private BoxStore getOrCreateBoxStore(Context context) {
        if (boxStore == null) {
            boxStore = RecentsBoxBuilder.builder()
                    .name(PERSONALIZATION_DB_NAME)
                    .androidContext(context)
                    .build();
        }
        return boxStore;
    }

    @Override
    public void addRecentlySearchedKeyword(String searchKeyword) {
        delegate.addRecentlySearchedKeyword(searchKeyword);
    }

    @Override
    public void findRecentlySearchedKeywords(SearchKeywordListener callback) {
        delegate.findRecentlySearchedKeywords(callback);
    }

    @Override
    public void clearRecentlySearchedKeyword(SearchKeywordListener callback) {
        delegate.clearRecentlySearchedKeyword(callback);
    }

    @Override
    public Single<Boolean> addRecentEvent(RecentsListItem recentsListItem) {
        return delegate.addRecentEvent(recentsListItem);
    }

    @Override
    public Single<Boolean> addRecentEvents(List<RecentsListItem> listItems) {
        return delegate.addRecentEvents(listItems);
    }

    @Override
    public Single<Boolean> removeRecentsEvent(String recentsId) {
        return delegate.removeRecentsEvent(recentsId);
    }

    @Override
    public RecentsEvent getRecentsEvent(String recentsId) {
        return delegate.getRecentsEvent(recentsId);
    }

    @Override
    public long getLastPlayedPositionSeconds(String recentsId) {
        return delegate.getLastPlayedPositionSeconds(recentsId);
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents() {
        return delegate.getLocalRecents();
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(String type, boolean isGetAllRecents) {
        return delegate.getLocalRecents(type, isGetAllRecents);
    }

    @Override
    public Single<List<RecentsEvent>> getLocalRecents(RecentsQuery recentsQuery) {
        return delegate.getLocalRecents(recentsQuery);
    }

    @Override
    public List<RecentsEvent> getAllRecentsDataByProfileId() {
        return delegate.getAllRecentsDataByProfileId();
    }

    @Override
    public Observable<List<RecentsEvent>> fetchRecents(RecentsQuery recentQuery) {
        return delegate.fetchRecents(recentQuery);
    }

    @Override
    public Single<List<RecentsEvent>> getRecentsHistory(String whereStatement) {
        return delegate.getRecentsHistory(whereStatement);
    }

    @Override
    public Single<List<RecentsEvent>> synchronizeRecents() {
        return delegate.synchronizeRecents();
    }

    @Override
    public boolean isValidSession() {
        return delegate.isValidSession();
    }

    @Nullable
    @Override
    public Observable<Boolean> getRecentsObservable() {
        // Can be null when the empty model is the delegate.
        return delegate.getRecentsObservable();
    }

    /**
     * Clear personalization data of the active model
     */
    @Override
    public void destroyAllData() {
        // Clears only the current delegate's data. Repositories dropped by earlier switches are
        // not cleared.
        delegate.destroyAllData();
    }

    /**
     * Check if the active model is personalization repository
     * @return true if active model is a personalization repository
     */
    public boolean isAuthenticatedModel() {
        // Compares references, so any delegate other than this exact empty instance counts as
        // authenticated.
        return emptyModel != delegate;
    }

    /**
     * Use the anonymous user personalization model
     */
    public void useAnonymousProfile() {
        AppLogger.getLog().i(LOG_TAG, "Switch to anonymous personalization model.");
        // The previous repository is dropped without its data being destroyed.
        delegate = emptyModel;
    }

    /**
     * Switch to the authenticated personalization model of the active profile
     * @return true if the authenticated model is in use
     */
    public boolean useAuthenticatedProfile(Context context) {
        String profileId = ProfileManager.getInstance().getActiveProfileId();
        AppLogger.getLog().i(LOG_TAG, "Use authenticated personalization model. ProfileId = " + profileId);
        // No new repository is built if one is already in use, even for a different profile id. To
        // change profiles, call useAnonymousProfile first. An invalid profile id leaves the
        // anonymous model in place.
        if (! isAuthenticatedModel() && DataUtils.isValid(profileId)) {
            PrefsAPI prefsApi = AppManager.getModels().getSecureRestConnectorWithRetries().getPrefService(context);
            final BoxStore boxStore = getOrCreateBoxStore(context);
            delegate = new RecentsRepository(boxStore, profileId, AppManager.getDependencyProvider().provideAuthController(), prefsApi);
        }
        // Also returns true when an authenticated model was already active before this call, and
        // false when the profile id was invalid.
        return isAuthenticatedModel();
    }

}
