/*
 * Shows a content section as a horizontally scrolling row of logo items. createViewHolder inflates
 * the row and gives its recycler a horizontal LinearLayoutManager. bind fills the header, lazily
 * builds one ContentAdapter over the leading maxItems entries, attaches the logging decorator and
 * swaps that adapter into the row. A setMaxItems call affects the adapter only if made before the
 * first bind, while shouldShowSeeAll reads maxItems on every call.
 */
package app.home.modules.layouts

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.section.ContentSection
import app.ui.core.content.ContentAdapter
import app.ui.core.content.PresenterSelector
import app.ui.module.AbstractModulePresenter
import app.ui.module.ModuleViewHolder
import app.module.logogrid.ItemViewHolder
import app.module.logogrid.LogoHorizontalModule
import com.buckeye.tv.platform.R
import kotlin.math.min

/**
 * A presenter for a horizontal logo list that limits the total number of items in the list.
 */
class LogoHorizontalModulePresenter<M : ContentSection> :
    AbstractModulePresenter<M, LogoHorizontalModulePresenter.HorizontalViewHolder>() {

    /**
     * Cap on shown items; with 20 items and the default 15, the row holds 15 and see-all is
     * offered.
     */
    private var maxItems = 15

    /**
     * Overrides only item view creation, so logos use the free-scroll item layout while other
     * behavior comes from LogoHorizontalModule.
     */
    private val mItemPresenter = object : LogoHorizontalModule() {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.module_logo_horizontal_free_scroll_item, parent, false)
            return ItemViewHolder(view)
        }

    }
    /**
     * One adapter is shared by every view holder this presenter binds.
     */
    private lateinit var mAdapter: ContentAdapter

    override fun setMaxItems(maxItemsCount: Int) {
        maxItems = maxItemsCount
    }

    override fun bind(module: M, moduleVH: HorizontalViewHolder, activity: Activity, loggingDecorator: AbstractModulePresenter<M, HorizontalViewHolder>.ModuleBindingContext) {
        bindHeader(module, moduleVH, activity)

        // The adapter is built once, from the data of the first bound module.
        if (!::mAdapter.isInitialized) {
            val data = module.data
            // min keeps the end index in range: 8 items with a cap of 15 gives subList(0, 8), and
            // null data gives a null list.
            mAdapter = ContentAdapter(data?.subList(0, min(maxItems, data.size)), activity)
            mAdapter.presenterSelector = PresenterSelector(mItemPresenter)
        }

        // Replaced on each bind, so the latest binding context is the one the shared adapter logs
        // with.
        mAdapter.setLoggingDecorator(loggingDecorator)

        moduleVH.mDivider.visibility = View.VISIBLE

        // Passing true removes and recycles the views already in the recycler.
        moduleVH.mRecycler.swapAdapter(mAdapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): HorizontalViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.module_logo_horizontal_free_scroll, parent, false)
        return HorizontalViewHolder(view)
    }

    override fun shouldSaveState(): Boolean {
        return true
    }

    override fun shouldShowSeeAll(context: Context, module: M): Boolean {
        val data = module.data
        // Null data, or exactly maxItems items, gives false because everything already fits in the
        // row.
        return data != null && data.size > maxItems
    }

    class HorizontalViewHolder(view: View) : ModuleViewHolder(view) {
        val mRecycler: RecyclerView = view.findViewById<RecyclerView>(R.id.module_recycler)!!
        var mDivider: View = view.findViewById<View>(R.id.module_divider_line)!!

        init {
            mRecycler.setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(view.context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            mRecycler.layoutManager = linearLayoutManager
        }
    }
}
