/*
 * Supplies a PlayorderDao for injection: get() resolves the DatabaseHelper provider and passes the
 * helper to DaoModule.providePlayorderDao, returning the module's result unchanged unless it is
 * null.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.PlayorderDao;

public final class DaoModule_ProvidePlayorderDaoFactory implements Factory<PlayorderDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvidePlayorderDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Nothing is stored between calls, so each call reaches the provider and the module again.
   */
  @Override
  public PlayorderDao get() {
    return providePlayorderDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvidePlayorderDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvidePlayorderDaoFactory(module, databaseHelperProvider);
  }

  /**
   * A null from the module throws a NullPointerException instead of being returned.
   */
  public static PlayorderDao providePlayorderDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayorderDao(databaseHelper));
  }
}
