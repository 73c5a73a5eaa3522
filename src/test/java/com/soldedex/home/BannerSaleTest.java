/*
 * Tests of the bottom-bar campaign entry of NavigateActivity, which opens BannerSaleActivity. The
 * test picks up the intent that was started, starts that activity, and checks its title and deal
 * list. The second test sets the stub server's campaign running flag to 0 while the app is up, and
 * restores it in finally so later tests still find a running campaign.
 */
package com.soldedex.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.SerializableMap;
import com.soldedex.server.StubServer;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class BannerSaleTest extends HomeTest {
    /** The bottom bar's campaign entry opens the running campaign's deals; a deal opens its detail with the campaign's code. */
    @Test
    public void campaignEntryListsItsDeals() {
        NavigateActivity app = startApp();
        // The entry is tapped only after iv_limited shows.
        waitUntil(() -> app.findViewById(R.id.iv_limited).getVisibility() == View.VISIBLE);
        // Counting click records beforehand shows that opening the campaign screen sends exactly
        // one.
        int clicks = count("browse/click-record");
        app.findViewById(R.id.navigate_postal_ll).performClick();
        BannerSaleActivity sale = start(BannerSaleActivity.class, opened(BannerSaleActivity.class));
        assertEquals("Winter Warm-Up", text(sale, R.id.tv_title_name));
        RecyclerView list = sale.findViewById(R.id.recycler_view);
        assertEquals(List.of("Portable Bluetooth Speaker", "Power Bank 20000mAh", "Electric Kettle 1.7L",
                "Building Blocks Castle 800 pcs"), titles(list));
        waitUntil(() -> count("browse/click-record") == clicks + 1);

        row(list, "Power Bank 20000mAh").performClick();
        Intent detail = opened(DetailActivity.class);
        // The deal goes to the detail screen as a SerializableMap under productInfo.
        assertEquals("1007", ((SerializableMap) detail.getSerializableExtra("productInfo")).getMap().get("product_id"));
        assertEquals("4257", detail.getStringExtra("key_bury_point_module"));
    }

    /** A campaign that ended meanwhile shows the ended page; without a campaign the entry opens the limited-time deals, soonest ending first. */
    @Test
    public void endedCampaignAndLimitedTimeDeals() {
        // This is an unchecked cast of the live settings map. The test relies on edits to it
        // reaching the stub server's later requests.
        Map<String, Object> campaign = (Map<String, Object>) StubServer.get().settings().get("campaign");
        NavigateActivity app = startApp();
        waitUntil(() -> app.findViewById(R.id.iv_limited).getVisibility() == View.VISIBLE);
        // The flag is cleared after the entry has shown, so the entry still opens the campaign
        // screen, which then finds the campaign over.
        campaign.put("running", 0);
        try {
            app.findViewById(R.id.navigate_postal_ll).performClick();
            BannerSaleActivity ended = start(BannerSaleActivity.class, nextStarted());
            View page = ended.findViewById(R.id.item_null_limited_campaign);
            waitUntil(() -> page.getVisibility() == View.VISIBLE);

            // A fresh start sees no running campaign, so the same entry opens the limited-time
            // deals instead.
            NavigateActivity later = startApp();
            later.findViewById(R.id.navigate_postal_ll).performClick();
            BannerSaleActivity hot = start(BannerSaleActivity.class, nextStarted());
            RecyclerView list = hot.findViewById(R.id.recycler_view);
            // Only the first three titles are compared, which checks their order without fixing
            // the length of the list.
            assertEquals(List.of("Power Bank 20000mAh", "Electric Kettle 1.7L", "Portable Bluetooth Speaker"), titles(list).subList(0, 3));
            assertEquals("Limited-Time Deals", text(hot, R.id.tv_title_name));
        } finally {
            // Restored in finally so that a failed assertion does not leave the campaign off for
            // other tests.
            campaign.put("running", 1);
        }
    }
}
