/*
 * Part of the stand-in for the app's own server (not part of the app).
 */
package com.soldedex.server;

import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Part of the server stand-in: readies the JDK's TLS before any test runs. Robolectric puts
 * Conscrypt first among the JVM's security providers, and the JDK's TLS classes, once set up
 * under it, can't serve; set up first, they serve as usual. Named to surefire as a listener.
 */
public class JdkTlsFirst extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext.getDefault().createSSLEngine();
    }
}
