/*
 * Declares the GET endpoints of the news backend, each returning an unstarted Call whose body Gson
 * parses into the named model, so callers choose whether to execute or enqueue it. List endpoints
 * pass start and offset straight through as query values. Some declare them as Int and some as
 * String, but Retrofit turns both into text with toString, so the server gets the same query
 * either way.
 */
package com.star.android.api

import com.star.android.model.AuthorDetails
import com.star.android.model.AuthorItems
import com.star.android.model.Category
import com.star.android.model.ColumnistAllArticles
import com.star.android.model.ColumnistCategoryList
import com.star.android.model.Gallery
import com.star.android.model.News
import com.star.android.model.NewsDetailModels
import com.star.android.model.PhotoDetail
import com.star.android.model.Search
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RetroBaseApi {
    @GET("HomepageP1.asp")
    fun getHomePage(@Query("start") page:Int, @Query("offset") offset: Int): Call<News>

    @GET("newsdetail3.asp")
    fun getNewsDetail(@Query("newsId") newsId: String): Call<NewsDetailModels>

    @GET("Search.asp")
    fun getSearch(
        @Query("keyword") keyword:String,
        @Query("start") start: String,
        @Query("offset") offset: String): Call<Search>

    @GET("CategoryDetailV4.asp")
    fun getCategoryDetail(
        @Query("categoryId") categoryId: Int,
        @Query("start") start: Int,
        @Query("offset") offset: Int): Call<News>

    @GET("CategoryListV5.asp")
    fun getCategory(): Call<Category>

    /**
     * Takes the same query shape and returns the same Gson model as getVideoGallery, so one
     * Gallery type parses both lists.
     */
    @GET("PhotoGallery.asp")
    fun getPhotoGallery(
        @Query("start") start: String,
        @Query("offset") offset: String): Call<Gallery>

    @GET("PhotoGalleryDetail.asp")
    fun getPhotoDetail(@Query("photoGalleryId") id: String): Call<PhotoDetail>

    @GET("VideoGallery.asp")
    fun getVideoGallery(
        @Query("start") start: String,
        @Query("offset") offset: String): Call<Gallery>

    @GET("ColumnistCategoryListV2.asp")
    fun getAuthorItems(): Call<AuthorItems>

    @GET("ColumnistListV3.asp")
    fun getAuthor(@Query("categoryFilter") slug:String): Call<ColumnistCategoryList>

    /**
     * The v query parameter is sent as 5 unless a caller passes another value.
     */
    @GET("ColumnDetail.asp")
    fun getAuthorDetail(@Query("columnId") columnId:String,@Query("v") v:String="5"): Call<AuthorDetails>

    /**
     * Here columnId is an Int, while getAuthorDetail takes it as a String.
     */
    @GET("columnDetailList.asp")
    fun getColumnistDetailList(
        @Query("columnId") columnId: Int,
        @Query("start") start: Int,
        @Query("offset") offset: Int): Call<ColumnistAllArticles>
}
