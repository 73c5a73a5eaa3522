/*
 * Abstraction that is handed a File through touch, which may throw IOException.
 */
package com.cyletro.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {

    void touch(File file) throws IOException;
}
