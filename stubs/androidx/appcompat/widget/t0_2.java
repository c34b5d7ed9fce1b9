package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

// Stand-in for AppCompat's dropdown list popup (not served here): I its list, F its adapter.
public final class t0_2 extends PopupWindow {
    public final ListView I;
    public final ListAdapter F;

    public t0_2(Context context, ListAdapter adapter) {
        super(context);
        I = new ListView(context);
        F = adapter;
        I.setAdapter(adapter);
        setContentView(I);
    }
}
