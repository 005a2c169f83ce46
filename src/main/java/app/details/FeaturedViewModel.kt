/*
 * Keeps one set of feed module IDs that need reloading, and publishes that set through LiveData
 * for the screen to act on. Entries are added from three Rx streams, all handled on the main
 * thread: recents updates from the prefs model, recording actions, and an optional timer that
 * fires every half hour. The screen calls onSectionsLoaded once it has refreshed, which empties
 * the set. onCleared unsubscribes all three streams when the ViewModel is destroyed.
 */
package app.details

import app.di.providers.ConnectSubcomponent
import app.logging.AppLogger.log
import app.personalization.PrefsModelProxy
import app.util.DateUtils
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.lifecycle.AppStartupSequence
import com.symerex.client.connect.core.login.LoginStatus
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.crashlytics.Crashlytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class FeaturedViewModel(private val recordingManager: RecordingManager, private val prefsModel: PrefsModelProxy) : ViewModel() {
    private var recentsUpdateSubscription: Subscription? = null
    private var recordingsActionSubscription: Subscription? = null
    private var liveSectionsRefreshSubscription: Subscription? = null

    /**
     * After the first post, this holds the same HashSet instance as modulesToBeRefreshed, not a
     * copy. Observers therefore see later additions and clears made on that set.
     */
    var updateModules: MutableLiveData<HashSet<String>> = MutableLiveData()
    private var modulesToBeRefreshed = HashSet<String>()

    constructor(provider: ConnectSubcomponent) : this(provider.provideRecordingManager(), provider.providePrefsModel())

    /**
     * Takes its dependencies from AppManager's global provider, so the ViewModel can be built with
     * no arguments.
     */
    constructor() : this(AppManager.getDependencyProvider())

    /**
     * This block runs after the field initializers above it. If it were moved above them, early
     * emissions would reach fields that are still null.
     */
    init {
        subscribeToRecents()
        subscribeToRecordings()
    }

    /**
     * Runs only for diagnostics. It logs login and startup state, then records a non-fatal
     * exception to Crashlytics, without throwing.
     */
    private fun reportInvalidPersonalization() {
        val provider = AppManager.getDependencyProvider()
        val startupSequenceCompleted = AppManager.getAppLifecycle().sequenceState === AppStartupSequence.SequenceState.INITIALIZED
        val loggedIn = provider.provideLoginController().loginStatus === LoginStatus.LoggedIn
        val validAccessToken = provider.provideLoginController().authController.hasValidAccessToken
        val activeProfileId: String = provider.provideProfileManager().activeProfileId
        log.i("FeaturedViewModel", "Invalid User Personalization Model.")
        log.i("FeaturedViewModel", "Startup Sequence Completed? " + startupSequenceCompleted)
        log.i("FeaturedViewModel", "Logged In? " + loggedIn)
        log.i("FeaturedViewModel", "Valid Access Token? " + validAccessToken)
        log.i("FeaturedViewModel", "Active Profile ID: " + activeProfileId)
        Crashlytics.logException(IllegalStateException("Personalization Model not authenticated."))
    }

    private fun addRecentsModules() {
        modulesToBeRefreshed.add("resume-watching")
        modulesToBeRefreshed.add("related-to")
        modulesToBeRefreshed.add("because-you-watched")
        // Adding a name that is already present changes nothing. The same set is posted again
        // either way.
        updateModules.postValue(modulesToBeRefreshed)
    }

    private fun addRecordingModules() {
        modulesToBeRefreshed.add("recently-recorded")
        updateModules.postValue(modulesToBeRefreshed)
    }

    private fun subscribeToRecents() {
        val recentsObservable: Observable<Boolean>? = prefsModel.recentsObservable
        // A null stream means recents changes will never mark these three modules for refresh
        // during this ViewModel's life.
        if (recentsObservable != null) {
            recentsUpdateSubscription = recentsObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        addRecentsModules()
                    }
        } else {
            reportInvalidPersonalization()
        }
    }

    private fun subscribeToRecordings() {
        recordingsActionSubscription = recordingManager.recordingActionObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    addRecordingModules()
                }
    }

    override fun onCleared() {
        log.d("FeaturedViewModel", "Clear View Model: $this")
        recordingsActionSubscription?.unsubscribe()
        recentsUpdateSubscription?.unsubscribe()
        liveSectionsRefreshSubscription?.unsubscribe()
        super.onCleared()
    }

    fun onSectionsLoaded() {
        // Both names point to one set once a post has happened, so each clear empties what
        // observers already hold. The second clear still acts on the value if LiveData was given a
        // different set.
        modulesToBeRefreshed.clear()
        updateModules.value?.clear()
    }

    // First tick at the next half hour, then every 30 minutes.
    fun startPeriodicLiveSectionsRefresh() {
        // Interval emits on a background scheduler, and observeOn moves handling to the main
        // thread. The delay is read in the same seconds unit as the 1800-second period.
        liveSectionsRefreshSubscription = Observable.interval(DateUtils.getDelayToNextHalfHour(), 1800, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    modulesToBeRefreshed.add("live-now")
                    modulesToBeRefreshed.add("on-now")
                    updateModules.postValue(modulesToBeRefreshed)
                }
    }

    fun stopPeriodicLiveSectionsRefresh() {
        // The subscription reference is kept after unsubscribing. onCleared unsubscribing it again
        // has no further effect.
        liveSectionsRefreshSubscription?.unsubscribe()
    }
}
