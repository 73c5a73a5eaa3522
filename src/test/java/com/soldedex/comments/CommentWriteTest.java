/*
 * Exercises writing comments and replies against the stub server, with each test signing in first
 * through the shared helpers. photo() takes the place of the camera by answering its request with
 * a seeded random bitmap. send() types, submits and waits for the writing screen to finish. Lists
 * opened before writing are read again afterwards through CommentsTest's row helper to find the
 * new entry. The notification test switches accounts to see the receiving side.
 */
package com.soldedex.comments;

import static com.soldedex.comments.CommentsTest.comments;
import static com.soldedex.comments.CommentsTest.intent;
import static com.soldedex.comments.CommentsTest.open;
import static com.soldedex.comments.CommentsTest.row;
import static com.soldedex.comments.CommentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.AppTest;
import com.soldedex.R;
import com.soldedex.home.CommentReplySubmitActivity;
import com.soldedex.home.CommentSubmitActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.profile.CommentDetailsActivity;
import com.soldedex.profile.MyNotificationsActivity;
import com.soldedex.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.Random;

/** Writing a comment or a reply with a photo, and the thread a reply notification opens. */
public class CommentWriteTest extends AppTest {

    @Before
    public void cameraAllowed() {
        // Granting camera and storage permissions before every test keeps the photo flow from
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A comment with a camera photo is posted, and the open comment list reloads with it. */
    @Test
    public void aCommentWithAPhotoShowsInTheProductsComments() {
        signIn("ivy@mail.example", "ivy12345");
        // The product's comment list is opened before writing, so the check below shows that it
        // reloads on its own.
        RecyclerView list = comments("1021");
        CommentSubmitActivity write = open(CommentSubmitActivity.class,
                intent(CommentSubmitActivity.class).putExtra("productId", "1021"));
        photo(write, R.id.vg_1);
        // The delete mark on the slot shows that the photo was accepted.
        assertEquals(View.VISIBLE, write.findViewById(R.id.iv_delete1).getVisibility());
        send(write, "Assembled in ten minutes, photo attached.");
        assertEquals("Your comment has been posted.", toast());
        // The new comment is looked up by a fragment of its text.
        View mine = row(list, "Assembled in ten minutes");
        assertEquals("Ivy Moss", text(mine, R.id.tv_nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_1).getVisibility());
    }

    /** A blank comment or reply is refused on the phone: the user is told and nothing is sent. */
    @Test
    public void blankCommentsAndRepliesAreNotSent() {
        signIn("ivy@mail.example", "ivy12345");
        // Comments and replies are counted together because either screen could send, and the sum
        // must not change.
        int sent = StubServer.get().requests("image/add-comment") + StubServer.get().requests("image/add-reply");
        CommentSubmitActivity comment = open(CommentSubmitActivity.class,
                intent(CommentSubmitActivity.class).putExtra("productId", "1021"));
        ((EditText) comment.findViewById(R.id.et_desc)).setText("   ");
        comment.findViewById(R.id.bv_submit).performClick();
        assertEquals("Enter your comment.", toast());

        row(comments("1021"), "Sturdy easel").findViewById(R.id.tv_reply).performClick();
        CommentReplySubmitActivity reply = open(CommentReplySubmitActivity.class, nextStarted());
        reply.findViewById(R.id.bv_submit).performClick();
        assertEquals("Enter your reply.", toast());
        // Waiting 300 ms gives any request the clicks might have sent time to reach the stub
        // before the counts are compared.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(sent, StubServer.get().requests("image/add-comment") + StubServer.get().requests("image/add-reply"));
    }

    /** A reply to a reply, with a photo, shows under the comment addressed to that reply's author. */
    @Test
    public void aReplyToAReplyWithAPhotoShowsInTheReplies() {
        signIn("ivy@mail.example", "ivy12345");
        // The thread's replies list is taken from CommentsTest, and the reply containing "fold
        // flat" is the one answered.
        RecyclerView list = CommentsTest.replies().findViewById(R.id.recycler_view);
        row(list, "fold flat").findViewById(R.id.tv_reply).performClick();
        CommentReplySubmitActivity write = open(CommentReplySubmitActivity.class, nextStarted());
        photo(write, R.id.vg_1);
        send(write, "It folds, see the picture.");
        View mine = row(list, "It folds, see the picture.");
        assertEquals("reply Ivy Moss: It folds, see the picture.", text(mine, R.id.tv_content));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_1).getVisibility());
    }

    /** The comment's author is notified; the notification opens the thread with the new reply marked. */
    @Test
    public void aReplyNotificationOpensTheThreadWithTheReplyMarked() {
        signIn("ivy@mail.example", "ivy12345");
        row(comments("1021"), "Sturdy easel").findViewById(R.id.tv_reply).performClick();
        send(open(CommentReplySubmitActivity.class, nextStarted()), "Ours folds flat behind the door.");

        // Switching to the other account shows the receiving side, where the newest notification
        // must be the reply just sent.
        signIn("eli@mail.example", "eli12345");
        RecyclerView notes = open(MyNotificationsActivity.class, intent(MyNotificationsActivity.class))
                .findViewById(R.id.recycler_view);
        // Polling the first row's title waits until the list has loaded with that notification at
        // the top.
        waitUntil(() -> {
            RecyclerView.ViewHolder first = notes.findViewHolderForAdapterPosition(0);
            TextView title = first == null ? null : first.itemView.findViewById(R.id.tv_title);
            return title != null && "Ivy Moss replied to you".equals(title.getText().toString());
        });
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is passed on unchanged, so the thread opens with whatever the
        // notification put in it.
        Intent opened = nextStarted();
        CommentDetailsActivity thread;
        // On a phone the screen is drawn before the answers come; the stand-in answers within
        // milliseconds, so it is held while the screen opens.
        synchronized (stubApi()) {
            thread = open(CommentDetailsActivity.class, opened);
        }
        // The title is looked up from the window's decor view, so it is found anywhere on the
        // screen.
        waitUntil(() -> "Kids Art Easel".equals(text(thread.getWindow().getDecorView(), R.id.tv_title)));
        View marked = row(thread.findViewById(R.id.recycler_view), "behind the door").findViewById(R.id.vg_bg);
        // The marked reply is recognised by its background having been created from
        // cell_background_focus.
        assertEquals(R.drawable.cell_background_focus, shadowOf(marked.getBackground()).getCreatedFromResId());

        thread.findViewById(R.id.btv_detail).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail button passes the thread's product id as a string extra.
        assertEquals("1021", detail.getStringExtra("productId"));
    }

    /**
     * Reads StubServer's private api field by reflection and returns its value, the object whose
     * lock the thread test takes; a lookup failure ends the test as an AssertionError.
     */
    private static Object stubApi() {
        try {
            Field api = StubServer.class.getDeclaredField("api");
            api.setAccessible(true);
            return api.get(StubServer.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a camera photo the way the user does: the slot's menu, "take photo", the camera's picture. */
    private static void photo(Activity screen, int slot) {
        screen.findViewById(slot).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.photo_take));
        // The camera request is taken from the activities started for a result, so the answer can
        // be delivered against that same intent.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // A fixed seed of 7 makes the picture the same on every run.
        Random grain = new Random(7);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                // Alpha is forced to 0xFF and 24 random bits give the colour, so every pixel is
                // opaque.
                shot.setPixel(x, y, 0xFF000000 | grain.nextInt(0x1000000));
            }
        }
        // The bitmap goes under the "data" extra, where Android's camera intent puts its small
        // picture.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
    }

    /** Types the text, submits, and waits for the screen to close after the server's answer. */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_desc)).setText(text);
        screen.findViewById(R.id.bv_submit).performClick();
        // Waiting for isFinishing ties each test to the screen closing itself, which happens only
        // after the server's answer.
        waitUntil(screen::isFinishing);
    }
}
