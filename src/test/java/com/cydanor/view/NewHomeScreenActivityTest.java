/*
 * Checks the home screen in two ways. Each of its six buttons starts the search screen with its
 * own type, title and hint extras, and two of them land on an article fragment instead. The update
 * dialog appears on each start until it is cancelled with its box ticked, and it returns after a
 * settings reset.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydanor.AppTest;
import com.cydanor.data.PreferenceHandler;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewHomeScreenActivityTest extends AppTest {

    @Test
    public void sixButtonsOpenTheSearchScreenOrAnArticleSection() {
        NewHomeScreenActivity home = home();
        int[] buttons = {R.id.btn_main_herb, R.id.btn_main_disease, R.id.btn_main_action, R.id.btn_main_nutrient,
                R.id.btn_main_vibrant, R.id.btn_main_massage_therapy};
        // Rows line up with the buttons by index, as type, title and hint.
        String[][] extras = {{"1", "Herb", "Like Turmeric"}, {"2", "Disease", "Like Headache"},
                {"3", "Action", "Like Antibiotic"}, {"4", "Nutrient", "Like Calcium"},
                {"5", "Vibrant Health", "Health"}, {"6", "Massage Therapy", "Health"}};
        for (int i = 0; i < buttons.length; i++) {
            touch(home.findViewById(buttons[i]));
            // Robolectric's getNextStartedActivity takes the intent off the queue, so each pass
            // sees only the intent its own button started.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(extras[i][0], next.getStringExtra("type"));
            assertEquals(extras[i][1], next.getStringExtra("title"));
            assertEquals(extras[i][2], next.getStringExtra("hint"));
        }
        // The extras checked above are then seen on a screen that is actually opened, in its title
        // and its search hint.
        HomeScreenActivity search = open(R.id.btn_main_nutrient);
        assertEquals("Nutrient", text(search, R.id.tv_title_home_screen));
        assertEquals("Like Calcium", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());
        open(R.id.btn_main_vibrant);
        assertTrue(shown() instanceof VibrantHealthFragment);
        open(R.id.btn_main_massage_therapy);
        assertTrue(shown() instanceof MassageTherapyFragment);
    }

    @Test
    public void versionCheckOffersTheUpdateUntilCancelledWithTheBoxTicked() {
        NewHomeScreenActivity home = home();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.btn_update).performClick();
        // Update opens the app's Play Store page and closes the dialog.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cydanor.herbpathy&hl=en", store.getDataString());
        assertFalse(first.isShowing());

        // Update stored nothing, so a new start shows a new dialog.
        NewHomeScreenActivity second = home();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(first, prompt);
        ((CheckBox) prompt.findViewById(R.id.chkbox)).setChecked(true);
        prompt.findViewById(R.id.btn_cancel).performClick();
        // The read's default is true, so getting false proves that cancelling with the box ticked
        // wrote the preference.
        assertFalse(PreferenceHandler.readBoolean(second, PreferenceHandler.DONOT_SHOW_DIALOG, true));

        NewHomeScreenActivity third = home();
        // The latest dialog is still the cancelled one, so this start showed none.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        shadowOf(third).clickMenuItem(R.id.menu_reset_setting);
        assertEquals("Setting has been reset", ShadowToast.getTextOfLatestToast());
        home();
        // After the reset, a fresh dialog shows again on the next start.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
