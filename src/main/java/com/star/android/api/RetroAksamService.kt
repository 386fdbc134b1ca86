/*
 * Builds one Retrofit RetroAksamApi on first access to service and reuses it after that, with Gson
 * parsing the bodies.
 */
package com.star.android.api

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetroAksamService {
    private const val VERSION_CONTROL = "https://www.aksam.com.tr/mobil/yenimobil/v1/"
    val service: RetroAksamApi by lazy {
        retrofit().create(RetroAksamApi::class.java)
    }

    /**
     * A star.baseUrl system property overrides the default base URL; the other two services read
     * this same property.
     */
    private fun retrofit() = Retrofit.Builder()
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().create()))
        .baseUrl(System.getProperty("star.baseUrl", VERSION_CONTROL))
        .build()
}
