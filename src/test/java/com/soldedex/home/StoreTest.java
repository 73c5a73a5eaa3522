/*
 * Robolectric tests of the store page, opened as a banner opens it, with a shopId extra, through
 * open, which waits for the store's title. They check the store's details and deal rows, the
 * campaigns list, following and unfollowing, chat with the seller, and the notice shown for a
 * removed store. Screen changes are read through opened, and the follow state through the button's
 * title once each request has finished.
 */
package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StoreTest extends HomeTest {
    /** A store page (as a banner opens it) lists the store's deals and campaigns, and follows the store. */
    @Test
    public void storePageListsDealsAndCampaignsAndFollows() {
        signIn("noor@mail.example", "noor1234");
        StoreDetailActivity store = open("2101");
        RecyclerView list = store.findViewById(R.id.recycler_view);
        assertEquals("Gadget Corner", text(store, R.id.tv_view_title));
        assertEquals("Chargers, audio and smart-home gear.", text(store, R.id.tv_description));
        assertEquals("Wireless Noise-Cancelling Headphones", titles(list).get(0));
        row(list, "USB-C Fast Charger 65W").performClick();
        // A deal row sends its data as a SerializableMap in the "productInfo" extra, and the
        // product id is read from that map.
        assertEquals("1002", ((SerializableMap) opened(DetailActivity.class).getSerializableExtra("productInfo")).getMap().get("product_id"));

        store.findViewById(R.id.tv_campaigns).performClick();
        TextView[] campaign = new TextView[1];
        // The array carries the view found inside the lambda; the second row is polled until the
        // campaign list has replaced the deal list and shows this title.
        waitUntil(() -> list.getChildCount() > 1 && (campaign[0] = list.getChildAt(1).findViewById(R.id.tv_campaign_title)) != null
                && campaign[0].getText().toString().equals("Gadget Week: up to 50% off"));
        list.getChildAt(1).performClick();
        assertEquals("http://m.shop.example/#/activity-deals/701", opened(WebViewActivity.class).getStringExtra("Url"));

        BorderTitleView follow = store.findViewById(R.id.btv_follow);
        follow.performClick();
        // Following finishes asynchronously, so the test waits for the button title before
        // checking the toast.
        waitUntil(() -> follow.getTitleText().equals("Following"));
        assertEquals("You are now following Gadget Corner.", toast());
        // A fresh page for the same store also shows Following, so the state outlives this page.
        assertEquals("Following", ((BorderTitleView) open("2101").findViewById(R.id.btv_follow)).getTitleText());
        follow.performClick();
        // Unfollowing asks for confirmation first, and its yes button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_yes).performClick();
        waitUntil(() -> follow.getTitleText().equals("Follow"));
    }

    /** A signed-in user's Chat on a store page opens the chat with the store's seller. */
    @Test
    public void storeChatOpensSellerChat() {
        signIn("noor@mail.example", "noor1234");
        StoreDetailActivity store = open("2101");
        // The chat button gets its listener only after the store data has loaded; a click before
        // that would do nothing.
        waitUntil(() -> store.findViewById(R.id.btv_rs_chat).hasOnClickListeners());
        store.findViewById(R.id.btv_rs_chat).performClick();
        // The chat address has to contain the signed-in email followed by "&" and end with
        // "&2101", the store's id.
        assertTrue(opened(WebViewActivity.class).getStringExtra("Url").matches(".*noor@mail.example&.*&2101"));
    }

    /** A store that has been removed says so, and OK closes its page. */
    @Test
    public void removedStoreClosesAfterTheNotice() {
        // open has already waited for the title, so the removal notice is showing when it is read.
        StoreDetailActivity store = open("2106");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This shop has been removed.", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(store::isFinishing);
    }

    /** The store page as a banner opens it, once the store's details have arrived. */
    private static StoreDetailActivity open(String shopId) {
        StoreDetailActivity store = start(StoreDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreDetailActivity.class).putExtra("shopId", shopId));
        // A non-empty title means the store's details have arrived.
        waitUntil(() -> text(store, R.id.tv_view_title).length() > 0);
        return store;
    }
}
