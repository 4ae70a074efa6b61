/*
 * Checks that the splash screen starts the home screen and finishes once its delay passes, and
 * that it starts nothing when destroyed before then.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydanor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void splashHandsOverToHomeAfterItsDelayAndFinishes() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits for isFinishing instead of a fixed time, so the test doesn't depend on the delay's
        // exact length.
        until("the splash to finish", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewHomeScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeItsDelayOpensNoHome() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.pause().stop().destroy();
        // Settling after destroy lets any pending delayed work run, so a late start would appear
        // as a next activity.
        settle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
