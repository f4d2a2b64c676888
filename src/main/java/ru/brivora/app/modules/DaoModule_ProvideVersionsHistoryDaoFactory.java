/*
 * Supplies a VersionsHistoryDao by fetching a DatabaseHelper from its provider and passing it to
 * DaoModule.provideVersionsHistoryDao; the factory holds only that module and provider.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.VersionsHistoryDao;

public final class DaoModule_ProvideVersionsHistoryDaoFactory implements Factory<VersionsHistoryDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideVersionsHistoryDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * No result is cached, so every call reaches the provider and the module again.
   */
  @Override
  public VersionsHistoryDao get() {
    return provideVersionsHistoryDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideVersionsHistoryDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideVersionsHistoryDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Static entry shared with get(); a null from the module is turned into a NullPointerException.
   */
  public static VersionsHistoryDao provideVersionsHistoryDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideVersionsHistoryDao(databaseHelper));
  }
}
