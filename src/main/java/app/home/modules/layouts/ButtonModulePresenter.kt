/*
 * Shows a content section as one horizontally scrolling row of button items, with the see-all link
 * always turned off. createViewHolder inflates the row layout, and the holder gives its
 * RecyclerView a horizontal LinearLayoutManager once. Each call to bind then builds a fresh
 * ContentAdapter from the section's data and swaps it into that row. Every adapter draws its items
 * through the same HorizontalButtonModule instance.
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
import app.module.logogrid.HorizontalButtonModule
import app.ui.core.content.ContentAdapter
import app.ui.core.content.PresenterSelector
import app.ui.module.AbstractModulePresenter
import app.ui.module.ModuleViewHolder
import com.buckeye.tv.platform.R

class ButtonModulePresenter<M : ContentSection?> : AbstractModulePresenter<M, ButtonModulePresenter.ButtonViewHolder>() {

    class ButtonViewHolder(view: View) : ModuleViewHolder(view) {

        /**
         * The !! makes construction fail at once with a NullPointerException if the inflated
         * layout has no view with this id.
         */
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.button_horizontal_module_recycler)!!

        init {
            val layoutManager = LinearLayoutManager(view.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
        }
    }

    /**
     * Created once per presenter and handed to every adapter that bind builds, so all rows share
     * this one item presenter.
     */
    private val itemPresenter = HorizontalButtonModule()

    override fun shouldShowSeeAll(context: Context, module: M) = false

    override fun bind(module: M, moduleVH: ButtonViewHolder, activity: Activity?,
                      loggingDecorator: AbstractModulePresenter<M, ButtonViewHolder>.ModuleBindingContext?) {
        // Since M is nullable, a null module passes null data to the adapter.
        val adapter = ContentAdapter(module?.data, activity)
        adapter.presenterSelector = PresenterSelector(itemPresenter)
        adapter.loggingDecorator = loggingDecorator
        // Passing true makes RecyclerView drop and recycle the views of the previous adapter
        // instead of reusing them for the new one.
        moduleVH.recyclerView.swapAdapter(adapter, true)
    }

    override fun createViewHolder(parent: ViewGroup): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_button_horizontal, parent, false)

        return ButtonViewHolder(view)
    }

    override fun shouldSaveState() = true
}
