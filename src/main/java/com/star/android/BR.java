package com.star.android;

/**
 * A data binding class that contains a constant integer for each bindable property in the
 * application.
 */
@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class BR {
  // Id 0 stands for all bindable properties at once; no other ids are declared.
  public static final int _all = 0;

}
