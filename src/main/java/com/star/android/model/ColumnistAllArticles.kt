package com.star.android.model

/**
 * data and itemList are declared non-null, but Gson can still leave them null when the JSON omits
 * them.
 */
data class ColumnistAllArticles(val errorCode: Int?, val errorMessage: String?, val data: ColuministDetailData) {

    data class ColuministDetailData(
        val imageUrl: String?,
        val columnistName: String?,
        val columnistMail: String?,
        val itemList: MutableList<ColuministDetailItemList>
    ) {
        data class ColuministDetailItemList(
            val publishDate: String?,
            val podcastsound: String?,
            val itemId: String?,
            val title: String?
        )
    }
}
