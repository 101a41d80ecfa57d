package com.github.mikephil.charting.animation;

/**
 * Stand-in for the chart library's easing curves (the library is served by no reachable registry).
 * The stand-in charts do not animate, so an option only names a curve.
 */
public class Easing {

    public enum EasingOption {
        EaseInBounce
    }
}
