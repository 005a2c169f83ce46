/*
 * Shows content items as cards in a grid. createViewHolder inflates the card layout into a
 * CardGridViewHolder. bind fills the title and accessibility description, then hands the holder to
 * a shared CardItemBinder. The holder gives the binder its thumbnail and title through overridden
 * getters.
 */
package app.module.logogrid

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.modules.ModuleDecorator
import app.ui.blur.CardItemBinder
import app.ui.core.presenter.ItemPresenter
import app.ui.module.ModuleViewHolder
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.datasources.ContentData

open class CardGridModule : ItemPresenter<ContentData, CardGridModule.CardGridViewHolder>() {

    /**
     * The presenter keeps one binder and uses it for every holder passed to bind.
     */
    private val itemBinder = CardItemBinder<CardGridViewHolder>()

    override fun bind(data: ContentData, itemVH: CardGridViewHolder, activity: Activity, loggingDecorator: ModuleDecorator?) {
        // Set the title views from the item's title, or clear them when it has none
        if (data.title.isNotEmpty()) {
            // An empty title clears the previous title and description, which a recycled
            // holder may still be showing.
            itemVH.parent.contentDescription = data.title
            itemVH.mTitle.text = data.title
        } else {
            itemVH.parent.contentDescription = null
            itemVH.mTitle.text = ""
        }
        // Runs after the title and description are set, so the binder gets a holder that already
        // shows this item's title.
        itemBinder.bind(data, itemVH, activity, loggingDecorator)
    }

    override fun createViewHolder(parent: ViewGroup): CardGridViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // With attachToRoot false, the parent only supplies layout params, and the caller attaches
        // the view later.
        val itemView = inflater.inflate(R.layout.module_card_grid_item, parent, false)
        return CardGridViewHolder(itemView)
    }

    override fun getSpanCountResourceInt(): Int {
        // Returns the resource id of the integer, not the span count, so the caller must look up
        // the value in resources.
        return R.integer.module_item_card_spancount
    }

    class CardGridViewHolder(view: View) : ModuleViewHolder(view) {
        /**
         * Each lookup ends in !!, so if the layout lacks any of these ids, building the holder
         * throws.
         */
        val parent: View = view.findViewById<View>(R.id.root)!!
        var mImage: ImageView = view.findViewById<ImageView>(R.id.cell_thumb)!!
        var mTitle: TextView = view.findViewById<TextView>(R.id.cell_txt_title)!!

        override fun getImageView(): ImageView {
            return mImage
        }

        /**
         * The title view also serves as the placeholder text view, so the placeholder text and the
         * title share one TextView.
         */
        override fun getPlaceHolderInfoTxt(): TextView {
            return mTitle
        }

        /**
         * The thumbnail doubles as the details navigation view, so this getter and getImageView
         * return the same ImageView.
         */
        override fun getDetailsNavigationView(): ImageView {
            return mImage
        }
    }
}
