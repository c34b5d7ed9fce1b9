package com.google.android.material.datepicker;

// Stand-in for Material's date picker (not served here): Y is its view mode.
public final class k {
    public int Y;

    public final void I(int mode) {
        Y = mode;
    }
}
