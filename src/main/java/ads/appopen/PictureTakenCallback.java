package ads.appopen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrolio.cryptopics.FCapt;
import com.valrolio.cryptopics.R;

// The class handles a picture after it is taken: decoding it scaled down, rotating it to the display orientation and showing it for cropping.
public final class PictureTakenCallback implements Camera.PictureCallback {
    public final FCapt capture;

    // Constructor: keeps the FCapt screen that shows the picture.
    public PictureTakenCallback(FCapt capt) {
        this.capture = capt;
    }

    /*
     *  This method is called when a picture is taken.
     *
     *  @param data  The image data in byte array format.
     *  @param camera The Camera instance used for taking the picture.
     *  The image is decoded with a sample size that fits half the preview size, rotated to match
     *  the display orientation and shown in the image view so it can be cropped.
     */
    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // allocates no pixels, so the size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // Calculate appropriate scaling factor to avoid memory issues.
        int screenWidth = capture.surfaceView.getWidth() / 2;
        int screenHeight = capture.surfaceView.getHeight() / 2;

        int height = options.outHeight;
        int width = options.outWidth;
        // scale becomes the largest power of two for which both halved dimensions still reach the
        // target of half the surface size. Example: a 4000x3000 picture on a 1080x1920 surface
        // gives a 540x960 target; 2000x1500 still reaches it and 1000x750 does not, so scale is 2.
        int scale = 1;
        if (height > screenHeight || width > screenWidth) {
            while ((height / (scale * 2)) >= screenHeight && (width / (scale * 2)) >= screenWidth) {
                scale *= 2;
            }
        }

        // Decode a scaled-down version of the image.
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap b = null;
        try {
            // decodeByteArray returns null for data it cannot decode, and b stays null when it runs
            // out of memory; rotatedBitmap then stays null and the memory toast below is shown.
            b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Rotate the image based on the device's orientation.
        int displayRotation = ((WindowManager) capture.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int rotationDegrees = 0;

        // Any rotation value not listed leaves the picture unturned at 0 degrees.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 270;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 180;
                break;
        }

        Bitmap rotatedBitmap = null;
        if (b != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            try {
                // The filter flag smooths the pixels while the matrix turns them.
                rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        if (rotatedBitmap != null) {
            // Set the processed image in the ImageView and proceed with subsequent operations.
            capture.imageView.setImageBitmap(rotatedBitmap);
            // With no turn createBitmap hands back b itself, which is then shown and kept.
            if (b != null && b != rotatedBitmap && !b.isRecycled()) {
                b.recycle();
            }

            // ready is true only after the torch was switched on, so the torch is turned off once
            // a picture is shown for cropping.
            if (capture.ready) {
                if (capture.camera != null) {
                    Camera.Parameters params = capture.camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    capture.camera.setParameters(params);
                    capture.ready = false;
                }
                capture.ready = false;
            }

            // The camera view, options layout, and camera buttons are hidden to allow cropping.
            capture.cameraLayout.setVisibility(View.INVISIBLE);
            capture.cameraOptionsLayout.setVisibility(View.INVISIBLE);
            capture.cropView.setVisibility(View.VISIBLE);
            capture.imageView.setVisibility(View.VISIBLE);
            capture.cropLayout.setVisibility(View.VISIBLE);
            capture.backLayout.setVisibility(View.VISIBLE);
            capture.overlayLayout.setBackgroundResource(R.drawable.back);

            // The camera's preview is restarted after the picture has been taken.
            camera.startPreview();
        } else {
            // Show an error message indicating issues with memory constraints.
            Toast.makeText(capture, "Failed to process image due to memory constraints.", Toast.LENGTH_SHORT).show();
            camera.startPreview();
        }
    }
}
