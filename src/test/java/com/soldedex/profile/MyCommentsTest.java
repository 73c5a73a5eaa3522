package com.soldedex.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCommentsTest extends MeTest {
    /** None yet is the empty page; a comment posted on a deal is listed and opens that deal at its comments. */
    @Test
    public void postedCommentIsListedAndOpensItsDeal() {
        newUser();
        sees(Robolectric.buildActivity(MyCommentsActivity.class).setup().get(), "You haven't left any comments yet.");
        call("v8", "action", "image/add-comment", "product_id", "1014", "content", "Still works today", "review_id", "");
        Activity list = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        sees(list, "My comment");
        row(list, "Still works today").performClick();
        Intent open = nextStarted();
        assertEquals("1014", open.getStringExtra("productId"));
        assertEquals("1", open.getStringExtra("jumpToComments"));
    }
}
