package theme;

import android.content.Context;
import android.content.ContextWrapper;

// Stand-in for AppCompat's themed context (not served here).
public class ThemedContext extends ContextWrapper {
    public ThemedContext(Context base) {
        super(base);
    }
}
