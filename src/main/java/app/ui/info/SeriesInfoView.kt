/*
 * Declares the views of a series card as nullable Kotlin properties, so a card can leave out any
 * view it lacks.
 */
package app.ui.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of a series info card that [SeriesInfoBinder] fills (phone/tablet card and TV row).
 * The see-more view is typed loosely because the TV row has none.
 */
interface SeriesInfoView {
    /**
     * Every view may be null, and binders skip a view that is missing. Only the two poster size
     * values always exist.
     */
    val networkLogo: ImageView?
    val infoTitleView: TextView?
    val generalInfoView: TextView?
    val infoDescriptionArea: View?
    val infoDescriptionView: TextView?
    val infoCastCrewView: TextView?
    val infoSeeMoreView: Any?
    val infoLandscapeImageView: ImageView?
    val infoPosterImageView: ImageView?
    val infoPosterImageWidth: Int
    val infoPosterImageHeight: Int
}
