/*
 * Checks the my tab: the version label, and the privacy and agreement rows each starting an
 * ACTION_VIEW intent for their own web document. Also checked are the toast when no app can open a
 * web page, and the share popup dimming the window to half alpha until its close button restores
 * full opacity.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends ScorerTestBase {

    @Test
    public void versionAndLinksOpenTheShimoDocs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        assertEquals("V_1.2.0", text(main, R.id.version_tv));

        click(main, R.id.privacy_policy_rl);
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://shimo.im/docs/TWDqrxvwChWJqK66/", privacy.getDataString());

        click(main, R.id.user_agreement_rl);
        Intent agreement = nextStarted();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://shimo.im/docs/JqXxCkkVhDWdhRvj/", agreement.getDataString());

        // checkActivities(true) makes startActivity fail for intents that no installed activity
        // resolves, so the next tap reaches the no-browser branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser installed
        click(main, R.id.privacy_policy_rl);
        assertEquals("没有可以打开网页的应用", toast());
    }

    @Test
    public void shareOpensPopupThatCloseDismisses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        click(main, R.id.share_rl);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup shows, the activity window is dimmed to alpha 0.5.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);

        click(popup.getContentView(), R.id.close_iv);

        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }
}
