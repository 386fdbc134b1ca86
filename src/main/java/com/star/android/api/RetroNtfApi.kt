/*
 * Posts an FcmSendTokenModel as a JSON body to the Star path and expects a String reply.
 */
package com.star.android.api

import com.star.android.model.FcmSendTokenModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RetroNtfApi {
    @POST("Star")
    fun sendTokenInfo(@Body fcmPost: FcmSendTokenModel ) : Call<String>
}
