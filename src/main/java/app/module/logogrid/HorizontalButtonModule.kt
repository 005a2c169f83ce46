/*
 * Shows each content item as one horizontal button. createViewHolder inflates the button layout
 * into a ButtonViewHolder, which looks up its LocalizedButton once. bind passes every item
 * unchanged to a shared ButtonItemBinder. The button is the only view the holder exposes, and it
 * serves as the details navigation view.
 */
package app.module.logogrid

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.modules.ModuleDecorator
import app.ui.blur.ButtonItemBinder
import app.ui.core.presenter.ItemPresenter
import app.ui.module.ModuleViewHolder
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.ui.LocalizedButton

open class HorizontalButtonModule: ItemPresenter<ContentData, HorizontalButtonModule.ButtonViewHolder>() {

    private val itemBinder =
        ButtonItemBinder<ButtonViewHolder>()

    override fun bind(data: ContentData, moduleVH: ButtonViewHolder, activity: Activity, loggingDecorator: ModuleDecorator) {
        // Here loggingDecorator is non-null, and all binding is left to the shared binder.
        itemBinder.bind(data, moduleVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): ButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.module_button_horizontal_item, parent, false)
        return ButtonViewHolder(itemView)
    }

    class ButtonViewHolder(view: View): ModuleViewHolder(view) {
        /**
         * Looked up when the holder is built, and !! throws if the layout has no view with this
         * id.
         */
        private val actionButton: LocalizedButton = view.findViewById<LocalizedButton>(R.id.button_horizontal_item_button)!!

        override fun getDetailsNavigationView(): LocalizedButton {
            return actionButton
        }

    }

}
