/*
 * Supplies a PricetagImagesDao by fetching a DatabaseHelper from databaseHelperProvider and
 * handing it to DaoModule.providePricetagImagesDao; the module and provider are fixed when the
 * factory is built through create or the constructor.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.PricetagImagesDao;

public final class DaoModule_ProvidePricetagImagesDaoFactory implements Factory<PricetagImagesDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvidePricetagImagesDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Resolves the helper on every call; no DAO is kept in this factory.
   */
  @Override
  public PricetagImagesDao get() {
    return providePricetagImagesDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvidePricetagImagesDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvidePricetagImagesDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Static entry shared with get(); throws a NullPointerException when the module returns null.
   */
  public static PricetagImagesDao providePricetagImagesDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providePricetagImagesDao(databaseHelper));
  }
}
