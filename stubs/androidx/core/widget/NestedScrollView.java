package androidx.core.widget;

import android.content.Context;
import android.widget.ScrollView;

// Stand-in for AndroidX core's NestedScrollView (not served here).
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
