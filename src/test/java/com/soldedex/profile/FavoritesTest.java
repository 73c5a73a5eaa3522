/*
 * A Robolectric test, against the stub server, in which a deal liked on its detail screen shows up
 * in the favorites list, opens that deal again, and stays gone once its row is deleted.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.soldedex.R;
import com.soldedex.common.SerializableMap;
import com.soldedex.home.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesTest extends MeTest {
    private static final String FRYER = "Air Fryer 5.8 Quart";

    /** A deal liked on its detail screen is listed and opens it; deleting its row sticks. */
    @Test
    public void likedDealIsListedAndDeletionSticks() {
        newUser();
        // Product 1008 is the fryer, so its title can be looked for on the detail screen.
        Activity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("productId", "1008")).setup().get();
        sees(detail, FRYER);
        detail.findViewById(R.id.vg_like).performClick();
        waitUntil(() -> "Product has been collected".equals(toast()));

        Activity list = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        row(list, FRYER).performClick();
        Intent open = nextStarted();
        // The row passes the product as a serializable map; its product_id names the deal to open.
        assertEquals("1008", ((SerializableMap) open.getSerializableExtra("productInfo")).getMap().get("product_id"));
        assertEquals("371", open.getStringExtra("key_bury_point_module"));
        row(list, FRYER).findViewById(R.id.vg_delete).performClick();
        waitUntil(() -> "Removed from your favorites.".equals(toast()));
        // A newly built list loads from the server, so its empty message shows that the deletion
        // was stored.
        sees(Robolectric.buildActivity(FavoriteActivity.class).setup().get(), "You haven't added any items to Favorites yet.");
    }
}
