/*
 * Lazily builds the single RetroBaseApi, backed by an OkHttp client that logs traffic and by Gson
 * for bodies. The star.baseUrl system property replaces the default base URL when it is set.
 */
package com.star.android.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetroBaseService {
    private const val BASE_URL = "https://www.star.com.tr/mobil/yenimobil/v1/"
    val service: RetroBaseApi by lazy {
        retrofit().create(RetroBaseApi::class.java)
    }

    private fun retrofit() = Retrofit.Builder()
        .client(provideOkHttpClient())
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().create()))
        .baseUrl(System.getProperty("star.baseUrl", BASE_URL))
        .build()


    fun provideOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs the headers and the full request and response bodies of every call made
        // through this client.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()
    }
}
