/*
 * Retrofit endpoint that fetches a Version, sending query id 2 unless the caller passes another.
 */
package com.star.android.api

import com.star.android.model.Version
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RetroAksamApi {
    @GET("SitesVersionForAndroid.asp")
    fun getVersion(@Query("id") id: Int = 2): Call<Version>
}
