/*
 * Routes a tapped OneSignal notification to a screen. It reads fields from the notification and
 * its extra JSON data, picks the first matching branch in a fixed priority order, and starts that
 * activity or the external view from the application context.
 */
package com.soldedex.onesignal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.soldedex.NavigateActivity
import com.soldedex.SoldedexApplication
import com.soldedex.common.ContextHelper
import com.soldedex.common.UserInfo
import com.soldedex.common.WebViewActivity
import com.soldedex.home.BannerSaleActivity
import com.soldedex.home.DetailActivity
import com.yumore.logger.XLogger
import org.json.JSONObject

class OneSignalOpenedHandler : INotificationClickListener {
    /**
     * This is an application context captured once when the handler is built. Starting activities
     * from it is why every intent below sets FLAG_ACTIVITY_NEW_TASK.
     */
    private val context: Context = ContextHelper.getInstance().context;

    override fun onClick(clickEvent: INotificationClickEvent) {
        // Null fields are turned into empty strings, and missing extra data into an empty
        // JSONObject, so the isNotEmpty checks below can pick a branch without null handling.
        val actionId = clickEvent.result.actionId ?: ""
        val launchUrl = clickEvent.notification.launchURL ?: ""
        val bigPicture = clickEvent.notification.bigPicture ?: ""
        val additionalData = clickEvent.notification.additionalData ?: JSONObject()

        val productId = additionalData.optString("product_id", "")
        XLogger.d("mingq SoldedexApplication-notificationOpened", "productId=$productId")
        val soldedex_inner_link = additionalData.optString("inlink", "")
        val soldedex_exter_link = additionalData.optString("exlink", "")
        val logintoken = additionalData.optString("logintoken", "")
        XLogger.d(
            "mingq SoldedexApplication-notificationOpened",
            additionalData,
            "actionType=$actionId",
            "launchUrl=$launchUrl",
            "bigPicture=$bigPicture"
        )
        val update = additionalData.optString("update", "")
        // The first non-empty source wins, in this order: product_id, update, inlink, exlink,
        // launchURL, bigPicture, then the NavigateActivity fallback. For example,
        // {"product_id":"sale","inlink":"x"} opens BannerSaleActivity and ignores inlink.
        if (productId.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("productId", productId)
            // The literal "sale" opens the sale banner screen instead of a product detail. Any
            // other non-empty id goes to DetailActivity.
            if (productId == "sale") {
                val intent = Intent(SoldedexApplication.getContext(), BannerSaleActivity::class.java)
                bundle.putString("type", "app_push_sale_android")
                intent.putExtras(bundle)
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity
                // forward instead of stacking a new one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                val intent = Intent(SoldedexApplication.getContext(), DetailActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } else if (update == "true") {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("market://details?id=com.soldedex")
            // setPackage limits the intent to the Play Store app. If that app is missing,
            // startActivity throws ActivityNotFoundException, which is caught and logged, and
            // nothing opens.
            intent.setPackage("com.android.vending")
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                XLogger.d("mingq SoldedexApplication-notificationOpened", "store app not available")
            }
        } else if (soldedex_inner_link.isNotEmpty()) {
            var link = soldedex_inner_link
            if (logintoken == "true") {
                link = soldedex_inner_link + "__" + UserInfo.getInstance().token
            }
            val intent = Intent(SoldedexApplication.getContext(), WebViewActivity::class.java)
            intent.putExtra("Url", link)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (soldedex_exter_link.isNotEmpty()) {
            var uri = Uri.parse(soldedex_exter_link)
            if (logintoken == "true") {
                uri = Uri.parse(soldedex_exter_link + "__" + UserInfo.getInstance().token)
            }
            // ACTION_VIEW lets the system choose an outside app, such as a browser, for the URI
            // instead of the in-app WebViewActivity.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (launchUrl.isNotEmpty()) {
            var link = launchUrl
            // Unlike the inlink and exlink branches, this branch appends the token only when it is
            // non-empty.
            if (logintoken == "true" && UserInfo.getInstance().token.isNotEmpty()) {
                link = "${launchUrl}__${UserInfo.getInstance().token}"
            }
            val intent = Intent(SoldedexApplication.getContext(), WebViewActivity::class.java)
            intent.putExtra("Url", link)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (bigPicture.isNotEmpty()) {
            val intent = Intent(SoldedexApplication.getContext(), WebViewActivity::class.java)
            // The image URL itself is loaded as the page in WebViewActivity.
            intent.putExtra("Url", bigPicture)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            val intent = Intent(context, NavigateActivity::class.java)
            // CLEAR_TOP together with NEW_TASK reuses a running NavigateActivity and finishes the
            // activities above it in its task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
