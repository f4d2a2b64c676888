/*
 * Dagger factory that builds a ProductPropertiesViewAdapter from a Context, a ProductPropertiesDao
 * and a TypefaceHolder. Nothing is resolved when the factory is created. Each get() call asks the
 * three providers for their values in that order and passes them to newInstance, which constructs
 * a new adapter.
 */
package ru.brivora.utils.views;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.db.dao.ProductPropertiesDao;
import ru.brivora.utils.typeface.TypefaceHolder;

public final class ProductPropertiesViewAdapter_Factory implements Factory<ProductPropertiesViewAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductPropertiesDao> propertiesDaoProvider;

  private final Provider<TypefaceHolder> typefaceHolderProvider;

  public ProductPropertiesViewAdapter_Factory(Provider<Context> contextProvider,
      Provider<ProductPropertiesDao> propertiesDaoProvider,
      Provider<TypefaceHolder> typefaceHolderProvider) {
    this.contextProvider = contextProvider;
    this.propertiesDaoProvider = propertiesDaoProvider;
    this.typefaceHolderProvider = typefaceHolderProvider;
  }

  @Override
  public ProductPropertiesViewAdapter get() {
    // Every call yields a new adapter; whether the DAO and the typeface holder are shared between
    // adapters depends on the providers given to create.
    return newInstance(contextProvider.get(), propertiesDaoProvider.get(), typefaceHolderProvider.get());
  }

  public static ProductPropertiesViewAdapter_Factory create(Provider<Context> contextProvider,
      Provider<ProductPropertiesDao> propertiesDaoProvider,
      Provider<TypefaceHolder> typefaceHolderProvider) {
    return new ProductPropertiesViewAdapter_Factory(contextProvider, propertiesDaoProvider, typefaceHolderProvider);
  }

  public static ProductPropertiesViewAdapter newInstance(Context context,
      ProductPropertiesDao propertiesDao, TypefaceHolder typefaceHolder) {
    return new ProductPropertiesViewAdapter(context, propertiesDao, typefaceHolder);
  }
}
