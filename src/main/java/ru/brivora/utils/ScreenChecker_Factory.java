/*
 * Dagger factory for ScreenChecker: each get() call takes a Context from the provider and
 * constructs a new ScreenChecker through newInstance, while create only wraps the provider.
 */
package ru.brivora.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenChecker_Factory implements Factory<ScreenChecker> {
  private final Provider<Context> contextProvider;

  public ScreenChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenChecker get() {
    return newInstance(contextProvider.get());
  }

  public static ScreenChecker_Factory create(Provider<Context> contextProvider) {
    return new ScreenChecker_Factory(contextProvider);
  }

  public static ScreenChecker newInstance(Context context) {
    return new ScreenChecker(context);
  }
}
