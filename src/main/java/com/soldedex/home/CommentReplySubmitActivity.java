/*
 * Screen for writing a reply to a comment or to another reply, with up to four attached pictures.
 * The launching intent may carry a commentMap and a replyMap, whose ids decide what the reply
 * targets. Pictures come from the camera as a Bitmap or from the gallery as a content Uri, and are
 * kept in mImageList in the order added. After each add or delete, reloadImages and updateVisible
 * redraw the four slots from that list. clickSubmit encodes the pictures, disables the submit
 * button and hands everything to CommentReplySubmitPresenter, whose callbacks re-enable the button
 * and, on success, broadcast a refresh and close the screen.
 */
package com.soldedex.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.ImageHandler;
import com.soldedex.common.MyToast;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentReplySubmitActivity extends BaseActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    //Permission Code
    private static final int REQUEST_CODE_PERMISSION = 0x101;
    //Presenter
    private CommentReplySubmitPresenter mPresenter;

    /**
     * Filled from the commentMap extra; it supplies comment_id, product_id and from_uid when
     * answering a comment, and stays null if the extra is absent.
     */
    private Map<String, Object> mCommentMap;
    /**
     * Filled from the replyMap extra; when present, its values override those of mCommentMap and
     * add the nickname, content and reply_id of the reply being answered.
     */
    private Map<String, Object> mReplyMap;

    //Input Text
    private EditText mEtDesc;
    //Image
    private final ArrayList mImageList = new ArrayList();
    //vg
    private ViewGroup mVg1, mVg2, mVg3, mVg4;
    /**
     * Slot n (1 to 4) shows element n-1 of mImageList; slots are matched to images by position,
     * not by content.
     */
    private ImageView mIv1, mIv2, mIv3, mIv4;
    /**
     * Delete button n removes index n-1, and updateVisible shows it only while that index exists,
     * which keeps the remove calls in onClick within range.
     */
    private ImageView mIvDelete1, mIvDelete2, mIvDelete3, mIvDelete4;
    //Submit
    private BorderTitleView mBvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_repley_submit);
        //Views
        mEtDesc = findViewById(R.id.et_desc);
        mVg1 = findViewById(R.id.vg_1);
        mVg2 = findViewById(R.id.vg_2);
        mVg3 = findViewById(R.id.vg_3);
        mVg4 = findViewById(R.id.vg_4);
        mIv1 = findViewById(R.id.iv_1);
        mIv2 = findViewById(R.id.iv_2);
        mIv3 = findViewById(R.id.iv_3);
        mIv4 = findViewById(R.id.iv_4);
        mIvDelete1 = findViewById(R.id.iv_delete1);
        mIvDelete2 = findViewById(R.id.iv_delete2);
        mIvDelete3 = findViewById(R.id.iv_delete3);
        mIvDelete4 = findViewById(R.id.iv_delete4);

        mBvSubmit = findViewById(R.id.bv_submit);
        //Title
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleName.setText(R.string.my_reply);
        //Presenter
        mPresenter = new CommentReplySubmitPresenter(this);
        //Listener
        mVg1.setOnClickListener(this);
        mVg2.setOnClickListener(this);
        mVg3.setOnClickListener(this);
        mVg4.setOnClickListener(this);
        mIvDelete1.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mIvDelete3.setOnClickListener(this);
        mIvDelete4.setOnClickListener(this);
        mBvSubmit.setOnClickListener(this);
        //Data
        Bundle bundle = getIntent().getExtras();
        // getExtras gives null when the intent has no extras, leaving both maps null. clickSubmit
        // then sends empty ids and reply_id "0".
        if (bundle != null) {
            SerializableMap serializableMap = (SerializableMap) bundle.get("commentMap");
            if (serializableMap != null) {
                mCommentMap = serializableMap.getMap();
            }

            SerializableMap serializableMap2 = (SerializableMap) bundle.get("replyMap");
            if (serializableMap2 != null) {
                mReplyMap = serializableMap2.getMap();
            }
        }
    }

    //Click
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // All four slot containers share one path. The tapped view only anchors the popup menu,
        // and a new image is always appended to the end of the list, whichever slot was tapped.
        if (i == R.id.vg_1 || i == R.id.vg_2
                || i == R.id.vg_3 || i == R.id.vg_4) {
            clickAdd(view);

        } else if (i == R.id.bv_submit) {
            clickSubmit();

        } else if (i == R.id.iv_delete1) {
            // ArrayList.remove(int) shifts later items left. So deleting the first of three images
            // moves the old second and third into slots 1 and 2 on reload.
            mImageList.remove(0);
            reloadImages();
        } else if (i == R.id.iv_delete2) {
            mImageList.remove(1);
            reloadImages();
        } else if (i == R.id.iv_delete3) {
            mImageList.remove(2);
            reloadImages();
        } else if (i == R.id.iv_delete4) {
            mImageList.remove(3);
            reloadImages();
        }
    }

    public void clickSubmit() {
        //Text
        String check_desc = mEtDesc.getText().toString().trim();
        // Only the text is required, and since it is trimmed, a reply made only of spaces is
        // rejected; images are optional.
        if (TextUtils.isEmpty(check_desc)) {
            MyToast.showMessage(this, "Enter your reply.");
            return;
        }

        // setStates(false, true) is undone by setStates(true, false) in the catch below and in
        // each presenter callback that handles the result.
        mBvSubmit.setStates(false, true);

        //Data
        UserInfo userInfo = UserInfo.getInstance();

        List<String> images = new ArrayList<>();
        try {
            // Each image becomes a JPEG data URI string. Camera Bitmaps are compressed directly,
            // while gallery Uris are first decoded through the content resolver, which can throw
            // and land in the catch.
            for (Object object : mImageList) {
                String strImage = "data:image/jpeg;base64," + "";
                if (object instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) object;
                    bitmap = ImageHandler.compress(bitmap);
                    strImage = "data:image/jpeg;base64," + ImageHandler.bitmapToBase64(bitmap);

                } else if (object instanceof Uri) {
                    Uri uri = (Uri) object;
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmap = ImageHandler.compress(bitmap);
                    strImage = "data:image/jpeg;base64," + ImageHandler.bitmapToBase64(bitmap);
                }

                // The output keeps the order of mImageList, which is also slot order.
                images.add(strImage);
            }

            // Defaults for when no map was passed. reply_id is "0" rather than empty, so it
            // survives the presenter's non-empty filter and is still sent.
            String product_id = "";
            String comment_id = "";
            String to_uid = "";
            String to_nickname = "";
            String to_content = "";
            String reply_id = "0";

            //mCommentMap
            if (mCommentMap != null) {
                // Values are cast to String, so an entry of another type throws
                // ClassCastException, which the catch below handles.
                comment_id = (String) mCommentMap.get("comment_id");
                product_id = (String) mCommentMap.get("product_id");

                to_uid = (String) mCommentMap.get("from_uid");
            }

            //mReplyMap
            if (mReplyMap != null) {
                // This runs after the mCommentMap block, so when both extras exist the reply's ids
                // and from_uid win. to_nickname and to_content stay empty unless a reply is being
                // answered.
                comment_id = (String) mReplyMap.get("comment_id");
                product_id = (String) mReplyMap.get("product_id");

                to_uid = (String) mReplyMap.get("from_uid");
                to_nickname = (String) mReplyMap.get("from_nickname");
                to_content = (String) mReplyMap.get("content");

                reply_id = (String) mReplyMap.get("reply_id");
            }
            //Send
            mPresenter.doAddReply
                    (userInfo.token, product_id, comment_id, to_uid, to_nickname, to_content, check_desc, reply_id, images);

        } catch (Exception ex) {
            // Any failure before the presenter call, including a decode or cast error, re-enables
            // the button and shows the generic network error text.
            mBvSubmit.setStates(true, false);

            Log.e("clickSubmit", ex.toString());
            MyToast.showError(this, UserInfo.strNetError());
        }
    }

    public void clickAdd(View view) {
        // Caps attachments at four, matching the four slots; at the cap a tap on a slot does
        // nothing.
        if (mImageList.size() >= 4) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, view);
        Menu popMenu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.screenshots, popMenu);
        // The chosen item is delivered to onMenuItemClick on this activity.
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Request codes 1 for the camera and 2 for the gallery are what onActivityResult branches
        // on.
        switch (menuItem.getItemId()) {
            case R.id.photo_library:
                openSysAlbum();
                break;
            case R.id.photo_take:
                openSysCamera();
                break;
            default:
                break;
        }
        // Returning false reports the menu click as not consumed; the chosen intent has already
        // been started by then.
        return false;
    }

    private void openSysCamera() {
        // 先进行权限请求
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // The camera opens only when all three permissions are already held; if any one is
        // missing, all three are requested together.
        boolean grant = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        boolean permission = !grant;
        // 权限没有授权
        if (permission) {
            // The answer arrives in onRequestPermissionsResult, which launches the camera itself
            // if everything was granted.
            ActivityCompat.requestPermissions(CommentReplySubmitActivity.this, permissions, REQUEST_CODE_PERMISSION);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * No permission check is made for the gallery pick; the returned Uri is read later through the
     * content resolver.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission state is read again from the system rather than from grantResults. If any of
        // the three is still denied, nothing happens and the user has to choose the camera again.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            boolean grant = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (grant) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored entirely, including the reload.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // ACTION_IMAGE_CAPTURE started without an output target returns a small
                    // thumbnail under the "data" extra, and that thumbnail is what gets stored and
                    // uploaded.
                    Bitmap bitmap = bundle.getParcelable("data");
                    if (bitmap != null) {
                        mImageList.add(bitmap);
                    }
                }

            } else if (requestCode == 2) {
                // Gallery picks are stored as the Uri and decoded only when displayed or
                // submitted.
                Uri resultUri = data.getData();
                mImageList.add(resultUri);
            }

            reloadImages();
        }
    }

    /**
     * Objects of any other type leave the ImageView unchanged.
     */
    public void setupImage(ImageView imageView, Object object) {
        if (object instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) object);

        } else if (object instanceof Uri) {
            imageView.setImageURI((Uri) object);
        }
    }

    /**
     * Fills slots 1 to size from the list and blanks the rest. For example, with two images, slots
     * 1 and 2 show them and slots 3 and 4 are cleared, so a stale picture left by a delete
     * disappears. A size above four falls to default, and only the visibility update runs.
     */
    public void reloadImages() {
        switch (mImageList.size()) {
            case 1:
                setupImage(mIv1, mImageList.get(0));
                mIv2.setImageDrawable(null);
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
            case 2:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
            case 3:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                setupImage(mIv3, mImageList.get(2));
                mIv4.setImageDrawable(null);
                break;
            case 4:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                setupImage(mIv3, mImageList.get(2));
                setupImage(mIv4, mImageList.get(3));
                break;
            case 0:
                mIv1.setImageDrawable(null);
                mIv2.setImageDrawable(null);
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
            default:
                break;
        }

        // The visibility update follows the image update, so the delete buttons match the new list
        // size.
        updateVisible();
    }

    public void updateVisible() {
        // Everything is hidden first, and the switch then reveals only what the current size
        // needs.
        mVg1.setVisibility(View.INVISIBLE);
        mVg2.setVisibility(View.INVISIBLE);
        mVg3.setVisibility(View.INVISIBLE);
        mVg4.setVisibility(View.INVISIBLE);

        mIvDelete1.setVisibility(View.INVISIBLE);
        mIvDelete2.setVisibility(View.INVISIBLE);
        mIvDelete3.setVisibility(View.INVISIBLE);
        mIvDelete4.setVisibility(View.INVISIBLE);

        // With n images, slots 1 to n show their delete button and slot n+1 is shown empty as the
        // add target. For n = 2, slots 1 to 3 are visible, with delete buttons on 1 and 2. At n =
        // 4 no empty slot remains.
        switch (mImageList.size()) {
            case 0:
                mVg1.setVisibility(View.VISIBLE);
                break;
            case 1:
                mVg1.setVisibility(View.VISIBLE);
                mIvDelete1.setVisibility(View.VISIBLE);
                mVg2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mVg1.setVisibility(View.VISIBLE);
                mIvDelete1.setVisibility(View.VISIBLE);
                mVg2.setVisibility(View.VISIBLE);
                mIvDelete2.setVisibility(View.VISIBLE);
                mVg3.setVisibility(View.VISIBLE);
                break;
            case 3:
                mVg1.setVisibility(View.VISIBLE);
                mIvDelete1.setVisibility(View.VISIBLE);
                mVg2.setVisibility(View.VISIBLE);
                mIvDelete2.setVisibility(View.VISIBLE);
                mVg3.setVisibility(View.VISIBLE);
                mIvDelete3.setVisibility(View.VISIBLE);
                mVg4.setVisibility(View.VISIBLE);
                break;
            case 4:
                mVg1.setVisibility(View.VISIBLE);
                mIvDelete1.setVisibility(View.VISIBLE);

                mVg2.setVisibility(View.VISIBLE);
                mIvDelete2.setVisibility(View.VISIBLE);

                mVg3.setVisibility(View.VISIBLE);
                mIvDelete3.setVisibility(View.VISIBLE);

                mVg4.setVisibility(View.VISIBLE);
                mIvDelete4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same decoding and compression as clickSubmit but returns Bitmaps instead of data
     * URIs. Any failure shows the network error toast and returns null rather than a partial list.
     */
    public List<Bitmap> bitmapOfFiles() {
        List<Bitmap> bitmapList = new ArrayList<>();

        try {
            for (Object object : mImageList) {
                if (object instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) object;
                    bitmap = ImageHandler.compress(bitmap);
                    bitmapList.add(bitmap);

                } else if (object instanceof Uri) {
                    Uri uri = (Uri) object;
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmap = ImageHandler.compress(bitmap);
                    bitmapList.add(bitmap);
                }
            }

        } catch (Exception ex) {
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            bitmapList = null;
        }

        return bitmapList;
    }

    //Call Back Deal With Data Success
    private void doAddReplySuccess(Map<String, Object> dataMap) {
        // The response's msg becomes the success toast; it is read on the calling thread before
        // work moves to the UI thread.
        String returnDesc = (String) dataMap.get("msg");
        // View work is posted with runOnUiThread so it runs on the main thread whichever thread
        // delivers the presenter callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                mBvSubmit.setStates(true, false);
                //Finish
                Intent intent = new Intent();
                // Any receiver registered for action.refreshCommentReply gets this broadcast
                // before the screen closes.
                intent.setAction("action.refreshCommentReply");
                sendBroadcast(intent);

                finish();
            }
        });
    }

    //Call Back Deal With Data Error
    private void doAddReplyError(final String errMsg) {
        // errMsg is the code string passed in by callBackDoError, shown as-is.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
                mBvSubmit.setStates(true, false);
            }
        });
    }

    //Call Back Data Success
    public void callBackDoSuccess(String tag, Map<String, Object> dataMap) {
        // Only the doAddReply tag, the one CommentReplySubmitPresenter sends, is acted on; any
        // other tag is ignored.
        if (tag.equals("doAddReply")) {
            doAddReplySuccess(dataMap);
        }
    }

    //Call Back Data Error
    public void callBackDoError(String tag, final String code, Map<String, Object> dataMap) {
        if (tag.equals("doAddReply")) {
            doAddReplyError(code);

        }
    }

    //Call Back Net Error
    public void callBackRequestFailure(IOException e) {
        // A network failure ends the submit attempt: the generic error is shown and the button is
        // re-enabled.
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            mBvSubmit.setStates(true, false);
        });
    }
}
