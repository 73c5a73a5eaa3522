/*
 * Tests the notifications screen against the stub server. The first test makes a second account
 * reply to a fresh user's comment, then signs the first user back in. It checks the reply's unread
 * flag, the comment thread it opens and the dialog of a plain notice. It then waits for two more
 * integral/status requests and reopens the screen to see the reply without its flag. The second
 * test signs in a seeded account and clicks one row of each group, checking the extras of the
 * started intent or the dialog text. Both tests read the global UserInfo token and id, which each
 * signIn or newUser call replaces.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.surface.MyPostedActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class NotificationsTest extends MeTest {
    /** A reply to my comment arrives unread, opens its thread and stays read; a plain notice opens a dialog. */
    @Test
    public void replyArrivesUnreadOpensTheThreadAndStaysRead() {
        // The id is read now because the next newUser signs in another account and replaces the
        // user id held by UserInfo.
        String me = newUser(), myId = UserInfo.getInstance().getUserId();
        call("v8", "action", "image/add-comment", "product_id", "1014", "content", "Is it still on?", "review_id", "");
        // The newest comment is taken from the first entry of myCommentList, and its id comes from
        // that entry's own comment list; the reply below needs this id.
        Map<?, ?> mine = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call("v8", "action", "integral/my-comments").get("data")).get("myCommentList")).get(0);
        String commentId = (String) ((Map<?, ?>) ((List<?>) mine.get("comment")).get(0)).get("comment_id");
        // A second fresh account posts the reply so that it is addressed to myId rather than
        // written by the same user.
        newUser();
        call("v8", "action", "image/add-reply", "product_id", "1014", "comment_id", commentId, "to_uid", myId,
                "to_nickname", "", "content", "Yes, until Friday.", "reply_id", "0");
        // secret12 is the password newUser gives every account, so the first user can sign back
        // in.
        signIn(me, "secret12");

        // Baseline count of status requests, read before the screen opens; the wait further down
        // expects exactly two more.
        int marked = StubServer.get().requests("integral/status");
        Activity box = Robolectric.buildActivity(MyNotificationsActivity.class).setup().get();
        View reply = row(box, "Yes, until Friday.");
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tv_flag).getVisibility());
        reply.performClick();
        Intent thread = nextStarted();
        assertEquals(CommentDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // The thread is identified by deal and comment together: the product_id entry, turned to
        // text, must begin with the list "1014" followed by the comment id.
        assertTrue(String.valueOf(((SerializableMap) thread.getSerializableExtra("messageInfo")).getMap().get("product_id"))
                .startsWith("[\"1014\",\"" + commentId + "\""));
        row(box, "Welcome to Soldedex").performClick();
        assertEquals("Claim a coupon from any deal and it shows under Deal Requested.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());

        // Two requests above the baseline match the two rows clicked. Waiting for them before
        // reopening makes the new screen fetch the list after they were sent.
        waitUntil(() -> StubServer.get().requests("integral/status") == marked + 2);
        Activity again = Robolectric.buildActivity(MyNotificationsActivity.class).setup().get();
        assertEquals(View.GONE, row(again, "Yes, until Friday.").findViewById(R.id.tv_flag).getVisibility());
    }

    /** Each group leads to its page: a deal, a campaign, a V-Show post, a V-Show notice with links, a dialog. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void eachGroupLeadsToItsPage() {
        signIn("nora@mail.example", "nora1234");
        // The h2000dp qualifier gives a tall window, so every row that the clicks below look for
        // can be laid out at once.
        Activity box = Robolectric.buildActivity(MyNotificationsActivity.class).setup().get();
        row(box, "A deal you viewed is back").performClick();
        assertEquals("1008", nextStarted().getStringExtra("productId"));
        row(box, "Winter Warm-Up has started").performClick();
        assertEquals("http://m.shop.example/#/activity-deals/501", nextStarted().getStringExtra("Url"));
        row(box, "Amy Rivers answered on her post").performClick();
        Intent post = nextStarted();
        // The post URL joins post id 801 and the signed-in user's current token with "__" and
        // "**".
        assertTrue(post.getStringExtra("Url").startsWith("http://m.shop.example/#/editorsDetails/801__" + UserInfo.getInstance().token + "**"));
        assertEquals("2001", post.getStringExtra("userId"));

        row(box, "Notice of V Show").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Notice of V Show");
        // The dialog body is the second child of the title's parent, and its text carries the
        // links as ClickableSpans.
        Spanned body = (Spanned) ((TextView) ((ViewGroup) title.getParent()).getChildAt(1)).getText();
        ClickableSpan[] links = body.getSpans(0, body.length(), ClickableSpan.class);
        assertEquals("Wings in 20 minutes", body.subSequence(body.getSpanStart(links[0]), body.getSpanEnd(links[0])).toString());
        // The first span covers the post title and opens the post page; the second opens the
        // user's own posts.
        links[0].onClick(title);
        assertTrue(nextStarted().getStringExtra("Url").contains("editorsDetails/801__"));
        links[1].onClick(title);
        assertEquals(MyPostedActivity.class.getName(), nextStarted().getComponent().getClassName());

        // This notice uses the standard message view of an alert dialog, whereas the welcome
        // notice used the custom tv_msg view.
        row(box, "Comment removed").performClick();
        assertEquals("A comment broke the rules and was removed.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
