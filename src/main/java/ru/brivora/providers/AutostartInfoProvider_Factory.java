/*
 * Builds AutostartInfoProvider objects in two steps: the constructor receives a Context, then the
 * PowerManager field is set through the members injector's static helper. Each get() call pulls
 * fresh values from both Providers, so whether instances share dependencies depends on how those
 * Providers are scoped.
 */
package ru.brivora.providers;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutostartInfoProvider_Factory implements Factory<AutostartInfoProvider> {
  private final Provider<Context> ctxProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public AutostartInfoProvider_Factory(Provider<Context> ctxProvider,
      Provider<PowerManager> powerManagerProvider) {
    this.ctxProvider = ctxProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public AutostartInfoProvider get() {
    AutostartInfoProvider instance = newInstance(ctxProvider.get());
    // Field injection runs only after construction, so powerManager is not yet assigned while the
    // AutostartInfoProvider constructor runs and must not be used there.
    AutostartInfoProvider_MembersInjector.injectPowerManager(instance, powerManagerProvider.get());
    return instance;
  }

  public static AutostartInfoProvider_Factory create(Provider<Context> ctxProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new AutostartInfoProvider_Factory(ctxProvider, powerManagerProvider);
  }

  public static AutostartInfoProvider newInstance(Context ctx) {
    return new AutostartInfoProvider(ctx);
  }
}
