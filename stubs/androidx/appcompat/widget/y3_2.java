package androidx.appcompat.widget;

import menuview.MenuItemEntry;

// Stand-in for AppCompat's toolbar menu presenter (not served here); d is the expanded item.
public final class y3_2 {
    public MenuItemEntry d;
}
