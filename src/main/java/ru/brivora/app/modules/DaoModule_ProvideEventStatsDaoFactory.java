/*
 * Supplies an EventStatDao by passing a DatabaseHelper from its provider to
 * DaoModule.provideEventStatsDao; the factory holds only that module and provider.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.EventStatDao;

public final class DaoModule_ProvideEventStatsDaoFactory implements Factory<EventStatDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideEventStatsDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Each call asks the provider for a helper and the module for a DAO; nothing is stored between
   * calls.
   */
  @Override
  public EventStatDao get() {
    return provideEventStatsDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideEventStatsDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideEventStatsDaoFactory(module, databaseHelperProvider);
  }

  /**
   * A null return from the module is rejected with a NullPointerException.
   */
  public static EventStatDao provideEventStatsDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventStatsDao(databaseHelper));
  }
}
