package com.star.android.model

/**
 * The podcast model AudioPlayerService reads from its "podcastModel" JSON extra: the same row as
 * the author lists (columnistName, title, podcastsound, imageUrl, ...), so it is that type.
 */
typealias AuthorList = ColumnistCategoryList.Data.ItemList
