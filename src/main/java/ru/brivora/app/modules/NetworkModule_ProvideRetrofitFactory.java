/*
 * Adapts NetworkModule.provideRetrofit to Dagger's Factory. get draws a client from the provider,
 * and the static provideRetrofit then calls the module and rejects a null result.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance through NetworkModule on the injected OkHttpClient. The API factory
 * consumes it.
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okhttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okhttpClientProvider) {
    this.module = module;
    this.okhttpClientProvider = okhttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is obtained first. Building it builds the interceptor that sets the module's ctx,
    // which provideRetrofit reads.
    return provideRetrofit(module, okhttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okhttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okhttpClientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okhttpClient) {
    // Throws when the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okhttpClient));
  }
}
