/*
 * Binds a single ContentData item into a logo grid cell. The cell's accessibility description is
 * set first, and the rest of the binding goes to a shared ItemBinder.
 */
package app.module.logogrid

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.modules.ModuleDecorator
import app.ui.blur.ItemBinder
import app.ui.core.presenter.ItemPresenter
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.datasources.ContentData

class LogoGridPresenter : ItemPresenter<ContentData, ItemViewHolder>() {

    private val mItemBinder = ItemBinder<ItemViewHolder?>()

    override fun bind(data: ContentData, itemVH: ItemViewHolder, activity: Activity, loggingDecorator: ModuleDecorator?) {
        // Uses the first formatted metadata string, so formatMetadata must return at least one
        // entry. The safe call skips this step when the holder has no parent.
        itemVH.parent?.contentDescription = data.formatMetadata()[0]
        mItemBinder.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_grid_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returns a resource id, not the count, so the caller resolves the actual span count from
     * resources.
     */
    override fun getSpanCountResourceInt(): Int = R.integer.module_item_logo_grid_spancount
}
