/*
 * Robolectric tests that drive the all-comments screen and the reply screen against StubServer,
 * opening each activity from an Intent and finding rows by the text in their tv_content view. The
 * helpers at the bottom do the plumbing. comments() builds the list screen for a product id.
 * find() walks adapter positions and scrolls and idles the main looper so each row gets bound, and
 * row() retries find() through waitUntil. A result counts as stored on the server only when a
 * freshly opened screen shows it again. Request counts taken from StubServer before a step prove
 * how many calls that step made.
 */
package com.soldedex.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.AppTest;
import com.soldedex.R;
import com.soldedex.common.SerializableMap;
import com.soldedex.home.CommentReplyActivity;
import com.soldedex.home.CommentsMoreActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** A product's comments and a comment's replies, with votes, reports and blocks. */
public class CommentsTest extends AppTest {

    /** Detail's "all comments" opens the list; a like shows at once and is kept by the server. */
    @Test
    public void productCommentsShowAndALikeIsKept() {
        signIn("ivy@mail.example", "ivy12345");
        RecyclerView list = comments("1021");
        View row = row(list, "Sturdy easel");
        assertEquals("Eli Stone", text(row, R.id.tv_nickname));
        // The count is read before the click, so the check is relative and does not depend on what
        // the stub server held at the start.
        int likes = num(row, R.id.tv_good_num);
        row.findViewById(R.id.vg_good).performClick();
        // The row is looked up again inside the condition because RecyclerView may rebind or
        // replace the view after the vote, and the old reference could keep a stale count.
        waitUntil(() -> num(row(list, "Sturdy easel"), R.id.tv_good_num) == likes + 1);
        // A new screen loads from the server again, so an equal count here shows the like was
        // stored and not only drawn locally.
        assertEquals(likes + 1, num(row(comments("1021"), "Sturdy easel"), R.id.tv_good_num));
    }

    /** Signed out a vote asks for sign-in; signed in, like, dislike and undo move the counters as the server does. */
    @Test
    public void votesNeedSignInAndSwitchOrUndoAsTheServerDoes() {
        // No one is signed in yet, so this like is expected to toast and start LoginActivity
        // instead of voting.
        row(comments("1021"), "Sturdy easel").findViewById(R.id.vg_good).performClick();
        assertEquals("Please Sign in.", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("eli@mail.example", "eli12345");
        RecyclerView list = comments("1021");
        View row = row(list, "Sturdy easel");
        int up = num(row, R.id.tv_good_num);
        int down = num(row, R.id.tv_bad_num);
        // Like, then dislike on the same comment: with up 3 and down 1, the like makes good 4, and
        // the dislike makes bad 2 and takes good back to 3, so switching removes the earlier vote.
        row.findViewById(R.id.vg_good).performClick();
        waitUntil(() -> num(row(list, "Sturdy easel"), R.id.tv_good_num) == up + 1);
        row(list, "Sturdy easel").findViewById(R.id.vg_bad).performClick();
        waitUntil(() -> num(row(list, "Sturdy easel"), R.id.tv_bad_num) == down + 1);
        assertEquals(up, num(row(list, "Sturdy easel"), R.id.tv_good_num));

        // A reopened list must show the switched state that the server kept.
        RecyclerView again = comments("1021");
        assertEquals(up, num(row(again, "Sturdy easel"), R.id.tv_good_num));
        assertEquals(down + 1, num(row(again, "Sturdy easel"), R.id.tv_bad_num));
        // A second dislike on a disliked comment undoes it, which takes bad back to down.
        row(again, "Sturdy easel").findViewById(R.id.vg_bad).performClick();
        waitUntil(() -> num(row(again, "Sturdy easel"), R.id.tv_bad_num) == down);
        assertEquals(down, num(row(comments("1021"), "Sturdy easel"), R.id.tv_bad_num));
    }

    /** The row menu reports a comment at once; blocking asks first, then hides the author's comments. */
    @Test
    public void reportingACommentAndBlockingItsAuthor() {
        signIn("ivy@mail.example", "ivy12345");
        RecyclerView list = comments("1020");
        // The report-comment count is taken before the click, so the assertion proves exactly one
        // request per report.
        int reports = StubServer.get().requests("integral/report-comment");
        row(list, "small for toddlers").findViewById(R.id.iv_report).performClick();
        // menu() returns the latest popup window, which here is the row menu that the report icon
        // just opened.
        menu().findViewById(R.id.report_comment).performClick();
        waitUntil(() -> "Thank you for reporting.".equals(toast()));
        assertEquals(reports + 1, StubServer.get().requests("integral/report-comment"));

        row(list, "small for toddlers").findViewById(R.id.iv_report).performClick();
        menu().findViewById(R.id.block_user).performClick();
        // Blocking only goes through after the confirm button of the alert dialog is pressed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.report_confirm).performClick();
        waitUntil(() -> toast().startsWith("You will no longer see all this user"));

        RecyclerView again = comments("1020");
        // Waiting for another comment first proves the reopened list has loaded, otherwise an
        // empty list that is still loading would also pass the assertNull.
        row(again, "Puzzle night");
        assertNull(find(again, "small for toddlers"));
    }

    /** Paging stops when next_page repeats the page asked for; a product without comments shows the empty row. */
    @Test
    public void pagingEndsAfterTheLastPageAndNoCommentsShowTheEmptyRow() {
        int asked = StubServer.get().requests("integral/comment-list");
        RecyclerView list = comments("1020");
        // The first load fills 11 adapter items. Scrolling to the last one, position 10, makes a
        // second load that brings the count to 13.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
        // The last position carries the ll_end footer once paging has stopped.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.ll_end).getVisibility());
        // Exactly two comment-list requests mean no third page was asked for after the end.
        assertEquals(asked + 2, StubServer.get().requests("integral/comment-list"));

        RecyclerView empty = comments("1019");
        // The check waits for the empty row's own tv1 view rather than any child, so a half-built
        // list does not pass.
        waitUntil(() -> empty.getChildCount() == 1 && empty.getChildAt(0).findViewById(R.id.tv1) != null);
        assertEquals("Nothing here yet", text(empty.getChildAt(0), R.id.tv1));
    }

    /** Tapping a comment with replies opens them; a like on a reply counts at once and on the server. */
    @Test
    public void repliesOpenFromTheCommentAndALikeIsKept() {
        signIn("ivy@mail.example", "ivy12345");
        // replies() needs the comment list first: it taps the easel comment and builds the screen
        // from the intent that the tap started.
        CommentReplyActivity replies = replies();
        RecyclerView list = replies.findViewById(R.id.recycler_view);
        View reply = row(list, "fold flat");
        assertEquals("Ivy Moss", text(reply, R.id.tv_nickname1));
        int likes = num(reply, R.id.tv_good_num);
        reply.findViewById(R.id.vg_good).performClick();
        waitUntil(() -> num(row(list, "fold flat"), R.id.tv_good_num) == likes + 1);
        // Opening the replies again goes through a new list and a new reply screen, so the count
        // comes back from the server.
        RecyclerView again = replies().findViewById(R.id.recycler_view);
        assertEquals(likes + 1, num(row(again, "fold flat"), R.id.tv_good_num));
    }

    /** A reply list the server refuses (the comment is gone) shows the server's message and stops loading. */
    @Test
    public void aRefusedReplyListShowsTheMessage() {
        // The map mimics the comment info that a list row passes on. Its comment_id points at no
        // stored comment, so the reply request is refused.
        Map<String, Object> gone = new HashMap<>();
        gone.put("comment_id", "999999");
        gone.put("product_id", "1021");
        gone.put("from_uid", "2212");
        gone.put("nickname", "Eli Stone");
        gone.put("content", "Removed");
        gone.put("content_img", "");
        gone.put("create_time", "");
        gone.put("reply_num", "1");
        CommentReplyActivity screen = open(CommentReplyActivity.class,
                intent(CommentReplyActivity.class).putExtra("commentInfo", new SerializableMap(gone)));
        waitUntil(() -> "This comment was not found.".equals(toast()));
        // After the refusal the refresh spinner must be off; a screen stuck refreshing fails here.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    // ---------------------------------------------------------------- helpers

    static Intent intent(Class<?> screen) {
        // An explicit intent bound to the Robolectric application, so the target class resolves
        // without any intent filter.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity's start-up
        // work has begun when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The all-comments screen as Detail opens it. */
    static RecyclerView comments(String productId) {
        return open(CommentsMoreActivity.class, intent(CommentsMoreActivity.class).putExtra("productId", productId))
                .findViewById(R.id.recycler_view);
    }

    /** The replies of the easel comment, opened by tapping it in the all-comments list. */
    static CommentReplyActivity replies() {
        row(comments("1021"), "Sturdy easel").performClick();
        // Under Robolectric the tap only records the started intent; open() then builds the reply
        // activity from it.
        return open(CommentReplyActivity.class, nextStarted());
    }

    /** The row whose text holds these words, scrolled into view, or null. */
    static View find(RecyclerView list, String words) {
        // The loop goes over adapter positions, not child views, because child views exist only
        // for rows that are bound.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (list.findViewHolderForAdapterPosition(p) == null) {
                // An unbound position is scrolled to, and the main looper is idled so that layout
                // runs and a holder exists before it is read.
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            // Rows without tv_content, such as the footer or the empty row, give null here and are
            // skipped.
            TextView content = row == null ? null : row.itemView.findViewById(R.id.tv_content);
            if (content != null && content.getText().toString().contains(words)) {
                return row.itemView;
            }
        }
        // Null when no row matches; the block check relies on this through assertNull.
        return null;
    }

    /** The row whose text holds these words, waited for. */
    static View row(RecyclerView list, String words) {
        // The one-element array lets the lambda pass back the row it found, since captured locals
        // must be effectively final.
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(list, words)) != null);
        return found[0];
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int num(View view, int id) {
        // trim() tolerates spaces around the counter; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(text(view, id).trim());
    }

    static View menu() {
        // This is the latest popup of the whole application, so the menu must be opened just
        // before it is read.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
