package com.soldedex.common

/**
 * Image source kinds, each with a fixed integer code from 0 to 4.
 */
enum class ImageSource(val value: Int) {
    DEFAULT(0),
    BITMAP(1),
    GIF(2),
    DRAWABLE(3),
    FILE(4)
}
