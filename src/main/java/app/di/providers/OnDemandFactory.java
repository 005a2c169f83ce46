/*
 * Builds a ContentSearchService from two GuideAPI instances and an AuthController, resolved from
 * providers and passed to DataModule.provideOnDemand. get() forwards to the static
 * provideInstance, which resolves the plain GuideAPI provider, then the secure one, then the
 * AuthController, and passes them to the null-checked proxy. Each get() repeats the module call;
 * no result is kept.
 */
package app.di.providers;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.GuideAPI;

import app.cache.paging.ContentSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnDemandFactory implements Factory<ContentSearchService> {
  private final DataModule module;

  private final Provider<GuideAPI> guideApiProvider;

  /**
   * Has the same GuideAPI type as guideApiProvider, so the two are told apart only by position.
   * Swapping them in the constructor or in create() would still compile but would pass each API in
   * the other's place.
   */
  private final Provider<GuideAPI> secureGuideApiProvider;

  private final Provider<AuthController> authControllerProvider;

  public OnDemandFactory(DataModule module, Provider<GuideAPI> guideApiProvider,
      Provider<GuideAPI> secureGuideApiProvider,
      Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.guideApiProvider = guideApiProvider;
    this.secureGuideApiProvider = secureGuideApiProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public ContentSearchService get() {
    return provideInstance(module,
        guideApiProvider,
        secureGuideApiProvider,
        authControllerProvider);
  }

  public static ContentSearchService provideInstance(DataModule module,
      Provider<GuideAPI> guideApiProvider,
      Provider<GuideAPI> secureGuideApiProvider,
      Provider<AuthController> authControllerProvider) {
    return proxyProvideOnDemand(module,
        guideApiProvider.get(),
        secureGuideApiProvider.get(),
        authControllerProvider.get());
  }

  public static OnDemandFactory create(DataModule module,
      Provider<GuideAPI> guideApiProvider,
      Provider<GuideAPI> secureGuideApiProvider,
      Provider<AuthController> authControllerProvider) {
    return new OnDemandFactory(module,
        guideApiProvider,
        secureGuideApiProvider,
        authControllerProvider);
  }

  public static ContentSearchService proxyProvideOnDemand(DataModule instance, GuideAPI guideAPI,
      GuideAPI secureGuideAPI, AuthController authController) {
    // A null service from provideOnDemand raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideOnDemand(guideAPI, secureGuideAPI, authController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
