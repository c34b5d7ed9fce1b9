package androidx.activity;

import android.view.View;

// Stand-in for AndroidX's view state (not served here): 2 visible, 3 gone, 4 invisible.
public final class f_2 {
    public static int c(View view) {
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            default:
                return 3;
        }
    }
}
