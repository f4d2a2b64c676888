/*
 * Supplies a SpecialOffersDao by passing a DatabaseHelper from its provider to
 * DaoModule.provideSpecialOfferDao.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.SpecialOffersDao;

public final class DaoModule_ProvideSpecialOfferDaoFactory implements Factory<SpecialOffersDao> {
  /**
   * The module whose provideSpecialOfferDao builds the DAO; it is fixed at construction and reused
   * by every get() call.
   */
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideSpecialOfferDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Every call fetches the helper again and asks the module for a new result; no value is stored
   * here.
   */
  @Override
  public SpecialOffersDao get() {
    return provideSpecialOfferDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideSpecialOfferDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideSpecialOfferDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static SpecialOffersDao provideSpecialOfferDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialOfferDao(databaseHelper));
  }
}
