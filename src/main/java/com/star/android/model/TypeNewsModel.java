package com.star.android.model;

/**
 * A NEWS item shown in the detail pager: the same row as a home item, so it is one.
 */
public class TypeNewsModel extends HomeModels.Itemlist {

    public static class Category extends HomeModels.Itemlist.Category {
    }

}
