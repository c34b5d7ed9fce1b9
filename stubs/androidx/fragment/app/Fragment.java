package androidx.fragment.app;

import android.view.View;

// Stand-in for AndroidX's Fragment (not served here); G is its view.
public class Fragment {
    public View G;
}
