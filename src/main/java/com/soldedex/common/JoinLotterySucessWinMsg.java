/*
 * Declares an empty class with no fields or methods.
 */
package com.soldedex.common;

public class JoinLotterySucessWinMsg {
}
