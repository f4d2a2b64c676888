/*
 * Creates ProductInfoProvider instances from three dependencies: a Context, a SharedProperties and
 * a TypefaceHolder. get() requests all three from their Providers on each call and passes them to
 * newInstance in the order the constructor declares them. The static create() wraps the three
 * Providers into a factory, while newInstance() serves callers that already hold the values.
 */
package ru.brivora.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.utils.typeface.TypefaceHolder;

public final class ProductInfoProvider_Factory implements Factory<ProductInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<TypefaceHolder> typefaceHolderProvider;

  public ProductInfoProvider_Factory(Provider<Context> contextProvider,
      Provider<SharedProperties> prefsProvider,
      Provider<TypefaceHolder> typefaceHolderProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.typefaceHolderProvider = typefaceHolderProvider;
  }

  @Override
  public ProductInfoProvider get() {
    // Providers are queried left to right, Context first, so if a later Provider throws, the
    // earlier ones have already been resolved and no instance is created.
    return newInstance(contextProvider.get(), prefsProvider.get(), typefaceHolderProvider.get());
  }

  public static ProductInfoProvider_Factory create(Provider<Context> contextProvider,
      Provider<SharedProperties> prefsProvider,
      Provider<TypefaceHolder> typefaceHolderProvider) {
    return new ProductInfoProvider_Factory(contextProvider, prefsProvider, typefaceHolderProvider);
  }

  public static ProductInfoProvider newInstance(Context context, SharedProperties prefs,
      TypefaceHolder typefaceHolder) {
    return new ProductInfoProvider(context, prefs, typefaceHolder);
  }
}
