package com.star.android.model;

/**
 * Element type of Request.versionLists, which the version check only clears; it holds nothing.
 */
public class VersionList {
}
