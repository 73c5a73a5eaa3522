/*
 * Declares a constants class that has no fields or methods.
 */
package com.soldedex.constants;

public class ExploreConstants {

}
