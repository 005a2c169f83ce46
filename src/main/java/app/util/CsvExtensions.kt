/*
 * Kotlin extensions compiled into a CsvExtensions class for Java callers. csvToList follows the
 * same rules as DataUtils.csvToList, and isValid delegates to DataUtils.
 */
@file:JvmName("CsvExtensions")

package app.util

/**
 * Splits comma-separated values into a trimmed list without empty items; null gives an empty list.
 */
fun String?.csvToList(): List<String> {
    if (this == null) return emptyList()
    return split(",").map { it.trim() }.filter { it.isNotEmpty() }
}

/**
 * True for a list that is not null and not empty.
 */
fun Collection<*>?.isValid(): Boolean = DataUtils.isValid(this)
