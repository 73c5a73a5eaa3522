/*
 * Turns each follow-list action into a POST parameter map and hands it to a new MyOkHttpHelper,
 * along with a request name. The helper reports back through the BasePresenter methods, which pass
 * the same name on to the activity so it can route the result to the right handler.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyFollowingPresenter implements BasePresenter {

	private final MyFollowingActivity activity;

	public MyFollowingPresenter(MyFollowingActivity activity) {
		this.activity = activity;
	}


//	******************************************************************
//	请求服务器
//	******************************************************************
//	我关注的 V SHOW
	public void doGetFollowingUserList(String token, String page, String size){
		// Creator lists are requested with type "0". Page, limit and token are added only when
		// they are non-null and non-empty.
		String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
		Map<String, String> params = new HashMap<>();
		params.put("action", "my/follow-list");
		params.put("type", "0");
		if(page != null && !page.equals("")){
			params.put("page", page);
		}
		if(size != null && !size.equals("")){
			params.put("limit", size);
		}
		if(token != null && !token.equals("")){
			params.put("token", token);
		}

		MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
		myOkHttpHelper.requestPost(this, url, params, "doGetFollowingUserList");
	}

//	我关注的 Store
	public void doGetFollowingStoreList(String token){
		String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
		Map<String, String> params = new HashMap<>();
		params.put("action", "my/shops");
		params.put("type", "0");
		// Unlike the creator list, the token is added without a null or empty check.
		params.put("token", token);

		MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
		myOkHttpHelper.requestPost(this, url, params, "doGetFollowingStoreList");
	}

//	关注/取关 V SHOW
	public void doFollowUserOperation(String token, String bReviewerId, int type){
		String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("b_reviewer_id", bReviewerId);
		// Type 0 sends an unfollow, and any other value sends a follow.
		if(type == 0){
			params.put("action", "my/unfollow");
		}else {
			params.put("action", "my/follow");
		}

		MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
		myOkHttpHelper.requestPost(this, url, params, "doFollowUserOperation");
	}

//	取关 Store
	public void doUnFollowStore(String token, String userId){
		String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
		Map<String, String> params = new HashMap<>();
		params.put("action", "my/fans-del");
		params.put("token", token);
		params.put("user_id", userId);

		MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
		myOkHttpHelper.requestPost(this, url, params, "doUnFollowStore");
	}

//	******************************************************************
//	请求回调
//	******************************************************************
	@Override
	public void returnSuccess(String url, Map<String, Object> responseInfo) {
		activity.callBackDoSuccess(url, responseInfo);
	}

	@Override
	public void returnError(String url, String errMsg, Map<String, Object> responseInfo) {
		// Logs the error with the request name as the tag, then forwards the error unchanged.
		Log.e(url, errMsg);
		activity.callBackDoError(url, errMsg, responseInfo);
	}

	@Override
	public void requestFailure(String url, IOException e){
		Log.e(url, e.toString());
		// Passes the exception on to the activity, which replaces it with a fixed network-error
		// message.
		activity.callBackRequestFailure(url, e);
	}
}
