package com.star.android.model;

/**
 * The "category" object of a news detail. It is only passed on (NewDetail.NewsDetail.setCategory),
 * so none of its keys is read.
 */
public class CategoryNews {
}
