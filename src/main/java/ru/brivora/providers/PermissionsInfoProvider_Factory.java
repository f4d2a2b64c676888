/*
 * Creates PermissionsInfoProvider instances from a Context. get() obtains the Context from
 * contextProvider on each call and routes it through the static newInstance, so code that already
 * holds a Context can build the object without a Provider.
 */
package ru.brivora.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsInfoProvider_Factory implements Factory<PermissionsInfoProvider> {
  private final Provider<Context> contextProvider;

  public PermissionsInfoProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsInfoProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionsInfoProvider_Factory create(Provider<Context> contextProvider) {
    return new PermissionsInfoProvider_Factory(contextProvider);
  }

  public static PermissionsInfoProvider newInstance(Context context) {
    return new PermissionsInfoProvider(context);
  }
}
