/*
 * Loads assets/Configuration.xml into one static dictionary in init, which has to run before any
 * getter: each getter reads that field, and getConfigString or getFeature throws a
 * NullPointerException while it is still null. Feature lookups go through the nested "features"
 * dictionary; getFeature gives null for a null id or a missing features entry, and
 * getFeatureConfigString passes that null on instead of a value.
 */
package com.hg.android;

import android.content.Context;

import com.hg.android.CoreTypes.NSDictionary;

/**
 * The product's configuration, read from assets/Configuration.xml: top-level config values and,
 * under "features", one dictionary per feature that this build offers.
 */
public class Configuration {

    private static final String CONFIGURATION_FILE = "Configuration.xml";

    private static final String KEY_FEATURES = "features";

    private static NSDictionary configuration;

    public static void init(Context context) {
        configuration = NSDictionary.dictionaryWithAsset(context, CONFIGURATION_FILE);
    }

    public static NSDictionary getConfigutation() {
        return configuration;
    }

    public static String getConfigString(String key) {
        return configuration.getStringValue(key);
    }

    public static NSDictionary getFeature(String id) {
        NSDictionary features = configuration.objectForKey(NSDictionary.class, KEY_FEATURES);
        if (id == null || features == null) {
            return null;
        }
        return features.objectForKey(NSDictionary.class, id);
    }

    public static String getFeatureConfigString(String id, String key) {
        NSDictionary feature = getFeature(id);
        return feature == null ? null : feature.getStringValue(key);
    }
}
