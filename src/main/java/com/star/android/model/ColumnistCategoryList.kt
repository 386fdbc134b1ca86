/*
 * Models a response as an error code, a message and a nullable list of sections, each holding a
 * nullable list of items.
 */
package com.star.android.model

data class ColumnistCategoryList(
        val errorCode: Int?,
        val errorMessage: String?,
        val data: List<Data>?
) {
    /**
     * Both fields default to null, so a section can be built with either field omitted.
     */
    data class Data(
            val sectionType: String? = null,
            val itemList: List<ItemList>? = null
    ) {
        data class ItemList(
                val columnistName: String?,
                val columnistId: String?,
                val itemId: String?,
                val title: String?,
                val podcastsound: String?,
                val imageUrl: String?,
                val itemType: String?
        )
    }
}
