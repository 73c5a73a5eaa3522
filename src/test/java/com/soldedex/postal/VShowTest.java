/*
 * Drives the V-Show screens under Robolectric against the stub server. Each test builds an
 * activity, signs a stub account in, taps views and checks either the intent started next or the
 * follow list the server holds for that account. Likes, follows and loading finish after the
 * click, so their results are awaited with waitUntil instead of being asserted at once. The
 * helpers at the bottom find a fragment's view by class, the feed's vertical pager, the feed page
 * whose holder position matches the pager's current item, and an account's follow list.
 */
package com.soldedex.postal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.soldedex.R;
import com.soldedex.common.CacheUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.adapter.TikTokAdapter;
import com.soldedex.postal.surface.ArticleFragment;
import com.soldedex.postal.surface.FollowFragment;
import com.soldedex.postal.surface.MyPostedActivity;
import com.soldedex.postal.surface.PersonalActivity;
import com.soldedex.postal.surface.PostalActivity;
import com.soldedex.postal.surface.RecorderActivity;
import com.soldedex.postal.surface.TikTokActivity;
import com.soldedex.postal.surface.VideoActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** The V-Show hub, the video feed and a user's page. */
public class VShowTest extends PostalTest {

    /** Posts lists every post, Following only followed creators' posts; a recommended creator is followed and unfollowed. */
    @Test
    public void hubListsPostsAndFollowedPostsAndFollowsARecommendedCreator() {
        // Built before signIn runs, so tapping the post icon is expected to route to the login
        // screen instead of the recorder.
        Activity out = Robolectric.buildActivity(PostalActivity.class).setup().get();
        out.findViewById(R.id.iv_post).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("tess@mail.example", "tess1234");
        PostalActivity hub = Robolectric.buildActivity(PostalActivity.class).setup().get();
        // Both fragments are looked up before the tab switch; fragment() throws if either is not
        // added yet, and later checks use these same view roots.
        View posts = fragment(hub, ArticleFragment.class), following = fragment(hub, FollowFragment.class);
        row(posts, "Knife set unboxing and first cuts.");
        ((TabLayout) hub.findViewById(R.id.postal_tabLayout_tl)).getTabAt(1).select();
        row(following, "Five desk gadgets under $30.");
        // A post listed under Posts must be absent here, which shows Following filters by followed
        // creators instead of listing everything.
        assertNull(shown(following, "Knife set unboxing and first cuts."));

        // The follow button is taken as the third child of the row holding the creator's name, so
        // reordering that row's children breaks this lookup.
        TextView follow = (TextView) ((ViewGroup) text(following, "Gus Lane").getParent()).getChildAt(2);
        follow.performClick();
        // The follow request completes after the click, so the label change is polled for.
        waitUntil(() -> "Following".contentEquals(follow.getText()));
        // 2303 is this creator's id in the stub data; once followed it sits in the signed-in
        // account's follows list.
        assertTrue(follows("tess@mail.example").contains("2303"));
        follow.performClick();
        // Unfollowing asks for confirmation first; button index -1 is
        // DialogInterface.BUTTON_POSITIVE, the confirming choice.
        button(dialog("Are you sure you want to stop following?"), -1).performClick();
        waitUntil(() -> "Follow".contentEquals(follow.getText()));
        assertFalse(follows("tess@mail.example").contains("2303"));

        ((View) text(following, "Gus Lane").getParent()).performClick();
        // Tapping the creator row opens their page, carrying the same 2303 id as its authorId
        // extra.
        Intent page = nextStarted();
        assertEquals("2303", page.getStringExtra("authorId"));

        // With camera, audio and video-read permissions granted, the same post icon now leads to
        // the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        hub.findViewById(R.id.iv_post).performClick();
        assertEquals(RecorderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A video post opens the feed; it plays through the cache proxy, likes toggle, the card, share, comments and author open. */
    @Test
    public void feedPlaysVideoTogglesLikeAndOpensCardShareCommentsAndAuthor() {
        signIn("hana@mail.example", "hana1234");
        PostalActivity hub = Robolectric.buildActivity(PostalActivity.class).setup().get();
        // Opening a video post from the hub list sends fromType 0; My posts sends 2 for the same
        // feed.
        row(fragment(hub, ArticleFragment.class), "Yoga mat test after a month.").performClick();
        Intent open = nextStarted();
        assertEquals(0, open.getIntExtra("fromType", -1));
        // The feed is built from the exact intent the hub started, so its extras reach it
        // unchanged.
        TikTokActivity feed = Robolectric.buildActivity(TikTokActivity.class, open).setup().get();
        View loading = feed.findViewById(R.id.loadingView);
        // Ready means a holder is bound to the current item and the loading overlay is gone;
        // page() returns null until the pager has laid out a matching child.
        waitUntil(() -> page(feed) != null && page(feed).position == pager(feed).getCurrentItem()
                && loading.getVisibility() == View.GONE);
        // Watching grants a point shown in a dialog; the call only requires that dialog to have
        // appeared.
        dialog("You earned 1 point for watching this post.");

        // The first like tap uses this captured holder; later steps call page(feed) again, which
        // returns whichever holder currently matches the pager's item.
        TikTokAdapter.ViewHolder page = page(feed);
        waitUntil(() -> "Non-Slip Yoga Mat 6mm".contentEquals(page(feed).itemTikTokDescribeTv.getText()));
        page.itemTikTokPraiseLayout.performClick();
        // Two taps take the like count 0 → 1 → 0, so the like toggles instead of only adding.
        waitUntil(() -> "1".contentEquals(page(feed).itemTikTokPraiseTv.getText()));
        page(feed).itemTikTokPraiseLayout.performClick();
        waitUntil(() -> "0".contentEquals(page(feed).itemTikTokPraiseTv.getText()));

        page(feed).itemTikTokDealTv.performClick();
        // The deal label opens the product linked to the post, here product 1022.
        assertEquals("1022", nextStarted().getStringExtra("productId"));
        page(feed).itemTikTokShareIv.performClick();
        // Share starts a chooser, so the real send intent is the EXTRA_INTENT nested inside it;
        // its text is the post's public link.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.shop.example/post/804/", share.getStringExtra(Intent.EXTRA_TEXT));
        page(feed).itemTikTokCommentLayout.performClick();
        Intent comments = nextStarted();
        assertEquals(WebViewActivity.class.getName(), comments.getComponent().getClassName());
        // Comments open in the in-app web view on the details page of post 804, the same id as in
        // the share link.
        assertTrue(comments.getStringExtra("Url").contains("editorsDetails/804__"));
        page(feed).itemTikTokPortraitIv.performClick();
        // The avatar opens the author's page, with this post's author id 2001.
        assertEquals("2001", nextStarted().getStringExtra("authorId"));

        // Playback through the cache proxy writes into this directory, so a non-empty listing
        // shows the video went through it.
        File cache = CacheUtils.getVideoCacheDir(feed);
        waitUntil(() -> cache.list().length > 0);
        // Back clears the video cache before finishing; the zero count read right after shows the
        // clearing happens before onBackPressed returns.
        feed.onBackPressed();
        assertEquals(0, cache.list().length);
        assertTrue(feed.isFinishing());
    }

    /** The point for watching a post is told in a dialog that its Ok button closes. */
    @Test
    public void feedPointDialogClosesWithOk() {
        signIn("tess@mail.example", "tess1234");
        PostalActivity hub = Robolectric.buildActivity(PostalActivity.class).setup().get();
        row(fragment(hub, ArticleFragment.class), "Yoga mat test after a month.").performClick();
        // Only the point dialog is checked here, so the controller is not kept.
        Robolectric.buildActivity(TikTokActivity.class, nextStarted()).setup();
        AlertDialog point = dialog("You earned 1 point for watching this post.");
        View ok = button(point, DialogInterface.BUTTON_POSITIVE);
        // isShown requires the Ok button to be visible all the way up its view hierarchy.
        assertTrue(ok.isShown());
        ok.performClick();
        // The dismissal is polled for instead of being asserted at once after the click.
        waitUntil(() -> !point.isShowing());
    }

    /** An author's page lists their posts; follow sticks, a text post opens its page, and a blocked author's posts vanish. */
    @Test
    public void userPageListsPostsFollowsAndBlocks() {
        signIn("hana@mail.example", "hana1234");
        // authorId and username extras choose whose page opens; the same intent is reused after
        // the block.
        Intent intent = new Intent().putExtra("authorId", "2003").putExtra("username", "Chloe Park");
        Activity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        // The post row is fetched now, while it is still listed, and tapped after following.
        View post = row(root(page), "Knife set unboxing and first cuts.");
        TextView follow = page.findViewById(R.id.postal_header_linked_tv);
        // This author starts unfollowed for this account.
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "Following".contentEquals(follow.getText()));
        assertTrue(follows("hana@mail.example").contains("2003"));

        post.performClick();
        // A text post opens its web details page (post 803) instead of the video feed.
        assertTrue(nextStarted().getStringExtra("Url").contains("editorsDetails/803__"));

        // The header option icon opens a popup menu; its block item leads to a confirm dialog
        // whose confirm view sends the block.
        page.findViewById(R.id.common_header_option_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.block_user).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.report_confirm).performClick();
        waitUntil(() -> toast().startsWith("You will no longer see all this user"));
        // Blocking also removes the follow set just before.
        assertFalse(follows("hana@mail.example").contains("2003"));

        // A fresh page for the same author shows only the empty-list row, so the block is held by
        // the server and not just by the old screen's views.
        Activity again = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        row(root(again), "No post.");
    }

    /** On my own page, with storage readable, the add icon opens the video picker at once. */
    @Test
    public void ownPageAddOpensVideoPicker() {
        signIn("amy@mail.example", "amy12345");
        // Storage read is granted up front, so nothing stands between the tap and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Passing the signed-in user's own id as authorId makes this the user's own page, where
        // the same header icon starts the video picker.
        Intent intent = new Intent().putExtra("authorId", UserInfo.getInstance().getUserId()).putExtra("username", "Amy");
        Activity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        page.findViewById(R.id.common_header_option_iv).performClick();
        assertEquals(VideoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** My Posts shows the likes my posts hold; a like in my feed raises it. */
    @Test
    public void myPostsShowTheLikesMyPostsHold() {
        signIn("amy@mail.example", "amy12345");
        ActivityController<MyPostedActivity> mine = Robolectric.buildActivity(MyPostedActivity.class).setup();
        TextView likes = mine.get().findViewById(R.id.tv_likes_count);
        View wings = row(root(mine.get()), "My air fryer wings: 20 minutes, no oil.");
        // held is the sum of both listed posts' like counts, for example 3 and 2 give 5; the
        // header total must reach that sum.
        int held = praises(wings) + praises(row(root(mine.get()), "Yoga mat test after a month."));
        waitUntil(() -> String.valueOf(held).contentEquals(likes.getText()));
        wings.performClick();
        // The feed is opened from the exact intent My posts started for the wings post.
        TikTokActivity feed = Robolectric.buildActivity(TikTokActivity.class, nextStarted()).setup().get();
        waitUntil(() -> page(feed) != null && page(feed).position == pager(feed).getCurrentItem()
                && feed.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        page(feed).itemTikTokPraiseLayout.performClick();
        // The feed's count must become the wings row's count plus one.
        waitUntil(() -> String.valueOf(praises(wings) + 1).contentEquals(page(feed).itemTikTokPraiseTv.getText()));
        // Pausing and resuming My posts makes its header total pick up the new like, which is then
        // expected to read held + 1.
        mine.pause().resume();
        waitUntil(() -> String.valueOf(held + 1).contentEquals(likes.getText()));
    }

    private static int praises(View row) {
        // Reads a post row's like count; Integer.parseInt throws if the label is not a plain
        // integer.
        return Integer.parseInt(((TextView) row.findViewById(R.id.item_postal_praise_tv)).getText().toString());
    }

    private static View fragment(FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the root view of the first added fragment of the given type, which is null if
        // that fragment has no view; with no such fragment it throws an AssertionError naming the
        // type.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static ViewPager pager(Activity feed) {
        // The feed's vertical pager, whose current item decides which page page() returns.
        return feed.findViewById(R.id.verticalViewPager);
    }

    /** The feed page the pager shows, once laid out. */
    private static TikTokAdapter.ViewHolder page(Activity feed) {
        // Scans the pager's laid-out children for the holder whose position equals the current
        // item; each child's tag must be a TikTokAdapter.ViewHolder or the cast throws, and null
        // comes back while none matches.
        ViewPager pager = pager(feed);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TikTokAdapter.ViewHolder holder = (TikTokAdapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.position == pager.getCurrentItem()) {
                return holder;
            }
        }
        return null;
    }

    private static List<?> follows(String email) {
        // The follows entry of the stub account map, cast without a check; ids in it are compared
        // as strings such as "2303".
        return (List<?>) StubServer.get().account(email).get("follows");
    }
}
