/*
 * Exposes the LogoHorizontalModulePresenter's mAdapter as a read-write adapter property, so reads
 * and writes go straight to that presenter.
 */
package com.symerex.client.connect.mobile.modules.featured.presenters.home

import app.tv.client.connect.mobile.modules.ContentAdapter
import app.home.modules.layouts.LogoHorizontalModulePresenter

class LogoFreeScrollAdapterProperty (private val receiver: LogoHorizontalModulePresenter) {

    var adapter: ContentAdapter?
        get() = receiver.mAdapter
        set(value) {
            receiver.mAdapter = value
        }

}
