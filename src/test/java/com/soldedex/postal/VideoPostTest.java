/*
 * Takes a video from capture to publication under Robolectric: a recorder on shadowed cameras and
 * a surface, a local picker fed by the Videos provider, a preview that mixes music and compresses
 * large clips, the publish screen and My posts. Helpers fake the device: cameras() registers a
 * back and a front camera and returns the back one's Parameters, surface() reports the recorder's
 * surface as created, record() runs the main looper in real time, and video() writes sized files
 * into the app's video folder. post() opens the publish screen and submits only after the
 * first-post query has reached the server. Results are read from the next started intent, toasts,
 * dialogs, logs and the stub server's request counters.
 */
package com.soldedex.postal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.cyletro.recorder.RecorderView;
import com.soldedex.R;
import com.soldedex.common.FileUtil;
import com.soldedex.pick.EarnWithdrawActivity;
import com.soldedex.pick.MusicsActivity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.surface.MyPostedActivity;
import com.soldedex.postal.surface.PostalActivity;
import com.soldedex.postal.surface.PreviewActivity;
import com.soldedex.postal.surface.PublishActivity;
import com.soldedex.postal.surface.RecorderActivity;
import com.soldedex.postal.surface.TikTokActivity;
import com.soldedex.postal.surface.VideoActivity;
import com.soldedex.profile.DealRequestsActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recording, picking a local video, the preview with music, publishing, and my posts. */
public class VideoPostTest extends PostalTest {

    /** Cameras switch, the torch lights, a take pauses and resumes and reaches the preview once 3 s long; shorter ones cannot be finished. */
    @Test
    public void recorderTakesAClipWithTorchPauseAndResume() {
        // cameras() has to run before the activity opens a camera; the flash mode is later read
        // from the back camera's Parameters it returns.
        Camera.Parameters back = cameras();
        RecorderActivity rec = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        RecorderView view = surface(rec);
        View flash = rec.findViewById(R.id.recorder_flash_iv), camera = rec.findViewById(R.id.recorder_camera_iv);
        // The first tap switches to camera id 1, the front one, which has no flash, so the flash
        // icon hides.
        camera.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, flash.getVisibility());
        // Switching back to the back camera shows the flash icon again.
        camera.performClick();
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getFlashMode());

        View start = rec.findViewById(R.id.recorder_start_iv), finish = rec.findViewById(R.id.recorder_finish_iv);
        // The first start tap begins a take and hides the video-picker area.
        start.performClick();
        assertEquals(View.GONE, rec.findViewById(R.id.recorder_video_layout).getVisibility());
        // The second tap pauses; finish stays hidden because the take is still under 3 s.
        start.performClick();
        assertEquals(View.GONE, finish.getVisibility());
        // With a take in progress, a camera switch is refused with a dialog, which is dismissed so
        // the test can go on.
        camera.performClick();
        dialog("Camera switching is not supported during recording.").dismiss();
        start.performClick();
        // Resuming for 3.1 s takes the total past the 3 s minimum, so the next pause reveals
        // finish.
        record(3100);
        start.performClick();
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();

        // Finishing hands the file to the media scanner; the test then delivers onScanCompleted
        // itself to move on to the preview.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(view.getVideoPath()));
        rec.onScanCompleted(view.getVideoPath(), null);
        VideoEntity clip = nextStarted().getParcelableExtra("VideoEntity");
        assertEquals(view.getVideoPath(), clip.getFilePath());
        // About 3.1 s were recorded, with 100 ms looper steps around each piece, so the clip must
        // land between 3 and 5 s.
        assertTrue(clip.getDuration() >= 3000 && clip.getDuration() < 5000);
    }

    /** A take under 3 s is discarded on finish: the next take starts from zero instead of resuming it. */
    @Test
    public void recorderDiscardsAShortTakeOnFinish() {
        cameras();
        RecorderActivity rec = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        surface(rec);
        View start = rec.findViewById(R.id.recorder_start_iv), finish = rec.findViewById(R.id.recorder_finish_iv);
        start.performClick();
        // Two pieces of 1.1 s and 2.0 s are recorded, with a pause after each.
        record(1100);
        start.performClick();
        record(2000);
        // Resume and pause again at once, which leaves finish visible.
        start.performClick();
        start.performClick();
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // After finish, a new start with no time advanced must read 00:00 instead of continuing
        // the earlier total.
        start.performClick();
        record(0);
        assertEquals("00:00", ((TextView) rec.findViewById(R.id.recorder_time_tv)).getText().toString());
    }

    /** A take stops by itself after 16 s and goes on to the preview as a 16 s clip. */
    @Test
    public void recorderStopsATakeAt16Seconds() {
        cameras();
        RecorderActivity rec = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        RecorderView view = surface(rec);
        rec.findViewById(R.id.recorder_start_iv).performClick();
        // 16.3 s pass with no pause and no finish tap; the recorder stops at its 16 s cap and
        // hands the file to the scanner by itself.
        record(16300);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(view.getVideoPath()));
        rec.onScanCompleted(view.getVideoPath(), null);
        long duration = nextStarted().<VideoEntity>getParcelableExtra("VideoEntity").getDuration();
        // The cap stops the take at 16 s, and looper steps of 100 ms keep it below 17 s.
        assertTrue(duration >= 16000 && duration < 17000);
    }

    /** The device's videos are listed; only one of 3 s up to 16 s goes on to the preview. */
    @Test
    public void localVideoPickerTakesOnlyClipsOf3To16Seconds() {
        // Registers the Videos provider under the media authority so that MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(Videos.class, "media");
        Activity pick = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Rows are found by their mm:ss duration; the 2 s and 16 s clips each raise the range
        // dialog, which is dismissed so the next tap lands on the list.
        for (String tooShortOrLong : new String[]{"00:02", "00:16"}) {
            row(root(pick), tooShortOrLong).performClick();
            dialog("Please select a video no shorter than 3s and no longer than 15s").dismiss();
        }
        // The 10 s clip passes, and its file path reaches the preview.
        row(root(pick), "00:10").performClick();
        assertEquals("/sdcard/DCIM/ten.mp4", nextStarted().<VideoEntity>getParcelableExtra("VideoEntity").getFilePath());
    }

    /** Music picked from the list is mixed in and the clip goes on with a cover; a clip over 10 MB goes on as the engine's output at a lower bit rate. */
    @Test
    public void previewMixesPickedMusicMakesCoverAndCompressesLargeClips() throws Exception {
        signIn("finn@mail.example", "finn1234");
        // 4 KB, far below the size at which the preview compresses.
        File clip = video("clip.mp4", 4096);
        // The mixed output path; a frame registered for it lets the cover be taken from the mixed
        // file.
        String mixed = new File(FileUtil.getVideoPath(), "final_tmp.mp4").getPath();
        ShadowMediaMetadataRetriever.addFrame(mixed, 1, Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, clipIntent(clip)).setup().get();
        // The music-trace count before picking, since picking a song is expected to add exactly
        // two such requests.
        int traces = StubServer.get().requests("my/music-trace");
        pickMusic(preview);
        waitUntil(() -> StubServer.get().requests("my/music-trace") == traces + 2);
        preview.findViewById(R.id.preview_next_step).performClick();
        Intent publish = nextStarted();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(mixed, publish.getStringExtra("videoPath"));
        // Equal bytes show that the mix step wrote the clip's content to final_tmp.mp4 here.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(mixed).toPath()));
        assertTrue(new File(publish.getStringExtra("coverPath")).length() > 0);

        // 11 << 20 is 11 × 1,048,576 = 11,534,336 bytes, 11 MB, above the 10 MB at which
        // compression starts.
        PreviewActivity big = Robolectric.buildActivity(PreviewActivity.class, clipIntent(video("big.mp4", 11 << 20))).setup().get();
        pickMusic(big);
        big.findViewById(R.id.preview_next_step).performClick();
        File compressed = new File(nextStarted().getStringExtra("videoPath"));
        // The compressed file lands in the cache directory with the input's length, so the lower
        // bit rate is checked through the logged command.
        assertEquals(FileUtil.getCachePath(), compressed.getParent());
        assertEquals(11 << 20, compressed.length());
        // The first VideoCompressTask log line must carry -b:v 2M, the video bit-rate option.
        assertTrue(ShadowLog.getLogsForTag("VideoCompressTask").get(0).msg.contains("-b:v 2M"));
    }

    /** Picks "Night Drive" on the music screen the preview opens, once it plays. */
    private static void pickMusic(Activity preview) {
        // Picking music starts the music screen, which is then built on its own without that
        // intent.
        preview.findViewById(R.id.preview_select_music_vg).performClick();
        assertEquals(MusicsActivity.class.getName(), nextStarted().getComponent().getClassName());
        Activity music = Robolectric.buildActivity(MusicsActivity.class).setup().get();
        View song = row(root(music), "Night Drive"), use = song.findViewById(R.id.music_item_select_vg);
        song.performClick();
        // The use control appears only once the tapped song plays, so it is polled for before
        // tapping.
        waitUntil(() -> use.getVisibility() == View.VISIBLE);
        use.performClick();
        // Using a song finishes the music screen.
        assertTrue(music.isFinishing());
    }

    /** A first post shows the notice, then goes out with description and deal; the hub shows the upload and My posts lists it. A refused upload is reported. */
    @Test
    public void publishUploadsThePostWithProgressAndReportsARefusedUpload() throws Exception {
        signIn("finn@mail.example", "finn1234");
        PostalActivity hub = Robolectric.buildActivity(PostalActivity.class).setup().get();
        File clip = video("post.mp4", 300 * 1024), cover = video("cover.jpg", 1024);
        Intent intent = new Intent().putExtra("videoPath", clip.getPath()).putExtra("coverPath", cover.getPath());
        // post() submits empty text; for a first post that tap brings up the notice whose title is
        // checked next.
        PublishActivity publish = post(intent, "");
        assertEquals("Thanks for supporting V Show!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        publish.findViewById(R.id.publish_submit_btv).performClick();
        // A second tap with no description is refused with a toast.
        waitUntil(() -> "Please describe your video".equals(toast()));

        publish.findViewById(R.id.publish_added_tv).performClick();
        Intent picker = nextStarted();
        assertEquals(DealRequestsActivity.class.getName(), picker.getComponent().getClassName());
        // Simulates the deal picker returning product 1008; the link field must then read
        // productId:1008.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("productId", "1008"));
        assertEquals("productId:1008", ((TextView) publish.findViewById(R.id.publish_link_et)).getText().toString());
        ((TextView) publish.findViewById(R.id.publish_editor_et)).setText("My first kettle video.");
        publish.findViewById(R.id.publish_submit_btv).performClick();
        // Submitting finishes the publish screen, while the upload goes on and is reported on the
        // hub.
        assertTrue(publish.isFinishing());

        TextView status = hub.findViewById(R.id.postal_status_text);
        waitUntil(() -> "Your post has been published.".equals(toast()));
        // After publishing, the status text stays at 100% while its bar is hidden.
        assertEquals("100% Uploading", status.getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.postal_status_layout).getVisibility());
        Activity mine = Robolectric.buildActivity(MyPostedActivity.class).setup().get();
        row(root(mine), "My first kettle video.").performClick();
        // Opening the new post from My posts passes the list as postalVideo; its first entry
        // carries the deal and an .mp4 video URL.
        PostalEntity posted = nextStarted().<PostalEntity>getParcelableArrayListExtra("postalVideo").get(0);
        assertEquals("1008", posted.getProduct_id());
        assertTrue(posted.getVideo_url().endsWith(".mp4"));

        // A 0 MB server limit makes the next upload be refused; the old value is restored in
        // finally so later tests keep the normal limit.
        Object limit = StubServer.get().settings().put("max_video_mb", 0);
        try {
            post(intent, "A second one.");
            waitUntil(() -> "The video is too large. Please keep it under 0 MB.".equals(toast()));
            // The refused upload leaves the hub's status bar hidden.
            assertEquals(View.GONE, hub.findViewById(R.id.postal_status_layout).getVisibility());
        } finally {
            StubServer.get().settings().put("max_video_mb", limit);
        }
    }

    /** The add-deal control shows its word and opens the deal picker for the post. */
    @Test
    public void publishAddDealOpensTheDealPicker() {
        signIn("finn@mail.example", "finn1234");
        Intent intent = new Intent().putExtra("videoPath", "/sdcard/post.mp4").putExtra("coverPath", "/sdcard/cover.jpg");
        TextView add = text(root(Robolectric.buildActivity(PublishActivity.class, intent).setup().get()), "Add deal");
        // A positive width shows the label is laid out and not collapsed.
        assertTrue(add.getWidth() > 0);
        add.performClick();
        Intent picker = nextStarted();
        assertEquals(DealRequestsActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started with classify 1 for this caller.
        assertEquals(1, picker.getIntExtra("classify", 0));
    }

    /** The hub's upload bar fills once: from its first 100% it stays there until the post is out. */
    @Test
    public void publishProgressReachesFullOnce() throws Exception {
        signIn("hal@mail.example", "hal12345");
        PostalActivity hub = Robolectric.buildActivity(PostalActivity.class).setup().get();
        // Collects every text the hub's status label takes during the upload.
        List<String> shown = new ArrayList<>();
        ((TextView) hub.findViewById(R.id.postal_status_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // A first post shows the notice on the first tap and goes out on the second.
        post(new Intent().putExtra("videoPath", video("once.mp4", 300 * 1024).getPath()), "Up once.")
                .findViewById(R.id.publish_submit_btv).performClick();
        // The published toast marks the upload's end, after which the collected texts are checked.
        waitUntil(() -> "Your post has been published.".equals(toast()));
        // From the first 100% onward every text must also be 100%, so the bar never drops back; if
        // 100% never shows, indexOf gives -1 and subList throws.
        List<String> full = shown.subList(shown.indexOf("100% Uploading"), shown.size());
        assertEquals(Collections.nCopies(full.size(), "100% Uploading"), full);
    }

    /** My posts are listed with my counts; one is deleted, another edited, and a post opens my video feed. */
    @Test
    public void myPostsAreListedDeletedEditedAndOpenTheFeed() {
        signIn("gus@mail.example", "gus12345");
        Activity mine = Robolectric.buildActivity(MyPostedActivity.class).setup().get();
        // Two posts are counted before one is deleted.
        waitUntil(() -> "2".contentEquals(((TextView) mine.findViewById(R.id.tv_posted_count)).getText()));
        row(root(mine), "Kettle after a week.").findViewById(R.id.item_postal_more_layout).performClick();
        // Delete is picked from the row's more menu and then confirmed in the dialog.
        popup(R.id.postal_option_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_yes).performClick();
        waitUntil(() -> shown(root(mine), "Kettle after a week.") == null);

        row(root(mine), "Kettle unboxing.").findViewById(R.id.item_postal_more_layout).performClick();
        popup(R.id.postal_option_edit);
        Intent edit = nextStarted();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        // The post-add count before the edit, which resubmits through that same endpoint.
        int posted = StubServer.get().requests("my/post-add");
        post(edit, "Kettle unboxing, one month on.");
        waitUntil(() -> StubServer.get().requests("my/post-add") > posted);

        // A fresh My posts screen must show the edited text.
        Activity again = Robolectric.buildActivity(MyPostedActivity.class).setup().get();
        row(root(again), "Kettle unboxing, one month on.").performClick();
        Intent feed = nextStarted();
        assertEquals(TikTokActivity.class.getName(), feed.getComponent().getClassName());
        // fromType 2 marks an entry from My posts, and only the tapped post is passed to the feed.
        assertEquals(2, feed.getIntExtra("fromType", 0));
        assertEquals(1, feed.getParcelableArrayListExtra("postalVideo").size());
        // After the deletion the posted count reads 1.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_posted_count)).getText().toString());
    }

    /** My posts: tapping the balance opens the V Show earnings with the summary's balance and withdrawal status. */
    @Test
    public void myPostsBalanceOpensEarnings() {
        signIn("gus@mail.example", "gus12345");
        Activity mine = Robolectric.buildActivity(MyPostedActivity.class).setup().get();
        // The balance row's text includes the trailing arrow glyph.
        text(root(mine), "$0.00  ›");
        mine.findViewById(R.id.vg_balance).performClick();
        Intent earn = nextStarted();
        assertEquals(EarnWithdrawActivity.class.getName(), earn.getComponent().getClassName());
        assertEquals(1, earn.getIntExtra("classify", 0));
        // A delta of 0 requires the balance to be exactly 0.
        assertEquals(0, earn.getDoubleExtra("balance", -1), 0);
        // The withdrawal status message passed along starts with Sorry.
        assertTrue(earn.getStringExtra("status").startsWith("Sorry"));
        Activity earnings = Robolectric.buildActivity(EarnWithdrawActivity.class, earn).setup().get();
        assertEquals("$0.00", ((TextView) earnings.findViewById(R.id.tv_balance)).getText().toString());
    }

    /** Opens the publish screen with this intent, waits for the first-post answer, types the text and taps Post. */
    private static PublishActivity post(Intent intent, String text) {
        // Counts is-first-post requests first, so the wait below can see the new screen's own
        // request.
        int asked = StubServer.get().requests("my/is-first-post");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // Submitting is held until this screen has asked the server whether this is the first
        // post.
        waitUntil(() -> StubServer.get().requests("my/is-first-post") > asked);
        // A further second of wall-clock time passes before the text is typed and Post is tapped.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        ((TextView) publish.findViewById(R.id.publish_editor_et)).setText(text);
        publish.findViewById(R.id.publish_submit_btv).performClick();
        return publish;
    }

    private static void popup(int option) {
        // Taps the given option in the most recently shown popup menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(option).performClick();
    }

    private static Intent clipIntent(File clip) {
        // Only the file path is set on the entity; every other field keeps its default.
        VideoEntity entity = new VideoEntity();
        entity.setFilePath(clip.getPath());
        return new Intent().putExtra("VideoEntity", entity);
    }

    private static File video(String name, long size) throws Exception {
        // Creates or resizes the file to size bytes and writes the name at its start, so each test
        // file's content differs.
        File file = new File(FileUtil.getVideoPath(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
            out.write(name.getBytes());
        }
        return file;
    }

    /** A device with a back camera (with a torch) and a front one, and the recording grants; the back camera's settings. */
    private static Camera.Parameters cameras() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // Back and front cameras are registered under ids equal to their facing constants, 0 and
        // 1.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Camera 0 is opened only to set up its Parameters with off and torch flash modes, then
        // released.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        ((ShadowCamera.ShadowParameters) Shadow.extract(parameters)).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.release();
        return parameters;
    }

    /** The recorder's preview surface appears, as the window system reports it. */
    private static RecorderView surface(Activity rec) {
        RecorderView view = rec.findViewById(R.id.recordView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        // Each callback on the fake holder is told the surface was created, as the window system
        // would.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return view;
    }

    /** Lets the recorder's clock run for this many milliseconds of real time. */
    private static void record(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each pass advances the main looper by 100 ms and sleeps 100 ms, so the looper clock and
        // System.currentTimeMillis both move; 3100 gives about 31 passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // An interrupt is turned into an AssertionError so the test fails instead of
                // ending the wait early.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last 100 ms step runs anything that became due at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The device's media store: three mp4 videos of 2, 10 and 16 seconds, without thumbnails. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, and each row supplies six values in a
            // fixed order, so a projection of another length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI other than the external video collection gets an empty cursor.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                Object[][] rows = {{1, "/sdcard/DCIM/two.mp4", 2000}, {2, "/sdcard/DCIM/ten.mp4", 10000},
                        {3, "/sdcard/DCIM/sixteen.mp4", 16000}};
                for (Object[] row : rows) {
                    // Each row holds the id, path, duration in ms, size 1024, the file name taken
                    // from the path, and 0.
                    cursor.addRow(new Object[]{row[0], row[1], row[2], 1024, new File((String) row[1]).getName(), 0});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
