/*
 * Supplies an UpdateSlotsDao for injection: get() resolves the DatabaseHelper provider and
 * forwards the helper to DaoModule.provideUpdateSlotsDao.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.UpdateSlotsDao;

public final class DaoModule_ProvideUpdateSlotsDaoFactory implements Factory<UpdateSlotsDao> {
  private final DaoModule module;

  /**
   * The helper provider is queried on each get() call, not at construction, so no helper is
   * fetched when the factory is created.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideUpdateSlotsDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public UpdateSlotsDao get() {
    return provideUpdateSlotsDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideUpdateSlotsDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideUpdateSlotsDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null, rather than passing null on.
   */
  public static UpdateSlotsDao provideUpdateSlotsDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateSlotsDao(databaseHelper));
  }
}
