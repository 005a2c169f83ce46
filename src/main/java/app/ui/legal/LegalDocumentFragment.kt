/*
 * Shows one legal text screen, a title over a description, chosen by a screen key passed in the
 * fragment arguments. onViewCreated stores the key in screenNameKey, then fills both views through
 * getTitle and getDescription, which look the same key up in the client dictionary. getScreenName
 * maps the key to a fixed name. Every method that reads screenNameKey needs onViewCreated to have
 * run first, because the property is lateinit.
 */
package app.ui.legal

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.blur.AccessibilityUtils
import com.buckeye.tv.platform.R
import app.tv.menu.BaseUiFragment
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.ui.LocalizedTextView

class LegalDocumentFragment : BaseUiFragment() {
    private lateinit var titleText: LocalizedTextView
    private lateinit var screenNameKey: String
    /**
     * An unknown or missing key falls through to null, which leaves the description view empty.
     */
    private fun getDescription(): String? {
        val dictionary = AppManager.getDependencyProvider().provideClientDictionary()
        return when (this.screenNameKey) {
            "screen_privacy_center" -> dictionary.getString(R.string.privacy_center_message)
            "screen_privacy_policy" -> dictionary.getString(R.string.privacy_policy_message)
            "screen_accessibility_statement" -> dictionary.getString(R.string.accessibility_statement_message)
            "screen_about_nielsen_measurement" -> dictionary.getString(R.string.about_nielsen_text)
            else -> null
        }
    }

    /**
     * This uses the same keys as getDescription, so the two when blocks must change together when
     * a screen is added.
     */
    private fun getTitle(): String? {
        val dictionary = AppManager.getDependencyProvider().provideClientDictionary()
        return when (this.screenNameKey) {
            "screen_privacy_center" -> dictionary.getString(R.string.privacy_center)
            "screen_privacy_policy" -> dictionary.getString(R.string.privacy_policy)
            "screen_accessibility_statement" -> dictionary.getString(R.string.accessibility_statement)
            "screen_about_nielsen_measurement" -> dictionary.getString(R.string.about_nielsen)
            else -> null
        }
    }

    override fun dispatchOnKeyDown(keyEvent: KeyEvent): Boolean {
        // Left and right D-pad keys are consumed on this screen
        if (keyEvent.keyCode == 21 || keyEvent.keyCode == 22) {
            // Returning here keeps these two keys from ever reaching super.dispatchOnKeyDown.
            return true
        }
        return super.dispatchOnKeyDown(keyEvent)
    }

    override fun getScreenName(): String {
        // The Nielsen key has no case here, so it gets an empty name, the same as an unknown key.
        return when (this.screenNameKey) {
            "screen_accessibility_statement" -> "Accessibility Statement"
            "screen_privacy_policy" -> "Privacy Policy"
            "screen_privacy_center" -> "Privacy Center"
            else -> ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setRemoteInputEnabled(false)
        return inflater.inflate(R.layout.generic_title_description_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // With voice over on, focus moves to the title so reading starts at the heading. titleText
        // is already set because onViewCreated runs before onResume.
        if (AppManager.getModels().voiceOver.isEnabled()) {
            titleText.requestFocus()
            AccessibilityUtils.requestAccessibilityFocus(titleText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty key, which every lookup treats as unknown.
        val screenNameKey: String = arguments?.getString(LegalScreenKeys.SCREEN_NAME_ARGUMENT_KEY) ?: ""
        // This must be assigned before the getTitle and getDescription calls below, since both
        // read it.
        this.screenNameKey = screenNameKey
        titleText = view.findViewById<LocalizedTextView>(R.id.title_txt)!!
        titleText.text = getTitle()
        val textView: TextView = view.findViewById<TextView>(R.id.description_text)!!
        textView.text = getDescription()
    }
}
