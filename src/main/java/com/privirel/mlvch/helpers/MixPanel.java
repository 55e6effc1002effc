/*
 * Holds string labels with no behaviour for screens and actions such as feed, shop, choosing a
 * plan or style, starting a creation and settings. The values are what a caller passes, e.g. PICS
 * is "view works".
 */
package com.privirel.mlvch.helpers;

public class MixPanel {

    public static final String FEED = "feed";
    public static final String SHOP = "shop";
    public static final String BUY_MORE = "Buy more button in view all";
    public static final String CHOOSE_PRO = "choose pro";
    public static final String CHOOSE_LIGHT = "choose light";

    public static final String CHOOSE_STYLE = "choose style";
    public static final String CREATE = "Create start";
    public static final String PICS = "view works";
    public static final String SETTINGS = "settings";



}
