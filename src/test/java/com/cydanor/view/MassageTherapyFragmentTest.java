/*
 * Drives the massage therapy section through its screens: a page opened from the index, a rotation
 * followed by two Back presses, a What's New row opening one description, a What's New tap made
 * while the index is still loading, and an index rotated mid-load.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MassageTherapyFragmentTest extends AppTest {

    @Test
    public void pagesAndWhatsNewShowTheirOwnDescriptions() {
        HomeScreenActivity screen = open(R.id.btn_main_massage_therapy);
        View page = tap(page(), "Back Massage");
        assertTrue(shown() instanceof MassageTherapyDescFragment);
        // The page's two descriptions arrive joined, title then text for each. This matches
        // ServiceStub.pageDescriptions, which gives every description of a page when asked by the
        // page's id.
        assertEquals("Strokes\n\nUse long, slow strokes. \n\nOils\n\nWarm sesame oil first.", text(page, R.id.txt_desc).trim());

        // A rotated screen opens its index again, over the page, which Back shows as it was.
        recreate();
        // recreate() replaces the activity, so the old reference would point at a destroyed one;
        // the new activity is taken from the page's context.
        screen = (HomeScreenActivity) page().getContext();
        screen.onBackPressed();
        assertEquals("Strokes\n\nUse long, slow strokes. \n\nOils\n\nWarm sesame oil first.", text(page(), R.id.txt_desc).trim());
        screen.onBackPressed();
        settle();
        View index = page();
        index.findViewById(R.id.rl_whats_new).performClick();
        LinearLayout rows = (LinearLayout) index.findViewById(R.id.ll_whts_new);
        assertEquals(2, rows.getChildCount());
        // A row asks for one description by its own id, so only Oils shows, unlike the full page
        // above.
        rows.getChildAt(0).findViewById(R.id.rr_whats_new).performClick();
        View oils = page();
        assertTrue(shown() instanceof MassageTherapyDescFragment);
        assertEquals("Oils", text(oils, R.id.txt_desc_title_one));
        assertEquals("Oils\n\nWarm sesame oil first.", text(oils, R.id.txt_desc).trim());
    }

    @Test
    public void whatsNewTappedBeforeTheListLoadsHasNothingNew() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        // ServiceStub.handle computes every answer while synchronized on itself. If service()
        // returns that stub, holding its lock here keeps the index's list from loading until after
        // the What's New tap.
        synchronized (service()) {
            screen.findViewById(R.id.ll_massagetherapy_navg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown().getView().findViewById(R.id.rl_whats_new).performClick();
        }
        assertEquals("Nothing New!", ShadowToast.getTextOfLatestToast());
        // Runs after the block, so work that waited on the lock can finish before the test ends.
        settle();
    }

    @Test
    public void indexRotatedWhileLoadingShowsItsPages() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        View index = rotatedWhileLoading(() -> screen.findViewById(R.id.ll_massagetherapy_navg).performClick());
        assertTrue(button(index, "Back Massage") != null);
    }
}
