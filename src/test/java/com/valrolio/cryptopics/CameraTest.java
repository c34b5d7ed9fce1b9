/*
 * Drives the camera capture activity FCapt against Robolectric's fake camera. A @Before step
 * registers a camera device, and open() grants both permissions before building the activity, so
 * the preview starts without a permission request. The tests cover the permission round-trip and
 * the zoom, flash and focus controls. They also cover the full path from choosing a key through
 * taking, cropping, saving and reading back an encrypted picture, and a picture taken with the
 * display turned.
 */
package com.valrolio.cryptopics;

import static com.valrolio.cryptopics.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** FCapt, with Robolectric's camera standing in for the device's. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Holds the file the save step writes; JUnit creates the folder fresh for each test and
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Order matters: the request assertion compares the arrays element by element, and the
     * grant-result arrays below line up with this one index by index.
     */
    private final String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Runs before each test, so every activity built here finds the camera feature and camera 0
     * present.
     */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Without a registered camera info, the fake has no camera with id 0 to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /**
     * Permissions must be granted before setup, because the activity checks them while it is
     * created; the permission test builds its activity directly so that the request happens.
     */
    private FCapt open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return Robolectric.buildActivity(FCapt.class).setup().get();
    }

    @Test
    public void withoutPermissionsItAsksAndRestartsOnceGranted() {
        FCapt capture = Robolectric.buildActivity(FCapt.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(capture).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);

        // Grant results use the platform's 0 for granted and -1 for denied; with the second
        // permission denied, the activity keeps running.
        capture.onRequestPermissionsResult(1, permissions, new int[]{0, -1});
        assertFalse(capture.isFinishing());
        // Once both permissions are granted, it finishes and starts a fresh copy of itself, which
        // now passes the permission check.
        capture.onRequestPermissionsResult(1, permissions, new int[]{0, 0});
        assertTrue(capture.isFinishing());
        assertEquals(FCapt.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewZoomFlashAndFocusDriveTheCamera() {
        FCapt capture = open();
        assertNull(shadowOf(capture).getLastRequestedPermission());
        assertTrue(shadowOf(capture.camera).isPreviewing());
        Camera.Parameters params = capture.camera.getParameters();
        // Caps zoom at 1, so two taps up prove the upper clamp, and two taps down from 1 prove the
        // lower clamp at 0.
        params.set("max-zoom", 1);
        capture.camera.setParameters(params);

        tap(capture.zoomUpLayout);
        tap(capture.zoomUpLayout);
        assertEquals(1, capture.camera.getParameters().getZoom());
        assertEquals("1", capture.valueText.getText().toString());
        tap(capture.zoomDownLayout);
        tap(capture.zoomDownLayout);
        assertEquals(0, capture.camera.getParameters().getZoom());

        // Flash toggles between torch and off on each tap.
        tap(capture.flashLayout);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, capture.camera.getParameters().getFlashMode());
        tap(capture.flashLayout);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, capture.camera.getParameters().getFlashMode());

        tap(capture.focusLayout);
        assertTrue(shadowOf(capture.camera).hasRequestedAutoFocus());
    }

    @Test
    public void aPictureTakenIsCroppedSavedAndTheScreenReturnsToThePreview() throws Exception {
        FCapt capture = open();
        // The stored key "home" is the only list entry, so item 0 picks k1.
        TestSupport.storeKey(capture, "home", "k1");
        // The shutter stays hidden until a key is chosen.
        assertEquals(View.INVISIBLE, capture.cameraLayout.getVisibility());
        tap(capture.keyLayout);
        capture.listView.performItemClick(null, 0, 0);
        assertFalse(capture.dialog.isShowing());
        assertEquals("k1", capture.password);
        assertEquals(View.VISIBLE, capture.cameraLayout.getVisibility());

        // Robolectric's camera hands the shutter an empty picture, which cannot be decoded.
        tap(capture.cameraLayout);
        assertEquals("Failed to process image due to memory constraints.", ShadowToast.getTextOfLatestToast());

        // Flash turned on here is checked below to be switched off again once a picture arrives.
        tap(capture.flashLayout);
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Calls the picture callback directly with a real 600 by 400 JPEG, bypassing the fake
        // shutter.
        capture.bridge.onPictureTaken(jpeg.toByteArray(), capture.camera);
        assertNotNull(capture.imageView.getDrawable());
        assertEquals(View.VISIBLE, capture.cropView.getVisibility());
        // ready false means a still picture is shown instead of the live preview.
        assertFalse(capture.ready);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, capture.camera.getParameters().getFlashMode());

        tap(capture.cropLayout);
        assertEquals(View.VISIBLE, capture.saveLayout.getVisibility());
        // Cropping the 600 by 400 picture yields a bitmap 200 pixels wide.
        assertEquals(200, capture.croppedBitmap.getWidth());
        tap(capture.saveLayout);
        // The save result points the activity at this new file, as the document picker would.
        File saved = folder.newFile("camera.png");
        TestSupport.result(capture, Uri.fromFile(saved));
        assertEquals("Image saved and encrypted successfully", ShadowToast.getTextOfLatestToast());
        // The saved file is 32 bytes longer than a whole number of 16-byte blocks.
        assertEquals(0, (Files.size(saved.toPath()) - 32) % 16);
        // Decrypting with the same key k1 in the viewer must give back the cropped pixels.
        Bitmap shown = ((BitmapDrawable) TestSupport.openInViewer(saved, "k1").outputImage.getDrawable()).getBitmap();
        assertEquals(capture.croppedBitmap.getPixel(100, 100), shown.getPixel(100, 100));
        // After saving, the preview returns and both the save button and the still image hide.
        assertEquals(View.VISIBLE, capture.cameraLayout.getVisibility());
        assertEquals(View.INVISIBLE, capture.saveLayout.getVisibility());
        assertEquals(View.INVISIBLE, capture.imageView.getVisibility());

        tap(capture.backgroundLayout);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aPictureTakenInLandscapeStaysDrawable() {
        FCapt capture = open();
        // A quarter-turned display makes the activity rotate the decoded picture.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture.bridge.onPictureTaken(jpeg.toByteArray(), capture.camera);
        // The shown bitmap must still be usable after rotation has produced a new one.
        assertFalse(((BitmapDrawable) capture.imageView.getDrawable()).getBitmap().isRecycled());
    }
}
