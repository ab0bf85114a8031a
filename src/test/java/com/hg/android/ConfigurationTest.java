/*
 * Checks the shipped Configuration.xml under Robolectric: after init, more games is reported
 * available, while the buy.now, facebook and admob features are absent, so every lookup for them
 * gives null.
 */
package com.hg.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hg.android.mg.MoreGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    @Test
    public void shippedConfigurationOffersMoreGamesAndNothingElse() {
        Configuration.init(RuntimeEnvironment.getApplication());

        assertTrue(MoreGames.isMoreGamesAvailable());
        assertNull(Configuration.getFeature("buy.now"));
        assertNull(Configuration.getFeatureConfigString("facebook", "url"));
        assertNull(Configuration.getFeatureConfigString("admob", "publisher.id"));
    }
}
