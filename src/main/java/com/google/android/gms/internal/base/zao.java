package com.google.android.gms.internal.base;

import d.b.g0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An implementation of {@link zal} that returns a two thread fixed-size {@link
 * ExecutorService}.
 */
public final class zao implements zal {

  private zao() {}

  /** Creates an {@link ExecutorService} and returns it for use. */
  @Override
  @g0
  public final ExecutorService zaa(int numCores, ThreadFactory threadFactory, int threadPriority) {
    // Always two threads, whatever numCores or threadPriority are passed.
    return Executors.newFixedThreadPool(2, threadFactory);
  }

  /**
   * This constructor just delegates to the private one; the argument is not used.
   */
  public zao(zan ignored) {
    this();
  }
}
