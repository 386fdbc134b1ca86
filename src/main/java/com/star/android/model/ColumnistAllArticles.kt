/*
 * Gson model of a columnist article list response, with error code and message plus the
 * columnist's details and article items.
 */
package com.star.android.model

data class ColumnistAllArticles(val errorCode: Int?, val errorMessage: String?, val data: ColumnistDetailData) {

    /**
     * Property names must equal the JSON keys, since no SerializedName annotations rename them.
     */
    data class ColumnistDetailData(
        val imageUrl: String?,
        val columnistName: String?,
        val columnistMail: String?,
        val itemList: MutableList<ColumnistDetailItemList>
    ) {
        data class ColumnistDetailItemList(
            val publishDate: String?,
            val podcastsound: String?,
            val itemId: String?,
            val title: String?
        )
    }
}
