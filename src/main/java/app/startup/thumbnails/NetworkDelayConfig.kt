/*
 * Declares a file-private Long constant of 10, named as seconds of network-error delay.
 */
package app.startup.thumbnails

private const val NETWORK_ERROR_DELAY_SEC = 10L
