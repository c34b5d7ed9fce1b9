package consent;

import android.content.Context;
import android.content.SharedPreferences;

// Stand-in for the consent SDK's store: b holds consent_status (0 unknown, 1 not required, 2 required, 3 obtained).
public final class ConsentStore {
    public final SharedPreferences b;

    public ConsentStore(Context context) {
        this.b = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }
}
