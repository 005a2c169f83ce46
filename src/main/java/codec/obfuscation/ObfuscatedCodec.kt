package codec.obfuscation

import kotlin.jvm.JvmOverloads

class ObfuscatedCodec(private val base64: ByteCodec) {
    fun decodeAndDeobfuscate(string: String): ByteArray =
        string.toByteArray().let(base64::decode).deobfuscate()

    fun decodeAndDeobfuscateToMap(string: String): Map<*, *> =
        string.toByteArray().let(base64::decode).deobfuscateToMap()

    /**
     * A null seed draws the key from Random.Default on each call.
     */
    @JvmOverloads
    fun obfuscateAndEncode(byteArray: ByteArray, randomSeed: Int? = null): String =
        String(byteArray.obfuscate(randomSeed).let(base64::encode), Charsets.UTF_8)

    @JvmOverloads
    fun obfuscateAndEncode(map: Map<*, *>, randomSeed: Int? = null): String =
        String(map.obfuscate(randomSeed).let(base64::encode), Charsets.UTF_8)
}
