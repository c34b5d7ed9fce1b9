package com.valrolio.cryptopics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.g4_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Assert;
import org.robolectric.Robolectric;

import crypto.KeyEncryptor;
import data.KeyRecord;

/** Touches, the main looper and the key store, as the screens' tests use them. */
final class TestSupport {
    /** A touch event with one pointer for each x, y pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
    }

    static void release(View view) {
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    static void tap(View view) {
        press(view);
        release(view);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a key as KeyList does: encrypted with KeyList.secretKey. */
    static void storeKey(Activity context, String name, String key) {
        g4_2 store = new g4_2(context, 3);
        store.e();
        KeyRecord record = new KeyRecord();
        record.name = name;
        record.key = new KeyEncryptor(3).encrypt(KeyList.secretKey, key);
        store.d(record);
    }

    /** The first view under root of that type. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the activity the result of its last started activity, with that Uri. */
    static void result(Activity activity, Uri uri) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A PNG file of a w x h picture, red on the left half and blue on the right. */
    static Uri pngFile(File dir, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < w / 2; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(dir, "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the file in SMkey with the key, stored under the name other. */
    static SMkey openInViewer(File file, String key) {
        SMkey viewer = Robolectric.buildActivity(SMkey.class).setup().get();
        TestSupport.storeKey(viewer, "other", key);
        viewer = Robolectric.buildActivity(SMkey.class).setup().get();
        Assert.assertFalse(viewer.openImageLayout.isEnabled());
        viewer.keyList.performItemClick(null, viewer.keyList.getCount() - 1, 0);
        Assert.assertEquals("other", viewer.txtvselkey.getText().toString());
        Assert.assertTrue(viewer.openImageLayout.isEnabled());
        tap(viewer.openImageLayout);
        TestSupport.result(viewer, Uri.fromFile(file));
        return viewer;
    }
}
