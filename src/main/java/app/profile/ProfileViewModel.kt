/*
 * Wraps the profile manager's single-shot switch in LiveData. switchProfile starts the request,
 * and the result or failure is set on the main thread into one of two private mutable fields.
 * onCleared cancels a request still pending. Outside code only sees the read-only LiveData views,
 * so only this class publishes outcomes.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.rest.data.Profile
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Switches the active profile for a screen ("who's watching") and publishes the outcome; a switch
 * survives the screen being recreated.
 */
class ProfileViewModel @JvmOverloads constructor(
    private val profileManager: ProfileManager = AppManager.getDependencyProvider().provideProfileManager()
) : ViewModel() {

    private val profileSwitched = MutableLiveData<Profile>()
    private val profileSwitchingFailed = MutableLiveData<ProfileSwitchFailure>()
    private var switchSubscription: Subscription? = null

    val onProfileSwitched: LiveData<Profile>
        get() = profileSwitched

    val onProfileSwitchingFailed: LiveData<ProfileSwitchFailure>
        get() = profileSwitchingFailed

    /** Switches to the profile chosen by the user; an earlier switch still running is dropped. */
    fun switchProfile(profileId: String) {
        // Cancelling first means a slower earlier switch cannot publish after a newer one. A
        // failure of the dropped switch is not reported either.
        switchSubscription?.unsubscribe()
        // Results are moved to the main thread because LiveData's value setter may only be called
        // there.
        switchSubscription = profileManager.switchActiveProfileSingle(profileId, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile -> profileSwitched.value = profile },
                { error -> profileSwitchingFailed.value = ProfileSwitchFailure(profileId, error) }
            )
    }

    /**
     * Unsubscribing keeps a late result from being posted after the ViewModel is gone.
     */
    override fun onCleared() {
        switchSubscription?.unsubscribe()
        super.onCleared()
    }
}
