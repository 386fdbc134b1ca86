/*
 * String keys and type values shared by notification handling, plus display names for a default
 * and a silent notification channel.
 */
package com.star.android.constants

object NtfConstants {
    const val keyIsSound: String = "isSound"
    const val typeExternal:String = "external"
    const val keyTitle:String = "title"
    const val keyBody:String = "body"
    const val keyImage:String = "image"
    /**
     * The channel names are user-facing Turkish text.
     */
    const val defChannelName:String = "Tüm Bildirimler"
    const val silentChannelName:String= "Sessiz Bildirimler"
    const val typeNewsId: String = "newsId"
    const val typeAuthorId: String = "authorId"
    const val typeValue: String = "typeValue"
    const val type: String = "type"
}
