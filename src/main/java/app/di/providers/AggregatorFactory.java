/*
 * Builds an Aggregator on demand by taking a MobiRestConnector from its provider and passing it to
 * EpgModule.provideAggregator. The instance get() and the static provideInstance follow the same
 * path to the null-checked proxy. The factory keeps no instance, so every get() asks the module
 * afresh.
 */
package app.di.providers;

import com.symerex.client.rest.MobiRestConnector;

import app.aggregator.Aggregator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AggregatorFactory implements Factory<Aggregator> {
  private final EpgModule module;

  /**
   * Resolved only when an Aggregator is requested, never at construction.
   */
  private final Provider<MobiRestConnector> connectorProvider;

  public AggregatorFactory(EpgModule module, Provider<MobiRestConnector> connectorProvider) {
    this.module = module;
    this.connectorProvider = connectorProvider;
  }

  @Override
  public Aggregator get() {
    return provideInstance(module, connectorProvider);
  }

  public static Aggregator provideInstance(EpgModule module,
      Provider<MobiRestConnector> connectorProvider) {
    return proxyProvideAggregator(module, connectorProvider.get());
  }

  public static AggregatorFactory create(EpgModule module,
      Provider<MobiRestConnector> connectorProvider) {
    return new AggregatorFactory(module, connectorProvider);
  }

  public static Aggregator proxyProvideAggregator(EpgModule instance,
      MobiRestConnector mobiRestConnector) {
    return Preconditions.checkNotNull(
        instance.provideAggregator(mobiRestConnector),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
