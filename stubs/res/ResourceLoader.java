package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for AppCompat's resource loader (not served here).
public final class ResourceLoader {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
