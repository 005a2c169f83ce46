/*
 * Declares paired decode and encode byte-array transformations that implementations must supply.
 */
package codec.obfuscation

interface ByteCodec {
    fun decode(byteArray: ByteArray): ByteArray
    fun encode(byteArray: ByteArray): ByteArray
}
