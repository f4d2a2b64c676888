/*
 * Supplies the RetailRotorApplication to the Dagger graph: get() asks the held Context provider
 * for a context and passes it to AppModule.provideApplication.
 */
package ru.brivora.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;

public final class AppModule_ProvideApplicationFactory implements Factory<RetailRotorApplication> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideApplicationFactory(AppModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  /**
   * The factory keeps no result, so each call resolves the context provider again and calls the
   * module again.
   */
  @Override
  public RetailRotorApplication get() {
    return provideApplication(module, ctxProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideApplicationFactory(module, ctxProvider);
  }

  /**
   * Static form used by get() and by direct callers; if the module method returns null,
   * checkNotNullFromProvides throws a NullPointerException instead of returning null.
   */
  public static RetailRotorApplication provideApplication(AppModule instance, Context ctx) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication(ctx));
  }
}
