/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.soldedex.subscribe;

public class LoginMsg4RegSweepstake {
}
