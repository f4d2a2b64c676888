/*
 * Builds the RetailRotorRestApi binding for Dagger: get() pulls a Retrofit from the injected
 * provider and passes it, with the held NetworkModule, to the static provideRetailRotorApi, which
 * delegates to the module.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.brivora.rest.RetailRotorRestApi;

public final class NetworkModule_ProvideRetailRotorApiFactory implements Factory<RetailRotorRestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRetailRotorApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetailRotorRestApi get() {
    return provideRetailRotorApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideRetailRotorApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRetailRotorApiFactory(module, retrofitProvider);
  }

  public static RetailRotorRestApi provideRetailRotorApi(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so no caller of get() ever receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetailRotorApi(retrofit));
  }
}
