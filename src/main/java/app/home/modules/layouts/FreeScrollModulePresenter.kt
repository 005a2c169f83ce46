/*
 * Shows a content section as a header, a divider and a horizontal card row holding at most
 * maxItems entries, with a see-all link only when the section has more. FreeScrollItemPresenter
 * reuses CardGridModule's view holder but inflates a dedicated free-scroll card layout. bind
 * builds the adapter on its first call only and keeps it in a field. Later binds through the same
 * presenter instance therefore show that first list, and only the logging decorator is replaced.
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
import app.module.logogrid.CardGridModule
import app.ui.core.content.ContentAdapter
import app.ui.core.content.PresenterSelector
import app.ui.module.AbstractModulePresenter
import app.ui.module.ModuleViewHolder
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.datasources.ContentData
import kotlin.math.min

class FreeScrollModulePresenter<M : ContentSection> : AbstractModulePresenter<M, FreeScrollModulePresenter.DividerViewHolder>() {

    /**
     * Cap on shown cards: with 20 items, 15 are shown and shouldShowSeeAll is true, while with
     * exactly 15 all are shown and it is false.
     */
    private var maxItems: Int = 15

    private val mItemPresenter = FreeScrollItemPresenter()
    /**
     * Set on the first bind and then kept for the life of the presenter.
     */
    private lateinit var mAdapter: ContentAdapter

    class FreeScrollItemPresenter : CardGridModule() {

        override fun createViewHolder(parent: ViewGroup): CardGridViewHolder {
            val layoutId = R.layout.module_card_horizontal_free_scroll_item
            val cardView = LayoutInflater
                    .from(parent.context)
                    .inflate(layoutId, parent, false)
            return CardGridViewHolder(cardView)
        }
    }

    class DividerViewHolder(view: View) : ModuleViewHolder(view) {

        val mRecycler: RecyclerView = view.findViewById<RecyclerView>(R.id.module_recycler)!!
        var mDivider: View = view.findViewById<View>(R.id.module_divider_line)!!

        init {
            // Tells RecyclerView that adapter changes do not alter the row's own size, so it can
            // skip a full relayout.
            mRecycler.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(view.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mRecycler.layoutManager = layoutManager
        }
    }

    override fun shouldShowSeeAll(context: Context, module: M): Boolean =
            (module.data?.size ?: 0) > maxItems

    override fun bind(module: M, moduleVH: DividerViewHolder, activity: Activity, loggingDecorator: AbstractModulePresenter<M, DividerViewHolder>.ModuleBindingContext) {
        bindHeader(module, moduleVH, activity)

        // The adapter is built once, limited to the first maxItems entries
        if (!this::mAdapter.isInitialized) {
            // With 8 items end is 8; with null data end is 0 and subList stays null.
            val end = min(maxItems, module.data?.size ?: 0)
            // subList returns a view backed by module.data, not a copy of it.
            val subList: List<ContentData>? = module.data?.subList(0, end)
            mAdapter = ContentAdapter(subList, activity)
            mAdapter.presenterSelector = PresenterSelector(mItemPresenter)
        }

        // Set on every bind, because the cached adapter would otherwise keep the first caller's
        // decorator.
        mAdapter.loggingDecorator = loggingDecorator
        // Set on every bind, since recycled view holders may come back with the divider in another
        // state.
        moduleVH.mDivider.visibility = View.VISIBLE
        moduleVH.mRecycler.swapAdapter(mAdapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): DividerViewHolder =
            DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_card_horizontal_free_scroll, parent, false))

    override fun shouldSaveState(): Boolean = true
}
