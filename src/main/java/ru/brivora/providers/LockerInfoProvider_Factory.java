/*
 * Creates LockerInfoProvider instances from a single Context: get() asks ctxProvider for a Context
 * on each call and forwards it to newInstance, which calls the constructor.
 */
package ru.brivora.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockerInfoProvider_Factory implements Factory<LockerInfoProvider> {
  private final Provider<Context> ctxProvider;

  public LockerInfoProvider_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public LockerInfoProvider get() {
    return newInstance(ctxProvider.get());
  }

  public static LockerInfoProvider_Factory create(Provider<Context> ctxProvider) {
    return new LockerInfoProvider_Factory(ctxProvider);
  }

  public static LockerInfoProvider newInstance(Context ctx) {
    return new LockerInfoProvider(ctx);
  }
}
