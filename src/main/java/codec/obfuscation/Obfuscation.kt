package codec.obfuscation

import com.google.gson.Gson
import kotlin.jvm.JvmOverloads
import kotlin.experimental.xor
import kotlin.random.Random

// Splits an interleaved array back into data (even positions) and key (odd positions).
private fun ByteArray.split(interleavedArrSize: Int): Pair<ByteArray, ByteArray> {
    val arr1Size = size - interleavedArrSize
    val arr1 = ByteArray(arr1Size)
    val arr2 = ByteArray(interleavedArrSize)

    var index1 = 0
    var index2 = 0
    for ((idx, byte) in this.withIndex()) {
        // Once one array is full, the remaining bytes go to the other; size 5 with key size 2
        // gives data from indices 0, 2, 4 and key from 1, 3.
        if (index2 != interleavedArrSize && ((idx and 1) != 0 || index1 >= arr1Size))
            arr2[index2++] = byte
        else
            arr1[index1++] = byte
    }
    return Pair(arr1, arr2)
}

// Alternates bytes of this array and other into one array.
private fun ByteArray.interleave(other: ByteArray): ByteArray {
    val merged = ByteArray(size + other.size)
    var index1 = 0
    var index2 = 0
    var index = 0
    // When one array runs out, the other's remaining bytes follow in order.
    while (index < merged.size) {
        if (index1 < size)
            merged[index++] = this[index1++]
        if (index2 < other.size)
            merged[index++] = other[index2++]
    }
    return merged
}

fun ByteArray.deobfuscate(): ByteArray {
    val (arr1, arr2) = this.split(size / 2)
    return arr1.mapIndexed { index, byte ->
        byte xor arr2[index % arr2.size]
    }.toByteArray()
}

fun ByteArray.deobfuscateToMap(): Map<*, *> =
    Gson()
        .fromJson(
            String(this.deobfuscate(), Charsets.UTF_8),
            Map::class.java
        )

@JvmOverloads
fun ByteArray.obfuscate(randomSeed: Int? = null): ByteArray {
    // There is one key byte per data byte, so index % key.size equals index; a fixed seed makes
    // the output repeatable.
    val key = when (randomSeed) {
        null -> Random.Default
        else -> Random(randomSeed)
    }.nextBytes(size)

    return mapIndexed { index, byte ->
        byte xor key[index % key.size]
    }.toByteArray().interleave(key)
}

@JvmOverloads
fun Map<*, *>.obfuscate(randomSeed: Int? = null): ByteArray =
    Gson().toJson(this).toByteArray(Charsets.UTF_8).obfuscate(randomSeed)
