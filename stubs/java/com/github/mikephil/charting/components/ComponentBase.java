package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for the chart library (served by no reachable registry): what the legend, description
 * and axes share. Only the enabled flag is kept; typeface and offsets are drawing details the
 * placeholder chart does not draw.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setYOffset(float yOffset) {
    }
}
