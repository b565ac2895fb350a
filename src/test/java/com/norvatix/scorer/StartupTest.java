/*
 * Checks the first-run agreement dialog on the splash screen. Agreeing stores acceptance and leads
 * on to MainActivity, and a later launch skips the dialog. Declining finishes the splash without
 * starting anything.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.norvatix.scorer.activity.SplashActivity;
import com.norvatix.scorer.manager.AppInfoSPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends ScorerTestBase {

    /**
     * Returns null when no fragment is registered under the agreeToUse tag, which the second
     * launch relies on.
     */
    private static DialogFragment agreement(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("agreeToUse");
    }

    @Test
    public void agreeStoresAcceptanceThenSplashGoesToMain_secondLaunchSkipsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the posted work that puts the dialog up before the test looks for it.
        idle();
        DialogFragment dialog = agreement(splash);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertNull("no ad load before the agreement", nextStarted());

        click(dialog.getView(), R.id.agree_tv);

        // The first-enter flag is the stored acceptance; the decline test expects it to stay
        // false.
        assertTrue(AppInfoSPManager.getInstance().getFirstEnterApp());
        Intent main = nextStarted();
        assertNotNull("LoadAdEvent -> splash ad error -> MainActivity", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The second launch runs in the same test, so the acceptance stored by the agree click is
        // still there and the splash goes straight to MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertNull(agreement(again));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineFinishesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        click(agreement(splash).getView(), R.id.disagree_tv);

        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertFalse(AppInfoSPManager.getInstance().getFirstEnterApp());
    }
}
