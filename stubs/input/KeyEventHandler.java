package input;

import android.view.KeyEvent;

// Stand-in for AndroidX core's key event dispatcher (not served here).
public interface KeyEventHandler {
    boolean handleKeyEvent(KeyEvent event);
}
