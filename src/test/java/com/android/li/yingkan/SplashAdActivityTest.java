/*
 * Checks the splash screen by moving the main looper's clock by hand. Its default picture is
 * hidden within half a second, back key presses are swallowed, and MainActivity opens once with
 * the splash finishing, either when the ad ends on time or at once when the ad is tapped.
 */
package com.android.li.yingkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    /**
     * Each test gets a new splash, built in the field initializer before the looper is moved.
     */
    private final SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private void assertOpenedMainOnce() {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second started activity must not exist, which shows MainActivity was opened only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adFadesTheDefaultPictureSwallowsBackAndOpensMainOnDismissal() {
        View picture = splash.findViewById(R.id.splash_default_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        looper.idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, picture.getVisibility());

        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        looper.idleFor(Duration.ofSeconds(3));
        assertOpenedMainOnce();
    }

    @Test
    public void tapOnTheAdOpensMainAtOnce() {
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        container.getChildAt(0).performClick();
        assertOpenedMainOnce();
        // Letting the ad's timer run out after the tap must start nothing more.
        looper.idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
