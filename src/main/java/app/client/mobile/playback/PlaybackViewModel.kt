/*
 * Subscribes once, when the view model is created, to the profile manager's in-home status stream
 * and republishes it as LiveData. Each value updates checkInHomeStatus. When a value differs from
 * the previous one, dmaUpdate also gets the direction of the switch. The subscription lasts until
 * onCleared.
 */
package app.client.mobile.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logging.AppLogger
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.epg.EpgDmaManager
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Holds what the mobile player watches while it plays: the user's in-home status and the DMA
 * switch that a change of it brings. Both are fed from the profile manager's in-home publisher.
 */
class PlaybackViewModel : ViewModel() {

    private val checkInHomeStatus = MutableLiveData<Boolean>()
    private val dmaUpdate = MutableLiveData<EpgDmaManager.EpgDmaSwitch>()
    private var subscription: Subscription? = null

    init {
        // Values are moved to the main thread because LiveData's setValue may only be called
        // there. An error is logged and ends the subscription, after which no further status
        // arrives.
        subscription = AppManager.getDependencyProvider().provideProfileManager().inHomeStatusChangedPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inHome -> onInHomeStatusChanged(inHome) },
                { err -> AppLogger.getLog().e(TAG, "in-home status error: {}", err.message) })
    }

    fun getCheckInHomeStatus(): LiveData<Boolean> = checkInHomeStatus

    fun getDmaUpdate(): LiveData<EpgDmaManager.EpgDmaSwitch> = dmaUpdate

    private fun onInHomeStatusChanged(inHome: Boolean) {
        val previous = checkInHomeStatus.value
        checkInHomeStatus.value = inHome
        // A DMA switch is only reported for a real change of the in-home status.
        if (previous != null && previous != inHome) {
            // Example: going from false to true posts OOM_TO_IM, and going from true to false
            // posts IM_TO_OOM.
            dmaUpdate.value = if (inHome) EpgDmaManager.EpgDmaSwitch.OOM_TO_IM else EpgDmaManager.EpgDmaSwitch.IM_TO_OOM
        }
    }

    override fun onCleared() {
        subscription?.unsubscribe()
        subscription = null
        super.onCleared()
    }

    companion object {
        private const val TAG = "PlaybackViewModel"
    }
}
