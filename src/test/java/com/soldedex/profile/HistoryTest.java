/*
 * Robolectric tests, against the stub server, of the browsing history list: its order, a single
 * deletion, clearing the whole list, and what happens when the session token is no longer valid.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldedex.R;
import com.soldedex.common.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends MeTest {
    private static final String FRYER = "Air Fryer 5.8 Quart", HEADPHONES = "Wireless Noise-Cancelling Headphones";

    /** Deals opened on the detail screen are listed newest first; deleting one, then clearing all, sticks. */
    @Test
    public void openedDealsAreListedAndDeletionsStick() {
        newUser();
        // Each product/info call records a view. 1001 is the headphones and 1008 the fryer, which
        // is viewed last and so is listed first.
        call("v10", "action", "product/info", "product_id", "1001");
        call("v10", "action", "product/info", "product_id", "1008");
        Activity list = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        assertTrue(row(list, FRYER).getTop() < row(list, HEADPHONES).getTop());
        row(list, FRYER).findViewById(R.id.vg_delete).performClick();
        waitUntil(() -> "Deleted.".equals(toast()));

        Activity again = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        row(again, HEADPHONES);
        assertNull(shown(again.getWindow().getDecorView(), FRYER));
        // The title's right-hand icon clears all history, but only after the dialog is confirmed.
        again.findViewById(R.id.iv_rightest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_yes).performClick();
        sees(again, "No browsing history.");
    }

    /** A token the server no longer knows signs the user out, tells why and offers Try Again. */
    @Test
    public void expiredSessionSignsOutAndOffersRetry() {
        // A token the server does not know. The list's first request fails on it.
        UserInfo.getInstance().saveInfo(true, "gone", "x@mail.example");
        sees(Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get(), "Try Again");
        assertEquals("Your session has expired. Please sign in again.", toast());
        // Signing out empties the stored token.
        assertEquals("", UserInfo.getInstance().token);
    }
}
