/*
 * Logs each OkHttp call twice: first the request line, headers and body, then the response status,
 * headers and body. Both parts carry an id from a shared counter, so lines from calls running at
 * the same time can be told apart. intercept logs the request before anything is sent, and the
 * response step itself calls chain.proceed, so the two steps must run in that order. A body is
 * printed only when it has no Content-Encoding other than identity and its first bytes look like
 * text; JSON bodies are pretty-printed through JsonFormatter.formatJson. All output goes through
 * localLogger at WARN level via OkHttp's Platform.
 */
package com.soldedex.common

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.internal.platform.Platform
import okio.Buffer

class LoggerInterceptor : Interceptor {
    /**
     * Shared by every call passing through this instance; getAndIncrement hands out 0, 1, 2 and so
     * on without duplicates, even across threads.
     */
    private val atomicInteger = AtomicInteger(0)

    /**
     * Copies at most the first 64 bytes without consuming the original buffer and decodes up to 16
     * code points from them. Any ISO control character other than whitespace marks the body as
     * binary, so a body starting with byte 0x00 gives false and {"a":1} gives true. An
     * EOFException, raised when the copied prefix ends inside a multi-byte character, also gives
     * false.
     */
    private fun withPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //日志打印时加入每次请求的唯一标示，方便查找浏览日志
        val id: Int = atomicInteger.andIncrement
        printRequestLogger(chain, request, id)
        // Sending the request happens inside printResponseLogger, so the returned response is the
        // real one from the rest of the chain.
        return printResponseLogger(chain, request, id)
    }


    @Throws(IOException::class)
    private fun printResponseLogger(chain: Interceptor.Chain, request: Request, id: Int): Response {
        val reqMsg = "[response${id}-(${request.url}):]\t"

        // Timing starts just before proceed, so the logged milliseconds cover the network and any
        // later interceptors.
        val startNs = System.nanoTime()

        val response: Response
        try {
            //发起请求获取响应
            response = chain.proceed(request)
        } catch (e: Exception) {
            // The request headers and body are logged, and then the exception is rethrown, so the
            // caller still sees the failure.
            localLogger("$reqMsg <-- HTTP FAILED: ${request.headers}, ${bodyToString(request)}  ==>  $e")
            throw e
        }

        //请求不成功直接不打印
        if (!response.isSuccessful) return response

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body ?: return response
        // Read before the body is buffered; it is -1 when the length is unknown.
        val contentLength = responseBody.contentLength()
        localLogger("$reqMsg <-- ${response.code}, ${response.cacheControl}, $tookMs ms")
        val headers = response.headers
        var i = 0
        val count = headers.size
        while (i < count) {
            localLogger("$reqMsg <-- ${headers.name(i)} : ${headers.value(i)}")
            i++
        }
        if (!response.promisesBody()) {
            localLogger("$reqMsg <-- END HTTP")
        } else if (bodyEncoded(response.headers)) {
            localLogger("$reqMsg <-- END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            // Loading the whole body into the source's buffer and later reading only a clone
            // leaves the bytes in place, so the caller can still read the body.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            var charset: Charset? = StandardCharsets.UTF_8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    // An unsupported charset name ends the logging early, and the response is
                    // returned untouched.
                    charset = contentType.charset(StandardCharsets.UTF_8)
                } catch (e: UnsupportedCharsetException) {
                    localLogger("$reqMsg \n")
                    localLogger("$reqMsg Couldn't decode the response body; charset is likely malformed. \n")
                    localLogger("$reqMsg <-- END HTTP")
                    return response
                }

            }
            if (!withPlaintext(buffer)) {
                localLogger("$reqMsg <-- END HTTP (binary ${buffer.size}-byte body omitted)")
                return response
            }

            // Only a declared length of 0 skips decoding, so an unknown length of -1 still
            // decodes. Only the json subtype is printed; other text types get just the closing
            // byte-count line.
            if (contentLength != 0L && charset != null) {
                val responseString = buffer.clone().readString(charset)
                if (contentType != null && "json" == contentType.subtype) {
                    localLogger("$reqMsg - ${JsonFormatter.formatJson(responseString)}".trimIndent())
                }
            }
            localLogger("$reqMsg <-- END HTTP( ${buffer.size}-byte body)")
        }
        return response
    }

    @Throws(IOException::class)
    private fun printRequestLogger(chain: Interceptor.Chain, request: Request, id: Int) {
        val reqMsg = "[request${id}-(${request.url}):]\t"

        val requestBody = request.body
        val connection = chain.connection()
        // chain.connection() is null when the interceptor runs as an application interceptor, so
        // the protocol label then falls back to HTTP/1.1.
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        localLogger("$reqMsg --> ${request.method}, $protocol")
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                localLogger("$reqMsg Content-Type: ${requestBody.contentType()}")
            }
            if (requestBody.contentLength() != -1L) {
                // Content-Length is not printed when the body type equals
                // application/octet-stream.
                if (requestBody.contentType() != "application/octet-stream".toMediaType()) {
                    localLogger("$reqMsg Content-Length: ${requestBody.contentLength()}")
                }
            }
        }

        val headers = request.headers
        var i = 0
        val count = headers.size
        while (i < count) {
            val name = headers.name(i)
            // Content-Type and Content-Length set as real headers get a "headers :::" marker,
            // which separates them from the body-derived lines above.
            if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                localLogger("$reqMsg --> $name : ${headers.value(i)}")
            } else {
                localLogger("$reqMsg --> headers ::: $name : ${headers.value(i)}")
            }
            i++
        }

        if (requestBody == null) {
            localLogger("$reqMsg --> END ${request.method}")
        } else if (bodyEncoded(request.headers)) {
            localLogger("$reqMsg --> END ${request.method} (encoded body omitted)")
        } else {
            val buffer = Buffer()
            // The body is written into a separate Buffer only for logging; ProgressRequestBody
            // recognises a Buffer sink and skips progress counting for this write.
            requestBody.writeTo(buffer)

            var charset: Charset? = StandardCharsets.UTF_8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8)
            }

            // A null charset or a binary-looking prefix logs only the method and declared length.
            if (!withPlaintext(buffer) || charset == null) {
                localLogger("$reqMsg --> END ${request.method}, (binary ${requestBody.contentLength()}-byte body omitted)")
                return
            }

            var bodyString = buffer.readString(charset)
            val subtype = contentType?.subtype ?: "unknown"
            when (subtype) {
                "json" -> {
                    bodyString = JsonFormatter.formatJson(bodyString)
                    localLogger("$reqMsg --> END  ${bodyString}".trimIndent())
                }
                "x-www-form-urlencoded" -> {
                    // Each pair is logged on its own line and still URL-encoded, so "a=1&b=2"
                    // gives two lines: "a=1" and "b=2".
                    bodyString.split("&").forEach {
                        localLogger("$reqMsg --> END key => value : $it")
                    }
                }
                else -> {
                    localLogger("$reqMsg --> END  ${bodyString}")
                }
            }

            localLogger("$reqMsg --> END ${request.method}, (${requestBody.contentLength()}-byte body)")
        }
    }

    /**
     * True for any Content-Encoding other than identity (compared ignoring case), such as gzip;
     * such bytes would print as gibberish, so both directions omit the body.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !"identity".equals(contentEncoding, ignoreCase = true)
    }

    // Logs the message in chunks of at most 4000 UTF-8 bytes
    private fun localLogger(message: String) {
        var bytes = message.toByteArray(Charsets.UTF_8)
        //待打印字符串小于截取的长度，直接打印
        if (4000 >= bytes.size) {
            Platform.get().log(message, Platform.WARN, null)
            return
        }
        // Each pass logs one piece and drops the bytes it consumed. For a 9000-byte ASCII message,
        // the passes log 3999 characters and leave 5001 bytes, then 3999 more and leave 1002, and
        // the final log prints those 1002.
        while (4000 < bytes.size) {
            //截取被编码为utf-8格式的字符串
            val subString = subString(bytes, 4000)
            //output log
            Platform.get().log(subString ?: "", Platform.WARN, null)
            //截取剩下的string
            bytes = bytes.copyOfRange(subString!!.toByteArray(Charsets.UTF_8).size, bytes.size)
        }
        Platform.get().log(String(bytes, Charsets.UTF_8), Platform.WARN, null)
    }

    /**
     * Decodes the first subLength bytes and drops the last decoded character, so a character cut
     * in half at the boundary is never printed. The caller re-encodes the result to learn how many
     * bytes to skip, so the dropped bytes start the next piece.
     */
    private fun subString(bytes: ByteArray?, subLength: Int): String? {
        if (bytes == null || subLength < 1) {
            return null
        }
        //待打印字符串小于截取的长度，直接打印
        if (subLength >= bytes.size) {
            return String(bytes)
        }
        val subBytes = bytes.copyOf(subLength)
        //解码
        val subString = String(subBytes)
        return subString.substring(0, subString.length - 1)
    }

    private fun bodyToString(request: Request): String {
        // Writes the request body into a fresh Buffer for the failure log; an IOException while
        // writing yields a fixed message instead.
        val copy = request.newBuilder().build()
        val buffer = Buffer()
        try {
            copy.body?.writeTo(buffer)
        } catch (e: IOException) {
            return "something error,when show request body"
        }

        return buffer.readUtf8()
    }

    private fun isText(mediaType: MediaType?): Boolean {
        if (mediaType == null) {
            return false
        }
        return if (mediaType.type == "text") {
            true
        } else mediaType.subtype == "json"
                || mediaType.subtype == "xml"
                || mediaType.subtype == "html"
                || mediaType.subtype == "webviewhtml"

    }
}
