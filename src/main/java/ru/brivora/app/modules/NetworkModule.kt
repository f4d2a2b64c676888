package ru.brivora.app.modules

import android.content.Context

import com.fasterxml.jackson.databind.ObjectMapper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

import ru.brivora.R
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.rest.RetailRotorRestApi

/**
 * The REST client to the central server: one interceptor, client, Retrofit and API per process.
 * The JSON naming is set per class in the domain, so the converter's mapper is a plain one.
 */
@InstallIn(SingletonComponent::class)
@Module
class NetworkModule {
    /**
     * Kept from the interceptor's DeviceInfoProvider, which the component always builds before the
     * Retrofit, for reading the base URL from the resources.
     */
    private lateinit var ctx: Context

    /**
     * Marks every request with the device's identity and the app's version.
     */
    @Provides
    @Singleton
    fun interceptor(deviceInfoProvider: DeviceInfoProvider): Interceptor {
        // Sets ctx before the lambda is built. provideRetrofit reads ctx, and reading this
        // lateinit property before this line has run throws UninitializedPropertyAccessException.
        ctx = deviceInfoProvider.ctx
        // The lambda reads deviceId and brivoraVersion on every request, not once here, so a value
        // that changes later is sent from then on.
        return Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("Device-Id", deviceInfoProvider.deviceId)
                .header("App-Version", deviceInfoProvider.brivoraVersion)
                .build())
        }
    }

    /**
     * The only interceptor is added as an application interceptor, so it runs once per call,
     * before redirects and retries.
     */
    @Provides
    @Singleton
    fun okhttpClient(interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()

    /**
     * The base URL must end with "/": every endpoint path is relative to it.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okhttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ctx.getString(R.string.brivora_url))
        .client(okhttpClient)
        .addConverterFactory(JacksonConverterFactory.create(ObjectMapper()))
        .build()

    /**
     * Every RetailRotorRestApi call shares this client, its headers and the base URL.
     */
    @Provides
    @Singleton
    fun provideRetailRotorApi(retrofit: Retrofit): RetailRotorRestApi =
        retrofit.create(RetailRotorRestApi::class.java)
}
