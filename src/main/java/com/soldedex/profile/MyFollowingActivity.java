/*
 * Shows the signed-in user's follows on two swipeable pages: followed creators on page 0 and
 * followed stores on page 1. Each page is a RecyclerView with pull-to-refresh and a footer that
 * asks for more rows. The pager adapter builds each page and saves its refresh layout, list view
 * and adapter in fields, which the result handlers use later. Requests go through
 * MyFollowingPresenter. Its results come back by request name through callBackDoSuccess or
 * callBackDoError, and each handler updates the matching list on the UI thread. Each list has a
 * loading type (0 idle, 1 refresh, 2 next page) that blocks overlapping loads until a result
 * resets it to 0.
 */
package com.soldedex.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.EventMessage;
import com.soldedex.common.MyRecyclerAdapter;
import com.soldedex.common.MyToast;
import com.soldedex.common.MyViewPager;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.UserInfo;
import com.soldedex.home.HolderRecyclerFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFollowingActivity extends BaseActivity {

	private Context mContext;

	private MyFollowingPresenter mPresenter;

	/**
	 * The creator row whose follow state is being changed, kept so the success handler can flip
	 * its is_follow; tmpOwnerInfo is the store row to remove once an unfollow succeeds.
	 */
	private Map tmpCreatorInfo;
	private Map tmpOwnerInfo;

	private MyViewPager mViewPager;
	private TextView tvVShow, tvStore;

	private SwipeRefreshLayout creatorListSwipeRefreshLayout, ownerListSwipeRefreshLayout;
	private RecyclerView creatorListRecyclerView, ownerListRecyclerView;
	private MyRecyclerAdapter creatorAdapter, ownerAdapter;

	/**
	 * These lists are given to the adapters in instantiateItem; the handlers change them in place
	 * and then call notifyDataSetChanged.
	 */
	private final ArrayList creatorList = new ArrayList();
	private final ArrayList ownerList = new ArrayList();

	/**
	 * The page counts go up by one for each non-empty response, so the next request asks for page
	 * + 1. The loading types are 0 when idle, 1 while refreshing and 2 while loading the next
	 * page.
	 */
	private int creatorListPage, ownerListPage, creatorListLoadingType, ownerListLoadingType;
	private boolean creatorListIsNetError, ownerListIsNetError, creatorListIsEnd, ownerListIsEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_following_activity);

		mContext = this;

		initView();

		// The listeners set up in initView call mPresenter, so it has to exist before any of them
		// fire.
		mPresenter = new MyFollowingPresenter(this);
	}

	private void initView(){
		mViewPager = findViewById(R.id.view_pager);
		tvVShow = findViewById(R.id.tv_tab1);
		tvStore = findViewById(R.id.tv_tab2);
		TextView tvTitleName = findViewById(R.id.tv_title_name);
		tvTitleName.setText(R.string.following);

		// Pages are built lazily, so creatorAdapter, ownerAdapter and the matching views stay null
		// until their page is instantiated.
		mViewPager.setAdapter(new FollowingPageAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setDataType(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		});

		tvVShow.setOnClickListener(this::onClick);
		tvStore.setOnClickListener(this::onClick);
	}

	/**
	 * Logs a tab-change analytics event, then colours the selected tab; calling setCurrentItem on
	 * the page that is already current leaves the page where it is.
	 */
	private void setDataType(int position){
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FollowingChangeMenuTab");
		FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

		if(position == 0){
			mViewPager.setCurrentItem(0);
			tvVShow.setTextColor(getResources().getColor(R.color.following_tab_selected));
			tvStore.setTextColor(getResources().getColor(R.color.following_tab_unselected));
		}else {
			mViewPager.setCurrentItem(1);
			tvVShow.setTextColor(getResources().getColor(R.color.following_tab_unselected));
			tvStore.setTextColor(getResources().getColor(R.color.following_tab_selected));
		}
	}

	/**
	 * Tab taps only move the pager; the tab colours change through onPageSelected.
	 */
	public void onClick(View view){
		switch (view.getId()){
			case R.id.tv_tab1:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.tv_tab2:
				mViewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * A refresh asks for the first 20 creators, or the whole store list, which has no paging. If a
	 * load is already running, the call does nothing, and the spinner keeps going until that
	 * load's handler turns it off.
	 */
	public void refreshData(int position){
		if(position == 0){
			if(creatorListLoadingType == 0){
				creatorListLoadingType = 1;
				mPresenter.doGetFollowingUserList(UserInfo.getInstance().token, "1", "20");
			}
		}else {
			if(ownerListLoadingType == 0){
				ownerListLoadingType = 1;
				mPresenter.doGetFollowingStoreList(UserInfo.getInstance().token);
			}
		}
	}

	/**
	 * Runs when the footer is bound. Once a list has reached its end, the footer shows the empty
	 * state (style 3) if there are no rows, or is cleared (style 0) if there are. Otherwise the
	 * next page is requested. For example, after two full pages creatorListPage is 2, so page "3"
	 * is requested.
	 */
	public void loadNextData(int position){
		if(position == 0){
			if(creatorListIsEnd){
				if(creatorList.size() == 0){
					creatorAdapter.getFooterHolder().setStyle(3);
					creatorAdapter.getFooterHolder().setEmptyTexts("Follow top creators now to see better content here.", "Go to V SHOW");
					creatorAdapter.getFooterHolder().setFooterOnClickListener(new HolderRecyclerFooter.FooterOnClickListener() {
						@Override
						public void clickEmptyAction() {
							// Posts a GoVShow event and closes this screen, so whichever component
							// handles the event can switch to that section.
							EventMessage em = new EventMessage();
							em.setMsgId("GoVShow");
							EventBus.getDefault().post(em);
							finish();
						}
						@Override
						public void clickTryAgain() {}
					});
				}else {
					creatorAdapter.getFooterHolder().setStyle(0);
				}
			}else {
				if(creatorListLoadingType == 0){
					creatorListLoadingType = 2;
					creatorAdapter.getFooterHolder().setStyle(1);
					mPresenter.doGetFollowingUserList(UserInfo.getInstance().token, String.valueOf(creatorListPage + 1), "20");
				}
			}
		}else {
			// The store list comes in a single response that always sets ownerListIsEnd, so a
			// next-page request here only happens before the first success. That load has type 2,
			// so its rows are added to the list rather than replacing it.
			if(ownerListIsEnd){
				if(ownerList.size() == 0){
					ownerAdapter.getFooterHolder().setStyle(3);
					ownerAdapter.getFooterHolder().setEmptyTexts("Follow the listing owners to get the latest deals.", null);
				}else {
					ownerAdapter.getFooterHolder().setStyle(0);
				}
			}else {
				if(ownerListLoadingType == 0){
					ownerListLoadingType = 2;
					ownerAdapter.getFooterHolder().setStyle(1);
					mPresenter.doGetFollowingStoreList(UserInfo.getInstance().token);
				}
			}
		}
	}

	/**
	 * Toggles follow on a creator row. A row with is_follow 0 is followed at once (type 1), while
	 * a followed row first asks for confirmation and then unfollows (type 0).
	 */
	public void doFollowUserOperation(Map userInfo){
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FollowingClickDeleteShop");
		FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

		// Saved before the request goes out, so a second tap before the response arrives replaces
		// the row that the success handler will flip.
		tmpCreatorInfo = userInfo;
		String uid = ObjectUtil.getString(tmpCreatorInfo, "b_reviewer_id");

		int followNow = ObjectUtil.getInt(tmpCreatorInfo, "is_follow");

		if(followNow == 0){
			showLoading("Please wait...");
			mPresenter.doFollowUserOperation(UserInfo.getInstance().token, uid, 1);
		}else {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();

			TextView tvNo = view.findViewById(R.id.tv_clear_no);
			tvNo.setText(R.string.no);
			tvNo.setOnClickListener(v -> alertDialog.dismiss());

			TextView tvYes = view.findViewById(R.id.tv_clear_yes);
			tvYes.setText(R.string.yes);
			tvYes.setOnClickListener(v -> {
				alertDialog.dismiss();
				showLoading("Please wait...");
				mPresenter.doFollowUserOperation(UserInfo.getInstance().token, uid, 0);
			});

			TextView tvHint = view.findViewById(R.id.tv_hint);
			tvHint.setText("Are you sure you want to stop following?");

			Window window = alertDialog.getWindow();
			// If the dialog has no window, the method returns and no dialog is shown.
			if(EmptyUtils.isEmpty(window)){
				return;
			}

			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);

			// Keeps the dialog from being shown over an activity that is closing.
			if(!MyFollowingActivity.this.isFinishing()){
				alertDialog.show();
			}
		}
	}

	/**
	 * Stores can only be unfollowed here. tmpOwnerInfo is set only when the user confirms, so
	 * cancelling leaves the earlier value unchanged.
	 */
	public void doUnFollowStore(Map userInfo){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();

		TextView tvNo = view.findViewById(R.id.tv_clear_no);
		tvNo.setText(R.string.no);
		tvNo.setOnClickListener(v -> alertDialog.dismiss());

		TextView tvYes = view.findViewById(R.id.tv_clear_yes);
		tvYes.setText(R.string.yes);
		tvYes.setOnClickListener(v -> {
			alertDialog.dismiss();
			tmpOwnerInfo = userInfo;
			showLoading("Please wait...");
			String userId = ObjectUtil.getString(userInfo, "user_id");
			mPresenter.doUnFollowStore(UserInfo.getInstance().token, userId);
		});

		TextView tvHint = view.findViewById(R.id.tv_hint);
		tvHint.setText("Are you sure you want to stop following?");

		Window window = alertDialog.getWindow();
		if(EmptyUtils.isEmpty(window)){
			return;
		}

		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		if(!MyFollowingActivity.this.isFinishing()){
			alertDialog.show();
		}
	}

//	******************************************************************
//	回调接口
//	******************************************************************
	private void doGetFollowingUserListSuccess(Map<String, Object> responseInfo){
		// Runs on the network callback thread. The flag and the parsing happen here, and all list
		// and view changes are posted to the UI thread.
		creatorListIsNetError = false;
		Map map = ObjectUtil.getMap(responseInfo, "data");
		final ArrayList list = ObjectUtil.getArrayList(map, "rows");

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A response with fewer than 20 rows marks the last page. For example, 7 rows ends
				// paging, while exactly 20 allows one more request, which may come back empty.
				creatorListIsEnd = list.size() < 20;

				// For a refresh, the list is cleared and the page count reset before the new rows
				// are added, so the response replaces the list rather than being added to it.
				if(creatorListLoadingType == 1){
					creatorList.clear();
					creatorListPage = 0;
				}

				// The page count only goes up when rows came back, so an empty response does not
				// skip a page number.
				if(list.size() > 0){
					creatorListPage = creatorListPage + 1;
				}

				creatorList.addAll(list);
				creatorListLoadingType = 0;
				creatorListSwipeRefreshLayout.setRefreshing(false);
				creatorListRecyclerView.getAdapter().notifyDataSetChanged();
			}
		});
	}

	/**
	 * The footer switches to style 2 and the loading type goes back to 0, so a later refresh or
	 * footer bind can try again.
	 */
	private void doGetFollowingUserListError(String errMsg){
		creatorListIsNetError = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyToast.showError(mContext, errMsg);
				creatorAdapter.getFooterHolder().setStyle(2);
				creatorListSwipeRefreshLayout.setRefreshing(false);
				creatorListLoadingType = 0;
			}
		});
	}

	private void doGetFollowingStoreListSuccess(Map<String, Object> responseInfo){
		ownerListIsNetError = false;
		Map map = ObjectUtil.getMap(responseInfo, "data");
		final ArrayList list = ObjectUtil.getArrayList(map, "rows");

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Store results are not paged, so any successful response marks the list as
				// complete.
				ownerListIsEnd = true;

				if(ownerListLoadingType == 1){
					ownerList.clear();
					ownerListPage = 0;
				}

				if(list.size() > 0){
					ownerListPage = ownerListPage + 1;
				}

				ownerList.addAll(list);
				ownerListLoadingType = 0;
				ownerListSwipeRefreshLayout.setRefreshing(false);
				ownerListRecyclerView.getAdapter().notifyDataSetChanged();
			}
		});
	}

	private void doGetFollowingStoreListError(String errMsg){
		ownerListIsNetError = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyToast.showError(mContext, errMsg);
				ownerAdapter.getFooterHolder().setStyle(2);
				ownerListSwipeRefreshLayout.setRefreshing(false);
				ownerListLoadingType = 0;
			}
		});
	}

	/**
	 * The success text is taken from the response's msg field.
	 */
	private void doFollowUserOperationSuccess(Map<String, Object> responseInfo){
		final String config = ObjectUtil.getString(responseInfo,  "msg");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// is_follow is read as an int but written back as the string "1" or "0". The row
				// is flipped in place, and the whole list is then redrawn.
				if(ObjectUtil.getInt(tmpCreatorInfo,  "is_follow") == 0){
					tmpCreatorInfo.put("is_follow", "1");
				}else {
					tmpCreatorInfo.put("is_follow", "0");
				}

				creatorListRecyclerView.getAdapter().notifyDataSetChanged();
				hideLoading();
				MyToast.showMessage(mContext, config);
			}
		});
	}

	private void doFollowUserOperationError(String errMsg){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				MyToast.showError(mContext, errMsg);
			}
		});
	}

	private void doUnFollowStoreSuccess(Map<String, Object> responseInfo){
		// The store unfollow response carries its text in message rather than msg.
		final String msg = ObjectUtil.getString(responseInfo,  "message");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removes the row saved when the user confirmed, matching it by map equality.
				ownerList.remove(tmpOwnerInfo);
				ownerListRecyclerView.getAdapter().notifyDataSetChanged();
				hideLoading();
				MyToast.showMessage(mContext, msg);
			}
		});
	}

	private void doUnFollowStoreError(String errMsg){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				MyToast.showError(mContext, errMsg);
			}
		});
	}

	/**
	 * Sends the result to a handler by the request name that the presenter passed to requestPost;
	 * names that match none of the four are ignored.
	 */
	public void callBackDoSuccess(String url, Map<String, Object> responseInfo){
		if(url.equals("doGetFollowingUserList")){
			doGetFollowingUserListSuccess(responseInfo);
		}else if(url.equals("doGetFollowingStoreList")){
			doGetFollowingStoreListSuccess(responseInfo);
		}else if(url.equals("doFollowUserOperation")){
			doFollowUserOperationSuccess(responseInfo);
		}else if(url.equals("doUnFollowStore")){
			doUnFollowStoreSuccess(responseInfo);
		}
	}

	public void callBackDoError(String url, String errMsg, Map<String, Object> responseInfo){
		if(url.equals("doGetFollowingUserList")){
			doGetFollowingUserListError(errMsg);
		}else if(url.equals("doGetFollowingStoreList")){
			doGetFollowingStoreListError(errMsg);
		}else if(url.equals("doFollowUserOperation")){
			doFollowUserOperationError(errMsg);
		}else if(url.equals("doUnFollowStore")){
			doUnFollowStoreError(errMsg);
		}
	}

	/**
	 * A transport failure goes to the UI thread and reuses the error path, with a fixed message
	 * and no response map.
	 */
	public void callBackRequestFailure(String url, IOException e){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBackDoError(url, "Network error, please try again.", null);
			}
		});
	}

	/**
	 * Always has two pages: page 0 for creators and page 1 for stores.
	 */
	private class FollowingPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override public boolean isViewFromObject(View view, Object object) {
			// Each page object is its inflated root view, as returned by instantiateItem.
			return view == object;
		}

		@Override public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.only_recycler_view_fragment, container, false);

			SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
			RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

			MyRecyclerAdapter adapter;

			// The fields are overwritten each time a page is rebuilt, so the handlers always
			// update the views currently attached.
			if(position == 0){
				adapter = new MyRecyclerAdapter(creatorList, R.layout.follow_user_item, "HolderMyFollowUserItem");
				creatorListSwipeRefreshLayout = swipeRefreshLayout;
				creatorListRecyclerView = recyclerView;
				creatorAdapter = adapter;
			}else {
				adapter = new MyRecyclerAdapter(ownerList, R.layout.follow_store_item, "HolderMyFollowStoreItem");
				ownerListSwipeRefreshLayout = swipeRefreshLayout;
				ownerListRecyclerView = recyclerView;
				ownerAdapter = adapter;
			}

			recyclerView.setAdapter(adapter);

			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The position is captured here, so each page refreshes and pages only its own
					// list.
					refreshData(position);
				}
			});

			adapter.setOnFooterLister(new MyRecyclerAdapter.OnFooterListener() {
				@Override
				public void onFooter(View view) {
					loadNextData(position);
				}
			});

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view; the fields still point to it until the page is instantiated
			// again.
			container.removeView((View) object);
		}
	}
}
