/*
 * Creates the DatabaseHelper that the DaoModule DAO factories in this package take as input: get()
 * fetches a Context and passes it to DaoModule.provideDatabaseHelper.
 */
package ru.brivora.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;

public final class DaoModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_ProvideDatabaseHelperFactory(DaoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here; each call resolves the context and asks the module for a helper again.
   */
  @Override
  public DatabaseHelper get() {
    return provideDatabaseHelper(module, contextProvider.get());
  }

  public static DaoModule_ProvideDatabaseHelperFactory create(DaoModule module,
      Provider<Context> contextProvider) {
    return new DaoModule_ProvideDatabaseHelperFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static DatabaseHelper provideDatabaseHelper(DaoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseHelper(context));
  }
}
