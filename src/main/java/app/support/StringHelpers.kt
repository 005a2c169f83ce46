// noImpl, cancelConsumed and KotlinNothingValueException are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.rules.core.BehaviourId
import app.rules.core.registry.BehaviourRegistry
import app.rules.core.registry.RegistryEntry
import app.rules.engine.behaviour.model.BehaviourType
import app.rules.engine.predicate.PredicateType
import app.rules.engine.predicate.RuleRegistry

import com.amazonaws.DefaultRequest
import com.symerex.client.connect.core.AppManager

import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

object StringHelpers {
    /** True for a null or empty string. */
    @JvmStatic
    fun isEmpty(s: String?): Boolean {
        return s.isNullOrEmpty()
    }

    /**
     * Appends to the caller's builder in place, so the returned text also holds anything the
     * builder had before. A null argument adds the four letters null.
     */
    @JvmStatic
    fun appendThreeToString(builder: StringBuilder, s1: String?, s2: String?, s3: String?): String {
        builder.append(s1)
        builder.append(s2)
        builder.append(s3)
        return builder.toString()
    }

    /**
     * A throwable with no message adds the text null, because message.toString() turns a null
     * message into that string. The result is the builder's whole contents, not only the message.
     */
    @JvmStatic
    fun appendErrorMessage(e: Throwable, builder: StringBuilder): String {
        builder.append(e.message.toString())
        return builder.toString()
    }

    @JvmStatic
    fun startBuilder(s1: String?): StringBuilder {
        return StringBuilder().append(s1)
    }

    @JvmStatic
    fun startBuilderWithInt(s1: String?, num: Int, s2: String?): StringBuilder {
        return StringBuilder().append(s1).append(num.toString()).append(s2)
    }

    @JvmStatic
    fun startBuilderPair(s1: String?, s2: String?): StringBuilder {
        return StringBuilder().append(s1).append(s2)
    }

    @JvmStatic
    fun startBuilderTriple(s1: String?, s2: String?, s3: String?): StringBuilder {
        return StringBuilder().append(s1).append(s2).append(s3)
    }

    @JvmStatic
    fun startBuilderQuad(s1: String?, s2: String?, s3: String?, s4: String?, s5: String?): StringBuilder {
        return StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
    }

    /**
     * Passes the caller's list to the registry along with id, type and device id. It then returns
     * a new empty list, and the registered list is neither cleared nor reused here.
     */
    @JvmStatic
    fun registerBehaviourList(registry: BehaviourRegistry, id: BehaviourId, type: BehaviourType, deviceId: String, list: ArrayList<Any?>): ArrayList<Any?> {
        registry.registerBehaviour(id, type, deviceId, list)
        return ArrayList()
    }

    /**
     * The parent is used only for its context, to get the inflater. Attachment goes to root, and
     * when attachToRoot is true LayoutInflater returns root instead of the inflated view.
     */
    @JvmStatic
    fun inflateLayout(parent: ViewGroup, layoutResId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return LayoutInflater.from(parent.context).inflate(layoutResId, root, attachToRoot)
    }

    @JvmStatic
    fun addPredicate(predicateType: PredicateType, negate: Boolean, value: String, predicates: ArrayList<Any?>): ArrayList<Any?> {
        predicates.add(RuleRegistry.createPredicate(predicateType, negate, value))
        return ArrayList()
    }

    @JvmStatic
    fun registerRuleList(registry: RuleRegistry, ordinal: Int, ruleId: String, behaviours: ArrayList<Any?>, predicates: ArrayList<Any?>): ArrayList<Any?> {
        registry.registerRule(ordinal, ruleId, behaviours, predicates)
        return ArrayList()
    }

    /**
     * Puts a fresh list under id and returns that same list, so the caller fills it after it is
     * already in the map. An existing value under id is replaced, and the key keeps its first
     * insertion position.
     */
    @JvmStatic
    fun putNewLinkedList(map: LinkedHashMap<Any?, Any?>, id: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map.put(id, list)
        return list
    }

    @JvmStatic
    fun putNewList(map: MutableMap<Any?, Any?>, id: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map.put(id, list)
        return list
    }

    /**
     * The Nothing return type means this never completes normally, so callers may use it where any
     * type is expected.
     */
    @JvmStatic
    fun noImpl(): Nothing {
        kotlinx.coroutines.flow.noImpl()
    }

    /**
     * Builds a one-receiver property reference from the class, name, JVM getter signature and
     * flags. It turns that reference into a KProperty1 through Reflection.property1.
     */
    @JvmStatic
    fun createProperty1(klass: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
        return Reflection.property1(PropertyReference1Impl(klass, name, signature, flags))
    }

    @JvmStatic
    fun putChars(char0: Char, map: HashMap<String, Any?>, key0: String, char1: Char, key1: String, char2: Char, key2: String, char3: Char, key3: String) {
        map.put(key0, char0)
        map.put(key1, char1)
        map.put(key2, char2)
        map.put(key3, char3)
    }

    @JvmStatic
    fun putInts(int0: Int, map: HashMap<String, Any?>, key0: String, int1: Int, key1: String, int2: Int, key2: String, int3: Int, key3: String) {
        map.put(key0, int0)
        map.put(key1, int1)
        map.put(key2, int2)
        map.put(key3, int3)
    }

    /**
     * Cancels the channel with the given cause between the two depth markers. A null cause cancels
     * it with no cause attached.
     */
    @JvmStatic
    fun cancelAndFinally(startDepth: Int, channel: ReceiveChannel<*>, cause: Throwable?, endDepth: Int) {
        InlineMarker.finallyStart(startDepth)
        channel.cancelConsumed(cause)
        InlineMarker.finallyEnd(endDepth)
    }

    /**
     * Adds the resource text and then the separator, so each call leaves the separator at the end.
     * An unknown resId makes getString throw before anything is appended.
     */
    @JvmStatic
    fun appendResourceString(context: Context, resId: Int, builder: StringBuilder, separator: String?) {
        builder.append(context.getString(resId))
        builder.append(separator)
    }

    @JvmStatic
    fun invokeOnChar(str: CharSequence, index: Int, block: (Char) -> Any?): Any? {
        return block.invoke(str.get(index))
    }

    /**
     * The tag is the last argument here, although Log.w takes it first. The count follows the
     * message in decimal with no space, and a null message is written as null.
     */
    @JvmStatic
    fun logWarningWithInt(message: String?, count: Int, tag: String?) {
        Log.w(tag, message + count)
    }

    @JvmStatic
    fun logVerboseFragment(message: String?, fragment: Fragment?, tag: String?) {
        Log.v(tag, message + fragment)
    }

    @JvmStatic
    fun logWarningConcat(s1: String?, s2: String?, tag: String?) {
        Log.w(tag, s1 + s2)
    }

    @JvmStatic
    fun addEntry(s1: String, s2: String, s3: String, entries: ArrayList<Any?>) {
        entries.add(RegistryEntry(s1, s2, s3))
    }

    @JvmStatic
    fun appendWithChar(builder: StringBuilder, s1: String?, c: Char, s2: String?) {
        builder.append(s1)
        builder.append(c)
        builder.append(s2)
    }

    @JvmStatic
    fun appendThree(builder: StringBuilder, s1: String?, s2: String?, s3: String?) {
        builder.append(s1)
        builder.append(s2)
        builder.append(s3)
    }

    /**
     * Computes (value - factor) * scale + offset. For example, value 10, factor 2, scale 0.5 and
     * offset 1 give 8 * 0.5 + 1 = 5.
     */
    @JvmStatic
    fun scaleAndOffset(value: Float, factor: Float, scale: Float, offset: Float): Float {
        val shifted = value - factor
        val scaled = shifted * scale
        return scaled + offset
    }

    @JvmStatic
    fun isVoiceOverEnabled(): Boolean {
        return AppManager.getModels().voiceOver.isEnabled
    }

    /**
     * Multiplies before dividing and truncates toward zero. For example, 7, 3, 2, 1 gives 21 / 2 =
     * 10, plus 1 = 11, where dividing first would give 9 + 1. A zero denominator throws
     * ArithmeticException, and a product past Int.MAX_VALUE wraps before the division.
     */
    @JvmStatic
    fun scaleRatio(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
        val mul = value * numerator
        val div = mul / denominator
        return div + offset
    }

    /**
     * Sets the path first, then reports whether the request already carries headerKey. The header
     * check does not depend on the new path.
     */
    @JvmStatic
    fun setResourcePathHasHeader(request: DefaultRequest<*>, path: String, headerKey: String): Boolean {
        request.resourcePath = path
        return request.headers.containsKey(headerKey)
    }

    @JvmStatic
    fun invokeOnUShort(array: ShortArray, index: Int, block: (UShort) -> Any?): Any? {
        return block.invoke(array[index].toUShort())
    }

    /**
     * String.replace swaps every occurrence of oldSuffix, not only a trailing one. For example,
     * a/v1/b/v1 with v1 replaced by v2 becomes a/v2/b/v2.
     */
    @JvmStatic
    fun replaceResourcePathHasHeader(original: String, oldSuffix: String, newSuffix: String, request: DefaultRequest<*>, headerKey: String): Boolean {
        val newPath = original.replace(oldSuffix, newSuffix)
        request.resourcePath = newPath
        return request.headers.containsKey(headerKey)
    }

    @JvmStatic
    fun formatWithInt(desiredCapacity: Int, s1: String?, num: Int): String {
        return StringBuilder(desiredCapacity).append(s1).append(num).toString()
    }

    /**
     * A negative offset counts from the end: -1 is the last element and -size is the first. An
     * offset of 0 or more, or below -size, throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun listFromEnd(list: List<Any?>, offset: Int): Any? {
        return list.get(list.size + offset)
    }

    @JvmStatic
    fun buildFive(capacity: Int, s1: String?, key: Int, s2: String?, last: Int): String {
        return StringBuilder(capacity).append(s1).append(key).append(s2).append(last).toString()
    }

    /**
     * toUByte keeps the bits, so a negative byte reaches block as its unsigned value: -1 becomes
     * 255 and -128 becomes 128.
     */
    @JvmStatic
    fun invokeOnUByte(array: ByteArray, index: Int, block: (UByte) -> Any?): Any? {
        return block.invoke(array[index].toUByte())
    }

    @JvmStatic
    fun buildThree(capacity: Int, s1: String?, s2: String?): String {
        return StringBuilder(capacity).append(s1).append(s2).toString()
    }

    @JvmStatic
    fun invokeOnUInt(array: IntArray, index: Int, block: (UInt) -> Any?): Any? {
        return block.invoke(array[index].toUInt())
    }

    @JvmStatic
    fun buildFour(capacity: Int, s1: String?, s2: String?, s3: String?): String {
        return StringBuilder(capacity).append(s1).append(s2).append(s3).toString()
    }

    @JvmStatic
    fun invokeOnULong(array: LongArray, index: Int, block: (ULong) -> Any?): Any? {
        return block.invoke(array[index].toULong())
    }

    @JvmStatic
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        // RecyclerView.exceptionLabel() is package-private (the Kotlin backend fails on it): the same text.
        builder.append(" " + view.toString() + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
        return builder.toString()
    }

    @JvmStatic
    fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
        builder.append(e.message.toString())
        return builder.toString()
    }

    @JvmStatic
    fun concatInt(s1: String?, num: Int): String {
        return s1 + num.toString()
    }

    @JvmStatic
    fun concatIntSuffix(s1: String?, num: Int, s2: String?): String {
        return s1 + num.toString() + s2
    }

    @JvmStatic
    fun concatLong(s1: String?, num: Long): String {
        return s1 + num.toString()
    }

    /**
     * A null source counts as the four characters of null. For example, (null, 2) gives 6, and
     * ("abc", -1) gives 2.
     */
    @JvmStatic
    fun lengthPlusInt(source: String?, delta: Int): Int {
        val len = source.toString().length
        return len + delta
    }

    @JvmStatic
    fun concatLongSuffix(s1: String?, num: Long, s2: String?): String {
        return s1 + num.toString() + s2
    }

    @JvmStatic
    fun concatFragment(s1: String?, fragment: Fragment?, s2: String?): String {
        return s1 + fragment.toString() + s2
    }

    @JvmStatic
    fun concatObject(s1: String?, obj: Any?): String {
        return s1 + obj.toString()
    }

    @JvmStatic
    fun concatTwo(s1: String?, s2: String?): String {
        return s1 + s2
    }

    @JvmStatic
    fun concatThree(s1: String?, s2: String?, s3: String?): String {
        return s1 + s2 + s3
    }

    @JvmStatic
    fun concatFour(s1: String?, s2: String?, s3: String?, s4: String?): String {
        return s1 + s2 + s3 + s4
    }

    @JvmStatic
    fun appendToBuilder(s1: String, builder: StringBuilder, separator: String?): String {
        val sb = builder.append(s1.toString())
        sb.append(separator)
        return builder.toString()
    }

    @JvmStatic
    fun concatThrowable(s1: String?, err: Throwable?): String {
        return s1 + err.toString()
    }

    @JvmStatic
    fun appendIntChar(builder: StringBuilder, num: Int, c: Char): String {
        val sb = builder.append(num)
        sb.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntString(builder: StringBuilder, num: Int, s: String?): String {
        val sb = builder.append(num)
        sb.append(s)
        return builder.toString()
    }

    /**
     * The !! throws NullPointerException on null. toInt keeps the bits, so values above
     * Int.MAX_VALUE turn negative: 4294967295u with delta 1 gives -1 + 1 = 0.
     */
    @JvmStatic
    fun addUnsignedInt(unsigned: UInt?, delta: Int): Int {
        val sum = unsigned!!.toInt() + delta
        return sum
    }

    @JvmStatic
    fun appendLongString(builder: StringBuilder, num: Long, s: String?): String {
        val sb = builder.append(num)
        sb.append(s)
        return builder.toString()
    }

    /**
     * Returns the builder's full text after both strings are added, not only the two just
     * appended.
     */
    @JvmStatic
    fun appendTwo(builder: StringBuilder, s1: String?, s2: String?): String {
        val sb = builder.append(s1)
        sb.append(s2)
        return builder.toString()
    }
}
