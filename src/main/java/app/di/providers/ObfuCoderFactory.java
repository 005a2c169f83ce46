/*
 * Dagger Factory for the codec that AppModule.provideObfuCoder returns: get(), provideInstance and
 * the proxy method all end in that module call, and create only wraps the module.
 */
package app.di.providers;

import codec.obfuscation.ObfuscatedCodec;
import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ObfuscatedCodec from AppModule.
 */
public final class ObfuCoderFactory implements Factory<ObfuscatedCodec> {
  private final AppModule module;

  public ObfuCoderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ObfuscatedCodec get() {
    return provideInstance(module);
  }

  public static ObfuscatedCodec provideInstance(AppModule module) {
    return proxyProvideObfuCoder(module);
  }

  public static ObfuCoderFactory create(AppModule module) {
    return new ObfuCoderFactory(module);
  }

  public static ObfuscatedCodec proxyProvideObfuCoder(AppModule instance) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideObfuCoder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
