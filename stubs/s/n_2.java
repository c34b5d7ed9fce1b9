package s;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

// Stand-in for AndroidX core's share helper (not served here): the streams an intent grants.
public final class n_2 {
    // Drops the clip data and its read grant.
    public static void c(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // Puts the streams into the clip data, with the read grant.
    public static void b(Intent intent, ArrayList<Uri> streams) {
        ClipData clip = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(streams.get(0)));
        for (int i = 1; i < streams.size(); i++) {
            clip.addItem(new ClipData.Item(streams.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
