/*
 * Shows a full-screen pager of image URLs passed in the intent, with an optional video on the last
 * page, and a "current/total" page label. onCreate reads the extras, installs PhotosAdapter and
 * the page listener, and writes the first label. When the last page is built with a video link,
 * the adapter stores its play icon, VideoView and loading group in activity fields.
 * pauseVideoView, startVideoView and the page listener share those fields. The play icon's
 * visibility is the play state: GONE means the video is playing. A single tap on any image closes
 * the activity.
 */
package com.soldedex.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnViewDragListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.soldedex.R;
import com.soldedex.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AppCompatActivity {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    /**
     * Set from the "imageUrls" extra; its size is both the page count and the total in the label.
     */
    private ArrayList<String> mPhotoList;
    /**
     * A non-empty value makes the last page carry the video.
     */
    private String mVideoLink;
    private TextView mTvPage;

    // 页码的Viewpager监听
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // 当滑动状态改变时调用

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 当当前页面被滑动时调用
        }

        // position is 0-based, so one is added: selecting the second of five pages shows "2/5".
        public void onPageSelected(int position) {
            // 当新的页面被选中时调用
            mTvPage.setText(position + 1 + "/" + mPhotoList.size());
            //视频正在播放时切换页面则暂停
            if (ivVideoPlay != null && ivVideoPlay.getVisibility() == View.GONE) {
                // The icon is GONE only after startVideoView, so leaving a page while the video
                // plays pauses it. The null check covers the case where the last page has never
                // been built.
                pauseVideoView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar and colours the status bar to match the theme before the layout is
        // set.
        initStateBar();
        setContentView(R.layout.photo_activity);
        MyViewPager mViewPager = findViewById(R.id.viewpager);
        mTvPage = findViewById(R.id.tv_page);
        // Without extras the pager gets no adapter and the label is left as laid out. The same
        // happens when the list is empty.
        if (getIntent().getExtras() != null) {
            mPhotoList = getIntent().getStringArrayListExtra("imageUrls");
            mVideoLink = ObjectUtil.getString(getIntent().getStringExtra("videoLink"));
            int currentIndex = getIntent().getIntExtra("currentIndex", 0);
            if (mPhotoList.size() != 0) {
                mViewPager.setAdapter(new PhotosAdapter(this));
                // The listener is added only after the jump to the start page, so that jump does
                // not fire onPageSelected. That is why the label is written directly below.
                mViewPager.setCurrentItem(currentIndex);
                mViewPager.addOnPageChangeListener(onPageChangeListener);
                mTvPage.setText((currentIndex + 1) + "/" + mPhotoList.size());
            }
        }
    }

    /**
     * Dark mode gets a black bar. Light mode gets a white bar with the light-status-bar flag, so
     * the status icons are drawn dark and stay visible.
     */
    private void initStateBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        View decorView = getWindow().getDecorView();
        if (DarkModeUtils.isDarkMode()) {
            getWindow().setStatusBarColor(getColor(R.color.black));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().setStatusBarColor(getColor(R.color.white));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Builds one plain view per URL rather than fragments. Each inflated view is also the key
     * object returned to the pager.
     */
    private class PhotosAdapter extends PagerAdapter {

        private final Context context;

        public PhotosAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Keys are the views themselves, so identity is the match.
            return view == object;
        }

        /***
         * 实际上创建一项instantiateItem
         * @param container 容器
         * @param position 位置
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached here because the view is added to the container at the end of the
            // method.
            View view = LayoutInflater.from(context).inflate(R.layout.media_fragment, container, false);
            PhotoView pv = view.findViewById(R.id.pv);
            String imageUrl = mPhotoList.get(position);

            //最后一个添加视频
            if ((position + 1) == mPhotoList.size() && mVideoLink.length() != 0) {
                // The last page with a video shows the image as a non-zoomable cover. The three
                // fields are overwritten each time this page is rebuilt, so they always refer to
                // the newest instance.
                setupPhotoView(pv, imageUrl, false);
                vgVideoLoading = view.findViewById(R.id.layout_loading);
                ivVideoPlay = view.findViewById(R.id.iv_play);
                videoView = view.findViewById(R.id.vv);

                videoView.setVideoURI(Uri.parse(mVideoLink));
                // A visible icon marks the idle or paused state.
                ivVideoPlay.setVisibility(View.VISIBLE);
                // A tap on the page toggles playback. If the icon is visible, the cover is hidden
                // and playback starts; otherwise playback pauses.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ivVideoPlay.getVisibility() == View.VISIBLE) {
                            pv.setVisibility(View.GONE);
                            startVideoView();

                        } else {
                            pauseVideoView();
                        }
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.i("----------", "onPrepared");
                        // The spinner stays until the stream is ready.
                        vgVideoLoading.setVisibility(View.GONE);
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("----------", "onCompletion");
                        // Completion restores the cover and play icon and hides the video, so the
                        // page looks as it did before playback.
                        ivVideoPlay.setVisibility(View.VISIBLE);

                        pv.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.i("----------", "onError");
                        // Returning false leaves the error marked as unhandled, so the player
                        // keeps its default error handling.
                        return false;
                    }
                });
            } else {
                setupPhotoView(pv, imageUrl, true);
            }

            container.addView(view); // 添加到容器中
            return view;
        }

        /**
         * Loads the URL through GlideLoadUtils with a placeholder and attaches zoom and gesture
         * handling to the PhotoView.
         */
        private void setupPhotoView(PhotoView pv, String imageUrl, boolean isZoomable) {
            pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideLoadUtils.getInstance().glideLoad(context, imageUrl, pv, R.mipmap.default_image);
            PhotoViewAttacher attacher = new PhotoViewAttacher(pv);
            attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Allows shrinking down to a tenth of the fitted size.
            attacher.setMinimumScale(0.1f);
            attacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            attacher.setOnViewDragListener(new OnViewDragListener() {
                @Override
                public void onDrag(float dx, float dy) {
                    Log.e("------", attacher.getScale() + "");
                    if (!ObjectUtil.getString(pv.getTag()).equals("1")) {
                        // The first drag drops the scale to half. The tag "1" records that this
                        // has happened, so later drags leave the scale alone.
                        attacher.setScale(0.5f);
                        pv.setTag("1");
                    }
                }
            });
            attacher.setZoomable(isZoomable);
            // Applies the scale and zoom settings made above.
            attacher.update();
        }

        /**
         * 销毁页卡
         *
         * @param container 容器
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem.
            container.removeView((View) object);
        }
    }


    private ImageView ivVideoPlay;
    private VideoView videoView;
    private ViewGroup vgVideoLoading;

    //暂停
    private void pauseVideoView() {
        videoView.setVisibility(View.VISIBLE);
        videoView.pause();
        ivVideoPlay.setVisibility(View.VISIBLE);
        vgVideoLoading.setVisibility(View.GONE);
    }

    //开始
    private void startVideoView() {
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
        // Hiding the icon is what the tap handler and page listener read as "playing".
        ivVideoPlay.setVisibility(View.GONE);
        vgVideoLoading.setVisibility(View.GONE);
    }
}
