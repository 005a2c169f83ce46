/*
 * Declares a logging tag string that only code in this same file can see.
 */
package app.details

private const val TAG = "FeaturedViewModel"
