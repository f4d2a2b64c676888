/*
 * Creates DeviceInfoProvider instances by passing a SharedProperties and a Context, in that order,
 * to its constructor. Both values are requested from their Providers on every get() call, while
 * create() and newInstance() let callers build the factory or the object without going through
 * get().
 */
package ru.brivora.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class DeviceInfoProvider_Factory implements Factory<DeviceInfoProvider> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<Context> ctxProvider;

  public DeviceInfoProvider_Factory(Provider<SharedProperties> prefsProvider,
      Provider<Context> ctxProvider) {
    this.prefsProvider = prefsProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    // Arguments are evaluated left to right, so prefsProvider is asked before ctxProvider.
    return newInstance(prefsProvider.get(), ctxProvider.get());
  }

  public static DeviceInfoProvider_Factory create(Provider<SharedProperties> prefsProvider,
      Provider<Context> ctxProvider) {
    return new DeviceInfoProvider_Factory(prefsProvider, ctxProvider);
  }

  public static DeviceInfoProvider newInstance(SharedProperties prefs, Context ctx) {
    return new DeviceInfoProvider(prefs, ctx);
  }
}
