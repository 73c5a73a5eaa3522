/*
 * Collects a feedback text plus up to four images and hands them to FeedbackPresenter for upload.
 * Images come from the system camera as a Bitmap thumbnail or from the gallery as a content Uri,
 * chosen through a popup menu. They are kept in order in mImageList, the only source for the four
 * thumbnail slots that reloadImages and updateVisible redraw. On submit each image is compressed
 * into a base64 JPEG data URI and the presenter posts the request. Its success, error or failure
 * callbacks come back here, switch to the UI thread and reset the submit button.
 */
package com.soldedex.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{
    /**
     * Built in onCreate with this activity, so every request result comes back through the
     * callBack methods at the end of this class.
     */
    private FeedbackPresenter mPresenter;
    private EditText mEtDesc;
    /**
     * Four image slots; a tap on any visible one opens the add-image menu, and updateVisible
     * decides which are shown.
     */
    private ViewGroup mVg1, mVg2, mVg3, mVg4;
    private ImageView mIv1, mIv2, mIv3, mIv4;
    /**
     * One delete icon per slot; each removes the image at the same index in mImageList.
     */
    private ImageView mIvDelete1, mIvDelete2, mIvDelete3, mIvDelete4;
    private BorderTitleView mBvSubmit;
    private TextView tv_title_name;
    /**
     * Tags the CAMERA permission request so onRequestPermissionsResult can recognise its own
     * answer.
     */
    private final static int REQUEST_CODE_PERMISSION = 4097;

    /**
     * Holds Bitmap items from the camera and Uri items from the gallery in display order; the size
     * check in onClick keeps it at four or fewer.
     */
    private final ArrayList mImageList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        // 查找组件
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
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.feedback));

        // 加载数据
        mPresenter = new FeedbackPresenter(this);

        // 配置组件
        mVg1.setOnClickListener(this);
        mVg2.setOnClickListener(this);
        mVg3.setOnClickListener(this);
        mVg4.setOnClickListener(this);
        mIvDelete1.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mIvDelete3.setOnClickListener(this);
        mIvDelete4.setOnClickListener(this);
        mBvSubmit.setOnClickListener(this);
        mBvSubmit.setContentColorResource(R.color.btn_feedback_submit, R.color.btn_submit_unable, R.color.bottom_gray);
        // Starts in the same state the text watcher uses for empty text, since the description
        // field begins empty.
        mBvSubmit.setStates(false, false);
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button's first flag follows whether any text is present; whitespace-only
                // text counts as present here, but clickSubmit trims it and then does nothing.
                mBvSubmit.setStates(s.length() != 0, false);
                if (s.length() != 0) {
                    int titleColor = ContextCompat.getColor(FeedbackActivity.this, R.color.white);
                    mBvSubmit.setTitleColor(titleColor);
                }else{
                    int titleColor = ContextCompat.getColor(FeedbackActivity.this, R.color.btn_feedback_submit);
                    mBvSubmit.setTitleColor(titleColor);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_1:
            case R.id.vg_2:
            case R.id.vg_3:
            case R.id.vg_4:
                // A tap on a filled slot also opens the add menu; the new image is appended at the
                // end, not put in place of the tapped one, and nothing opens once four are held.
                if (mImageList.size() < 4) {
                    clickAdd(v);
                }
                break;
            case R.id.bv_submit:
                clickSubmit();
                break;
            case R.id.iv_delete1:
                if (mImageList.size() > 0) {
                    // Removing an index shifts later images left; for example [A, B, C] with
                    // delete 1 becomes [B, C], and reloadImages then shows B in slot 1 and C in
                    // slot 2.
                    mImageList.remove(0);
                }
                reloadImages();
                break;
            case R.id.iv_delete2:
                if (mImageList.size() > 1){
                    mImageList.remove(1);
                }
                reloadImages();
                break;
            case R.id.iv_delete3:
                if (mImageList.size() > 2){
                    mImageList.remove(2);
                }
                reloadImages();
                break;
            case R.id.iv_delete4:
                if (mImageList.size() > 3){
                    mImageList.remove(3);
                }
                reloadImages();
                break;
        }
    }

    /**
     * Sends the trimmed description and all images; an empty or whitespace-only description
     * returns without any message or request.
     */
    public void clickSubmit() {
        String content = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Puts the button into its in-flight state; the catch below and every presenter callback
        // set it back to (true, false), so each path out of a request must do so too.
        mBvSubmit.setStates(false, true);
        // 判断图片都是开机相机还是系统相册，做出相应转换
        UserInfo.getInstance();
        List images = new ArrayList();
        try {
            for (Object obj : mImageList) {
                // Each image becomes one string: this prefix followed by the base64 text of the
                // compressed JPEG bytes.
                String str_pic = "data:image/jpeg;base64,";
                if (obj instanceof Bitmap) {
                    var bytes = ImageHandler.compress((Bitmap)obj);
                    str_pic += ImageHandler.bitmapToBase64(bytes);
                }else if (obj instanceof Uri) {
                    // Gallery images are only stored as Uri and are decoded through the content
                    // resolver here, so reading can fail at submit time rather than when the image
                    // was picked.
                    var bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), (Uri)obj);
                    var bytes = ImageHandler.compress(bitmap);
                    str_pic += ImageHandler.bitmapToBase64(bytes);
                }
                images.add(str_pic);
            }
            // Goes out with the token, the trimmed text and the data URI strings in the same order
            // as the slots.
            mPresenter.doFeedback(UserInfo.getInstance().token, content, images);
        }catch (Exception e) {
            Log.e("clickSubmit", e.toString());
            MyToast.showError(this, UserInfo.strNetError());
            mBvSubmit.setStates(true, false);
        }
    }

    /**
     * Shows the camera or gallery menu anchored to the tapped slot; the choice arrives in
     * onMenuItemClick.
     */
    public void clickAdd(View view) {
        PopupMenu popup = new PopupMenu(this,  view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.screenshots,  popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //获取点击menu item各项按钮的事件
        switch (item.getItemId()) {
            case R.id.photo_take://获取图片的方式：在线拍摄
                openSysCamera();
                break;
            case R.id.photo_library://获取图片的方式：从相册中选取
                openSysAlbum();
                break;
            default:
                break;
        }
        return false;
    }

    //开启系统相机
    private void openSysCamera() {
        // Without the permission nothing is launched now; the camera opens later from
        // onRequestPermissionsResult if the user grants it.
        String[] permissions = { Manifest.permission.CAMERA};  //拍照权限
        // 检测是否有对应的权限,有则返回true,没有则返回false
        boolean permissionGranted = ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {   //有对应的权限
            //创建开启系统相机的Intent对象
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //开启系统相机(这里的requestCode是请求标志码)
            startActivityForResult(intent, 1);
        } else {    //没有对应的权限
            //弹框说明为啥要这个权限
            showDialog("All permissions should be enabled. Please go to grant permissions.", false,
                    "Ok", (dialog, which) -> {
                // The system answer arrives in onRequestPermissionsResult under
                // REQUEST_CODE_PERMISSION.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
                dialog.dismiss();
            }, "Cancel", (dialog, which) -> {
                dialog.dismiss();
                // Cancel closes the whole feedback screen, not only the dialog, discarding any
                // text and images.
                this.finish();
            });
        }
    }

    //系统动态权限管理界面选择后的回调函数 参数1:就是上面REQUEST_CODE_PERMISSION，用以表示是哪一个请求 参数2:你请求的所有权限 参数3:权限请求的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks the live permission state instead of reading grantResults; when granted it
        // launches the camera with the same code 1 as openSysCamera.
        if (requestCode == REQUEST_CODE_PERMISSION && ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {//用户选择了同意
            //创建系统相机的Intent对象
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //开启系统相机(这里的requestCode是请求标志码)
            startActivityForResult(intent, 1);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //打开系统相册
    private void openSysAlbum() {
        //创建好一个Intent对象
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //开启系统相册(这里的requestCode是请求标志码)
        startActivityForResult(intent, 2);
    }

    //打开相机或系统跳转回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery, or a result with no Intent, leaves the list and slots
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //通过这个判断哪个的回调
            if (requestCode == 1) {//系统相机
                Bundle extras = data.getExtras();
                if (extras != null) {
                    //这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
                    Bitmap bitmap = extras.getParcelable("data");
                    if (bitmap != null) {
                        mImageList.add(bitmap);
                    }
                }
            }else if (requestCode == 2){//相册的回调
                //创建一个Uri对象，这里这个Uri获得的就是图片所在手机存放的具体位置
                Uri data_uri;
                //获得图片的Uri对象
                data_uri = data.getData();
                // Only the Uri is stored; the image is decoded later for display by setupImage and
                // for upload by clickSubmit.
                mImageList.add(data_uri);
            }
            reloadImages();
        }
    }

    /**
     * Draws a list item into a slot according to its type; an item that is neither Bitmap nor Uri
     * leaves the view as it was.
     */
    public void setupImage(ImageView iv, Object obj) {
        if (obj instanceof Bitmap) {
            iv.setImageBitmap((Bitmap)obj);
        }else if (obj instanceof Uri) {
            iv.setImageURI((Uri)obj);
        }
    }

    /**
     * Fills slots from index 0 up to the list size and clears the rest; with 2 images iv1 and iv2
     * get them and iv3 and iv4 are cleared, then updateVisible fixes what is shown.
     */
    public void reloadImages(){
        switch (mImageList.size()) {
            case 0:
                mIv1.setImageDrawable(null);
                mIv2.setImageDrawable(null);
                mIv3.setImageDrawable(null);
                mIv4.setImageDrawable(null);
                break;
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
        }
        updateVisible();
    }

    /**
     * Hides everything first, then shows each filled slot with its delete icon plus one empty slot
     * as the next add target; with 1 image that is vg1 with its delete icon and vg2 without one,
     * and with 4 images there is no empty slot.
     */
    public void updateVisible(){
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
     * Encodes mImageList the same way as clickSubmit but wraps each data URI in a map under "uri"
     * and returns the list's default toString text, such as "[{uri=data:image/jpeg;base64,...}]";
     * on any failure it shows a toast and returns an empty string.
     */
    public String stringOfFiles(){
        try {
            var re = new ArrayList();
            for (Object obj : mImageList) {
                String str_pic = "data:image/jpeg;base64,";
                if (obj instanceof Bitmap) {
                    var bytes = ImageHandler.compress((Bitmap)obj);
                    str_pic += ImageHandler.bitmapToBase64(bytes);
                }else if (obj instanceof Uri) {
                    var bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), (Uri)obj);
                    var bytes = ImageHandler.compress(bitmap);
                    str_pic += ImageHandler.bitmapToBase64(bytes);
                }
                Map<String, Object> returnMap = new HashMap<>();
                Log.i("--------------", str_pic);
                returnMap.put("uri", str_pic);
                re.add(returnMap);
            }
            return re.toString();
        }  catch (Exception e) {
            MyToast.showError(this.getApplicationContext(), UserInfo.strNetError());
        }
        return "";
    }

    /**
     * Shows the server's "msg" text, then closes the screen; the work runs on the UI thread so the
     * presenter can report from any thread.
     */
    private void doFeedbackSuccess(Map<String, Object> returnMap) {
        var returnDesc = (String) returnMap.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(FeedbackActivity.this.getApplicationContext(), returnDesc);
                mBvSubmit.setStates(true, false);
                finish();
            }
        });
    }

    /**
     * Keeps the screen open with its text and images so the user can submit again.
     */
    private void doFeedbackError(String returnDesc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(FeedbackActivity.this.getApplicationContext(), returnDesc);
                mBvSubmit.setStates(true, false);
            }
        });
    }

    /**
     * 回调
     */
    public void callBackDoSuccess(String action, Map<String, Object> returnMap) {
        // Results for any other action name are ignored.
        if (action.equals("doFeedback")) {
            doFeedbackSuccess(returnMap);
        }
    }

    public void callBackDoError(String action, String returnDesc, Map<String, Object> returnMap) {
        if (action.equals("doFeedback")) {
            doFeedbackError(returnDesc);
        }
    }

    /**
     * Reached when the request itself fails; shows a generic network error and re-enables submit.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(FeedbackActivity.this.getApplicationContext(), UserInfo.strNetError());
                mBvSubmit.setStates(true, false);
            }
        });
    }
}
