/*
 * Contract for turning an input string into a generated file name.
 */
package com.cyletro.videocache.file;

public interface FileNameGenerator {

    String generate(String string);
}
