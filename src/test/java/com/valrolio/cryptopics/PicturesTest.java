/*
 * Covers the picture flow across FromFold and SMkey. saveFromFolder() runs FromFold from choosing
 * key k1 through picking, cropping and saving an encrypted PNG. The tests then open that file in
 * SMkey with the right key, with a wrong one, or as a plain text file. The remaining tests drive
 * touch gestures on each screen's image matrix, plus SMkey's sliding panel and hide button.
 */
package com.valrolio.cryptopics;

import static com.valrolio.cryptopics.TestSupport.tap;
import static com.valrolio.cryptopics.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FromFold crops and saves a picture encrypted; SMkey opens it. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the 3 by 3 image matrix in row order, indexed by Matrix constants such as MSCALE_X and
     * MTRANS_X.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** FromFold's whole job with key k1; returns the saved file. */
    private File saveFromFolder() throws Exception {
        FromFold fold = Robolectric.buildActivity(FromFold.class).setup().get();
        TestSupport.storeKey(fold, "home", "k1");
        // Picking a picture stays disabled until a key is chosen.
        assertFalse(fold.camLayout.isEnabled());
        tap(fold.keyLayout);
        assertEquals(1, fold.listView.getAdapter().getCount());
        fold.listView.performItemClick(null, 0, 0);
        assertFalse(fold.dialog.isShowing());
        assertTrue(fold.camLayout.isEnabled());

        tap(fold.camLayout);
        // The picker asks for any image type.
        assertEquals("image/*", shadowOf(fold).peekNextStartedActivityForResult().intent.getType());
        // A 400 by 600 PNG comes back as the picked image.
        TestSupport.result(fold, TestSupport.pngFile(folder.getRoot(), 400, 600));
        assertNotNull(fold.outputImage.getDrawable());
        assertEquals(View.VISIBLE, fold.cropView.getVisibility());
        assertEquals(View.VISIBLE, fold.cropLayout.getVisibility());

        tap(fold.cropLayout);
        // Cropping sets the cropped picture as the frame's background and reveals the save button.
        assertNotNull(fold.cropView.getBackground());
        assertEquals(View.VISIBLE, fold.saveLayout.getVisibility());

        tap(fold.saveLayout);
        File saved = folder.newFile("saved.png");
        TestSupport.result(fold, Uri.fromFile(saved));
        assertEquals("Image saved and encrypted successfully", ShadowToast.getTextOfLatestToast());
        tap(fold.bkLayout);
        assertTrue(fold.isFinishing());
        return saved;
    }

    @Test
    public void aPictureSavedFromTheFolderOpensInTheViewerWithTheSameKey() throws Exception {
        File saved = saveFromFolder();
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The file is 32 bytes plus whole 16-byte blocks, not a readable PNG.
        assertEquals(0, (bytes.length - 32) % 16);

        SMkey viewer = TestSupport.openInViewer(saved, "k1");
        Bitmap shown = ((BitmapDrawable) viewer.outputImage.getDrawable()).getBitmap();
        // The crop is 200 by 200.
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // The frame sat on the middle of the picture: red on its left, blue on its right.
        assertEquals(Color.RED, shown.getPixel(10, 100));
        assertEquals(Color.BLUE, shown.getPixel(190, 100));
    }

    @Test
    public void aWrongKeyOrAFileThatIsNoPictureShowsAnError() throws Exception {
        SMkey viewer = TestSupport.openInViewer(saveFromFolder(), "k2");
        assertNull(viewer.outputImage.getDrawable());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        File text = folder.newFile("note.txt");
        Files.write(text.toPath(), "no picture here, only some text to read".getBytes());
        // Clears the first toast, so the second check sees only the text file's error.
        ShadowToast.reset();
        viewer = TestSupport.openInViewer(text, "k1");
        assertNull(viewer.outputImage.getDrawable());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderPictureDragsPinchesAndTurns() {
        FromFold fold = Robolectric.buildActivity(FromFold.class).setup().get();
        ImageView image = fold.outputImage;
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A down and then a move by 30 and 40 shift the translation by exactly that much.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        float[] start = values(image);
        touch(image, MotionEvent.ACTION_MOVE, 40, 50);
        assertEquals(start[Matrix.MTRANS_X] + 30, values(image)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 40, values(image)[Matrix.MTRANS_Y], 0.01);
        touch(image, MotionEvent.ACTION_UP, 40, 50);

        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // The second byte of the action holds the pointer index, here pointer 1 joining.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 100);
        // The pointers start 100 apart and move to 200 apart, which doubles the scale.
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(start[Matrix.MSCALE_X] * 2, values(image)[Matrix.MSCALE_X], 0.01);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << 8), 100, 100, 300, 100);

        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 100);
        // Pointer 2 joins and stays put. Pointer 1 then swings from the right of pointer 0 to
        // directly above it while staying 100 away, so only the angle changes.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (2 << 8), 100, 100, 200, 100, 150, 150);
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 100, 0, 150, 150);
        // The line from pointer 1 to pointer 0 turned by a quarter, so the picture did too.
        assertEquals(0, values(image)[Matrix.MSCALE_X], 0.01);
        assertEquals(start[Matrix.MSCALE_X] * 2, Math.abs(values(image)[Matrix.MSKEW_X]), 0.01);
    }

    @Test
    public void viewerPictureDragsAndPinches() {
        SMkey viewer = Robolectric.buildActivity(SMkey.class).setup().get();
        ImageView image = viewer.outputImage;
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 40, 50);
        // The viewer's matrix starts untranslated, so the drag leaves a translation of exactly 30.
        assertEquals(30, values(image)[Matrix.MTRANS_X], 0.01);
        // Pointers at 40 and 140, then at 40 and 240: the distance grows from 100 to 200, giving
        // scale 2.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 50, 140, 50);
        touch(image, MotionEvent.ACTION_MOVE, 40, 50, 240, 50);
        assertEquals(2, values(image)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void viewerPanelSlidesAwayAndBackAndThePictureHides() {
        SMkey viewer = Robolectric.buildActivity(SMkey.class).setup().get();
        tap(viewer.slideLayout);
        // Advances the main looper by a second so the slide animation finishes before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(viewer.panelVisible);
        assertEquals(View.INVISIBLE, viewer.slidePanel.getVisibility());
        // When hidden, the panel sits moved down by its own height; when shown again, it is back
        // at 0.
        assertEquals(viewer.slidePanel.getHeight(), viewer.slidePanel.getTranslationY(), 0.01);

        tap(viewer.slideLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.panelVisible);
        assertEquals(View.VISIBLE, viewer.slidePanel.getVisibility());
        assertEquals(0, viewer.slidePanel.getTranslationY(), 0.01);

        // Each tap on hide toggles the picture's visibility.
        tap(viewer.hideLayout);
        assertEquals(View.INVISIBLE, viewer.outputImage.getVisibility());
        tap(viewer.hideLayout);
        assertEquals(View.VISIBLE, viewer.outputImage.getVisibility());
    }
}
