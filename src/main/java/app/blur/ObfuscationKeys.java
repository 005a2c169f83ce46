/*
 * A single shared ByteCodec whose decode and encode both ignore their argument and always return a
 * new zero-length byte array.
 */
package app.blur;

import codec.obfuscation.ByteCodec;

/**
 * Stand-in for the build's key codec (the text codec under ObfuscatedCodec for the bundled
 * credentials). The real one isn't part of this source: nothing is decoded, decode gives no bytes,
 * so default credentials read as empty and a provider (VID) must supply them.
 */
public final class ObfuscationKeys implements ByteCodec {
    public static final ObfuscationKeys INSTANCE = new ObfuscationKeys();

    /**
     * The private constructor keeps INSTANCE the only object of this class.
     */
    private ObfuscationKeys() {}

    @Override
    public byte[] decode(byte[] byteArray) {
        return new byte[0];
    }

    @Override
    public byte[] encode(byte[] byteArray) {
        return new byte[0];
    }
}
