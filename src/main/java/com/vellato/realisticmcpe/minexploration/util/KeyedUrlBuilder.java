/*
 * Turns a page URL into the same URL carrying the configured key.
 */
package com.vellato.realisticmcpe.minexploration.util;

import android.net.Uri;

/**
 * Adds the configured key to a page URL as the query parameter "key", after any parameters the
 * URL already has.
 */
public class KeyedUrlBuilder {

    private final String key;

    public KeyedUrlBuilder(String key) {
        this.key = key;
    }

    public String build(String pageUrl) {
        // Example: with key k, a URL ending in ?a=1 comes back ending in ?a=1&key=k, the value
        // encoded by Uri.Builder.
        return Uri.parse(pageUrl).buildUpon().appendQueryParameter("key", key).build().toString();
    }
}
