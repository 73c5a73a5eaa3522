package com.soldedex.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.tabs.TabLayout;
import com.soldedex.AppTest;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.server.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the home, detail and store tests; a tall screen shows many list rows at once. */
@Config(qualifiers = "w400dp-h3000dp")
abstract class HomeTest extends AppTest {
    /** At process start the app runs the Facebook SDK's init provider (merged from its library); Robolectric starts no providers. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    static NavigateActivity startApp() {
        return Robolectric.buildActivity(NavigateActivity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen, or its tab of this type. */
    static <T extends Fragment> T frag(NavigateActivity app, Class<T> type) {
        List<Fragment> all = new ArrayList<>(app.getSupportFragmentManager().getFragments());
        for (Fragment f : app.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return type.cast(all.stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    static View tab(NavigateActivity app, Class<? extends Fragment> type) {
        return frag(app, type).getView();
    }

    static RecyclerView list(NavigateActivity app, Class<? extends Fragment> type) {
        return tab(app, type).findViewById(R.id.recycler_view);
    }

    static void select(NavigateActivity app, int index) {
        ((TabLayout) tab(app, HomeFragment.class).findViewById(R.id.tl_tab_help)).getTabAt(index).select();
    }

    /** Waits until the list shows a row whose title is this text (any row for ""), and returns that row. */
    static View row(RecyclerView list, String title) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
                if (t != null && t.length() > 0 && (title.isEmpty() || title.contentEquals(t.getText()))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The titles of the rows the list shows. */
    static List<String> titles(RecyclerView list) {
        row(list, "");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && t.length() > 0) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The next screen the app starts, which must be of this type. */
    static Intent opened(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The address that the next started intent shows. */
    static String viewed() {
        return nextStarted().getDataString();
    }

    static int count(String action) {
        return StubServer.get().requests(action);
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
