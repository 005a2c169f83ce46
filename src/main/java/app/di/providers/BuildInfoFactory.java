/*
 * Dagger Factory for BuildInfo: get(), provideInstance and the proxy method all end in
 * AppModule.provideBuildInfo, and create only wraps the module.
 */
package app.di.providers;

import app.client.sdk.connect.core.BuildInfo;
import com.symerex.client.connect.core.dependency.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for BuildInfo from AppModule.
 */
public final class BuildInfoFactory implements Factory<BuildInfo> {
  private final AppModule module;

  public BuildInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BuildInfo get() {
    return provideInstance(module);
  }

  public static BuildInfo provideInstance(AppModule module) {
    return proxyProvideBuildInfo(module);
  }

  public static BuildInfoFactory create(AppModule module) {
    return new BuildInfoFactory(module);
  }

  public static BuildInfo proxyProvideBuildInfo(AppModule instance) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideBuildInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
