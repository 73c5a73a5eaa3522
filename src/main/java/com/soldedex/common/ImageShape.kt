package com.soldedex.common

/**
 * Image shapes, each with a fixed integer code from 0 to 2.
 */
enum class ImageShape(val value: Int) {
    DEFAULT(0),
    ROUNDED(1),
    CIRCLE(2)
}
