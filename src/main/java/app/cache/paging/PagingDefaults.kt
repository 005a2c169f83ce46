/*
 * Shared paging defaults: a page length of 100, starting at offset 0.
 */
package app.cache.paging

const val DEFAULT_PAGE_LENGTH = 100

const val DEFAULT_OFFSET = 0
