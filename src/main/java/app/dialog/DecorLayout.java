/*
 * Root content frame for a panel. It gives key events to an ActivityDelegate before its own
 * dispatch, and closes panel 0 when a press starts outside its bounds.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import res.ResourceLoader;
import theme.ThemedContext;

public final class DecorLayout extends ContentFrameLayout {

    public final ActivityDelegate callback;

    public DecorLayout(ActivityDelegate callback, ThemedContext context) {
        super(context, null);
        this.callback = callback;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is tested.
        if (e.getAction() == 0) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            // A press more than 5px outside the bounds closes panel 0
            boolean canceledOnTouchOutside = x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5;
            if (canceledOnTouchOutside) {
                ActivityDelegate appCompatDelegate = callback;
                appCompatDelegate.closePanel(appCompatDelegate.getPanelState(0), true);
                // Returning true consumes the down event, so no child sees it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate gets the first chance, and the frame's normal dispatch runs only when the
        // delegate returns false.
        return callback.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // Resolves the drawable through ResourceLoader instead of the platform lookup.
        setBackgroundDrawable(ResourceLoader.getDrawable(getContext(), resId));
    }
}
