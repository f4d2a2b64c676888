/*
 * Supplies a ContentDao for injection by fetching a DatabaseHelper from its provider and passing
 * it to DaoModule.provideContentDao; AppModule_ProvideContentHolderFactory takes this same DAO
 * type as one of its inputs.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.ContentDao;

public final class DaoModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideContentDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ContentDao get() {
    return provideContentDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideContentDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideContentDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Shared by get() and direct callers; a null DAO from the module becomes a NullPointerException.
   */
  public static ContentDao provideContentDao(DaoModule instance, DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentDao(databaseHelper));
  }
}
