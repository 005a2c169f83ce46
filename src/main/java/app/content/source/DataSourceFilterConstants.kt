/*
 * Declares a package-level TAG constant with the value "DataSourceFilter".
 */
package app.content.source

const val TAG = "DataSourceFilter"
