/*
 * Stand-in for the daimajia AndroidSwipeLayout library's com.daimajia.swipe.util.Attributes (not
 * served by Maven Central): how many rows of a swipe adapter may be open at once.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        /** At most one row open; opening one closes the other. */
        Single,
        /** Any number of rows open. */
        Multiple
    }
}
