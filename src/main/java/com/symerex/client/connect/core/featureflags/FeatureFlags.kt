/*
 * Exposes app feature switches as read-only Boolean properties on a singleton, each delegated to
 * FeatureFlagPropertyDelegate with a string key and a Boolean default. Because the properties use
 * Kotlin delegation, each read goes to the delegate's getter rather than a stored field. A few
 * flags also pass a lambda that reads other app state: bulk-account status, device type, or
 * another flag. One flag passes a ConfigOverrides.Values property reference as its named override.
 */
package com.symerex.client.connect.core.featureflags

import com.symerex.client.connect.core.AppManager
import app.core.config.ConfigOverrides

object FeatureFlags {

    // ********************************* Feature Flag Listing ********************************* //

    @JvmStatic
    val enableCountly by FeatureFlagPropertyDelegate("enable_countly", true)

    @JvmStatic
    val enableGaIfdaCollection by FeatureFlagPropertyDelegate("enable_ga_ifda_collection", false)

    // Enable user profile usage
    @JvmStatic
    val enableUserProfiles by FeatureFlagPropertyDelegate("enable_user_profiles", true)

    // Enable recordings; unavailable for bulk accounts
    @JvmStatic
    val enableRecordings by FeatureFlagPropertyDelegate("enable_recordings", false) {
        // The lambda reaches the profile manager through AppManager's dependency provider, so that
        // provider must be available whenever the delegate runs this check.
        !AppManager.getDependencyProvider().provideProfileManager().isBulkAccount()
    }

    @JvmStatic
    val enableEulaCheck by FeatureFlagPropertyDelegate("enable_eula_check", false)
    @JvmStatic
    val enablePrivacyPolicy by FeatureFlagPropertyDelegate("enable_privacy_policy", false)
    @JvmStatic
    val enableAbTests by FeatureFlagPropertyDelegate("enable_ab_tests", false) {
        // This condition depends only on AppManager.isTVDevice(), so its result varies by device
        // type and not by account.
        !AppManager.isTVDevice()
    }
    @JvmStatic
    val enableShop by FeatureFlagPropertyDelegate("enable_shop", true)
    @JvmStatic
    val enableOutOfHome by FeatureFlagPropertyDelegate("enable_out_of_home", true)
    @JvmStatic
    val enableProfileSelection by FeatureFlagPropertyDelegate("enable_profile_selection", true)
    @JvmStatic
    val enableAlexa by FeatureFlagPropertyDelegate("enable_alexa", false)
    @JvmStatic
    val enableLocationCheck by FeatureFlagPropertyDelegate("enable_location_check", false)
    @JvmStatic
    val launchSystemIntentForExternalLinks by FeatureFlagPropertyDelegate("launch_system_intent_for_external_links", false)
    @JvmStatic
    val enableMultiVid by FeatureFlagPropertyDelegate("enable_multi_vid", false)
    @JvmStatic
    val displayAppsMenuTab by FeatureFlagPropertyDelegate("display_apps_menu_tab", false)
    @JvmStatic
    val enableLanguageMetadata by FeatureFlagPropertyDelegate("enable_language_metadata", false)
    // Follows the out-of-home flag
    @JvmStatic
    val allowAnonymousMode by FeatureFlagPropertyDelegate("allow_anonymous_mode", true, {
        // The lambda reads enableOutOfHome through that flag's own delegate, so this check changes
        // whenever the out-of-home flag's resolved value changes.
        enableOutOfHome
    })
    @JvmStatic
    val enableInlinePlayer by FeatureFlagPropertyDelegate("enable_inline_player", false)
    /**
     * The key leaves out the enable_ prefix that the property name has, so searches for this
     * flag's key must use "external_local_channels".
     */
    @JvmStatic
    val enableExternalLocalChannels by FeatureFlagPropertyDelegate("external_local_channels", false)
    /**
     * The override is passed by name as a property reference and is not read here.
     */
    @JvmStatic
    val showChannelNumbers by FeatureFlagPropertyDelegate("show_channel_numbers", true,
        override = ConfigOverrides.Values::displayChannelNumber)
    @JvmStatic
    val showAuthDiagnosticCode by FeatureFlagPropertyDelegate("show_auth_diagnostic_code", true)
    @JvmStatic
    val enableEAS by FeatureFlagPropertyDelegate(
            "enable_eas",
            true
    )
    @JvmStatic
    val enableBackgroundVending by FeatureFlagPropertyDelegate("enable_background_vending", false)
    @JvmStatic
    val enableInHomeCheck by FeatureFlagPropertyDelegate("enable_in_home_check", true)
    @JvmStatic
    val enableNavMenuDVRText by FeatureFlagPropertyDelegate("enable_nav_menu_dvr_text", false)
    @JvmStatic
    val enableDoNotSellPersonalInformation by FeatureFlagPropertyDelegate("enable_do_not_sell_personal_Information", false)
    @JvmStatic
    val enablePrivacyCenter by FeatureFlagPropertyDelegate("enable_privacy_center", false)
    @JvmStatic
    val enableAccessibilityStatement by FeatureFlagPropertyDelegate("enable_accessibility_statement", false)
}
