package com.soldedex.login;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The Facebook SDK opens every Graph connection in chunked streaming mode, which Android's
 * HttpURLConnection ignores for a GET but the JVM's (under Robolectric) turns into a failed write.
 * The same connection without that mode. Applied to all tests (src/test/resources/robolectric.properties),
 * so they share one sandbox and the one server stand-in it started.
 */
@Implements(className = "com.facebook.GraphRequest$Companion", isInAndroidSdk = false)
public class ShadowGraphConnection {
    @Implementation
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", "FBAndroidSDK.16.0.0");
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        return connection;
    }
}
