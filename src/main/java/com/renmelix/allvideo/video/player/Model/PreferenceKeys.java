/*
 * Holds the string keys for the search-order and last-opened-page settings.
 */
package com.renmelix.allvideo.video.player.Model;

public final class PreferenceKeys {

    /**
     * Settings Preferences keys
     */
    public static String prefSearchOrders = "PREF_SEARCH_ORDERS";
    public static String prefLastOpenPage = "PREF_LAST_OPSEN_PAGE";
}
