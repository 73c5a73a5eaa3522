/*
 * Robolectric tests of the home screen's header. Each test starts the app through the HomeTest
 * helpers, taps a header view and checks the result: the next started screen through opened or
 * viewed, the text of a view, the list's layout manager, or a request count read from the stub
 * server. The UserInfo singleton and the stub server's settings keep their state across startApp
 * calls within one test, so a second activity started after a change sees the new country or
 * setting.
 */
package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.JoinInActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.surface.PostalActivity;
import com.soldedex.profile.MarketplaceActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeHeaderTest extends HomeTest {
    /** The header's flag, search, deal-request icon, layout toggle and Others entry, signed out. */
    @Test
    public void headerOpensItsScreensAndTogglesTheLayout() {
        NavigateActivity app = startApp();
        View home = tab(app, HomeFragment.class);
        RecyclerView featured = list(app, FeaturedTabFragment.class);
        // Waiting for a known row means the first lists have loaded before any header tap, and the
        // layout toggle later acts on a filled list.
        row(featured, "Wireless Noise-Cancelling Headphones");
        home.findViewById(R.id.imgview_leftMenu).performClick();
        // Each opened call takes the next started screen, so every tap has to be followed by its
        // own check in this order, or a later check would read the earlier screen.
        opened(MarketplaceActivity.class);
        home.findViewById(R.id.view_search).performClick();
        opened(SearchActivity.class);
        home.findViewById(R.id.imgView_coupon).performClick();
        // The user is signed out here, so the deal-request icon sends them to sign-in and shows a
        // toast instead of opening its own screen.
        opened(LoginActivity.class);
        assertEquals("Please Sign in.", toast());
        home.findViewById(R.id.tv_other_index).performClick();
        opened(PostalActivity.class);

        // The first tap switches the Featured list to a grid and the second switches it back; the
        // second assert only checks that it is no longer a grid.
        home.findViewById(R.id.iv_layout).performClick();
        assertTrue(featured.getLayoutManager() instanceof GridLayoutManager);
        home.findViewById(R.id.iv_layout).performClick();
        assertTrue(!(featured.getLayoutManager() instanceof GridLayoutManager));
    }

    /** The US countdown banner opens the campaign in the browser; in Canada (a European-style banner) in the app's web view. */
    @Test
    public void blackFridayBannerCountsDownAndOpensTheCampaign() {
        NavigateActivity app = startApp();
        View us = tab(app, HomeFragment.class).findViewById(R.id.ll_usa_black_friday);
        // The banner turns visible only once its data has arrived, so the text checks wait for
        // that first.
        waitUntil(() -> us.getVisibility() == View.VISIBLE);
        assertEquals("Black Friday Countdown", text(app, R.id.tv_black5_usa_title));
        assertEquals("02", text(app, R.id.tv_usa_days));
        us.performClick();
        // The US banner hands the address over as intent data, which viewed reads, and not as an
        // extra.
        assertEquals("https://m.deals.example/#/black-friday?source=2&token=", viewed());

        // The new country is set before the second startApp so that the new activity reads it; the
        // first activity is not looked at again.
        UserInfo.getInstance().setCountry("Canada");
        NavigateActivity ca = startApp();
        View eu = tab(ca, HomeFragment.class).findViewById(R.id.ll_europe_black_friday);
        waitUntil(() -> eu.getVisibility() == View.VISIBLE);
        assertEquals("02", text(ca, R.id.tv_europe_days));
        eu.performClick();
        // In Canada the address goes to WebViewActivity in its "Url" extra, so here the extra is
        // checked and not the intent data.
        assertTrue(opened(WebViewActivity.class).getStringExtra("Url").startsWith("https://m.deals.example/#/black-friday**"));
    }

    /** Each tap on the countdown banner opens the same link. */
    @Test
    public void blackFridayBannerOpensTheSameLinkOnEveryTap() {
        NavigateActivity app = startApp();
        View us = tab(app, HomeFragment.class).findViewById(R.id.ll_usa_black_friday);
        waitUntil(() -> us.getVisibility() == View.VISIBLE);
        us.performClick();
        String first = viewed();
        us.performClick();
        // Comparing the second link with the first shows that a repeat tap leaves the address
        // unchanged.
        assertEquals(first, viewed());
    }

    /** Signed out, the lottery entry shows when the server allows it and leads to sign-up for the sweepstake. */
    @Test
    public void lotteryEntryLeadsToSweepstakeSignUp() {
        // The setting is put on the stub server before startApp, because the entry's visibility
        // depends on what the server reports once the app has started.
        StubServer.get().settings().put("reg_lottery", 1);
        // The baseline is taken before start, so the final check counts only the two trace
        // requests this flow sends.
        int traces = count("common/reg-lottery-trace");
        NavigateActivity app = startApp();
        View entry = tab(app, HomeFragment.class).findViewById(R.id.iv_lottery_entry);
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        // The sweepstake offer appears as the latest dialog, and its join button leads on to
        // sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sweepstakes_join_now).performClick();
        assertTrue(opened(JoinInActivity.class).getBooleanExtra("from_register_sweepstake", false));
        waitUntil(() -> count("common/reg-lottery-trace") == traces + 2);
    }

    /** A chosen marketplace is stored, the server is told (signed in), and the Deals tab then lists that marketplace's deals. */
    @Test
    public void marketplaceChoiceSwitchesTheDeals() {
        // Signing in makes the marketplace choice also send an update-domain request, which is
        // counted below.
        signIn("kai@mail.example", "kai12345");
        NavigateActivity app = startApp();
        row(list(app, FeaturedTabFragment.class), "Wireless Noise-Cancelling Headphones");
        tab(app, HomeFragment.class).findViewById(R.id.imgview_leftMenu).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // passed to start to get a live MarketplaceActivity.
        MarketplaceActivity market = start(MarketplaceActivity.class, opened(MarketplaceActivity.class));
        // The baseline is taken after the marketplace screen is up, so exactly one more request
        // shows that the UK tap reported the change.
        int updates = count("change-domain/update-domain");
        market.findViewById(R.id.vg_uk).performClick();
        assertTrue(market.isFinishing());
        assertEquals("www.amazon.co.uk", UserInfo.getInstance().domain);
        waitUntil(() -> count("change-domain/update-domain") == updates + 1);

        // Tab index 1 is the Deals tab, which InstantTabFragment backs.
        select(app, 1);
        RecyclerView deals = list(app, InstantTabFragment.class);
        // Waiting for a row expected after the switch makes sure titles reads the reloaded list
        // and not the one shown before.
        row(deals, "Afternoon Tea Gift Set");
        assertEquals(List.of("Afternoon Tea Gift Set", "Cycling Gloves"), titles(deals));
    }
}
