/*
 * Robolectric tests of the profile edit screen, against the stub server: avatar from camera or
 * album, gender, birthday, user name, city, bio and category preferences. open reaches the screen
 * through the Me tab's edit button and waits for its loading layer to hide. child taps a row and
 * builds the activity it started for a result. answer waits for that child to finish and hands its
 * result code and intent back. A child must be answered before the next row is tapped, because
 * answer takes the oldest queued request. Checks read each row's tv_value and the account fields
 * the server stored. MeTabTest reuses albumPhoto and this test's Legacy graphics mode.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;

// Legacy graphics as in the other tests: another mode is another sandbox, where the server cannot bind again.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditProfileTest extends MeTest {

    /** The MediaStore as a picked photo's Uri resolves: the file Pictures/<id>.jpg, upright. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Returning true tells the framework the provider loaded and may take queries.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Projection, selection and order are ignored, and every query gets one row. That row
         * holds the photo's path and an orientation of 0. For example, .../images/media/7 resolves
         * to Pictures/7.jpg in the app's external files directory.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File photo = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment() + ".jpg");
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION});
            row.addRow(new Object[]{photo.getPath(), 0});
            return row;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Only queries matter here. Writes change nothing and report no rows affected.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A noisy photo put in the album, and the MediaStore Uri the gallery answers a pick with. Legacy graphics
     * decode a Uri only as a stream, so it opens to the photo's bytes; Robolectric's
     * MediaStore.Images.Media.getBitmap decodes nothing and is told the photo's size.
     */
    static Uri albumPhoto(Activity a) throws IOException {
        // Registered under the MediaStore authority, so the activity's queries on the picked Uri
        // reach the provider above.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Id 7 gives a last path segment of 7, which matches the file 7.jpg written below.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        // 640×480 random colours, with the alpha byte forced to 0xff so every pixel is opaque.
        int[] noise = new Random().ints(640 * 480).map(c -> c | 0xff000000).toArray();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(noise, 640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "7.jpg").toPath(), jpeg.toByteArray());
        // The content resolver serves the Uri with the same JPEG bytes as the file, one fresh
        // stream per open.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // These size hints are what MeTabTest later sees as the album photo's 640-pixel intrinsic
        // width.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 640, 480);
        return uri;
    }

    /** The edit screen as the Me tab's edit button opens it, with the server's answer shown. */
    static EditProfileActivity open(NavigateActivity nav) {
        nav.findViewById(R.id.iv_edit).performClick();
        // nextStarted gives the intent the edit button fired, so the screen is built as the app
        // would start it.
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class, nextStarted()).setup().get();
        // The loading layer hides only after the server's profile answer arrives, so rows read
        // after this show server values.
        waitUntil(() -> a.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return a;
    }

    static String row(Activity a, int id) {
        // Each row is a container whose value text is the child tv_value. The row's own id picks
        // which one.
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Taps a row of the edit screen and starts the screen it asks a result of. */
    static <T extends Activity> T child(EditProfileActivity a, int row, Class<T> type) {
        a.findViewById(row).performClick();
        // peek leaves the request queued. answer later removes the same request with
        // getNextStartedActivityForResult and replies to it.
        return Robolectric.buildActivity(type, shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the child's result back to the edit screen. */
    static void answer(EditProfileActivity a, Activity child) {
        // Saving may wait on the server, so the child's result is read only once it finishes.
        waitUntil(child::isFinishing);
        ShadowActivity c = shadowOf(child);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, c.getResultCode(), c.getResultIntent());
    }

    @Test
    public void avatarFromCameraGenderAndBirthdayAreSaved() throws Exception {
        String email = newUser();
        EditProfileActivity a = open(MeTabTest.meTab().get());
        // With the camera permission already granted, "take photo" starts the camera at once
        // instead of asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera is given a FileProvider content Uri to write to, not a file path.
        assertEquals(Uri.parse("content://com.soldedex.fileProvider/dcim/photoTest/portrait.jpeg"),
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes its photo to the file behind that address.
        File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_DCIM), "photoTest/portrait.jpeg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The result carries no data, because the photo is in the file. The activity reads it from
        // there and uploads it.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        a.findViewById(R.id.vg_gender).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rb_female).performClick();
        gender.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Female", row(a, R.id.vg_gender));

        a.findViewById(R.id.vg_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January. The row then shows 1990-1-31, with
        // the month 1-based and not zero-padded.
        picker.updateDate(1990, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> row(a, R.id.vg_birthday).equals("1990-1-31"));

        // The saves are sent one after another, so the test polls until all three appear in the
        // server's account. A thumb path containing /files/ means the avatar was uploaded; gender
        // is stored as "2" for Female.
        waitUntil(() -> StubServer.get().account(email).get("thumb").toString().contains("/files/")
                && "2".equals(StubServer.get().account(email).get("gender"))
                && "1990-1-31".equals(StubServer.get().account(email).get("birthday")));

        // Opened again, the dialog starts on the saved choice, and confirming it keeps that choice.
        EditProfileActivity again = open(MeTabTest.meTab().get());
        again.findViewById(R.id.vg_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("Female", row(again, R.id.vg_gender));
    }

    @Test
    public void avatarFromAlbumIsSaved() throws IOException {
        String email = newUser();
        EditProfileActivity a = open(MeTabTest.meTab().get());
        a.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_library).performClick();
        // Android 13+ never grants READ_EXTERNAL_STORAGE; the album opens on the answer anyway.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The test calls the permission callback itself with a denial. The album is expected to
        // open anyway, because the denial is the answer.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(albumPhoto(a)));
        waitUntil(() -> StubServer.get().account(email).get("thumb").toString().contains("/files/"));
    }

    @Test
    public void userNameChangesOnceAndTheMeTabShowsIt() {
        String email = newUser();
        // A new user's name is the part of the email before '@', the same value the Me tab shows.
        String old = email.substring(0, email.indexOf('@'));
        ActivityController<NavigateActivity> nav = MeTabTest.meTab();
        EditProfileActivity a = open(nav.get());
        ChangeUsernameActivity c = child(a, R.id.vg_name, ChangeUsernameActivity.class);
        ((EditText) c.findViewById(R.id.et_username)).setText(old + "x");
        c.findViewById(R.id.tv_title_rightest).performClick();
        answer(a, c);
        assertEquals(old + "x", row(a, R.id.vg_name));

        // Pausing and resuming the main screen makes the Me tab fetch the account again and show
        // the new name.
        nav.pause().resume();
        TextView name = nav.get().findViewById(R.id.tv_account);
        waitUntil(() -> name.getText().toString().equals(old + "x"));

        // The name row shows no arrow now, and the server refuses a second change.
        TextView locked = open(nav.get()).findViewById(R.id.vg_name).findViewById(R.id.tv_value);
        // Index 2 of the compound drawables is the right-hand one. It is empty once the name can
        // no longer change.
        assertNull(locked.getCompoundDrawables()[2]);
        // Built directly, with no intent, to get past the locked row and let the server refuse the
        // change itself.
        ChangeUsernameActivity second = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
        ((EditText) second.findViewById(R.id.et_username)).setText(old + "y");
        second.findViewById(R.id.tv_title_rightest).performClick();
        waitUntil(() -> toast().equals("The user name can only be changed once."));
        // On refusal the screen stays open and the stored name keeps the first change.
        assertFalse(second.isFinishing());
        assertEquals(old + "x", StubServer.get().account(email).get("name"));
    }

    @Test
    public void cityAndBioComeBackTrimmedAndBlankIsNotSent() {
        String email = newUser();
        EditProfileActivity a = open(MeTabTest.meTab().get());
        ChangeCityActivity city = child(a, R.id.vg_city, ChangeCityActivity.class);
        EditText field = city.findViewById(R.id.et_city);
        View save = city.findViewById(R.id.tv_title_rightest);
        // Save cannot be tapped while the field is still empty.
        assertFalse(save.isClickable());
        // A snapshot of the profile-update requests, so the later check expects exactly one more
        // request.
        int sent = StubServer.get().requests("image/info");
        // Three spaces count as blank, and this save sends nothing. The next save sends "Lyon"
        // without its padding.
        field.setText("   ");
        save.performClick();
        field.setText(" Lyon ");
        save.performClick();
        answer(a, city);
        assertEquals(sent + 1, StubServer.get().requests("image/info"));
        assertEquals("Lyon", row(a, R.id.vg_city));

        EditBriefIntroActivity bio = child(a, R.id.vg_introduction, EditBriefIntroActivity.class);
        ((EditText) bio.findViewById(R.id.et_brief_intro)).setText("Deals & gifts hunter");
        bio.findViewById(R.id.tv_title_rightest).performClick();
        answer(a, bio);
        assertEquals("Deals & gifts hunter", row(a, R.id.vg_introduction));

        assertEquals("Lyon", StubServer.get().account(email).get("city"));
        assertEquals("Deals & gifts hunter", StubServer.get().account(email).get("bio"));
    }

    @Test
    public void atMostThreeCategoriesAreSaved() {
        String email = newUser();
        EditProfileActivity a = open(MeTabTest.meTab().get());
        CategoryPrefeActivity prefs = child(a, R.id.pci_category_preferences, CategoryPrefeActivity.class);
        ViewGroup tags = prefs.findViewById(R.id.fl_categories);
        // Waits until the server's categories have loaded at least five tags, so four can be
        // tapped.
        waitUntil(() -> tags.getChildCount() > 4);
        // The fourth tap is refused with a toast, which leaves the first three selected.
        for (int i = 0; i < 4; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("You can select up to 3 categories.", toast());
        prefs.findViewById(R.id.tv_title_rightest).performClick();
        answer(a, prefs);
        // The row joins the chosen tag titles with "/" in their order on screen.
        assertEquals(tag(tags, 0) + "/" + tag(tags, 1) + "/" + tag(tags, 2), row(a, R.id.pci_category_preferences));
        assertEquals(3, ((java.util.List<?>) StubServer.get().account(email).get("prefs")).size());
    }

    private static String tag(ViewGroup tags, int i) {
        // Each tag is a group whose first child is the title text.
        return ((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString();
    }
}
