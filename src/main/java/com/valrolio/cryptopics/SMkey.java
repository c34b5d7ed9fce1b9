/*
 * Activity that lists stored keys in a sliding panel and shows a decrypted image that can be
 * dragged and pinch-zoomed. onCreate binds the views, loads key entries from a g4_2 repository
 * into a SimpleAdapter, and attaches touch and item-click handlers. When a picked file comes back
 * as request 2, onActivityResult reads a salt, an IV and the ciphertext, derives an AES key from
 * the password field with deriveKey, and decrypts with AES/CBC into a bitmap. onTouch keeps
 * imageMatrix, savedMatrix, startPoint, midPoint and oldDistance across events to translate and
 * scale that bitmap.
 */
package com.valrolio.cryptopics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PanelSlideListener;
import androidx.appcompat.widget.KeyItemClickListener;
import androidx.appcompat.widget.g4_2;

import app.dialog.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import appopen.TouchDispatcher;

public class SMkey extends BaseActivity implements View.OnTouchListener {
    public RelativeLayout hideLayout;
    public RelativeLayout slideLayout;
    public RelativeLayout blankKeysLayout;
    public RelativeLayout slidePanel;
    public ListView keyList;
    public ImageView touchImage;
    public ImageView outputImage;
    public RelativeLayout openImageLayout;
    /**
     * Rows for the key list; the "Name" entry of each map fills the row's txtvname view.
     */
    public ArrayList<HashMap<String, Object>> keyItems = new ArrayList<HashMap<String, Object>>();
    public HashMap<String, String> keyMap;
    public TextView txtvselkey;
    public String selectedKey;
    public SMkey activity;
    /**
     * Built with this activity and 3; onCreate calls e() on it, then reads a() and d.
     */
    public final g4_2 keyRepository = new g4_2(this, 3);
    /**
     * onCreate picks the dwn or up handle background from this flag, and hidePanel sets it to
     * false.
     */
    public boolean panelVisible = true;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    /**
     * Gesture states for onTouch: NONE for no gesture, DRAG for one finger, ZOOM for a two-finger
     * pinch.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    /**
     * Finger distance when the pinch started; it is the divisor for the zoom scale.
     */
    public float oldDistance = 1f;
    public int touchMode = NONE;
    public String password;

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Moves the panel down by its own height over 500 ms, marks it hidden and switches the handle
     * to the up arrow; a PanelSlideListener of kind 8 receives the animation callbacks.
     */
    public static void hidePanel(SMkey view) {
        int panelHeight = view.slidePanel.getHeight();
        view.slidePanel.animate().translationY(panelHeight).setDuration(500).setListener(new PanelSlideListener(8, view)).start();
        view.panelVisible = false;
        view.slideLayout.setBackgroundResource(R.drawable.up);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selmkey);
        
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity=this;

        hideLayout = (RelativeLayout) findViewById(R.id.layshhide);
        slideLayout = (RelativeLayout) findViewById(R.id.layslide);
        blankKeysLayout = (RelativeLayout) findViewById(R.id.lyblnkkeys);
        slidePanel = (RelativeLayout) findViewById(R.id.relativeLayout);
        txtvselkey = (TextView) findViewById(R.id.txtvselkey);
        keyList = (ListView) findViewById(R.id.lstvsldkys);
        outputImage = (ImageView) findViewById(R.id.imgvout);

        openImageLayout = (RelativeLayout) findViewById(R.id.layopimg);

	    // Uses the same id as outputImage, so the decrypted bitmap and the gestures act on one
	    // view.
	    touchImage = (ImageView) findViewById(R.id.imgvout);
		touchImage.setOnTouchListener(this);

        // The blank-keys layout starts hidden, and the open-image layout starts disabled with the
        // foldimgk background.
        blankKeysLayout.setVisibility(View.INVISIBLE);

        openImageLayout.setEnabled(false);
        openImageLayout.setBackgroundResource(R.drawable.foldimgk);

        if (panelVisible) {
            slideLayout.setBackgroundResource(R.drawable.dwn);
        }
        else {
            slideLayout.setBackgroundResource(R.drawable.up);
        }

        // Quitar cualquier adaptador previo
        keyList.setAdapter(null);
        final g4_2 repo = keyRepository;
        // e() runs first; a() then yields keyMap, and d supplies the list rows that the adapter
        // shows.
        repo.e();
        keyMap = repo.a();
        keyItems = (ArrayList) repo.d;
        
        SimpleAdapter keyAdapter = new SimpleAdapter(
        activity,
        keyItems,
        R.layout.lstvkeys,
        new String[]{"Name"},
        new int[]{R.id.txtvname}
    );

        keyList.setAdapter(keyAdapter);
        // TouchDispatcher kinds 0, 1 and 2 serve the open-image, slide and hide layouts; item
        // clicks go to a KeyItemClickListener of kind 5.
        openImageLayout.setOnTouchListener(new TouchDispatcher(0,this));
        
        keyList.setOnItemClickListener(new KeyItemClickListener(this, 5));
        this.slideLayout.setOnTouchListener(new TouchDispatcher(1,this));
        this.hideLayout.setOnTouchListener(new TouchDispatcher(2,this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK and a non-null Intent is handled; a cancelled pick
        // does nothing.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();

            if (selectedImageUri != null) {
                String password=this.password;
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);

                    if (inputStream != null) {
                        try {
                            // Leer el salt desde el archivo
                            byte[] salt = new byte[16];
                            // The file starts with a 16-byte salt, then a 16-byte IV, then
                            // ciphertext up to the end of the stream. The salt is read first
                            // because the key depends on it.
                            inputStream.read(salt);

                            // Generar clave a partir del salt
                            SecretKeySpec key = deriveKey(password, salt);

                            // Leer el IV desde el archivo
                            byte[] iv = new byte[16];
                            inputStream.read(iv);

                            // Leer el contenido encriptado de la imagen
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            // Copies the rest of the stream in 1024-byte chunks until read returns
                            // -1; for example, 2500 bytes of ciphertext arrive as 1024, 1024 and
                            // 452.
                            while ((len = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, len);
                            }
                            byte[] encryptedData = byteBuffer.toByteArray();

                            // Desencriptar el contenido
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                            // The IV from the file sets up CBC, and doFinal removes the PKCS5
                            // padding. A wrong password typically fails here with a
                            // BadPaddingException, which is a GeneralSecurityException and is
                            // caught below.
                            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
                            byte[] decryptedData = cipher.doFinal(encryptedData);

                            // Convertir los datos desencriptados en un Bitmap
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length);

                            // Mostrar la imagen en el ImageView
                            outputImage.setImageBitmap(bitmap);
                        } finally {
                            // Runs even when decryption throws, so the stream is always closed.
                            inputStream.close();
                        }
                    }

                } catch (IOException | GeneralSecurityException e) {
                    e.printStackTrace();
                    // I/O and crypto failures both end here: the stack trace is logged and the
                    // exception message is shown as a long toast.
                    Toast.makeText(this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 for 65536 iterations and asks for 256 bits, giving a 32-byte AES
     * key. The same password and salt always give the same key, which is how the salt stored in a
     * file rebuilds its key.
     */
    public final SecretKeySpec deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 256);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = factory.generateSecret(spec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // MATRIX scale type makes the view draw with the matrix set at the end of this method
        // instead of its own fitting.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        dumpEvent(event);

        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:   // first finger down only
                // Starting from the view's current matrix lets a new drag continue from where the
                // last gesture left the image.
                imageMatrix.set(view.getImageMatrix());
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                Log.d("Touch", "mode=DRAG");
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_UP: // first finger lifted
            case MotionEvent.ACTION_POINTER_UP: // second finger lifted
                touchMode = NONE;
                Log.d("Touch", "mode=NONE");
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // first and second finger down
                oldDistance = spacing(event);
                Log.d("Touch", "oldDist=" + oldDistance);
                // A pinch starts only when the fingers are more than 5 px apart, which keeps tiny
                // distances out of the scale division; otherwise touchMode stays as it was.
                if (oldDistance > 5f) {
                    savedMatrix.set(imageMatrix);
                    float x = event.getX(0) + event.getX(1);
                    float y = event.getY(0) + event.getY(1);
                    // The midpoint of the two fingers is the fixed point for scaling; for example,
                    // (100,200) and (300,400) give (200,300).
                    midPoint.set(x / 2, y / 2);
                    touchMode = ZOOM;
                    Log.d("Touch", "mode=ZOOM");
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (touchMode == DRAG) { // movement of first finger
                    // Each move reapplies the total offset to savedMatrix instead of adding to the
                    // last step; for example, a start at (50,50) and a finger now at (80,40) give
                    // a shift of (30,-10).
                    imageMatrix.set(savedMatrix);
                    float x = event.getX() - startPoint.x;
                    float y = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(x, y);

                } else if (touchMode == ZOOM) { // pinch zooming
                    float newDist = spacing(event);
                    Log.d("Touch", "newDist=" + newDist);
                    if (newDist > 5f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the pinch start: fingers going from 100 px to 150
                        // px apart give 1.5, applied around midPoint.
                        scale = (newDist / oldDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        // Applied after every event, even those that change nothing; returning true keeps the rest
        // of the gesture coming to this listener.
        view.setImageMatrix(imageMatrix);
        return true; // indicate event was handled
    }

    // Show an event in the LogCat view, for debugging
    private void dumpEvent(MotionEvent event) {
        // Masked action codes index this array directly, so its order follows the MotionEvent
        // action constants 0 to 6.
        String[] names = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE","POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting by ACTION_POINTER_INDEX_SHIFT extracts the index of the pointer that went
            // down or up.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
        Log.d("Touch Events ---------", sb.toString());
    }

    // Determine the space between the first two fingers
    public final float spacing(MotionEvent event) {
        // Gives the straight-line distance between pointers 0 and 1, so offsets of 3 and 4 give 5.
        // It is called only while at least two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
