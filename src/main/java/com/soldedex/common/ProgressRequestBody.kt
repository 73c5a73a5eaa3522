/*
 * Wraps a RequestBody and keeps its content type and length, reporting upload progress to an
 * optional listener. writeTo passes the real network sink through a forwarding sink that counts
 * the bytes after each write. After every write it sends a ProgressEntity holding the
 * constructor's position, bytes so far, total length and a flag set when the two match.
 */
package com.soldedex.common

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody, private val position: Int, private val onProgressListener: OnProgressListener?) : RequestBody() {

    val UPDATE = 0x01

    override fun contentType(): MediaType? = requestBody.contentType()

    @Throws(IOException::class)
    override fun contentLength(): Long = requestBody.contentLength()

    @Throws(IOException::class)
    override fun writeTo(bufferedSink: BufferedSink) {
        // Only the network write is counted: a logging interceptor writes the body once into its
        // own Buffer first.
        if (bufferedSink is Buffer) return requestBody.writeTo(bufferedSink)
        // The counting sink is wrapped in a buffer, so flush is needed to push the last buffered
        // bytes through it and have them counted.
        val countingSink = sink(bufferedSink).buffer()
        requestBody.writeTo(countingSink)
        countingSink.flush()
    }

    private fun sink(sink: BufferedSink): Sink {
        return object : ForwardingSink(sink) {

            //当前读取字节数
            var bytesWritten = 0L
            //总字节长度，避免多次调用contentLength()方法
            var contentLength = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (contentLength == 0L)
                    contentLength = this@ProgressRequestBody.contentLength()
                bytesWritten += byteCount
                // For a 1000-byte body written as 512 and then 488 bytes, the listener gets
                // 512/1000 with the flag false, then 1000/1000 with it true.
                val entity = ProgressEntity(position, bytesWritten, contentLength, bytesWritten == contentLength)
                onProgressListener?.onProgress(entity)
            }
        }
    }
}
