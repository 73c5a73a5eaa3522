/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.soldedex.postal.entity;

public class DiscloseInfo {
}
