package app.navigation.keys

/**
 * Keys for legal urls
 */
object LegalUrlKeys {
    /**
     * The key for the Terms of Service url
     */
    private const val TERMS_OF_SERVICE_URL_KEY = "terms_of_service_url"
}
