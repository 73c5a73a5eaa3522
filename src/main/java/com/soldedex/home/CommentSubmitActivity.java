/*
 * Collects a text comment and up to four pictures for one product, then hands them to
 * CommentSubmitPresenter for upload. Pictures arrive through onActivityResult, either as a camera
 * thumbnail Bitmap or as a gallery content Uri. They are appended to mImageList, the shared state
 * that reloadImages and updateVisible redraw the four slots from after each add or delete. On
 * submit, each held picture is compressed, base64-encoded behind a JPEG data-URI prefix and sent
 * with the text. The presenter's results come back through the callBack methods, which work on the
 * UI thread, restore the submit button and, on success, broadcast a refresh and close the screen.
 */
package com.soldedex.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.ImageHandler;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentSubmitActivity extends BaseActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult opens the camera
     * only when the result carries this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x1001;
    private CommentSubmitPresenter mPresenter;
    private EditText mEtDesc;
    private ViewGroup mVg1;
    private ViewGroup mVg2;
    private ViewGroup mVg3;
    private ViewGroup mVg4;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private ImageView mIvDelete1;
    private ImageView mIvDelete2;
    private ImageView mIvDelete3;
    private ImageView mIvDelete4;
    private BorderTitleView mBvSubmit;
    private String mProductId;

    /**
     * Pictures in slot order, so index i shows in slot i+1. Items are Bitmaps from the camera or
     * Uris from the gallery, which is why the list is raw-typed. Its size, from 0 to 4, drives
     * reloadImages, updateVisible and the delete indexes in onClick.
     */
    private final ArrayList mImageList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_submit_activity);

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

        TextView tvTitleName = findViewById(R.id.tv_title_name); //标题栏标题
        tvTitleName.setText(R.string.title_my_comment);

        // The presenter keeps this activity so it can deliver request results to the callBack
        // methods.
        mPresenter = new CommentSubmitPresenter(this);

        //注册监听
        mVg1.setOnClickListener(this);
        mVg2.setOnClickListener(this);
        mVg3.setOnClickListener(this);
        mVg4.setOnClickListener(this);

        mIvDelete1.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mIvDelete3.setOnClickListener(this);
        mIvDelete4.setOnClickListener(this);

        mBvSubmit.setOnClickListener(this);

        Intent intent = getIntent();
        // Null when the extra is absent, in which case the presenter leaves product_id out of the
        // request.
        mProductId = intent.getStringExtra("productId");
    }

    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(CommentSubmitActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(CommentSubmitActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(
                    CommentSubmitActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bv_submit:
                clickSubmit();
                break;
            // Tapping any slot, filled or not, opens the add menu while fewer than four images are
            // held. A new image is always appended to the end rather than replacing the tapped one.
            case R.id.vg_1:
            case R.id.vg_2:
            case R.id.vg_3:
            case R.id.vg_4:
                if (mImageList.size() < 4) {
                    clickAdd(v);
                }
                break;
            // Delete icon n is visible only while at least n pictures are held (see
            // updateVisible), so remove(n-1) stays in range. Later items shift down one place;
            // deleting the second of three moves the third into slot 2 on redraw.
            case R.id.iv_delete1:
                mImageList.remove(0);
                reloadImages();
                break;
            case R.id.iv_delete2:
                mImageList.remove(1);
                reloadImages();
                break;
            case R.id.iv_delete3:
                mImageList.remove(2);
                reloadImages();
                break;
            case R.id.iv_delete4:
                mImageList.remove(3);
                reloadImages();
                break;
        }
    }

    /**
     * Whitespace-only text counts as empty and stops before the button is touched. Otherwise the
     * button is set with setStates(false, true) until a callback or the catch below restores it
     * with setStates(true, false).
     */
    public void clickSubmit() {
        String desc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            MyToast.showMessage(this, "Enter your comment.");
            return;
        }

        mBvSubmit.setStates(false, true);

        UserInfo userInfo = UserInfo.getInstance();

        List<String> images = new ArrayList<>();

        try {
            for (Object image : mImageList) {
                // Each entry is this prefix followed by the base64 of the compressed bitmap.
                String base64 = "data:image/jpeg;base64,";
                if (image instanceof Bitmap) {
                    base64 += ImageHandler.bitmapToBase64(ImageHandler.compress((Bitmap) image));
                } else if (image instanceof Uri) {
                    Uri uri = (Uri) image;

                    // Gallery Uris are decoded to a full bitmap only here, through the content
                    // resolver. A read failure throws, is caught below and shows the network
                    // error.
                    Bitmap thumbnail =
                            MediaStore.Images.Media.getBitmap(
                                    getContentResolver(),
                                    uri);

                    base64 += ImageHandler.bitmapToBase64(ImageHandler.compress(thumbnail));
                }
                images.add(base64);
            }

            // The review id is passed as an empty string, so the presenter omits review_id. With
            // no pictures the list is empty, and the presenter uses the request form without
            // files.
            mPresenter.doAddComment(userInfo.token, mProductId, "",
                    desc, images);
        } catch (Exception e) {
            Log.e("clickSubmit", e.toString());
            MyToast.showError(this, UserInfo.strNetError());
            mBvSubmit.setStates(true, false);
        }
    }

    /**
     * The menu is anchored to the tapped slot, and its choice comes back to onMenuItemClick.
     */
    public void clickAdd(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.screenshots, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.photo_library:
                openSysAlbum();
                break;
            case R.id.photo_take:
                openSysCamera();
                break;
        }
        return false;
    }

    //打开相机
    private void openSysCamera() {
        // With CAMERA granted, capture starts at once with request code 1. Otherwise a dialog asks
        // first: Ok requests the permission, and the answer reaches onRequestPermissionsResult;
        // Cancel closes this screen.
        String[] permission = new String[] {Manifest.permission.CAMERA};
        boolean isGranted = (ContextCompat.checkSelfPermission(CommentSubmitActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (isGranted) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        } else {
            String promp = "All permissions should be enabled. Please go to grant permissions.";
            showDialog(promp, false, "Ok", (dialog, which) -> {
                // 前往开启权限操作
                ActivityCompat.requestPermissions(CommentSubmitActivity.this, permission, REQUEST_CODE_PERMISSION);
                dialog.dismiss();

            }, "Cancel", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the current permission state rather than grantResults. Any other request code, or
        // a refusal, goes to the superclass.
        if (requestCode == REQUEST_CODE_PERMISSION
                && ContextCompat.checkSelfPermission(CommentSubmitActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 已授予相机权限，打开相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uses the same request code 1 as openSysCamera, so the result is handled as a camera
            // thumbnail.
            startActivityForResult(intent, 1);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //访问相册
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 sends the result to the Uri branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the list unchanged and skips the
        // redraw.
        if (Activity.RESULT_OK == resultCode && null != data) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // An ACTION_IMAGE_CAPTURE intent without an output target returns a small
                    // thumbnail Bitmap under the "data" extra.
                    Bitmap thumbnail = bundle.getParcelable("data");
                    if (thumbnail != null) {
                        mImageList.add(thumbnail);
                    }
                }
            } else if (requestCode == 2) {
                Uri imageUri = data.getData();
                mImageList.add(imageUri);
            }
            reloadImages();
        }
    }

    /**
     * Items of any type other than Bitmap or Uri leave the view unchanged.
     */
    public void setupImage(ImageView iv, Object item) {
        if (item instanceof Bitmap) {
            iv.setImageBitmap((Bitmap) item);
        } else if (item instanceof Uri) {
            iv.setImageURI((Uri) item);
        }
    }

    /**
     * Fills the first size slots in list order and clears the rest. For example, after deleting
     * down to two pictures, slots 3 and 4 are emptied so no stale picture stays behind; visibility
     * is then recomputed.
     */
    public void reloadImages() {
        switch (mImageList.size()) {
            case 4:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                setupImage(mIv3, mImageList.get(2));
                setupImage(mIv4, mImageList.get(3));
                break;
            case 3:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                setupImage(mIv3, mImageList.get(2));
                mIv4.setImageDrawable(null);
                break;
            case 2:
                setupImage(mIv1, mImageList.get(0));
                setupImage(mIv2, mImageList.get(1));
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
            case 1:
                setupImage(mIv1, mImageList.get(0));
                mIv2.setImageDrawable(null);
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
            case 0:
                mIv1.setImageDrawable(null);
                mIv2.setImageDrawable(null);
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
        }
        updateVisible();
    }

    /**
     * Hides everything, then shows slots 1 to n+1 (capped at 4) and delete icons 1 to n for n held
     * pictures. One empty slot after the last picture stays tappable for adding; with n=2, slots 1
     * to 3 and delete icons 1 and 2 show.
     */
    public void updateVisible() {
        //图标匹配显示
        mVg1.setVisibility(View.INVISIBLE);
        mVg2.setVisibility(View.INVISIBLE);
        mVg3.setVisibility(View.INVISIBLE);
        mVg4.setVisibility(View.INVISIBLE);
        mIvDelete1.setVisibility(View.INVISIBLE);
        mIvDelete2.setVisibility(View.INVISIBLE);
        mIvDelete3.setVisibility(View.INVISIBLE);
        mIvDelete4.setVisibility(View.INVISIBLE);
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
        }
    }

    /**
     * Decodes pictures as clickSubmit does but returns compressed bitmaps instead of strings. On
     * any exception it shows the network error and returns null, never a partial list.
     */
    public List<Bitmap> bitmapOfFiles() {
        List<Bitmap> files = new ArrayList<>();
        try {
            for (Object item : mImageList) {
                if (item instanceof Bitmap)
                    files.add(ImageHandler.compress((Bitmap) item));
                else if (item instanceof Uri) {
                    Uri imageUri = (Uri) item;

                    Bitmap thumbnail =
                            MediaStore.Images.Media.getBitmap(
                                    getContentResolver(),
                                    imageUri);
                    files.add(ImageHandler.compress(thumbnail));
                }
            }
        } catch (Exception e) {
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            return null;
        }
        return files;
    }

    private void doAddCommentSuccess(Map<String, Object> result) {
        // The server message under "msg" becomes the success toast text.
        final String returnDesc = (String) result.get("msg");
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the views can be touched from any caller thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                mBvSubmit.setStates(true, false);

                Intent intent = new Intent();
                // Receivers registered for this action string are told to refresh. It must match
                // the string they register.
                intent.setAction("action.refreshCommentReply");
                sendBroadcast(intent); //刷新评论界面

                finish(); //关闭当前界面
            }
        });
    }

    private void doAddCommentError(String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
                mBvSubmit.setStates(true, false);
            }
        });
    }

    public void callBackDoSuccess(String url, Map<String, Object> result) {
        // Routes by the tag given to requestPost; results for any other tag are ignored.
        if (url.equals("doAddComment")) {
            doAddCommentSuccess(result);
            return;
        }
    }

    public void callBackDoError(String url, String errMsg, Map<String, Object> result) {
        if (url.equals("doAddComment")) {
            doAddCommentError(errMsg);
            return;
        }
    }

    /**
     * Any transport failure restores the button and shows the generic network error, whatever the
     * request was.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mBvSubmit.setStates(true, false);
            }
        });
    }
}
