/*
 * Holds one app-wide mutable static flag, starting true, that any code can read or reset.
 */
package com.soldedex.common;

public class LocalVariable {
    public static boolean isCategoryFragRefresh = true;
}
