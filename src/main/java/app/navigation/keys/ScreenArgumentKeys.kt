package app.navigation.keys

/**
 * Keys/tags for screen arguments
 */
object ScreenArgumentKeys {
    /**
     * Key of the argument that holds the screen name
     */
    const val SCREEN_NAME_ARGUMENT_KEY = "screen_name_argument_key"

    /**
     * Screen tag for Accessibility Statement page
     */
    const val SCREEN_ACCESSIBILITY_STATEMENT = "screen_accessibility_statement"
}
