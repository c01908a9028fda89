/*
 * Checks Config.ChangeTime, which shifts an HH:mm time by the saved zone's offset and formats it
 * on the saved 12- or 24-hour clock. Each test gets a fresh Config on the Robolectric application.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private Config config;

    @Before
    public void setUp() {
        config = new Config(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changeTimeUsesCairoUntilAZoneIsSaved() {
        // With no zone saved, the time moves two hours ahead: 18:30 becomes 20:30.
        assertEquals("20:30", config.ChangeTime("18:30"));
    }

    @Test
    public void changeTimeFollowsTheSavedZoneAndClock() {
        config.saveTimeZone("{\"value\":\"India Standard Time\",\"offset\":5.5,\"text\":\"(UTC+05:30) Chennai\"}");
        // 18:30 plus the 5.5-hour offset reaches 24:00, which wraps to 00:00.
        assertEquals("00:00", config.ChangeTime("18:30"));

        config.saveTimeOrbit("12");
        assertEquals("12:00 AM", config.ChangeTime("18:30"));
        config.saveTimeZone("{\"value\":\"Pacific Standard Time\",\"offset\":-8,\"text\":\"(UTC-08:00) Pacific Time\"}");
        // The 12-hour setting persists across the zone change: 18:30 minus 8 hours is 10:30, shown
        // with AM.
        assertEquals("10:30 AM", config.ChangeTime("18:30"));
    }

    @Test
    public void changeTimeGivesBackWhatIsNotATime() {
        // Text that is not an HH:mm time comes back unchanged.
        assertEquals("2024-03-05", config.ChangeTime("2024-03-05"));
        assertEquals("", config.ChangeTime(""));
    }
}
