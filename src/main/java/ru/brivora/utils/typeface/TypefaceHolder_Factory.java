/*
 * Dagger factory for TypefaceHolder: create stores a Context provider, and each get() call
 * resolves it and returns a new holder built by newInstance.
 */
package ru.brivora.utils.typeface;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypefaceHolder_Factory implements Factory<TypefaceHolder> {
  private final Provider<Context> rootProvider;

  public TypefaceHolder_Factory(Provider<Context> rootProvider) {
    this.rootProvider = rootProvider;
  }

  @Override
  public TypefaceHolder get() {
    return newInstance(rootProvider.get());
  }

  public static TypefaceHolder_Factory create(Provider<Context> rootProvider) {
    return new TypefaceHolder_Factory(rootProvider);
  }

  public static TypefaceHolder newInstance(Context root) {
    return new TypefaceHolder(root);
  }
}
