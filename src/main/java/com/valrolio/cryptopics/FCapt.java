/*
 * Shows a live camera preview on a SurfaceView, lets the user pan, zoom and rotate an image in
 * imageView with touch gestures, crops it to the crop view's rectangle, and writes that crop as a
 * PNG encrypted with a password-derived AES key to a Uri returned for request code 1. The camera
 * is opened in onResume, released in onPause or surfaceDestroyed, and its preview angle is
 * recomputed from the display rotation in onResume and surfaceChanged. Gesture state is carried
 * between touch events in imageMatrix, savedMatrix, startPoint, midPoint, oldDist, startAngle and
 * touchMode. Saving reads croppedBitmap, which cropImage sets, and password, which must be
 * non-null because deriveKey calls toCharArray on it.
 */
package com.valrolio.cryptopics;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.g4_2;

import app.dialog.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import platform.VersionSupport;

import ads.appopen.PictureTakenCallback;
import ads.appopen.CaptureTouchListener;

import core.NotificationSupport;
import core.PermissionRequester;

/**
 * Acts as the SurfaceHolder callback for the preview surface and, through onCreate, as the touch
 * listener of imageView.
 */
public class FCapt extends BaseActivity implements SurfaceHolder.Callback, View.OnTouchListener  {
    public static final int DEFAULT_MODE = 0;
    /**
     * onCreate calls e() on this helper first and only then reads a() into valueMap and field d
     * into items.
     */
    public final g4_2 helper = new g4_2(this, 3);
    public HashMap valueMap;
    public RelativeLayout overlayLayout;
    public RelativeLayout backLayout;
    public RelativeLayout cropLayout, cameraLayout, keyLayout, backgroundLayout;
    public RelativeLayout saveLayout, cameraOptionsLayout;
    public RelativeLayout zoomUpLayout, zoomDownLayout, focusLayout, flashLayout;
    public SurfaceView surfaceView;
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public boolean ready;
    public ImageView imageView;
    public CropImg cropView;
    public TextView valueText;
    public Bitmap croppedBitmap;
    public ArrayList items = new ArrayList<>();
    public ListView listView;
    public String password;
    public FCapt activity;
    public Dialog dialog;
    /**
     * imageMatrix is the transform applied to imageView after every touch event; savedMatrix is
     * the snapshot taken when a drag or zoom starts, so each MOVE rebuilds from it instead of
     * compounding per event.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    /**
     * Finger spacing recorded when the second pointer goes down; it is the divisor of the zoom
     * ratio, so the starting value of 1.0f is replaced before any zoom.
     */
    public float oldDist = 1.0f;
    /**
     * Advanced after every rotation step so postRotate applies only the angle change since the
     * previous MOVE.
     */
    public float startAngle = 0.0f;
    public float newAngle = 0.0f;
    /**
     * Checked in onCreate and, if any is missing, requested with request code 1, which
     * onRequestPermissionsResult matches.
     */
    public final String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public boolean flashOff = true;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and a non-null target Uri is handled; anything else
        // leaves the screen unchanged.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || (uri = data.getData()) == null) {
            return;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // For PNG, which is lossless, the quality value 100 is ignored. A null croppedBitmap
            // would throw a NullPointerException here, which the catch below does not handle, so
            // cropImage must run first.
            this.croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // A fresh 16-byte salt per save means the same password yields a different key for
            // every file.
            byte[] salt = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(salt);
            SecretKeySpec key = deriveKey(this.password, salt);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES has a 16-byte block, so the IV is 16 bytes and the file header is 16 + 16 = 32
            // bytes before the ciphertext.
            byte[] iv = new byte[cipher.getBlockSize()];
            secureRandom.nextBytes(iv);
            // Decryption must read the first 16 bytes as the salt and the next block-size bytes as
            // the IV, then derive the key with the same parameters.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 padding always adds at least one byte: a 1000-byte PNG becomes 1008 bytes of
            // ciphertext, while a 1008-byte PNG becomes 1024.
            byte[] encrypted = cipher.doFinal(byteArray);
            OutputStream outputStream = getContentResolver().openOutputStream(uri);
            // If the resolver returns no stream, nothing is written, no toast is shown and the
            // screen stays as it was.
            if (outputStream != null) {
                // Layout of the file: salt, IV, then the encrypted PNG
                try {
                    outputStream.write(salt);
                    outputStream.write(iv);
                    outputStream.write(encrypted);
                } finally {
                    // Closing in finally runs even when a write fails; that IOException then
                    // reaches the catch and shows the failure toast.
                    outputStream.close();
                }
                Toast.makeText(this, "Image saved and encrypted successfully", Toast.LENGTH_SHORT).show();
                // This returns the screen to the live camera preview and clears the cropped image.
                cameraLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.INVISIBLE);
                cropLayout.setVisibility(View.INVISIBLE);
                cameraOptionsLayout.setVisibility(View.VISIBLE);

                imageView.setBackground(null);
                cropView.setCroppedImage(null);
                cropView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                surfaceView.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.INVISIBLE);
                overlayLayout.setBackgroundResource(0);
                cropView.setBackground(null);
                imageView.setImageBitmap(null);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                // The new matrix is the identity, and translating by (0, 0) keeps it so; the next
                // ACTION_DOWN copies this identity into imageMatrix, so a later gesture starts
                // from no pan, zoom or rotation.
                Matrix matrix = new Matrix();
                imageView.setImageMatrix(matrix);
                matrix.setTranslate(0.0f, 0.0f);
                imageView.setImageMatrix(matrix);
            }
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save and encrypt image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.fcapt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        overlayLayout = (RelativeLayout) findViewById(R.id.layopp);
        backLayout = (RelativeLayout) findViewById(R.id.laypback);
        cropLayout = (RelativeLayout) findViewById(R.id.laycrop);
        cropView = (CropImg) findViewById(R.id.croprec);
        surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        keyLayout = (RelativeLayout) findViewById(R.id.laykey);
        backgroundLayout = (RelativeLayout) findViewById(R.id.laybk);
        cameraLayout = (RelativeLayout) findViewById(R.id.laycam);
        focusLayout = (RelativeLayout) findViewById(R.id.layfoc);
        flashLayout = (RelativeLayout) findViewById(R.id.layled);
        saveLayout = (RelativeLayout) findViewById(R.id.laysave);
        cameraOptionsLayout = (RelativeLayout) findViewById(R.id.laycamop);
        zoomUpLayout = (RelativeLayout) findViewById(R.id.layzup);
        zoomDownLayout = (RelativeLayout) findViewById(R.id.layzdwn);
        imageView = (ImageView) findViewById(R.id.imgout);
        // onTouch casts its view to ImageView, so this listener must only be attached to
        // ImageViews.
        imageView.setOnTouchListener(this);
        valueText = (TextView) findViewById(R.id.txtvval);
        // Start state: capture, save and crop controls hidden, camera options shown.
        cameraLayout.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
        cropLayout.setVisibility(View.INVISIBLE);
        cameraOptionsLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.INVISIBLE);
        String[] strArr = this.permissions;
        boolean granted = true;
        // Stops at the first permission that is not granted; a null entry throws before any check.
        for (String permission : strArr) {
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            // Before notification permissions existed, POST_NOTIFICATIONS counts as granted when notifications are enabled
            int result = !VersionSupport.supportsNotificationPermission() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)
                    ? (new NotificationSupport(this).manager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED)
                    : checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            // Collects the indices of POST_NOTIFICATIONS entries on versions without that
            // permission. With the shown array of CAMERA and WRITE_EXTERNAL_STORAGE the set stays
            // empty, size is 0, and the else branch requests the whole array with code 1.
            HashSet hashSet = new HashSet();
            for (int i = 0; i < strArr.length; i++) {
                if (TextUtils.isEmpty(strArr[i])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(strArr) + " must not contain null or empty values");
                }
                if (!VersionSupport.supportsNotificationPermission() && TextUtils.equals(strArr[i], "android.permission.POST_NOTIFICATIONS")) {
                    hashSet.add(Integer.valueOf(i));
                }
            }
            int size = hashSet.size();
            String[] strArr2 = size > 0 ? new String[strArr.length - size] : strArr;
            if (size > 0) {
                // When every entry was filtered out, no request is made.
                if (size != strArr.length) {
                    int i2 = 0;
                    for (int i3 = 0; i3 < strArr.length; i3++) {
                        if (!hashSet.contains(Integer.valueOf(i3))) {
                            strArr2[i2] = strArr[i3];
                            i2++;
                        }
                    }
                    PermissionRequester.request(this, strArr, 1);
                }
            } else {
                PermissionRequester.request(this, strArr, 1);
            }
        }
        // Registering this as the callback makes surfaceCreated, surfaceChanged and
        // surfaceDestroyed drive the preview.
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        g4_2 loader = this.helper;
        loader.e();
        this.valueMap = loader.a();
        this.items = (ArrayList) loader.d;
        // Each of the nine control layouts gets its own CaptureTouchListener bound to this
        // activity; the integer 0 through 8 is all that tells the listeners apart.
        this.cropLayout.setOnTouchListener(new CaptureTouchListener(this, 0));
        this.saveLayout.setOnTouchListener(new CaptureTouchListener(this, 1));
        this.zoomUpLayout.setOnTouchListener(new CaptureTouchListener(this, 2));
        this.zoomDownLayout.setOnTouchListener(new CaptureTouchListener(this, 3));
        this.flashLayout.setOnTouchListener(new CaptureTouchListener(this, 4));
        this.focusLayout.setOnTouchListener(new CaptureTouchListener(this, 5));
        this.cameraLayout.setOnTouchListener(new CaptureTouchListener(this, 6));
        this.keyLayout.setOnTouchListener(new CaptureTouchListener(this, 7));
        this.backgroundLayout.setOnTouchListener(new CaptureTouchListener(this, 8));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing and clearing the field lets onResume open a new camera; a released Camera
        // object cannot be used again.
        Camera camera = this.camera;
        if (camera != null) {
            camera.release();
            this.camera = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        boolean allGranted = true;
        // An empty result array, as delivered when the request is interrupted, leaves allGranted
        // true and still restarts the activity.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            // Restart the activity once all permissions are granted
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This feature string is the back-facing camera; without it, no camera is opened and the
        // preview stays empty.
        if (getPackageManager().hasSystemFeature("android.hardware.camera")) {
            if (this.camera == null) {
                Camera camera = null;
                try {
                    // Camera.open() returns the first back-facing camera or null; an exception,
                    // for example when the camera is busy, is caught and also leaves camera null,
                    // so the early return below skips preview setup.
                    camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.camera = camera;
            }
            if (this.camera == null || this.surfaceHolder == null) {
                return;
            }
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Orientation is computed from the info of camera id 0.
                Camera.getCameraInfo(0, cameraInfo);
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                // Maps the rotation constant to degrees; an unrecognised value stays 0.
                if (rotation != Surface.ROTATION_0) {
                    if (rotation == Surface.ROTATION_90) {
                        degrees = 90;
                    } else if (rotation == Surface.ROTATION_180) {
                        degrees = 180;
                    } else if (rotation == Surface.ROTATION_270) {
                        degrees = 270;
                    }
                }
                // The front camera is mirrored, so its angle is negated. For a back
                // camera with orientation 90 at rotation 0: (90 - 0 + 360) % 360 = 90. For a front
                // camera with orientation 270 at rotation 90: (270 + 90) % 360 = 0, and (360 - 0)
                // % 360 = 0.
                int displayOrientation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - ((cameraInfo.orientation + degrees) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360;
                this.camera.setDisplayOrientation(displayOrientation);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public FCapt() {
        touchEnabled = true;
        // touchEnabled is final and only ever set to true here, so onTouch never returns early.
        bridge = new PictureTakenCallback(this);
    }

    public final PictureTakenCallback bridge;

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180; pointer
     * 0 at (10, 10) and pointer 1 at (0, 0) give atan2(10, 10) = 45. The event must have at least
     * two pointers.
     */
    public final float angleBetween(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    /**
     * The crop rectangle is cropView's left, top, width and height, used as coordinates inside the
     * imageView snapshot; a rectangle reaching past the snapshot makes createBitmap throw
     * IllegalArgumentException.
     */
    public void cropImage(View view) {
        int left = this.cropView.getLeft();
        int top = this.cropView.getTop();
        int width = this.cropView.getWidth();
        int height = this.cropView.getHeight();
        this.imageView.setDrawingCacheEnabled(true);
        // The drawing cache is discarded when caching is disabled on the next line, so it is
        // copied first.
        Bitmap snapshot = Bitmap.createBitmap(this.imageView.getDrawingCache());
        this.imageView.setDrawingCacheEnabled(false);
        Bitmap cropped = Bitmap.createBitmap(snapshot, left, top, width, height);
        this.cropView.setBackground(new BitmapDrawable(getResources(), cropped));
        this.croppedBitmap = cropped;
        this.saveLayout.setVisibility(View.VISIBLE);
        this.cropLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * PBKDF2 with HMAC-SHA1, 65536 iterations and a 256-bit output gives a 32-byte AES-256 key;
     * the same password and salt always give the same key, which is what decryption relies on.
     */
    public final SecretKeySpec deriveKey(String str, byte[] bArr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(str.toCharArray(), bArr, 65536, 256)).getEncoded(), "AES");
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            return false;
        }
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Labels for masked action codes 0 through 9, used only in the debug log.
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder("event ACTION_");
        int action = motionEvent.getAction();
        // Masking strips the pointer index: a second finger going down gives action 0x105, so
        // 0x105 & 0xFF = 5 (POINTER_DOWN) and 0x105 >> 8 = 1.
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid ");
            sb.append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < motionEvent.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(motionEvent.getPointerId(i));
            sb.append(")=").append((int) motionEvent.getX(i));
            sb.append(",").append((int) motionEvent.getY(i));
            if (i + 1 < motionEvent.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
        Log.d("Touch Events ---------", sb.toString());
        // A first finger starts a drag from the view's current matrix, so any reset made elsewhere
        // carries into the gesture.
        if (actionCode == MotionEvent.ACTION_DOWN) {
            this.imageMatrix.set(imageView.getImageMatrix());
            this.savedMatrix.set(this.imageMatrix);
            this.startPoint.set(motionEvent.getX(), motionEvent.getY());
            Log.d("Touch", "mode=DRAG");
            this.touchMode = 1;
        } else if (actionCode == MotionEvent.ACTION_UP) {
            this.touchMode = 0;
            Log.d("Touch", "mode=NONE");
        } else {
            if (actionCode == MotionEvent.ACTION_MOVE) {
                if (this.touchMode == 1) {
                    this.imageMatrix.set(this.savedMatrix);
                    // Offsets are measured from the snapshot at ACTION_DOWN: moving from (100,
                    // 200) to (130, 180) translates by (30, -20).
                    this.imageMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                } else if (this.touchMode == 2) {
                    float spacing = spacing(motionEvent);
                    Log.d("Touch", "newDist=" + spacing);
                    // Spacing of 5 px or less is skipped. Otherwise, with oldDist 100 and spacing
                    // 150, the snapshot is scaled by 1.5 about midPoint.
                    if (spacing > 5.0f) {
                        this.imageMatrix.set(this.savedMatrix);
                        float f = spacing / this.oldDist;
                        this.imageMatrix.postScale(f, f, this.midPoint.x, this.midPoint.y);
                    }
                } else if (this.touchMode == 3) {
                    // Rotation does not restore savedMatrix; each MOVE adds the change since the
                    // last MOVE to imageMatrix and then advances startAngle.
                    float angleBetween2 = angleBetween(motionEvent);
                    this.newAngle = angleBetween2;
                    this.imageMatrix.postRotate(angleBetween2 - this.startAngle, this.midPoint.x, this.midPoint.y);
                    this.startAngle = this.newAngle;
                }
            } else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                // Two fingers start a zoom about their midpoint; a third finger switches to
                // rotation, which uses only pointers 0 and 1 and keeps the midPoint set by the
                // zoom step.
                if (motionEvent.getPointerCount() == 2) {
                    this.oldDist = spacing(motionEvent);
                    Log.d("Touch", "oldDist=" + this.oldDist);
                    this.savedMatrix.set(this.imageMatrix);
                    float x = motionEvent.getX(0) + motionEvent.getX(1);
                    float y = motionEvent.getY(0) + motionEvent.getY(1);
                    this.midPoint.set(x / 2.0f, y / 2.0f);
                    this.touchMode = 2;
                    Log.d("Touch", "mode=ZOOM");
                } else if (motionEvent.getPointerCount() == 3) {
                    float angleBetween = angleBetween(motionEvent);
                    this.touchMode = 3;
                    this.startAngle = angleBetween;
                }
            } else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                this.touchMode = 0;
                Log.d("Touch", "mode=NONE");
            }
        }
        // Applied after every event, including UP, so the view always shows the last computed
        // matrix.
        imageView.setImageMatrix(this.imageMatrix);
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1: (0, 0) and (30, 40) give 50.
     */
    public final float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((y * y) + (x * x));
    }

    public final PointF midPoint = new PointF();
    public final PointF startPoint = new PointF();
    /**
     * 0 means no gesture, 1 drag, 2 zoom and 3 rotate, as set in onTouch.
     */
    public int touchMode = 0;
    public final boolean touchEnabled;

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        int degrees;
        // Without a surface there is nothing to preview on, so the camera is left untouched.
        if (this.surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // Stops the preview before changing parameters; the exception is ignored because the
            // preview may not be running yet.
            this.camera.stopPreview();
        } catch (Exception unused) {
        }
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0) {
                degrees = 0;
            } else if (rotation == Surface.ROTATION_90) {
                degrees = 90;
            } else if (rotation == Surface.ROTATION_180) {
                degrees = 180;
            } else {
                // Any unrecognised rotation value counts as 0.
                degrees = rotation != Surface.ROTATION_270 ? 0 : 270;
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
            int orientation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - ((cameraInfo.orientation + degrees) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360;
            // The same angle sets both the rotation recorded for captured pictures and the preview
            // display, and the parameters are applied before the preview restarts.
            parameters.setRotation(orientation);
            this.camera.setDisplayOrientation(orientation);
            this.camera.setParameters(parameters);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // When opening the camera failed, it is null and no preview starts.
            if (this.camera != null) {
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Same release as onPause, so a surface that returns later needs onResume to open the
        // camera again.
        Camera camera = this.camera;
        if (camera != null) {
            camera.release();
            this.camera = null;
        }
    }
}
