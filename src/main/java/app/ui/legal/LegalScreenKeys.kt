/*
 * Holds the four screen keys that the legal fragment switches on, and the argument name under
 * which one of them is passed.
 */
package app.ui.legal

object LegalScreenKeys {
    const val SCREEN_ABOUT_NIELSEN_MEASUREMENT: String = "screen_about_nielsen_measurement"
    const val SCREEN_ACCESSIBILITY_STATEMENT: String = "screen_accessibility_statement"
    const val SCREEN_NAME_ARGUMENT_KEY: String = "screen_name_argument_key"
    const val SCREEN_PRIVACY_CENTER: String = "screen_privacy_center"
    const val SCREEN_PRIVACY_POLICY: String = "screen_privacy_policy"
}
