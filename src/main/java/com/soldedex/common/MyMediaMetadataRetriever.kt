/*
 * Makes MediaMetadataRetriever usable as an AutoCloseable, so close releases it; an IOException
 * from release is rethrown wrapped in a RuntimeException.
 */
package com.soldedex.common

import android.media.MediaMetadataRetriever
import java.io.IOException

class MyMediaMetadataRetriever(): MediaMetadataRetriever(), AutoCloseable {

    override fun close() {
        try {
            super.release()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }
}
