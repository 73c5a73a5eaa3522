/*
 * Robolectric tests of the home screen's four tabs, Featured, Deals, Upcoming and Newest, driven
 * through the HomeTest helpers. Each test starts the app, picks a tab with select, waits for rows
 * with row, and then checks the titles, the screens that taps open, or the stub server's request
 * counts taken before and after an action. pick finds filter rows by their label, and b64 builds
 * the encoded query values that the lottery address carries. The foreign-address test changes a
 * shared stub setting and restores it in a finally block, so later tests run with "US" again.
 */
package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class HomeTabsTest extends HomeTest {
    /** The Featured tab's banners open a deal, the sale page, a store and the giveaway page, each counted. */
    @Test
    public void featuredBannersRouteToTheirTargets() {
        NavigateActivity app = startApp();
        RecyclerView featured = list(app, FeaturedTabFragment.class);
        row(featured, "Wireless Noise-Cancelling Headphones");
        // The banner widget holds its ViewPager as its first child.
        ViewPager pages = (ViewPager) ((ViewGroup) featured.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        // With the default offscreen limit of 1, only the current page and its neighbour stay
        // attached; a limit of 3 keeps pages 0 to 3 attached, so all four banners become children
        // and can be tapped.
        pages.setOffscreenPageLimit(3);
        waitUntil(() -> pages.getChildCount() == 4);
        // Baseline for the click counter; the four taps below must raise it by exactly four.
        int clicks = count("browse/banner-click");

        pages.getChildAt(0).performClick();
        assertEquals("1008", opened(DetailActivity.class).getStringExtra("productId"));
        pages.getChildAt(1).performClick();
        opened(BannerSaleActivity.class);
        pages.getChildAt(2).performClick();
        assertEquals("2101", opened(StoreDetailActivity.class).getStringExtra("shopId"));
        pages.getChildAt(3).performClick();
        // The giveaway banner hands its address over as intent data, which viewed reads.
        assertEquals("http://m.shop.example/#/giveaway?token=", viewed());
        waitUntil(() -> count("browse/banner-click") == clicks + 4);
    }

    /** A Featured row with a store tag starts its title's first line just after the tag, first letter shown. */
    @Test
    public void taggedRowShowsItsTitleFromTheFirstLetter() {
        TextView title = row(list(startApp(), FeaturedTabFragment.class), "Wireless Noise-Cancelling Headphones").findViewById(R.id.tv_title);
        // The title turns into a Spanned once the store tag has been applied, and only then does
        // its layout reflect the tag.
        waitUntil(() -> title.getText() instanceof Spanned);
        // getPrimaryHorizontal(0) is the x position of the first character. It must be past the
        // tag (above 0) but still in the left half, so a title pushed far to the right or onto a
        // later line fails: with a width of 300, x has to lie between 0 and 150.
        float x = title.getLayout().getPrimaryHorizontal(0);
        assertTrue(x + " of " + title.getWidth(), x > 0 && x < title.getWidth() / 2f);
    }

    /** The giveaway entrance opens the lottery page with the user's account, token and id. */
    @Test
    public void giveawayEntranceOpensTheLotteryForTheUser() {
        // Signing in gives UserInfo the email and token that the expected address is built from.
        signIn("chloe@mail.example", "chloe123");
        NavigateActivity app = startApp();
        row(list(app, FeaturedTabFragment.class), "Wireless Noise-Cancelling Headphones");
        tab(app, FeaturedTabFragment.class).findViewById(R.id.imgEntrance).performClick();
        Intent web = opened(WebViewActivity.class);
        UserInfo user = UserInfo.getInstance();
        // Each query value is Base64 without line wrapping, so it adds no trailing newline to the
        // address; the reviewer id is encoded as the string "2003".
        assertEquals("https://m.deals.example/#/lottery?account=" + b64(user.email) + "&token=" + b64(user.token)
                + "&reviewer_id=" + b64("2003"), web.getStringExtra("Url"));
        // The default of true makes the check fail if the Title extra is missing, not only when it
        // is true.
        assertTrue(!web.getBooleanExtra("Title", true));
    }

    /** Once the first lists arrive, an address abroad switches the stored marketplace and offers to show it; this is asked only once. */
    @Test
    public void foreignAddressOffersItsMarketplaceOnce() {
        Map<String, Object> settings = StubServer.get().settings();
        // The stub reports an address in Germany before startApp, because the offer is made once
        // the first lists arrive.
        settings.put("ip_country", "DE");
        try {
            startApp();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Switch to DE marketplace?", shadowOf(offer).getTitle().toString());
            // The stored marketplace has already changed before the user answers the offer.
            assertEquals("www.amazon.de", UserInfo.getInstance().domain);
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> !offer.isShowing());
            int banners = count("integral/banner");

            // Clearing Robolectric's record of the last alert dialog makes the null check at the
            // end mean that no new dialog was shown.
            ShadowAlertDialog.reset();
            // The stub still reports Germany, so the absence of a second offer shows the ask-once
            // rule and not a change of address.
            UserInfo.getInstance().setCountry("United States");
            NavigateActivity again = startApp();
            row(list(again, FeaturedTabFragment.class), "Wireless Noise-Cancelling Headphones");
            // Waiting for a fresh banner request and then a further second gives the app time to
            // make the offer before its absence is asserted.
            waitUntil(() -> count("integral/banner") > banners);
            long settled = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() > settled);
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            settings.put("ip_country", "US");
        }
    }

    /** The Deals tab loads the next page at the list's end, and the filter narrows it by categories, fulfilment and price. */
    @Test
    public void dealsTabPagesAndFilters() {
        NavigateActivity app = startApp();
        select(app, 1);
        // The test reaches into the fragment's filter fields directly to open the filter popup and
        // read its contents.
        InstantTabFragment deals = frag(app, InstantTabFragment.class);
        RecyclerView list = list(app, InstantTabFragment.class);
        row(list, "Wireless Noise-Cancelling Headphones");
        // Scrolling to row 20 should load the next page; a count above 21 shows that rows were
        // appended.
        list.scrollToPosition(20);
        waitUntil(() -> list.getAdapter().getItemCount() > 21);

        // The filter popup is created only after the tab has loaded, so the test waits before
        // tapping the filter button.
        waitUntil(() -> deals.mPwFilterView != null);
        deals.mVgFilter.performClick();
        View filter = deals.mPwFilterView.getContentView();
        // Two categories are picked in the same group, so the filter keeps both of them.
        pick(filter, R.id.vg_2, "Electronics");
        pick(filter, R.id.vg_2, "Beauty");
        pick(filter, R.id.vg_3, "Fulfilled by Merchant");
        pick(filter, R.id.vg_1, "Sort by price (lowest first)");
        filter.findViewById(R.id.btv_done).performClick();
        // Waiting for the first expected row makes the titles check read the filtered list and not
        // the earlier one.
        row(list, "Aluminium Phone Stand");
        assertEquals(List.of("Aluminium Phone Stand", "Wireless Sport Earbuds", "Portable Bluetooth Speaker", "Ionic Hair Dryer"),
                titles(list));
    }

    /** The Upcoming tab lists the coming deals soonest first, counting down to the first (a day ahead). */
    @Test
    public void upcomingTabListsComingDealsWithCountdowns() {
        NavigateActivity app = startApp();
        // Tab index 2 is Upcoming, backed by UpcomingTabFragment.
        select(app, 2);
        RecyclerView list = list(app, UpcomingTabFragment.class);
        assertEquals(List.of("Robot Vacuum Cleaner", "Fitness Smart Watch", "Camping Tent 4-Person"), titles(list));
        int hours = Integer.parseInt(text(row(list, "Robot Vacuum Cleaner"), R.id.tv_time1));
        // The bounds accept the hour count without tying it to the clock time at which the test
        // runs.
        assertTrue(hours > 12 && hours < 24);
    }

    /** The Newest tab lists the latest deals first and pages on. */
    @Test
    public void newestTabListsLatestDealsFirst() {
        NavigateActivity app = startApp();
        // Tab index 3 is Newest, backed by NewestTabFragment.
        select(app, 3);
        RecyclerView list = list(app, NewestTabFragment.class);
        row(list, "Wireless Noise-Cancelling Headphones");
        assertEquals(List.of("Wireless Noise-Cancelling Headphones", "Air Fryer 5.8 Quart", "Vitamin C Face Serum"),
                titles(list).subList(0, 3));
        list.scrollToPosition(20);
        waitUntil(() -> list.getAdapter().getItemCount() > 21);
    }

    /**
     * Scans only the direct children of the given group and clicks the first whose tv_title equals
     * the label; contentEquals compares against any CharSequence, styled text included. If no row
     * matches it throws with the label, so a renamed entry fails loudly instead of being skipped.
     */
    private static void pick(View filter, int group, String title) {
        ViewGroup rows = filter.findViewById(group);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no filter row " + title);
    }

    private static String b64(String s) {
        // getBytes uses the platform's default charset; NO_WRAP keeps the output on one line with
        // no trailing newline.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
