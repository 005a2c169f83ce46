/*
 * Builds the legal settings menu. It inflates the layout, shows or hides each option row and its
 * separator according to feature flags or a client config boolean, and sends taps on the options
 * to deep-link destinations. onViewCreated applies visibility before binding listeners. Both steps
 * look views up through the fragment's view, so they take effect only once that view exists. Each
 * update method drives a row and its separator from the same condition. The terms-and-conditions
 * row has no visibility rule, and one shared click handler dispatches by view id.
 */
package com.symerex.client.connect.mobile.settings

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.featureflags.FeatureFlags
import com.symerex.client.connect.core.ui.LocalizedTextView
import app.core.AppServices
import app.deeplink.Navigator
import app.deeplink.DeepLinks
import app.ui.core.BaseSectionFragment

class LegalOptionFragment : BaseSectionFragment(), View.OnClickListener {
    override fun getScreenName() = "Settings/Legal"

    override fun refreshUI(action: String) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_legal_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVisibilityRules()
        bindClickListeners()
    }

    private fun applyVisibilityRules() {
        updateDnsVisibility()
        updatePrivacyCenterVisibility()
        updateAccessibilityVisibility()
        updateNielsenVisibility()
        updatePrivacyPolicyVisibility()
    }

    /**
     * The also block runs whether or not the row was found, because run's null result still
     * reaches it. For example, if the accessibility row were absent from the layout, its separator
     * would still follow enableAccessibilityStatement.
     */
    private fun updateAccessibilityVisibility() = view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_accessibility_statement)?.run {
        setVisibleOrGone(this, FeatureFlags.enableAccessibilityStatement)
    }.also {
        view?.findViewById<View>(R.id.mobile_legal_menu_option_accessibility_statement_separator)?.apply {
            setVisibleOrGone(this, FeatureFlags.enableAccessibilityStatement)
        }
    }

    /**
     * Nielsen rows follow the client config key enable_nielsen_logging rather than a feature flag.
     * The key is read once for the row and again for the separator.
     */
    private fun updateNielsenVisibility() = view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_about_nielsen)?.run {
        setVisibleOrGone(this, AppServices.getClientConfig().getBoolean("enable_nielsen_logging"))
    }.also { view?.findViewById<View>(R.id.mobile_legal_menu_option_about_nielsen_separator)?.run {
        setVisibleOrGone(this, AppServices.getClientConfig().getBoolean("enable_nielsen_logging"))
    } }

    private fun updateDnsVisibility() = view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_dns)?.run {
        setVisibleOrGone(this, FeatureFlags.enableDoNotSellPersonalInformation)
    }.also { view?.findViewById<View>(R.id.mobile_legal_menu_option_dns_separator)?.run {
        setVisibleOrGone(this, FeatureFlags.enableDoNotSellPersonalInformation)
    } }

    private fun updatePrivacyCenterVisibility() = view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_center)?.run {
        setVisibleOrGone(this, FeatureFlags.enablePrivacyCenter)
    }.also { view?.findViewById<View>(R.id.mobile_legal_menu_option_privacy_center_separator)?.run {
        setVisibleOrGone(this, FeatureFlags.enablePrivacyCenter)
    } }

    /**
     * The steps run in order: reset the privacy policy text's paint flags, set its visibility,
     * then set its separator's visibility.
     */
    private fun updatePrivacyPolicyVisibility() = view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.run {
        // Assigning DITHER_FLAG replaces every paint flag on the text. Any underline or
        // strike-through set by the layout or style is cleared, and only dithering stays on.
        paintFlags = Paint.DITHER_FLAG
    }.also { view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.run {
        setVisibleOrGone(this, FeatureFlags.enablePrivacyPolicy)
    } }.also { view?.findViewById<View>(R.id.mobile_legal_menu_option_privacy_policy_separator)?.run {
        setVisibleOrGone(this, FeatureFlags.enablePrivacyPolicy)
    } }

    /**
     * GONE rather than INVISIBLE, so hidden rows and separators take no space in the menu.
     */
    private fun setVisibleOrGone(v: View, conditionFlag: Boolean) {
        v.visibility = if (conditionFlag) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        // Every listed row shares this fragment as its listener, including terms and conditions,
        // which has no visibility rule.
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.setOnClickListener(this)
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_terms_condition)?.setOnClickListener(this)
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_about_nielsen)?.setOnClickListener(this)
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_dns)?.setOnClickListener(this)
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_center)?.setOnClickListener(this)
        view?.findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_accessibility_statement)?.setOnClickListener(this)
    }

    /**
     * Dispatches on the tapped view's id. A null view or an id not listed below falls through the
     * when and does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.mobile_legal_menu_option_privacy_policy_text -> Navigator.goTo(activity, DeepLinks.getPrivacyPolicy())
            R.id.mobile_legal_menu_option_accessibility_statement -> Navigator.goTo(activity, DeepLinks.getAccessibilityStatement())
            R.id.mobile_legal_menu_option_privacy_center -> Navigator.goTo(activity, DeepLinks.getPrivacyCenter())
            R.id.mobile_legal_menu_option_about_nielsen -> Navigator.goTo(activity, DeepLinks.getAboutNielsenMeasurement())
            R.id.mobile_legal_menu_option_terms_condition -> Navigator.goTo(activity, DeepLinks.getTermsOfService())
            R.id.mobile_legal_menu_option_dns -> Navigator.goTo(activity, DeepLinks.getDoNotSellPersonalInformation())
        }
    }
}
