/*
 * A mutable, untyped holder for one value, null at first.
 */
package app.util

/**
 * Holds one value that may be set later (null until then).
 */
class ValueHolder {
    var value: Any? = null
}
