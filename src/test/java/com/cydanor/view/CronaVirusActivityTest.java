/*
 * Checks the notice dialog that appears over a result page and the web screen it leads to. The
 * notice is picked out from every dialog shown so far by its tvCrona view. Whether it appears
 * again depends on a time string in the app's shared preferences, which the first test rewrites to
 * two hours back.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CronaVirusActivityTest extends AppTest {

    /**
     * ShadowDialog keeps every dialog shown during the test, closed ones included, so the size of
     * this list counts how many times a notice has been shown.
     */
    private static List<Dialog> notices() {
        List<Dialog> notices = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tvCrona) != null) notices.add(d);
        }
        return notices;
    }

    @Test
    public void noticeShowsFirstThenOnlyAfterAnHourSinceItWasClosed() {
        resultPage(R.id.btn_main_herb, "turmeric");
        assertEquals(1, notices().size());
        assertEquals("FIGHT CORONA VIRUS WITH HOMEOPATHY", text(notices().get(0).findViewById(R.id.layMain), R.id.tvCrona));
        notices().get(0).findViewById(R.id.imgClose).performClick();
        assertFalse(notices().get(0).isShowing());

        // A second result page opened right after the close finds a recent close time, so the
        // count stays at one.
        resultPage(R.id.btn_main_herb, "turmeric");
        assertEquals(1, notices().size());

        // The stored time uses a twelve-hour hour and minute pattern with an AM/PM marker and no
        // date. It is written with commit so the value is saved before the next result page reads
        // it. Two hours back is past the one-hour wait, so a second notice is expected.
        String twoHoursAgo = new SimpleDateFormat("hh:mm a").format(new Date(System.currentTimeMillis() - 2 * 3600_000));
        RuntimeEnvironment.getApplication().getSharedPreferences("herbypathy", Context.MODE_PRIVATE)
                .edit().putString("time", twoHoursAgo).commit();
        resultPage(R.id.btn_main_herb, "turmeric");
        assertEquals(2, notices().size());
    }

    @Test
    public void noticeButtonOpensTheWebPageWhoseBackImageClosesIt() {
        HomeScreenActivity screen = open(R.id.btn_main_disease);
        type(screen, "acne");
        pick(screen, 0);
        notices().get(0).findViewById(R.id.btn_click).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CronaVirusActivity.class.getName(), next.getComponent().getClassName());

        // The intent captured from the search screen starts the web screen, which loads its page
        // during setup; its back image then finishes it.
        CronaVirusActivity web = Robolectric.buildActivity(CronaVirusActivity.class, next).setup().get();
        assertEquals("https://app.example/coronavirus.aspx", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.imgBack).performClick();
        assertTrue(web.isFinishing());
    }
}
