/*
 * Holds push message fields: the text fields default to empty strings, while type and typeValue
 * default to null.
 */
package com.star.android.model

data class DefaultPushModel(
        var type: String? = null,
        var typeValue: String? = null,
        var title: String = "",
        var body: String = "",
        var isSound: String = "",
        var image: String = "") {
    data class FcmToIntent(
            var type: String? = null,
            var typeValue: String? = null
    )
}
