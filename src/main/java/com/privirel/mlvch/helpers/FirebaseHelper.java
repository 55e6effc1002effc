/*
 * Holds string constants with no behaviour: names for a users node, timestamp, free and paid
 * counter fields, and three promo values. Each promo value is paired by number with a separate
 * JSON key name.
 */
package com.privirel.mlvch.helpers;

public class FirebaseHelper {
    public static final String USERS = "users";

    public static final String TIMESTAMP = "timestamp";

    public static final String FREE = "freeDaily";

    public static final String PAID = "paid";

    public static final String DAY_TIMESTAMP = "daytimestamp";

    /**
     * Each promo value and its matching _JSON key are independent strings, so editing one does not
     * update the other.
     */
    public static final String PROMO_5 = "5_free_plz_qw";

    public static final String PROMO_25 = "25_free_plz_df";

    public static final String PROMO_50 = "50_free_plz_fd";

    public static final String PROMO_5_JSON = "promo5";

    public static final String PROMO_25_JSON = "promo25";

    public static final String PROMO_50_JSON = "promo50";

}
