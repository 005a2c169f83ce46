/*
 * Mutable property reference to the value of one ValueHolder, where get and set read and write
 * that holder's value directly.
 */
package com.symerex.client.util

import app.util.ValueHolder

import kotlin.jvm.internal.MutablePropertyReference0Impl

class HolderIsInitializedReference(holder: ValueHolder)
    : MutablePropertyReference0Impl(
        holder,
        ValueHolder::class.java,
        "value",
        "getValue()Ljava/lang/Object;",
        0
) {
    override fun get(): Any? = (receiver as ValueHolder).value
    override fun set(x:  Any?) { (receiver as ValueHolder).value = x }
}
