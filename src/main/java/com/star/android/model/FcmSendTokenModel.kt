/*
 * Bundles a token with device, app version and country fields, all of them non-null.
 */
package com.star.android.model

data class FcmSendTokenModel(
        var token: String,
        var deviceVersion: Int,
        var deviceModel: String,
        var appVersion: String,
        var country: String
)
