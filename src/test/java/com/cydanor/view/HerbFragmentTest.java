/*
 * Checks the result page that each category shows after a search: which name rows are filled or
 * hidden, and which label buttons appear. A result page is reached by pressing a home button,
 * typing and picking the first suggestion. buttons collects the labels of the Buttons among the
 * container's direct children.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydanor.AppTest;
import com.cydanor.controller.Urls;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class HerbFragmentTest extends AppTest {

    /**
     * Only direct children that are Buttons are read, so any other view types placed in the
     * container are skipped.
     */
    static List<String> buttons(View page) {
        LinearLayout container = (LinearLayout) page.findViewById(R.id.ll_herb_button_container);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Button) labels.add(((Button) container.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void herbPageShowsItsNamesAndOneButtonPerLabel() {
        View page = resultPage(R.id.btn_main_herb, "turm");
        assertEquals("Botanical Name", text(page, R.id.tv_title_medical));
        assertEquals("Curcuma longa", text(page, R.id.tv_herbal_mn));
        assertEquals("Jiang Huang", text(page, R.id.tv_herbal_chinese_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_taste).getVisibility());
        // The labels are expected in upper case, yet other tests tap them by mixed-case names;
        // that works because AppTest.button compares labels ignoring case.
        assertEquals("[DESCRIPTION, CURES, SIDE EFFECTS, NUTRIENTS, ACTIONS, MATERIA MEDICA, IMAGES]", buttons(page).toString());
        recreate();
        assertEquals("Curcuma longa", text(page(), R.id.tv_herbal_mn));
    }

    @Test
    public void aFailedLoadStillClosesItsProgressDialog() throws Exception {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        type(screen, "turmeric");
        // The endpoint is switched to a port that refuses connections only after the suggestions
        // have loaded, so just the page load fails, and the progress dialog must still be closed.
        try (ServerSocket closed = new ServerSocket(0)) {
            Urls.END_POINT = "http://127.0.0.1:" + closed.getLocalPort() + "/Service1.svc";
        }
        pick(screen, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyNamesHideTheirRows() {
        View page = resultPage(R.id.btn_main_herb, "tulsi");
        // The tulsi result is expected to hide its Chinese name, taste and Hindi name rows while
        // keeping the English name row.
        assertEquals(View.GONE, page.findViewById(R.id.ll_chineses_name).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_taste).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_hindi_name).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_english_name).getVisibility());
    }

    @Test
    public void diseasePageShowsItsOwnNamesBlock() {
        View page = resultPage(R.id.btn_main_disease, "headache");
        assertEquals("Medical Name", text(page, R.id.tv_title_medical));
        assertEquals("Cephalalgia", text(page, R.id.tv_herbal_mn));
        assertEquals(View.GONE, page.findViewById(R.id.ll_english_name).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_parts_used).getVisibility());
        // A disease page replaces the herb labels with its own set, and hides the English name and
        // parts-used rows.
        assertEquals("[DESCRIPTION, CURED BY, HERBS, BODY PART (S), MATERIA MEDICA]", buttons(page).toString());
    }

    @Test
    public void actionPageHidesTheNamesBlock() {
        View page = resultPage(R.id.btn_main_action, "anti");
        // An action result hides the whole names block and heads the page with the action's herbs.
        assertEquals(View.GONE, page.findViewById(R.id.ll_containr_names).getVisibility());
        assertEquals("Antibiotic Herbs", text(page, R.id.tv_header));
    }
}
