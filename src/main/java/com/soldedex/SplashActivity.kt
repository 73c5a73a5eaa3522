/*
 * Shows the splash layout for one second, then opens GuideActivity on the first launch or
 * NavigateActivity on later ones, and finishes itself. Whether the guide is still due is stored as
 * a boolean in the "soldedex_data" shared preferences.
 */
package com.soldedex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    /**
     * Delay in milliseconds; it is converted to Long because postDelayed takes a Long.
     */
    private val TIME_TRANSIT = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the splash is not the root of its task, it finishes without a layout or delay, so
        // no second splash appears over a task already running.
        if (!isTaskRoot) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)

        if (isShowLaunchGuide()) {
            Handler(Looper.getMainLooper()).postDelayed({
                // The flag is cleared only on the guide branch, so the guide shows once.
                setShowLaunchGuide(false)
                startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                finish()
            }, TIME_TRANSIT.toLong())
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(Intent(this@SplashActivity, NavigateActivity::class.java))
                finish()
            }, TIME_TRANSIT.toLong())
        }
    }

    private fun isShowLaunchGuide(): Boolean {
        val sharedPreferences = getSharedPreferences("soldedex_data", Context.MODE_PRIVATE)
        // Defaults to true, so the guide appears when the key has never been written.
        return sharedPreferences.getBoolean("isShowLaunchGuide", true)
    }

    private fun setShowLaunchGuide(isShowLaunchGuide: Boolean) {
        val sharedPreferences = getSharedPreferences("soldedex_data", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("isShowLaunchGuide", isShowLaunchGuide)
        // apply() saves in the background without blocking the main thread.
        editor.apply()
    }
}
