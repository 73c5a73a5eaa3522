package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldedex.R;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class MessengerTest extends MeTest {
    private static Activity open(String rsToken, String autograph) {
        return Robolectric.buildActivity(MessengerActivity.class, new Intent()
                .putExtra("rs_token", rsToken).putExtra("rs_autograph", autograph)).setup().get();
    }

    /** A store followed on a deal page is among the seller chats; its row opens (and copies) the chat page. */
    @Test
    public void followedSellerIsListedAndOpensTheChat() {
        newUser();
        call("v9", "action", "my/fans-add", "user_id", "2101");
        Map<?, ?> me = (Map<?, ?>) call("v8", "action", "integral/account-info").get("data");
        String name = (String) ((Map<?, ?>) me.get("reviews_info")).get("reviewer_name");
        UserInfo.getInstance().setUserName(name);
        Activity chats = open((String) me.get("rs_token"), (String) me.get("autograph"));
        View seller = row(chats, "Gadget Corner");
        assertEquals(View.GONE, seller.findViewById(R.id.tv_unread_count).getVisibility());
        seller.performClick();
        Intent chat = nextStarted();
        String url = MyOkHttpHelper.getRSURL() + me.get("autograph") + "&" + name + "&2101&0";
        assertEquals(url, chat.getStringExtra("Url"));
        assertEquals("Gadget Corner", chat.getStringExtra("title"));
        assertEquals(url, ((ClipboardManager) chats.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    /** A seller's unread messages to the user show their count on the seller's row. */
    @Test
    public void unreadSellerMessagesShowTheirCount() {
        signIn("amy@mail.example", "amy12345");
        Map<?, ?> me = (Map<?, ?>) call("v8", "action", "integral/account-info").get("data");
        View seller = row(open((String) me.get("rs_token"), (String) me.get("autograph")), "Glow Lab");
        assertNotNull(shown(seller, "  2  "));
    }

    /** The chat service's "300" (no conversations for this token) shows its message and the empty page. */
    @Test
    public void unknownChatAccountShowsTheEmptyPage() {
        sees(open("unknown", "Nobody"), "No chat history. Please return to the previous page.");
        assertEquals("No conversations yet.", toast());
    }
}
