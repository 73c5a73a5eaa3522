/*
 * Robolectric tests, against the stub server, of the Following and Followers lists. Follows are
 * set up with direct server calls; the screens are then checked for what they list and where each
 * row leads. After an unfollow is confirmed, rows reads the server's own list to show that nothing
 * is left.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.surface.FollowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class FollowingTest extends MeTest {
    /**
     * Sends the list action with type 0 and picks data.rows out of the response map. A list with
     * no rows means nothing is followed.
     */
    private static List<?> rows(String version, String action) {
        return (List<?>) ((Map<?, ?>) call(version, "action", action, "type", "0").get("data")).get("rows");
    }

    private static void confirm() {
        // Unfollowing asks first; this taps yes on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_yes).performClick();
    }

    /** A user and a store followed elsewhere are listed and open their pages; unfollowing either sticks. */
    @Test
    public void followedUserAndStoreAreListedAndUnfollowSticks() {
        newUser();
        // The user is followed through the v8 follow call, the store through the v9 fans-add call.
        // They show on different tabs of the same screen.
        call("v8", "action", "my/follow", "b_reviewer_id", "2001");
        call("v9", "action", "my/fans-add", "user_id", "2102");
        Activity a = Robolectric.buildActivity(MyFollowingActivity.class).setup().get();
        row(a, "Amy Rivers").performClick();
        assertEquals("2001", nextStarted().getStringExtra("authorId"));
        BorderTitleView follow = row(a, "Amy Rivers").findViewById(R.id.btv_follow);
        assertEquals("Following", follow.getTitleText());
        follow.performClick();
        confirm();
        // The button text changes only after the server answers, so the test polls the row until
        // it reads Follow.
        waitUntil(() -> "Follow".equals(((BorderTitleView) row(a, "Amy Rivers").findViewById(R.id.btv_follow)).getTitleText()));
        assertTrue(rows("v8", "my/follow-list").isEmpty());

        // The second tab lists followed stores.
        a.findViewById(R.id.tv_tab2).performClick();
        row(a, "Cosy Home Goods").performClick();
        assertEquals("2102", ((SerializableMap) nextStarted().getSerializableExtra("shopInfo")).getMap().get("user_id"));
        row(a, "Cosy Home Goods").findViewById(R.id.btv_delete).performClick();
        confirm();
        waitUntil(() -> "You no longer follow Cosy Home Goods.".equals(toast()));
        assertTrue(rows("v9", "my/shops").isEmpty());
    }

    /** No followers yet is the empty page; a follower is listed, can be followed back and unfollowed again. */
    @Test
    public void followerIsListedAndCanBeFollowedBack() {
        // Both the email and the user id are kept before the next newUser call changes the
        // signed-in account.
        String me = newUser(), myId = UserInfo.getInstance().getUserId();
        Intent open = new Intent().putExtra("classify", 1).putExtra("titleText", "Followers");
        // With classify 1 and the Followers title, the screen lists followers. Nobody follows yet,
        // so it shows the empty-page text.
        sees(Robolectric.buildActivity(FollowActivity.class, open).setup().get(), "Post some content and start building your fanbase now.");
        // The follower's name is its email without the part from '@' on, the default name a new
        // user gets.
        String fan = newUser().replaceAll("@.*", ""), fanId = UserInfo.getInstance().getUserId();
        // Signed in as the follower, it follows the first user. Signing back in as the first user
        // then shows this follower on the list.
        call("v8", "action", "my/follow", "b_reviewer_id", myId);
        signIn(me, "secret12");

        Activity fans = Robolectric.buildActivity(FollowActivity.class, open).setup().get();
        row(fans, fan).findViewById(R.id.item_follow_portrait_iv).performClick();
        assertEquals(fanId, nextStarted().getStringExtra("authorId"));
        // The first tap follows back, and the row reads Following. The second tap unfollows, but
        // only after the dialog is confirmed.
        row(fans, fan).findViewById(R.id.item_follow_follow_tv).performClick();
        sees(fans, "Following");
        assertEquals(fanId, ((Map<?, ?>) rows("v8", "my/follow-list").get(0)).get("b_reviewer_id"));
        row(fans, fan).findViewById(R.id.item_follow_follow_tv).performClick();
        confirm();
        waitUntil(() -> shown(fans.getWindow().getDecorView(), "Following") == null);
        assertTrue(rows("v8", "my/follow-list").isEmpty());
    }
}
