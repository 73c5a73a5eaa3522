/*
 * Sends a poor-deal report for a product, uploading any attached image files first and then
 * posting the report with the urls the uploads return. doPoorReport starts one upload per path,
 * and each success adds a url to a shared list. When that list is as long as the file list, the
 * report request is posted. Replies to the report post come back through the BasePresenter methods
 * and go to DealRequestDetailActivity by tag, while upload failures go straight to its
 * request-failure callback.
 */
package com.soldedex.profile;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.UploadEntity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealRequestDetailPresenter implements BasePresenter {

    private final DealRequestDetailActivity dealRequestDetailActivity;
    private List<File> fileMap;
    private List<String> stringList;

    public DealRequestDetailPresenter(DealRequestDetailActivity ac) {
        dealRequestDetailActivity = ac;
    }

    public void doGreat(String productId) {
    }

    /**
     * With no images the report is posted at once with an empty url list. Otherwise new lists are
     * made for this call, so its url count starts from zero.
     */
    public void doPoorReport(List<String> reportImage, String productId, String group, String reason) {
        if (EmptyUtils.isEmpty(reportImage)) {
            dealReportReason(productId, group, reason, new ArrayList<String>());
        } else {
            fileMap = new ArrayList<>();
            stringList = new ArrayList<>();
            for (String s : reportImage) {
                File file = new File(s);
                fileMap.add(file);
                uploadFile(productId, group, reason, file);
            }
        }
    }

    /**
     * 处理举报
     *
     * @param reportImage image的网络地址
     */
    private void dealReportReason(String productId, String group, String reason, List<String> reportImage) {
        String uriAPI = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("product_id", productId);
        map.put("report_group", group);
        map.put("report_reason", reason); // 为其他
        map.put("flag", "2");
        // Each image url gets an indexed key, e.g. two urls give report_image[0] and
        // report_image[1].
        for (int i = 0; i < reportImage.size(); i++) {
            map.put("report_image[" + i + "]", reportImage.get(i));
        }
        map.put("action", "report/handle");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        // The activity's callbacks match on the tag "doPoorReport".
        myOkHttpHelper.requestPost(this, uriAPI, map, "doPoorReport");
    }

    @Override
    public void returnSuccess(String tag, Map<String, Object> map) {
        Log.v(tag, map.toString());
        dealRequestDetailActivity.callBackDoSuccess(tag, map);
    }

    @Override
    public void returnError(String tag, String s, Map<String, Object> map) {
        Log.e(tag, s);
        dealRequestDetailActivity.callBackDoError(tag, s, map);
    }

    @Override
    public void requestFailure(String tag, IOException e) {
        Log.e(tag, e.toString());
        dealRequestDetailActivity.callBackRequestFailure(e);
    }

    /**
     * 上传文件
     */
    private void uploadFile(final String product_id, final String report_group, final String selectReason, final File file) {
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        String uriAPI = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("file", file);
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "upload/index");
        Type type = new TypeToken<BaseEntity<UploadEntity>>() {
        }.getType();
        // Copying the fields into locals makes each upload callback add to the lists of the call
        // that started it, even if a later doPoorReport replaces the fields.
        final List<File> files = fileMap;
        final List<String> urls = stringList;
        myOkHttpHelper.requestUpload(uriAPI, Thread.currentThread().getStackTrace()[2].getMethodName(), map, type, new OnRequestListener<BaseEntity<UploadEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UploadEntity> t) {
                urls.add(t.getData().getFile_url());
                // Completion is judged by count only. With three files, the report is posted on
                // the third successful upload, in whatever order the uploads finish.
                int size = files.size();
                // 所有图片上传完成后再提交举报
                if (size == urls.size()) {
                    dealReportReason(product_id, report_group, selectReason, urls);
                }
            }

            @Override
            public void onFailure(int type, String e) {
                // Each failed upload reports a network failure to the activity. The url count then
                // never reaches the file count, so this report is not posted.
                dealRequestDetailActivity.callBackRequestFailure(new IOException(e));
            }
        });
    }
}
