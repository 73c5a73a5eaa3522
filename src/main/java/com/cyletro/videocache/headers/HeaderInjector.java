/*
 * Supplies a map of header name-value pairs for a given URI.
 */
package com.cyletro.videocache.headers;

import java.util.Map;

public interface HeaderInjector {

    Map<String, String> addHeaders(String uri);
}
