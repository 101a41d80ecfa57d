package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library (served by no reachable registry): the text a chart is described
 * with. Text size is a drawing detail the placeholder chart does not use.
 */
public class Description extends ComponentBase {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float size) {
    }
}
