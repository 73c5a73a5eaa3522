/*
 * Holds one shared constant: a maximum retry count of 3.
 */
package com.soldedex.common;

public class InterceptorConstants {
    public final static int MAX_RETRY = 3;
}
