/*
 * SourceInfoStorage that keeps nothing: put and release do nothing, and get returns null for every
 * URL.
 */
package com.cyletro.videocache.storage;

import com.cyletro.videocache.core.SourceEntity;

public class NoSourceInfoStorage implements SourceInfoStorage {


    @Override
    public SourceEntity get(String url) {
        return null;
    }

    @Override
    public void put(String url, SourceEntity entity) {

    }

    @Override
    public void release() {

    }
}
