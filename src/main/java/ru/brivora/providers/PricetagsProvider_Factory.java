/*
 * Creates PricetagsProvider instances around a PricetagImagesDao. Each get() call asks
 * pricetagImagesDaoProvider for a DAO and passes it to the constructor through newInstance;
 * whether successive instances share one DAO depends on the scope of that Provider, not on this
 * class.
 */
package ru.brivora.providers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.db.dao.PricetagImagesDao;

public final class PricetagsProvider_Factory implements Factory<PricetagsProvider> {
  private final Provider<PricetagImagesDao> pricetagImagesDaoProvider;

  public PricetagsProvider_Factory(Provider<PricetagImagesDao> pricetagImagesDaoProvider) {
    this.pricetagImagesDaoProvider = pricetagImagesDaoProvider;
  }

  @Override
  public PricetagsProvider get() {
    return newInstance(pricetagImagesDaoProvider.get());
  }

  public static PricetagsProvider_Factory create(
      Provider<PricetagImagesDao> pricetagImagesDaoProvider) {
    return new PricetagsProvider_Factory(pricetagImagesDaoProvider);
  }

  public static PricetagsProvider newInstance(PricetagImagesDao pricetagImagesDao) {
    return new PricetagsProvider(pricetagImagesDao);
  }
}
