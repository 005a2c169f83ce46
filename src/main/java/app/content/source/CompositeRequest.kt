package app.content.source

/**
 * The request pair a [FallbackDataSource] takes: the request for its primary (personalized)
 * source and the request for its fallback source.
 */
class CompositeRequest(
    personalizationRequest: Any?,
    val fallbackRequest: Any?
) {
    /**
     * The request sent to the primary source.
     */
    val originalRequest: Any? = personalizationRequest
}
