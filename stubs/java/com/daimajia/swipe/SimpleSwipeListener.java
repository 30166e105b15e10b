/*
 * Stand-in for the daimajia AndroidSwipeLayout library's com.daimajia.swipe.SimpleSwipeListener
 * (not served by Maven Central): told when a SwipeLayout has come to rest open or closed;
 * override the events wanted.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener {

    /** The layout has settled fully open, its bottom view revealed. */
    public void onOpen(SwipeLayout layout) {
    }

    /** The layout has settled fully closed. */
    public void onClose(SwipeLayout layout) {
    }
}
