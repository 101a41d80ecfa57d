/*
 * Checks that SettingsManager reads the base URL, image URL, client id and secret from the test
 * configuration. It also checks that a token and user name saved through one instance are read
 * back by a second, separate instance.
 */
package edu.misania.bouncebacknowSp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    @Test
    public void readsConfigAndKeepsLogin() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsManager settings = new SettingsManager();

        // The port is not fixed, so only the shape of the base URL is matched. The image URL must
        // equal whatever base came back, with Images/ appended.
        assertTrue(settings.getBaseUrl(context).matches("http://localhost:\\d+/"));
        assertEquals(settings.getBaseUrl(context) + "Images/", settings.getImageUrl(context));
        assertEquals("bouncebacknow-android", settings.getClientId(context));
        assertEquals("local-client-secret", settings.getClientSecret(context));

        settings.setToken(context, "abc");
        settings.setUserName(context, "user@example.com");
        // A new instance is used here so that the values must come from storage reached through
        // the context, not from fields of the first instance.
        SettingsManager other = new SettingsManager();
        assertEquals("abc", other.getToken(context));
        assertEquals("user@example.com", other.getUserName(context));
    }
}
