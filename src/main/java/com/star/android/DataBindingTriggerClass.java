/*
 * Declares an empty class with no fields or methods.
 */
package com.star.android;

@SuppressWarnings({"deprecation", "UnusedDeclaration"})
public class DataBindingTriggerClass {
}
