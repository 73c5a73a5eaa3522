package com.soldedex.postal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.AppTest;
import com.soldedex.R;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared steps of the V-Show tests: a screen tall enough to lay out whole lists, and a player that plays anything. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class PostalTest extends AppTest {

    @Before
    public void playAnything() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The list row (child of a RecyclerView) under root that shows this text, waited for. */
    static View row(View root, String text) {
        View v = text(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view under root that shows this text, waited for. */
    static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = shown(root, text)) != null);
        return found[0];
    }

    /** The app's dialog showing this message, waited for. */
    static AlertDialog dialog(String message) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && d.findViewById(android.R.id.message) != null
                    && message.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static View button(AlertDialog dialog, int which) {
        return dialog.getButton(which);
    }
}
