package app.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Window;

// Stand-in for AppCompat's AppCompatDelegate (not served here): window features and panels.
public final class ActivityDelegate {
    public final Context context;
    public final Window window;
    public final SparseArray<PanelState> panels = new SparseArray<>();

    public ActivityDelegate(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    public final boolean requestWindowFeature(int featureId) {
        return window.requestFeature(featureId);
    }

    public final PanelState getPanelState(int featureId) {
        PanelState state = panels.get(featureId);
        if (state == null) {
            state = new PanelState(featureId);
            panels.put(featureId, state);
        }
        return state;
    }

    /**
     * Only clears isOpen and ignores doCallback, while AppCompat's closePanel also removes the
     * panel's view.
     */
    public final void closePanel(PanelState state, boolean doCallback) {
        state.isOpen = false;
    }

    // Back closes an open panel 0.
    public final boolean dispatchKeyEvent(KeyEvent event) {
        PanelState state = getPanelState(0);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && state.isOpen) {
            closePanel(state, true);
            return true;
        }
        return false;
    }
}
