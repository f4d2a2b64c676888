/*
 * Supplies the OkHttpClient by resolving an Interceptor from its provider and passing it to
 * NetworkModule.okhttpClient; that Interceptor is the type NetworkModule_InterceptorFactory
 * supplies.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_OkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_OkhttpClientFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Each call resolves the interceptor and asks the module again; this factory keeps no client.
   */
  @Override
  public OkHttpClient get() {
    return okhttpClient(module, interceptorProvider.get());
  }

  public static NetworkModule_OkhttpClientFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_OkhttpClientFactory(module, interceptorProvider);
  }

  /**
   * A null from the module throws a NullPointerException.
   */
  public static OkHttpClient okhttpClient(NetworkModule instance, Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.okhttpClient(interceptor));
  }
}
