package app.navigation.keys

/**
 * Names/tags for the legal screens
 */
object LegalScreenNames {
    /**
     * Tag for Terms and Condition page
     */
    const val SCREEN_TERMS_AND_CONDITION = "screen_terms_and_condition"

    /**
     * Tag for Privacy Center page
     */
    const val SCREEN_PRIVACY_CENTER = "screen_privacy_center"

    /**
     * Tag for Privacy Policy page
     */
    const val SCREEN_PRIVACY_POLICY = "screen_privacy_policy"
}
