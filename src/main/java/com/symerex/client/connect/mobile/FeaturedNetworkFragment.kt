/*
 * Shows the featured page for one network. onCreate reads the network id and an optional child
 * screen config from the arguments, builds a NetworkDetailsModel from them, and createRepository
 * hands that model to the FeaturedFragment base. When a details listener was passed in, onCreate
 * also subscribes it to the model's network details load, with results delivered on the main
 * thread. The model is lateinit, so reading it before onCreate assigns it throws.
 */
package com.symerex.client.connect.mobile

import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.mobile.tablet.FeaturedFragment
import app.logging.AppLogger
import app.sections.loader.FeaturedModel
import app.guide.network.NetworkDetailsModel
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * Open network page screen, Shows featured screen ui for given network id.
 */
class FeaturedNetworkFragment(private val networkDetailsLoadedListener: SingleSubscriber<ContentData>?): FeaturedFragment() {
    private val logTag: String = FeaturedNetworkFragment::class.java.simpleName
    private lateinit var networkID: String
    private lateinit var networkFeaturedNetworkModel: NetworkDetailsModel

    /** The fragment manager restores the page through this; it has no details listener. */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give an empty id rather than null, so the model is
        // still built.
        networkID = arguments?.getString("network") ?: ""
        var recommendationConfig = ""
        arguments?.apply {
            recommendationConfig = getString("child_screen_config") ?: ""
        }
        AppLogger.getLog().i(logTag, "Screen arguments: $arguments")
        //Create data models
        val aggregator = AppManager.getDependencyProvider().provideAggregator()
        networkFeaturedNetworkModel = NetworkDetailsModel(aggregator, requireContext().applicationContext,
                networkID, recommendationConfig)

        // Without a listener, as on the no-argument restore path, no details load is subscribed
        // here.
        networkDetailsLoadedListener?.let {
            networkFeaturedNetworkModel.loadNetworkDetails()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it)
        }
    }

    override fun createRepository(): FeaturedModel = networkFeaturedNetworkModel

    override fun getScreenName(): String {
        return "DetailPage/Network/"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
