/*
 * Stores SourceEntity values keyed by URL, with a release method for teardown.
 */
package com.cyletro.videocache.storage;

import com.cyletro.videocache.core.SourceEntity;

public interface SourceInfoStorage {

    SourceEntity get(String url);

    void put(String url, SourceEntity sourceInfo);

    void release();

}
