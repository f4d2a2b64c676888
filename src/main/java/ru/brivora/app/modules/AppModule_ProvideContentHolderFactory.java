/*
 * Builds a ContentHolder for injection from two inputs, a Context and a ContentDao, each pulled
 * from its own provider, and hands both to AppModule.provideContentHolder.
 */
package ru.brivora.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.content.ContentHolder;
import ru.brivora.db.dao.ContentDao;

public final class AppModule_ProvideContentHolderFactory implements Factory<ContentHolder> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<ContentDao> contentDaoProvider;

  public AppModule_ProvideContentHolderFactory(AppModule module, Provider<Context> ctxProvider,
      Provider<ContentDao> contentDaoProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.contentDaoProvider = contentDaoProvider;
  }

  /**
   * Each call fetches fresh values from both providers and calls the module again; the factory
   * keeps nothing between calls, so any reuse depends on how the providers behave.
   */
  @Override
  public ContentHolder get() {
    return provideContentHolder(module, ctxProvider.get(), contentDaoProvider.get());
  }

  public static AppModule_ProvideContentHolderFactory create(AppModule module,
      Provider<Context> ctxProvider, Provider<ContentDao> contentDaoProvider) {
    return new AppModule_ProvideContentHolderFactory(module, ctxProvider, contentDaoProvider);
  }

  /**
   * A null from the module method throws a NullPointerException here.
   */
  public static ContentHolder provideContentHolder(AppModule instance, Context ctx,
      ContentDao contentDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentHolder(ctx, contentDao));
  }
}
