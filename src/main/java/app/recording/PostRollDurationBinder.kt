/*
 * Builds one square duration button per value in a resource int array, placing them in a
 * horizontal or vertical LinearLayout and giving each a text style based on whether it is the
 * model's selected or default post-roll. Clicking a button writes its value into the shared
 * PostRollModel, calls actions.select only when the value changed, and always calls actions.close.
 * bind must run before any click or lookup, because it sets the lateinit model and fills
 * postRollArray, which both configureButton and the click listeners read.
 */
package app.recording

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.ui.AnimatedButton
import app.core.AppResources
import androidx.annotation.MainThread

class PostRollDurationBinder(
    view: ViewGroup,
    private val actions: PostRollActions
) {
    private val vh = PostRollViewHolder(view)
    private val context = view.context
    private var postRollArray: MutableList<Int> = mutableListOf()
    private lateinit var model: PostRollModel

    private fun configureButton(button: AnimatedButton, value: Int) {
        // Selected is checked before default, so a value that is both gets the selected style. On
        // TV devices the selected style is never applied, and such a value falls through to the
        // default or plain style.
        if (value == model.selectedPostRoll
            && !AppManager.isTVDevice()
        ) {
            button.setTextAppearance(context, AppResources.style.PostRollButtonTextSelected)
        } else if (value == model.defaultPostRoll) {
            button.setTextAppearance(context, AppResources.style.PostRollButtonTextDefault)
        } else {
            button.setTextAppearance(context, AppResources.style.PostRollButtonText)
        }

        // Duration is stored in seconds and shown in minutes
        button.text = (value / 60).toString()
        // The tag keeps the raw seconds value, which getButtonByTag later matches; for example,
        // 300 is tagged 300 and shown as "5".
        button.tag = value
    }

    private fun createDurationButton(): AnimatedButton {
        val button = AnimatedButton(context)
        button.id = AppResources.id.post_roll_duration_button

        button.layoutParams = LinearLayout.LayoutParams(
            context.resources.getDimension(
                AppResources.dimen.post_roll_duration_button_dimension
            ).toInt(),
            context.resources.getDimension(
                AppResources.dimen.post_roll_duration_button_dimension
            ).toInt()
        ).apply {
            setMargins(
                context.resources.getDimension(
                    AppResources.dimen.post_roll_roll_duration_button_margin
                ).toInt(),
                context.resources.getDimension(
                    AppResources.dimen.post_roll_roll_duration_button_margin
                ).toInt(),
                context.resources.getDimension(
                    AppResources.dimen.post_roll_roll_duration_button_margin
                ).toInt(),
                context.resources.getDimension(
                    AppResources.dimen.post_roll_roll_duration_button_margin
                ).toInt()
            )
        }

        // TV buttons get a background drawable, while other devices have their background removed.
        if (AppManager.isTVDevice()) {
            button.setBackgroundResource(AppResources.drawable.post_roll_duration_button_bg)
        } else {
            button.background = null
        }

        return button
    }

    private fun addDurationButtons() {
        postRollArray.forEachIndexed { index, value ->
            createDurationButton().also { b ->
                configureButton(b, value)
                vh.postRollDurationButtonsView.addView(b)
                b.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The value is read back from postRollArray by the captured index at
                            // click time, not taken from the button's tag.
                            val value = postRollArray[index]
                            // Re-clicking the current selection skips select but still closes.
                            if (value != model.selectedPostRoll) {
                                model.selectedPostRoll = value
                                actions.select()
                            }
                            actions.close()
                        }
                    }
                )
            }
        }
    }

    @MainThread
    fun bind(model: PostRollModel) {
        this.model = model
        val array = context.resources.obtainTypedArray(AppResources.array.post_roll_duration_array)
        for (i in 0 until array.length()) {
            // An entry that cannot be read as an int is stored as 0.
            postRollArray.add(array.getInt(i, 0))
        }
        array.recycle()

        // Mobile devices stack the buttons vertically, and other devices keep the layout's own
        // orientation.
        if (AppManager.isMobile()) {
            vh.postRollDurationButtonsView.setOrientation(LinearLayout.VERTICAL)
        }
        addDurationButtons()
    }

    /**
     * The Int tag is boxed and compared with equals, so passing the stored seconds value finds the
     * matching button.
     */
    fun getButtonByTag(tag: Int): AnimatedButton {
        return vh.postRollDurationButtonsView.findViewWithTag(tag)
    }

    class PostRollViewHolder(view: ViewGroup) {
        val postRollDurationButtonsView: LinearLayout =
            view.findViewById<LinearLayout>(AppResources.id.post_roll_duration_button_view)!!
    }

    interface PostRollActions {
        fun select()
        fun close()
    }
}
