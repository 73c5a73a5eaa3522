/*
 * Identifies which popup action was chosen: reporting a comment or blocking a user.
 */
package com.soldedex.widget

enum class BlockType {
    COMMENT, BLOCKED
}
