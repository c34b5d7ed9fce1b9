/*
 * Lets the user pick a picture, move, zoom and rotate it under a crop frame view, cut out the
 * framed region and save it as an encrypted file. A picture returned for request code 2 is shown
 * in outputImage, and onTouch then edits imageMatrix through drag, pinch and three-finger modes
 * kept in touchMode. cropImage copies the framed pixels into cropView's background and shows the
 * save control. A later result for request code 1 writes cropView's bitmap, PNG-encoded and
 * AES-encrypted with a key that deriveKey builds from the password field, to the chosen URI.
 */
package com.valrolio.cryptopics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.g4_2;

import app.dialog.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import ads.appopen.EmptyTaskHolder;
import ads.appopen.FoldTouchListener;

import adlog.AdLogger;

import adview.BannerAdView;

import adsdk.AdSdk;

import adclient.AdViewClient;
import adclient.AdManagerDelegate;

/**
 * Implements OnTouchListener itself so that gestures on outputImage arrive at onTouch.
 */
public class FromFold extends BaseActivity implements View.OnTouchListener {

    public Dialog dialog;

    public RelativeLayout keyLayout;
    public RelativeLayout cropLayout;
    public RelativeLayout bkLayout;
    public RelativeLayout camLayout;
    public RelativeLayout saveLayout;

	public ListView listView;

    public static final int DEFAULT_MODE = 0;
    public String password;
    /**
     * Matrix applied to outputImage after every handled event; drag and zoom rebuild it from
     * savedMatrix, while rotation changes it in place.
     */
    public final Matrix imageMatrix = new Matrix();
    public ArrayList keys = new ArrayList();

    public final g4_2 keyHelper = new g4_2(FromFold.this, 3);

    /**
     * Set to true only in the constructor, so onTouch handles every event it receives.
     */
    public final boolean touchEnabled;
    /**
     * Gesture mode: 0 none, 1 drag, 2 zoom, 3 rotate; down events set it and any up event clears
     * it.
     */
    public int touchMode = 0;
    /**
     * First pointer position at ACTION_DOWN; drag offsets are measured from here, not from the
     * previous move.
     */
    public final PointF startPoint = new PointF();
    /**
     * Centre between the first two pointers, stored when the second one lands; both zoom and
     * rotation pivot on it.
     */
    public final PointF midPoint = new PointF();
    /**
     * Snapshot of imageMatrix at the start of a drag or zoom, so each move applies the total
     * change to it instead of stacking increments.
     */
    public final Matrix savedMatrix = new Matrix();
    public FromFold activity;
    /**
     * Pointer spacing when the pinch began, used as the divisor for the scale factor.
     */
    public float oldDist = 1f;
    /**
     * Angle in degrees at the previous rotation step.
     */
    public float startAngle = 0f;
    public float currentAngle = 0f;

    public ImageView outputImage;
    public FrameLayout adContainer;
    public CropImg cropView;
    public BannerAdView adManager;

    public FromFold() {
        touchEnabled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fromfold);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;

        RelativeLayout oppLayout = (RelativeLayout) findViewById(R.id.layopp);
        cropLayout = (RelativeLayout) findViewById(R.id.laycrop);
        cropView = (CropImg) findViewById(R.id.croprec);
        keyLayout = (RelativeLayout) findViewById(R.id.laykey);
        bkLayout = (RelativeLayout) findViewById(R.id.laybk);
        camLayout = (RelativeLayout) findViewById(R.id.laycam);
        saveLayout = (RelativeLayout) findViewById(R.id.laysave);
        
        outputImage = (ImageView)findViewById(R.id.imgout);
        // The image view sends its events to onTouch below.
        outputImage.setOnTouchListener(this);

        // Saving and cropping stay hidden until an image is loaded and then cropped.
        saveLayout.setVisibility(View.INVISIBLE);
        cropLayout.setVisibility(View.INVISIBLE);

        camLayout.setEnabled(false);
        camLayout.setBackgroundResource(R.drawable.pickfoldk);

        keyHelper.e();
        keyHelper.a();
        keys = (ArrayList) keyHelper.d;
        
        AdSdk.initialize(this, new EmptyTaskHolder(2));
        adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
        // Posted so the banner loader runs after onCreate returns, once the container is attached.
        adContainer.post(new androidx.activity.BannerLoader(20, this));
        
        // Each control gets the same listener class with its own code, 0 to 4.
        cropLayout.setOnTouchListener(new FoldTouchListener(activity, 0));
        saveLayout.setOnTouchListener(new FoldTouchListener(activity, 1));
        camLayout.setOnTouchListener(new FoldTouchListener(activity, 2));
        keyLayout.setOnTouchListener(new FoldTouchListener(activity, 3));
        bkLayout.setOnTouchListener(new FoldTouchListener(activity, 4));

    }

   /**
    * Returns true so the view keeps receiving the rest of each gesture after the down event.
    */
   @Override
   public final boolean onTouch(View v, MotionEvent e) {
        if (touchEnabled) {
            ImageView imageView = (ImageView) v;
            // MATRIX scale type is needed for the setImageMatrix call at the end to take effect.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            // Dump the event and its pointers to the log
            String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            StringBuilder strDumpInfo = new StringBuilder("event ACTION_");
            int action = e.getAction();
            // names is indexed by the masked action code, so entry i labels code i.
            int actionCode = action & MotionEvent.ACTION_MASK;
            strDumpInfo.append(names[actionCode]);
            if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
                // Shifting the raw action by ACTION_POINTER_INDEX_SHIFT gives the index of the
                // pointer that went down or up, logged here as pid.
                strDumpInfo.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                strDumpInfo.append(")");
            }
            strDumpInfo.append("[");
            for (int i = 0; i < e.getPointerCount(); i++) {
                strDumpInfo.append("#").append(i);
                strDumpInfo.append("(pid ").append(e.getPointerId(i));
                strDumpInfo.append(")=").append((int) e.getX(i));
                strDumpInfo.append(",").append((int) e.getY(i));
                if (i + 1 < e.getPointerCount()) {
                    strDumpInfo.append(";");
                }
            }
            strDumpInfo.append("]");
            Log.d("Touch Events ---------", strDumpInfo.toString());

            switch (e.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:

                    // Reading the view's current matrix lets a new gesture continue from wherever
                    // the last one left the image.
                    imageMatrix.set(imageView.getImageMatrix());
                    savedMatrix.set(imageMatrix);

                    startPoint.set(e.getX(), e.getY());
                    Log.d("Touch", "mode=DRAG");
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts zoom and records the spacing, a snapshot and the
                    // pivot. A third finger switches to rotation and keeps the pivot from the
                    // two-finger step.
                    if (e.getPointerCount() == 2) {
                        oldDist = spacing(e);
                        Log.d("Touch", "oldDist=" + oldDist);

                        savedMatrix.set(imageMatrix);

                        midPoint.set(
                                (e.getX(0) + e.getX(1)) / 2,
                                (e.getY(0) + e.getY(1)) / 2);

                        touchMode = 2;
                        Log.d("Touch", "mode=ZOOM");
                    } else if (e.getPointerCount() == 3) {
                        touchMode = 3;
                        // Rotation follows the angle between pointers 0 and 1 only; the third
                        // finger just selects the mode.
                        startAngle = this.rotation(e);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, so after a pinch the remaining finger
                    // moves nothing until a fresh ACTION_DOWN.
                    touchMode = 0;
                    Log.d("Touch", "mode=NONE");
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (touchMode == 1) {
                        imageMatrix.set(savedMatrix);
                        // The total offset from the down point is applied to the snapshot; down at
                        // (100,200) and a move to (130,180) give postTranslate(30,-20) on
                        // savedMatrix.
                        imageMatrix.postTranslate(e.getX() - startPoint.x, e.getY()
                                - startPoint.y);
                    } else if (touchMode == 2) {
                        float newDist = spacing(e);
                        Log.d("Touch", "newDist=" + newDist);
                        // Spacings of 5 px or less are ignored, so the image is not collapsed when
                        // the fingers almost meet.
                        if (newDist > 5f) {
                            imageMatrix.set(savedMatrix);
                            // Scale is relative to the start of the pinch: a spacing of 100 at the
                            // start and 150 now gives 1.5, applied to the snapshot around
                            // midPoint.
                            float scale = newDist / oldDist;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    } else if (touchMode == 3) {
                        this.currentAngle = this.rotation(e);
                        // Rotation is incremental: the change since the last move is added to
                        // imageMatrix and startAngle advances, with no reset from savedMatrix. A
                        // jump across ±180 degrees gives a step near ±360, which looks the same.
                        this.imageMatrix.postRotate(this.currentAngle - this.startAngle, this.midPoint.x, this.midPoint.y);
                        this.startAngle = this.currentAngle;
                    }
                    break;
            }
            // Applied after every event, including down and up, where the matrix is unchanged.
            imageView.setImageMatrix(imageMatrix);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; (0,0) and (30,40) give 50. It needs at least
     * two pointers.
     */
    public final float spacing(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
	
	/**
	 * cropView's left and top within its parent are used as pixel offsets into the snapshot of
	 * outputImage, so they line up only when both views share an origin. A rectangle reaching past
	 * the snapshot makes createBitmap throw.
	 */
	public void cropImage(View v) {
		int x = cropView.getLeft(); // x-coordinate of the top-left corner of the View
        int y = cropView.getTop(); // y-coordinate of the top-left corner of the View
        int width = cropView.getWidth(); // width of the View
        int height = cropView.getHeight(); // height of the View
        outputImage.setDrawingCacheEnabled(true); // Enable the drawing cache for the ImageView
        // The cache is copied before it is disabled, because disabling it releases the cached
        // bitmap.
        Bitmap imageBitmap = Bitmap.createBitmap(outputImage.getDrawingCache()); // Get the Bitmap of the ImageView
        outputImage.setDrawingCacheEnabled(false); // Disable the drawing cache for the ImageView
        Bitmap viewBitmap = Bitmap.createBitmap(imageBitmap, x, y, width, height); // Create a new Bitmap of the View
        Drawable backgroundDrawable = new BitmapDrawable(getResources(), viewBitmap); 
		cropView.setBackground(backgroundDrawable);
		saveLayout.setVisibility(View.VISIBLE);
		cropLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {     
        // Only two results are acted on: code 2 loads a picked image and code 1 receives the
        // destination for the encrypted save; cancelled results do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    try {
                        // The descriptor is closed right after decoding. An IOException only
                        // prints a stack trace and leaves the screen as it was.
                        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        parcelFileDescriptor.close();
                        outputImage.setImageBitmap(image);
						// A loaded image hides the pick control and shows the image, the frame and
						// the crop control.
						camLayout.setVisibility(View.INVISIBLE);
						cropLayout.setVisibility(View.VISIBLE);
						outputImage.setVisibility(View.VISIBLE);
						cropView.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("onActivityResult", "Image URI is null");
                }
            } else {
                Log.e("onActivityResult", "Data is null");
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // Get the bitmap data from the view
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG ignores the quality argument, so the payload is the lossless pixels
                        // of cropView.
                        cropView.getBitmapFromView().compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bitmapData = stream.toByteArray();
                        Log.d("ImageSize", "Bitmap data size: " + bitmapData.length);

                        // Generate a random salt for key derivation
                        byte[] salt = new byte[16];
                        SecureRandom secureRandom = new SecureRandom();
                        secureRandom.nextBytes(salt);

                        // Derive the encryption key using PBKDF2
                        SecretKeySpec key = deriveKey(password, salt);

                        // Encrypt the bitmap data
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        // The IV is one AES block, 16 bytes, drawn fresh for each save.
                        byte[] iv = new byte[cipher.getBlockSize()];
                        secureRandom.nextBytes(iv);
                        IvParameterSpec ivParams = new IvParameterSpec(iv);

                        cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
                        // PKCS5 padding always adds 1 to 16 bytes, so 1000 bytes of PNG become
                        // 1008 and 1024 become 1040.
                        byte[] encryptedData = cipher.doFinal(bitmapData);
                        Log.d("EncryptedSize", "Encrypted data size: " + encryptedData.length);

                        // Write the salt, IV, and encrypted data to the output file
                        OutputStream outputStream = getContentResolver().openOutputStream(uri);
                        // A null stream skips the write and shows no message.
                        if (outputStream != null) {
                            try {
                                outputStream.write(salt);
                                outputStream.write(iv);
                                outputStream.write(encryptedData);
                            } finally {
                                // The stream is closed even when a write fails; the exception
                                // still reaches the catch below and shows the failure toast.
                                outputStream.close();
                            }
                            Toast.makeText(this, "Image saved and encrypted successfully", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | GeneralSecurityException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed to save and encrypt image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("onActivityResult", "File URI is null");
                }
            } else {
                Log.e("onActivityResult", "Data is null");
            }
        }
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, within (-180, 180]; dx=10 and
     * dy=10 give 45.
     */
    public final float rotation(MotionEvent e) {
        double dx = e.getX(0) - e.getX(1);
        double dy = e.getY(0) - e.getY(1);
        double radian = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radian);
    }
	
    /**
     * PBKDF2-HMAC-SHA1 with 65536 iterations yields 32 bytes for AES-256; password must be
     * non-null. Files written earlier decrypt only while these parameters stay the same.
     */
    public final SecretKeySpec deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Use PBKDF2 to derive the encryption key from the password and salt
        int iterations = 65536;
        int keyLength = 256;
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = keyFactory.generateSecret(pbeKeySpec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }
	
	@Override
    public final void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }
	
	@Override
	public final void onDestroy() {
		// The banner is torn down only if one has been assigned.
		if (adManager != null) {
            adManager.destroy();
        }
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		// The ad delegate is resumed before super.onResume; a RemoteException is logged and does
		// not stop the lifecycle.
		if (adManager != null) {
            AdViewClient client = adManager.client;
            try {
                AdManagerDelegate delegate = client.delegate;
                if (delegate != null) {
                    delegate.resume();
                }
            } catch (RemoteException e) {
                AdLogger.logException(e);
            }
        }
		super.onResume();
	}

	@Override
	public final void onPause() {
		// Works like onResume but pauses the delegate before super.onPause.
		if (adManager != null) {
            AdViewClient client = adManager.client;
            try {
                AdManagerDelegate delegate = client.delegate;
                if (delegate != null) {
                    delegate.pause();
                }
            } catch (RemoteException e) {
                AdLogger.logException(e);
            }
        }
		super.onPause();
	}
    
}
