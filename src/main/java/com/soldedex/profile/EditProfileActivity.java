/*
 * Shows the signed-in user's profile and lets them change avatar, gender, birthday, and open
 * separate screens for name, city, introduction and category preferences. On creation it fills the
 * rows from a map passed in the intent and also asks mPresenter for fresh account info; the reply
 * comes back through the callBack methods, which switch to the UI thread and run initInfo again.
 * Gender, birthday and avatar changes are saved at once through doSaveInfo, each call filling one
 * field and passing null for the rest. Name, city and introduction changes arrive as result extras
 * in onActivityResult and only update the row and cached value. When destroyed it broadcasts a
 * refresh action.
 */
package com.soldedex.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.EventConstants;
import com.soldedex.common.FileUtil;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.ImageHandler;
import com.soldedex.common.MyToast;
import com.soldedex.common.PersonalCenterItemView;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.yumore.logger.XLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag used when logging a gender code that cannot be parsed in clickGender.
     */
    private final String TAG = getClass().getSimpleName();
    private final String mFilePath = Environment.getExternalStorageDirectory().getPath();

    private EditProfilePresenter mPresenter;

    private ImageView mIvAvatar;
    /**
     * Rows that show their current value on the right through setRightValue; pci_email is only
     * filled in, never given a click listener.
     */
    private PersonalCenterItemView mVgName, mVgGender, mVgBirthday, mVgCity, mVgIntroduction, pci_category_preferences, pci_email;

    /**
     * Cached values sent as extras to the child screens and used to preselect the gender and date
     * dialogs; mGender holds a code string such as "0", "1", "2" or "3".
     */
    private String mName, mGender, mBirthday, mCity, mIntroduction;

    /**
     * Holds either a Bitmap or a Uri, and stringOfAvatar branches on which one it is.
     */
    private Object mAvatar;

    /**
     * Used only as the permission request code; the camera activity itself is started with 11, and
     * the gallery uses 12 for both its permission and activity requests.
     */
    private static final int REQUEST_CODE_CAMERA = 0x1001;
    /**
     * Passed as the theme argument when clickBirthday builds a DatePickerDialog, chosen by
     * DarkModeUtils.isDarkMode.
     */
    public static final int DARK_THEME = 2;
    public static final int LIGHT_THEME = 3;

    /**
     * Kept so that a successful camera result can dismiss the chooser dialog.
     */
    private AlertDialog avatarDialog;
    /**
     * Content or file Uri handed to the camera as EXTRA_OUTPUT; mTakePhotoPath is the absolute
     * path of the same file, read back when request 11 returns.
     */
    private Uri imageUri;
    private String mTakePhotoPath;

    // Last gender picked in the dialog; kept between dialog openings
    int choice = 0;

    /**
     * Starts gender at "0" so clickGender has a parseable code even before initInfo runs.
     */
    public EditProfileActivity() {
        mGender = "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);
        mIvAvatar = findViewById(R.id.iv_head);
        mIvAvatar.setOnClickListener(this);

        // The name row gets its click listener only in initInfo, and only when no name history is
        // present, so it stays inert until profile data arrives.
        mVgName = findViewById(R.id.vg_name);
        pci_email = findViewById(R.id.pci_email);
        mVgGender = findViewById(R.id.vg_gender);
        mVgGender.setOnClickListener(this);

        mVgBirthday = findViewById(R.id.vg_birthday);
        mVgBirthday.setOnClickListener(this);

        mVgCity = findViewById(R.id.vg_city);
        mVgCity.setOnClickListener(this);

        mVgIntroduction = findViewById(R.id.vg_introduction);
        mVgIntroduction.setOnClickListener(this);

        pci_category_preferences = findViewById(R.id.pci_category_preferences);
        pci_category_preferences.setOnClickListener(this);

        mPresenter = new EditProfilePresenter(this);

        // The loading indicator is hidden by each of the three callback paths: success, error and
        // request failure.
        showLoading("Please Waiting...");
        mPresenter.doGetAccountInfo(UserInfo.getInstance().token);
        // Extras fill the screen right away; when the account request returns, initInfo runs again
        // with server data and overwrites these values.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            SerializableMap serializableMap = (SerializableMap) extras.get("userInfoMap");
            Map<String, Object> map = serializableMap.getMap();
            initInfo(map);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each child screen is started for a result whose request code onActivityResult pairs with
        // a matching result code.
        switch (v.getId()) {
            case R.id.iv_head:
                clickAvatar();
                break;
            case R.id.vg_name:
                Intent intent = new Intent(this, ChangeUsernameActivity.class);
                // The current value is passed only when non-empty, so the child screen receives no
                // extra at all when nothing is set yet.
                if (!TextUtils.isEmpty(mName)) {
                    intent.putExtra("key_profile_name", mName);
                }
                this.startActivityForResult(intent, EventConstants.PROFILE_CHANGE_NAME);
                break;
            case R.id.vg_gender:
                clickGender();
                break;
            case R.id.vg_birthday:
                clickBirthday();
                break;
            case R.id.vg_city:
                Intent intent1 = new Intent(this, ChangeCityActivity.class);
                if (!TextUtils.isEmpty(mCity)) {
                    intent1.putExtra("key_profile_city", mCity);
                }
                this.startActivityForResult(intent1, EventConstants.PROFILE_CHANGE_CITY);
                break;
            case R.id.vg_introduction:
                Intent intent2 = new Intent(this, EditBriefIntroActivity.class);
                if (!TextUtils.isEmpty(mIntroduction)) {
                    intent2.putExtra("key_brief_introduction", mIntroduction);
                }
                this.startActivityForResult(intent2, EventConstants.PROFILE_CHANGE_BRIEF_INTRO);
                break;
            case R.id.pci_category_preferences:
                Intent intent3 = new Intent(this, CategoryPrefeActivity.class);
                this.startActivityForResult(intent3, EventConstants.PROFILE_SELECT_CATEGORY_PREFE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not anything changed, so receivers registered for this
        // action reload user info.
        Intent refreshUserInfo = new Intent();
        refreshUserInfo.setAction("action.refreshUserInfo");
        this.sendBroadcast(refreshUserInfo);
    }

    /**
     * Builds the avatar upload string in the form "[{data:image/jpeg;base64,<data>}]". A Bitmap is
     * compressed directly; a Uri is first decoded through MediaStore. Returns "" when there is no
     * avatar or when any step throws, after showing an error toast.
     */
    public String stringOfAvatar() {
        if (mAvatar != null) {
            try {
                String imgStr = "data:image/jpeg;base64,";
                if (mAvatar instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) mAvatar;
                    imgStr += ImageHandler.bitmapToBase64(ImageHandler.compress(bitmap));
                } else if (mAvatar instanceof Uri) {
                    Uri uri = (Uri) mAvatar;
                    ContentResolver cr = this.getContentResolver();
                    // 缩小压缩图片
                    Bitmap bitmap_1 = MediaStore.Images.Media.getBitmap(cr, uri);
                    Bitmap compressBitmap = ImageHandler.compress(bitmap_1);
                    imgStr += ImageHandler.bitmapToBase64(compressBitmap);
                }
                // If mAvatar is neither a Bitmap nor a Uri, only the data prefix is wrapped, with
                // no image data after it.
                return "[{" + imgStr + "}]";
            } catch (Exception e) {
                MyToast.showError(getApplicationContext(), "stringOfAvatar:" + e);
            }
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    private void initInfo(Map<String, Object> map) {
        // Whether the name history entry is present decides below whether the name row can be
        // opened.
        Object errors = map.get("nick_name_history");
        Map<String, Object> reviews_info = (Map<String, Object>) map.get("reviews_info");
        if (map.get("focus_group") != null) {
            ArrayList<String> focus_group = (ArrayList<String>) map.get("focus_group");
            // The size check guarantees the builder is non-empty before deleteCharAt;
            // ["Art","Music"] builds "Art/Music/" and the trailing slash is removed to give
            // "Art/Music".
            if (focus_group != null && focus_group.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String prefeStr : focus_group) {
                    sb.append(prefeStr).append("/");
                }
                String str = sb.deleteCharAt(sb.length() - 1).toString();
                pci_category_preferences.setRightValue(str);
            }
        }
        // Without reviews_info the method stops here, so the name row gets no listener and the
        // other rows keep whatever they already showed.
        if (reviews_info == null || reviews_info.size() == 0) {
            return;
        }
        String thumb_img = (String) reviews_info.get("thumb_img");
        String reviewer_name = (String) reviews_info.get("reviewer_name");
        String art_gender = (String) reviews_info.get("art_gender");
        String art_birthday = (String) reviews_info.get("art_birthday");
        String last_review_scraped = (String) reviews_info.get("last_review_scraped");
        String profile_url = (String) reviews_info.get("profile_url");
        String interests = (String) reviews_info.get("interests");
        String email = (String) reviews_info.get("email");
        // With no name history the row becomes clickable with an arrow; otherwise only the arrow
        // is hidden.
        if (errors == null) {
            mVgName.setOnClickListener(this);
            mVgName.showRightArrow();
        } else {
            mVgName.hideRightArrow();
        }
        // The placeholder resource is passed for use while the image loads.
        if (thumb_img != null && !thumb_img.equals("")) {
            GlideLoadUtils.getInstance().glideLoad(this, thumb_img, mIvAvatar, R.mipmap.tx_img_profile);
        }
        if (!TextUtils.isEmpty(email)) {
            pci_email.setRightValue("" + email);
        }
        if (reviewer_name != null && !reviewer_name.equals("")) {
            mName = reviewer_name;
            mVgName.setRightValue(reviewer_name);
        }
        // "1" shows Male and "2" shows Female; any other value, including "3", is normalized to
        // "0" and shown as No Choice.
        if (art_gender != null && !art_gender.equals("")) {
            this.mGender = art_gender;
            if (art_gender.equals("1")) {
                mVgGender.setRightValue("Male");
            } else if (mGender.equals("2")) {
                mVgGender.setRightValue("Female");
            } else {
                this.mGender = "0";
                mVgGender.setRightValue("No Choice");
            }
        } else {
            this.mGender = "0";
            mVgGender.setRightValue("No Choice");
        }
        if (art_birthday != null && !art_birthday.equals("")) {
            mBirthday = art_birthday;
            mVgBirthday.setRightValue(art_birthday);
        }
        // The value stored under profile_url is what the city row shows and what is sent to
        // ChangeCityActivity.
        if (profile_url != null && !profile_url.equals("")) {
            mCity = profile_url;
            mVgCity.setRightValue(profile_url);
        }
        if (interests != null && !interests.equals("")) {
            mIntroduction = interests;
            mVgIntroduction.setRightValue(interests);
        }
    }

    /**
     * Refreshes the gender label, then saves. A confirmed "0" is sent as "3" and kept as "3" in
     * mGender, which clickGender maps back to the No Choice button next time.
     */
    private void setupGender() {
        if (mGender != null && !mGender.equals("") && !mGender.equals("0")) {
            if (mGender.equals("1")) {
                mVgGender.setRightValue("Male");
            } else if (mGender.equals("2")) {
                mVgGender.setRightValue("Female");
            }
        } else {
            mVgGender.setRightValue("No Choice");
        }
        // Only the gender argument is non-null, so this call saves gender alone.
        if (mGender != null) {
            if ("0".equals(mGender)) {
                mGender = "3";
            }
            mPresenter.doSaveInfo(UserInfo.getInstance().token, mGender, null, null, null, null);
        }
    }

    /**
     * Shows a radio dialog preselected from mGender; the choice is written back and saved only
     * when the confirm button is tapped, and dismissing any other way leaves mGender unchanged.
     */
    private void clickGender() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        Window window = dialog.getWindow();

        // Without a window the dialog is never shown and nothing changes.
        if (EmptyUtils.isEmpty(window)) {
            return;
        }

        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        RadioGroup radioGroup = view.findViewById(R.id.rg_select_gender);

        // A non-numeric code leaves this at 0, which preselects No Choice.
        int genderInWebInt = 0;
        try {
            genderInWebInt = Integer.parseInt(mGender);
        } catch (NumberFormatException e) {
            XLogger.d(TAG, e.getMessage());
        }
        // Case 3 is the stored form of No Choice produced by setupGender. Any other number checks
        // no button and leaves choice at its value from the last opening.
        switch (genderInWebInt) {
            case 0:
                radioGroup.check(R.id.rb_no_choice);
                choice = 0;
                break;
            case 1:
                radioGroup.check(R.id.rb_male);
                choice = 1;
                break;
            case 2:
                radioGroup.check(R.id.rb_female);
                choice = 2;
                break;
            case 3:
                radioGroup.check(R.id.rb_no_choice); // 将未知性别也显示为未选择
                choice = 0;
                break;
            default:
                break;
        }

        // The listener is attached after the preselection, so choice is set explicitly above
        // rather than by this callback.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    choice = 1;
                    break;
                case R.id.rb_female:
                    choice = 2;
                    break;
                case R.id.rb_no_choice:
                    choice = 0;
                    break;
                default:
                    break;
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            // choice is 0, 1 or 2 here; setupGender turns 0 into "3" before saving.
            EditProfileActivity.this.mGender = "" + choice;
            setupGender();
        });
        // The dialog is not shown while the activity is finishing.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void clickBirthday() {

        int flag = DarkModeUtils.isDarkMode() ? DARK_THEME : LIGHT_THEME;

        // The picker reports a zero-based month, hence the +1; March 7, 2001 is stored unpadded as
        // "2001-3-7" and saved at once with only the birthday argument set.
        DatePickerDialog.OnDateSetListener onDateSetListener = (datePicker, year, month, dayOfMonth) -> {
            EditProfileActivity.this.mBirthday = year + "-" + (month + 1) + "-" + dayOfMonth;
            mVgBirthday.setRightValue(EditProfileActivity.this.mBirthday);
            mPresenter.doSaveInfo(UserInfo.getInstance().token, null, EditProfileActivity.this.mBirthday, null, null, null);
        };

        // With no stored birthday the picker opens on today's date.
        if (TextUtils.isEmpty(mBirthday)) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfileActivity.this, flag, onDateSetListener, year, month, day);
            datePickerDialog.getDatePicker().setLayoutMode(0);
            datePickerDialog.show();
        } else {
            // Expects a year-month-day string; with fewer than three parts no picker is shown at
            // all.
            String[] split = mBirthday.split("-");
            if (split.length > 2) {
                String year = split[0];
                String month = split[1];
                String day = split[2];
                // Strips a leading zero before parsing, so "1990-03-07" gives month "3" and day
                // "7", and month 3 becomes 2 for the zero-based picker.
                if (month.indexOf("0") == 0) {
                    month = month.replace("0", "");
                }
                if (day.indexOf("0") == 0) {
                    day = day.replace("0", "");
                }
                try {
                    DatePickerDialog datePicker = new DatePickerDialog(EditProfileActivity.this, flag, onDateSetListener,
                            Integer.parseInt(year),
                            Integer.parseInt(month) - 1,
                            Integer.parseInt(day));
                    datePicker.getDatePicker().setLayoutMode(0);
                    datePicker.show();
                } catch (NumberFormatException e) {
                    XLogger.d("EditProfileActivity", e.getMessage());
                    Calendar calendar = Calendar.getInstance();
                    int Y = calendar.get(Calendar.YEAR);
                    int M = calendar.get(Calendar.MONTH);
                    int d = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfileActivity.this, flag, onDateSetListener, Y, M, d);
                    datePickerDialog.getDatePicker().setLayoutMode(0);
                    datePickerDialog.show();
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void clickAvatar() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setup_avatar, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> openSysCamera());
        view.findViewById(R.id.tv_choose_from_library).setOnClickListener(v -> openSysAlbum());

        avatarDialog = new AlertDialog.Builder(this, R.style.CustomDialog).setView(view).create();
        Window window = avatarDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        if (!this.isFinishing()) {
            avatarDialog.show();
        }
    }

    /**
     * With CAMERA granted, prepares a fixed file named portrait.jpeg under the app's external DCIM
     * directory, so each capture overwrites the previous one. Before Android N the camera gets a
     * plain file Uri; from N on it gets a FileProvider content Uri plus read and write grants so
     * the camera app can write to it. Without the permission it asks for storage and camera
     * together, and onRequestPermissionsResult repeats these steps.
     */
    private void openSysCamera() {
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "photoTest" + File.separator);
            boolean dirExists = fileDir.exists();
            if (!dirExists) {
                boolean isCreate = fileDir.mkdirs();
                XLogger.d("EditProfileActivity-openSysCamera-511-", isCreate);
            }
            File photoFile = new File(fileDir, "portrait.jpeg");
            mTakePhotoPath = photoFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(photoFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com.soldedex.fileProvider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 11);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Code 12 is used both for the permission request and for the picker activity, so both replies
     * reach the code 12 branches.
     */
    private void openSysAlbum() {
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // After the storage permission reply, the gallery picker is launched.
            case 12:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 12);
                break;
            case REQUEST_CODE_CAMERA:
                // Permission is checked again rather than reading grantResults; if CAMERA is still
                // missing the result goes to the superclass.
                int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File fileDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "photoTest" + File.separator);
                    boolean dirExists = fileDir.exists();
                    if (!dirExists) {
                        boolean isCreate = fileDir.mkdirs();
                        XLogger.d("EditProfileActivity-openSysCamera-511-", isCreate);
                    }
                    File photoFile = new File(fileDir, "portrait.jpeg");
                    mTakePhotoPath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imageUri = Uri.fromFile(photoFile);
                    } else {
                        imageUri = FileProvider.getUriForFile(this, "com.soldedex.fileProvider", photoFile);
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent1, 11);
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The gallery branch does not check resultCode; a cancelled pick usually returns null data
        // and does nothing.
        if (requestCode == 12) {
            if (data != null) {
                Uri uri = data.getData();
                String imagePath = FileUtil.getFilePathByUri(this, uri);
                // The path from FileUtil is only used as a check; decoding goes through
                // orientationBitmap2.
                if (!TextUtils.isEmpty(imagePath)) {
                    Bitmap compressedBmp = orientationBitmap2(uri);
                    if (compressedBmp != null) {
                        this.mAvatar = compressedBmp;
                        mIvAvatar.setImageBitmap(compressedBmp);
                    } else {
                        this.mAvatar = uri;
                        mIvAvatar.setImageURI(uri);
                    }

                    String imgStr = stringOfAvatar();
                    // Only the last argument is non-null, so this saves the avatar alone.
                    mPresenter.doSaveInfo(UserInfo.getInstance().token, null, null, null, null, imgStr);
                }
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            Log.i("aaa", "mTakePhotoPath>>>>>" + mTakePhotoPath);
            // The camera wrote to mTakePhotoPath through EXTRA_OUTPUT, so the result intent is not
            // read.
            Bitmap compressedBmp = orientationBitmap(mTakePhotoPath);
            this.mAvatar = compressedBmp;
            mIvAvatar.setImageBitmap(compressedBmp);
            String imgStr = stringOfAvatar();
            mPresenter.doSaveInfo(UserInfo.getInstance().token, null, null, null, null, imgStr);
            if (avatarDialog != null && avatarDialog.isShowing()) {
                avatarDialog.dismiss();
            }
        } else if (requestCode == EventConstants.PROFILE_SELECT_CATEGORY_PREFE && resultCode == EventConstants.RESULT_SELECT_CATEGORY_PREFE) {
            if (data != null) {
                // Category preferences are only shown; no field caches them.
                String category_prefe = data.getStringExtra("key_category_prefe");
                if (category_prefe != null) {
                    pci_category_preferences.setRightValue(category_prefe);
                }
            }
        } else if (requestCode == EventConstants.PROFILE_CHANGE_CITY && resultCode == EventConstants.RESULT_PROFILE_CHANGE_CITY) {
            if (data != null) {
                String change_city = data.getStringExtra("key_change_city");
                if (change_city != null) {
                    mVgCity.setRightValue(change_city);
                    mCity = change_city;
                }
            }
        } else if (requestCode == EventConstants.PROFILE_CHANGE_BRIEF_INTRO && resultCode == EventConstants.RESULT_PROFILE_CHANGE_BRIEF_INTRO) {
            if (data != null) {
                String change_brief_intro = data.getStringExtra("key_change_brief_intro");
                if (change_brief_intro != null) {
                    mVgIntroduction.setRightValue(change_brief_intro);
                    mIntroduction = change_brief_intro;
                }
            }
        } else if (requestCode == EventConstants.PROFILE_CHANGE_NAME && resultCode == EventConstants.RESULT_CHANGE_NAME) {
            if (data != null) {
                String change_name = data.getStringExtra("key_change_name");
                if (change_name != null) {
                    // mName is not updated here; the row is locked instead, so the name can be
                    // changed only once while this screen is open.
                    mVgName.setRightValue(change_name);
                    mVgName.hideRightArrow();
                    mVgName.setClickable(false);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the EXIF orientation, defaulting to 1. Only 90 and 180 are applied, so other
     * orientations are decoded unrotated. On any exception, including a null decode that fails at
     * getWidth, it logs and decodes again without rotation, which returns null if the file cannot
     * be decoded.
     */
    private Bitmap orientationBitmap(String path) {
        Bitmap bitmap;
        try {
            Matrix m = new Matrix();
            Bitmap bmp = BitmapFactory.decodeFile(path);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                default:
                    break;
            }
            // The final true turns on filtering while the bitmap is rotated.
            bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        } catch (Exception e) {
            Log.e("orientationBitmap", e.toString());
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    @SuppressLint("Range")
    private Bitmap orientationBitmap2(Uri uri) {
        ContentResolver resolver = this.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));//获取旋转的角度
                if (filePath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    int degress = 0;
                    // An empty or missing orientation means no rotation.
                    if (orientation !=null && !"".equals(orientation)) {
                        degress = Integer.parseInt(orientation);
                    }

                    if (degress != 0) {
                        //把图片旋转为正的方向
                        Matrix m = new Matrix();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        m.setRotate(degress);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                    }
                    return bitmap;
                }
            } catch (Exception e) {
                Log.e("orientationBitmap2", e.toString());
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Unwraps the "data" map and fills the screen from it on the UI thread, since views are
     * updated.
     */
    private void doGetAccountInfoSuccess(Map<String, Object> map) {
        String msg = (String) map.get("msg");
        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditProfileActivity.this.hideLoading();
                EditProfileActivity.this.initInfo(dataMap);
            }
        });
    }

    private void doGetAccountInfoError(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditProfileActivity.this.hideLoading();
                MyToast.showError(EditProfileActivity.this.getApplicationContext(), msg);
            }
        });
    }

    /**
     * Only the account info request is handled; results of other methods, such as doSaveInfo, do
     * nothing here.
     */
    public void callBackDoSuccess(String methodName, Map<String, Object> map) {
        if (methodName.equals("doGetAccountInfo")) {
            doGetAccountInfoSuccess(map);
        }
    }

    public void callBackDoError(String methodName, String msg, Map<String, Object> map) {
        if (methodName.equals("doGetAccountInfo")) {
            doGetAccountInfoError(msg);
        }
    }

    /**
     * Any I/O failure shows the shared network error message instead of the exception text.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditProfileActivity.this.hideLoading();
                MyToast.showError(EditProfileActivity.this.getApplicationContext(), UserInfo.strNetError());
            }
        });
    }

}
