package com.cyletro.videocache.core;

/**
 * What the origin said about a URL: its total length (-1 when unknown) and mime type.
 */
public class SourceEntity {

    public final String url;
    public final long length;
    public final String mime;

    public SourceEntity(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
