/*
 * Supplies the OkHttp Interceptor: get() fetches a DeviceInfoProvider and passes it to
 * NetworkModule.interceptor; an Interceptor is the input that NetworkModule_OkhttpClientFactory
 * takes when building the client.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import ru.brivora.providers.DeviceInfoProvider;

public final class NetworkModule_InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public NetworkModule_InterceptorFactory(NetworkModule module,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * The device info provider is resolved on each call, not at construction.
   */
  @Override
  public Interceptor get() {
    return interceptor(module, deviceInfoProvider.get());
  }

  public static NetworkModule_InterceptorFactory create(NetworkModule module,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new NetworkModule_InterceptorFactory(module, deviceInfoProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static Interceptor interceptor(NetworkModule instance, DeviceInfoProvider deviceInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.interceptor(deviceInfoProvider));
  }
}
