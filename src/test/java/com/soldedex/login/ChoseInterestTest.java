/*
 * Robolectric tests of the interest-choice screen, built on the LoginTest helpers. Each test
 * creates an account with newAccount, which takes false here and true for the sweepstake case,
 * then opens the screen and waits through rows until the category rows have loaded. Taps on the
 * rows choose or unchoose categories, the start button saves them, and the test checks the toast,
 * the request count, the prefs stored for the email against the rows' category tags, and the
 * dialog the main screen then shows.
 */
package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Choosing up to three interests, then the main screen with the "You may like" dialog. */
public class ChoseInterestTest extends LoginTest {

    /** Three taps choose, a fourth is refused; starting saves them and the main screen offers deals in a dialog. */
    @Test
    public void chooseInterestsThenMainScreenOffersDeals() {
        String email = newAccount(false);
        ChoseInterestActivity choose = open();
        // Waits for at least four rows, so all four taps below hit real rows.
        RecyclerView rows = rows(choose, 4);
        // The first three taps choose and the fourth is refused with a toast.
        for (int i = 0; i < 4; i++) {
            rows.getChildAt(i).performClick();
        }
        assertEquals("You can choose up to 3 interests.", toast());
        click(choose, R.id.btv_start);

        Intent main = started(NavigateActivity.class);
        // The display extra is what makes the main screen show the recommendation dialog.
        assertTrue(main.getBooleanExtra("display", false));
        assertEquals("Your interests have been saved.", toast());
        // Only the first three rows are saved, in tap order, as their category-id tags.
        assertEquals(Arrays.asList(id(rows, 0), id(rows, 1), id(rows, 2)), stored(email).get("prefs"));

        // The main screen is started from the recorded intent so that its display extra takes
        // effect.
        Robolectric.buildActivity(NavigateActivity.class, main).setup();
        RecyclerView deals = shownDialog(R.id.rv_recommend_products);
        assertEquals(4, deals.getAdapter().getItemCount());
    }

    /** Nothing chosen is refused without a request; a second tap takes a choice back. */
    @Test
    public void startNeedsAChoiceAndTapAgainUnchooses() {
        String email = newAccount(false);
        ChoseInterestActivity choose = open();
        RecyclerView rows = rows(choose, 2);
        int saves = requests("my/category-preferences-save");
        click(choose, R.id.btv_start);
        assertEquals("Find deals that will interest you by selecting at least 1 category.", toast());
        // An unchanged count shows that an empty choice is refused before any save request is
        // sent.
        assertEquals(saves, requests("my/category-preferences-save"));

        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        // Tapping row 0 again takes it back, leaving only row 1 chosen.
        rows.getChildAt(0).performClick();
        click(choose, R.id.btv_start);
        started(NavigateActivity.class);
        assertEquals(List.of(id(rows, 1)), stored(email).get("prefs"));
    }

    /** Someone who signed up from the sweepstake is congratulated here. */
    @Test
    public void sweepstakeRegistrantIsCongratulated() {
        newAccount(true);
        open();
        shownDialog(R.id.btn_congratulation_ok);
    }

    private static ChoseInterestActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseInterestActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(ChoseInterestActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(ChoseInterestActivity choose, int atLeast) {
        RecyclerView rows = choose.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() >= atLeast);
        // Once the rows have arrived, the loading view must be gone.
        assertEquals(View.GONE, choose.findViewById(R.id.layout_loading).getVisibility());
        return rows;
    }

    /** The view of a dialog now showing that has it. */
    private static <T extends View> T shownDialog(int viewId) {
        // Requiring the wanted view as well keeps a different dialog that is already showing from
        // matching.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog().findViewById(viewId);
    }

    private static Object id(RecyclerView rows, int i) {
        // Each row carries its category id as a tag, which is what the stored prefs hold.
        return rows.getChildAt(i).getTag(R.id.interest_category_id);
    }
}
