/*
 * Supplies a ProductPropertiesDao for injection, built by DaoModule.provideProductPropertiesDao
 * from a DatabaseHelper that get() pulls from its provider; like the other DaoModule factories
 * shown, it takes that single helper as input.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.ProductPropertiesDao;

public final class DaoModule_ProvideProductPropertiesDaoFactory implements Factory<ProductPropertiesDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideProductPropertiesDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Calls the provider and the module anew each time; this class caches nothing.
   */
  @Override
  public ProductPropertiesDao get() {
    return provideProductPropertiesDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideProductPropertiesDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideProductPropertiesDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Can be called without a factory instance; a null result raises a NullPointerException.
   */
  public static ProductPropertiesDao provideProductPropertiesDao(DaoModule instance,
      DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductPropertiesDao(databaseHelper));
  }
}
