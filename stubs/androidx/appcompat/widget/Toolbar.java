package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for AppCompat's Toolbar (not served here); N holds its expanded menu item.
public class Toolbar extends FrameLayout {
    public y3_2 N;

    public Toolbar(Context context) {
        super(context);
    }
}
