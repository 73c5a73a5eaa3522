/*
 * DiskUsage whose touch ignores the file and throws nothing.
 */
package com.cyletro.videocache.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {
    @Override
    public void touch(File file) throws IOException {
    }
}
