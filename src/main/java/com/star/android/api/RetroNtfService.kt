/*
 * Holds one lazily built RetroNtfApi with a Gson converter, and its base URL also yields to the
 * star.baseUrl property.
 */
package com.star.android.api

import com.google.gson.GsonBuilder
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetroNtfService {
    private const val NTF_URL = "https://webservice.turkmedya.com.tr/api/android/"
    /**
     * JvmStatic gives Java callers a static getter, so they need not go through INSTANCE.
     */
    @JvmStatic
    val service: RetroNtfApi by lazy {
        retrofit().create(RetroNtfApi::class.java)
    }

    @JvmStatic private fun retrofit() = Retrofit.Builder()
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().create()))
        .baseUrl(System.getProperty("star.baseUrl", NTF_URL))
        .build()
}
