/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes it each clicked view.
 */
package app.recording.ui

import android.view.View

class ClickActionListener(
        private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        action.invoke(view)
    }
}
