/*
 * Exercises the review screen opened from a result page's review icon. It covers listing, hiding
 * and adding reviews, a rotation while loading, the order of the form's checks, and a refused
 * submit for an item the service can't find. fill() always submits and then settles, so each case
 * reads the toast left by its own answer.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReviewFragmentTest extends AppTest {

    private static View reviews(View resultPage) {
        // getRootView widens the lookup to the whole window, so the icon is found wherever it sits
        // there, not only inside the result page's own views.
        resultPage.getRootView().findViewById(R.id.iv_review).performClick();
        return page();
    }

    private static LinearLayout list(View reviews) {
        return (LinearLayout) reviews.findViewById(R.id.ll_get_review);
    }

    private static void fill(View reviews, String review, String name, String email, String phone) {
        ((EditText) reviews.findViewById(R.id.ed_write_review)).setText(review);
        ((EditText) reviews.findViewById(R.id.ed_write_review_name)).setText(name);
        ((EditText) reviews.findViewById(R.id.ed_write_review_email)).setText(email);
        ((EditText) reviews.findViewById(R.id.ed_write_review_phone)).setText(phone);
        reviews.findViewById(R.id.bt_write_review_submit).performClick();
        // Settling lets the submit's answer arrive before callers read the toast or the list.
        settle();
    }

    @Test
    public void reviewsExpandCollapseAndANewOneIsKept() {
        View reviews = reviews(resultPage(R.id.btn_main_herb, "turmeric"));
        assertTrue(shown() instanceof ReviewFragment);
        assertEquals("Reviews on Turmeric", text(reviews, R.id.txt_review_title));
        assertEquals("Email", ((EditText) reviews.findViewById(R.id.ed_write_review_email)).getHint().toString());
        assertEquals("Phone", ((EditText) reviews.findViewById(R.id.ed_write_review_phone)).getHint().toString());
        // rl_view_revw toggles the list: the first tap lists the item's two reviews, and the
        // second clears them.
        reviews.findViewById(R.id.rl_view_revw).performClick();
        assertEquals(2, list(reviews).getChildCount());
        assertEquals("Turmeric milk helped my cold a lot.", text(list(reviews).getChildAt(0), R.id.txt_review_desc));
        assertEquals("Asha", text(list(reviews).getChildAt(0), R.id.txt_review_user_name));
        reviews.findViewById(R.id.rl_view_revw).performClick();
        assertEquals(0, list(reviews).getChildCount());

        // After a submit the list shows again, with the new review at child 2, after the two
        // existing ones.
        fill(reviews, "Works well for joint pain every winter.", "Ravi Kumar", "ravi@mail.com", "9876543210");
        assertEquals("Review added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list(reviews).getChildCount());
        assertEquals("Ravi Kumar", text(list(reviews).getChildAt(2), R.id.txt_review_user_name));

        // A fresh result page still gets the new review. ServiceStub.submitReview appends it to
        // the item's reviews array, and later GetReviews reads return that array.
        View again = reviews(resultPage(R.id.btn_main_herb, "turmeric"));
        again.findViewById(R.id.iv_review_arrow).performClick();
        assertEquals(4, list(again).getChildCount());
        assertEquals("Works well for joint pain every winter.", text(list(again).getChildAt(2), R.id.txt_review_desc));
    }

    @Test
    public void reviewsRotatedWhileLoadingStillShowTheirItem() {
        View result = resultPage(R.id.btn_main_herb, "turmeric");
        View reviews = rotatedWhileLoading(() -> result.getRootView().findViewById(R.id.iv_review).performClick());
        assertEquals("Reviews on Turmeric", text(reviews, R.id.txt_review_title));
        reviews.findViewById(R.id.rl_view_revw).performClick();
        assertTrue(list(reviews).getChildCount() > 0);
    }

    @Test
    public void submitChecksTheFormInOrder() {
        View reviews = reviews(resultPage(R.id.btn_main_disease, "acne"));
        reviews.findViewById(R.id.rl_view_revw).performClick();
        assertEquals("No Reviews Available", ShadowToast.getTextOfLatestToast());
        // Each row holds review, name, email, phone and the expected toast. The review is checked
        // before the name, since row one has a name but no review. The short review has 23
        // characters, under the 30 needed, while the long one has 39. Empty email and phone pass,
        // so each of the last two rows fails only on its one bad field.
        String[][] cases = {
                {"", "Ravi", "", "", "Please enter your review"},
                {"Too short a review here", "", "", "", "Please enter your name"},
                {"Too short a review here", "Ravi", "", "", "Minimum 30 Char in Review."},
                {"Long enough review of this remedy, yes.", "Ravi", "", "12345", "Please enter atleast 10 digit phone number"},
                {"Long enough review of this remedy, yes.", "Ravi", "ravi@mail", "", "Please enter valid email Id"}};
        for (String[] c : cases) {
            fill(reviews, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No case got past validation, so nothing was added.
        assertEquals(0, list(reviews).getChildCount());
    }

    @Test
    public void aReviewOfAnItemTheServiceDoesNotKnowIsRefused() {
        View curedBy = tap(resultPage(R.id.btn_main_disease, "headache"), "Cured By");
        cells(curedBy).get(1).performClick();
        View reviews = reviews(page());
        // ServiceStub.submitReview answers Status 0 when no item matches the id and type sent, and
        // the screen shows that answer as this failure.
        fill(reviews, "Long enough review of this remedy, yes.", "Ravi", "", "");
        assertEquals("Fail to add review", ShadowToast.getTextOfLatestToast());
    }
}
