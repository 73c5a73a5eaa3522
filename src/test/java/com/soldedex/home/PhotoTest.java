/*
 * Robolectric test of the product media gallery. It starts DetailActivity for one product, taps
 * its media pager, checks the picture list and video link in the intent that tap produces, and
 * then starts PhotoActivity with that same intent. On the gallery it moves between pages, plays
 * and pauses the video, and taps a picture with a touch down and up to close the screen. page
 * finds the attached video or picture page by whether its play icon is visible.
 */
package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.soldedex.R;
import com.soldedex.common.PhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class PhotoTest extends HomeTest {
    /** A tap on the detail page's media opens the gallery with every picture and the video last; the video plays and pauses, a tap on a picture closes it. */
    @Test
    public void galleryShowsPicturesAndPlaysTheVideo() {
        DetailActivity d = start(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("productId", "1014"));
        ViewPager media = (ViewPager) ((ViewGroup) d.findViewById(R.id.banner_media)).getChildAt(0);
        // The media pager is tapped only once its adapter holds all four entries and at least one
        // page is attached.
        waitUntil(() -> media.getAdapter().getCount() == 4);
        waitUntil(() -> media.getChildCount() > 0);
        media.getChildAt(0).performClick();
        // The raw next intent is taken here because it is passed straight on to start
        // PhotoActivity below.
        Intent open = nextStarted();
        String img = "https://api.shop.example/img/p1014";
        assertEquals(List.of(img + "a.png", img + "a.png", img + "b.png", img + "a.png"), open.getStringArrayListExtra("imageUrls"));
        assertEquals("https://api.shop.example/video/p1014.mp4", open.getStringExtra("videoLink"));

        PhotoActivity photos = start(PhotoActivity.class, open);
        assertEquals("1/4", text(photos, R.id.tv_page));
        ViewPager pager = photos.findViewById(R.id.viewpager);
        // Item index 3 is the fourth and last page, the video, so the indicator reads "4/4".
        pager.setCurrentItem(3);
        assertEquals("4/4", text(photos, R.id.tv_page));
        View video = page(pager, true);
        View play = video.findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Tapping the video page starts playback, which hides both the play icon and the picture
        // view.
        video.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.pv).getVisibility());
        // Moving to another page pauses the video, so its play icon shows again.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, play.getVisibility());

        // With the video paused and its play icon visible again, a search for a page without a
        // visible icon returns a picture page.
        View picture = page(pager, false).findViewById(R.id.pv);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a single tap.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by a second lets any delayed tap handling run before the
        // finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(photos.isFinishing());
    }

    /** The pager's current video page (with a play icon), or a picture page. */
    private static View page(ViewPager pager, boolean video) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // Compares the icon's visibility with the wanted kind, so one loop serves both video
            // and picture pages; it returns the first attached child that matches.
            if ((p.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE) == video) {
                return p;
            }
        }
        throw new AssertionError("no page");
    }
}
