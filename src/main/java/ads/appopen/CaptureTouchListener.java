package ads.appopen;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.KeyItemClickListener;
import androidx.appcompat.widget.g4_2;

import com.valrolio.cryptopics.FCapt;
import com.valrolio.cryptopics.R;

import java.util.ArrayList;

// CaptureTouchListener is responsible for handling touch events on the FCapt screen elements.
public final class CaptureTouchListener implements View.OnTouchListener {
    /**
     * index picks the control: 0 crop, 1 save, 2 zoom in, 3 zoom out, 4 flash, 5 focus, 6 shutter,
     * 7 key list; any other value is the back control.
     */
    public final int index;
    public final FCapt capture;

    /* Constructor: Assigns values based on the provided index
     * that is handling appropriately touch events on different UI elements.
     */
    public CaptureTouchListener(FCapt capt, int index) {
        this.index = index;
        this.capture = capt;
    }

    /*
     * Handles touch events for different UI components based on the assigned index.
     *
     * @param v The view being touched
     * @param event The motion event triggered
     * @return boolean indicating whether the event was handled.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every branch returns true so ACTION_DOWN is consumed; otherwise the view would not
        // receive the ACTION_UP that follows. Only DOWN and UP are handled, so on ACTION_CANCEL
        // the pressed drawable stays.
        switch (index) {
            case 0:
                /*
                 *  Handles touch presses on the crop layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP)`, calls `cropImage(v)` to perform the cropping operation.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.cropLayout.setBackgroundResource(R.drawable.cropk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.cropLayout.setBackgroundResource(R.drawable.crop);
                    // cropImage receives the touched view, not the image view.
                    capture.cropImage(v);
                }
                return true;

            case 1:
                /*
                 *  Handles touch presses on the save layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP`), starts an activity to create a new file to save the image.
                 *  - Uses `Intent.ACTION_CREATE_DOCUMENT` to let the user select a save location.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.saveLayout.setBackgroundResource(R.drawable.msavek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.saveLayout.setBackgroundResource(R.drawable.msave);

                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_TITLE, "image.png");
                    // Request code 1 tags this create-document request; the chosen location
                    // arrives in the activity's result callback, not here.
                    capture.startActivityForResult(intent, 1);
                }
                return true;

            case 2:
                /*
                 *  Handles touch presses on the zoom in layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP`), increases the zoom level of the camera (if available).
                 *  - Updates the displayed zoom level in `valueText`.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.zoomUpLayout.setBackgroundResource(R.drawable.zmupk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.zoomUpLayout.setBackgroundResource(R.drawable.zmup);

                    if (capture.camera != null) {
                        Camera.Parameters params = capture.camera.getParameters();
                        // Zoom indices run from 0 to getMaxZoom(); each release moves one step and
                        // stops at the top.
                        int maxZoom = params.getMaxZoom();
                        int currentZoom = params.getZoom();
                        if (currentZoom < maxZoom) {
                            params.setZoom(currentZoom + 1);
                            capture.camera.setParameters(params);

                            if (capture.camera != null) {
                                // The level is read back from the camera after setting, so the
                                // text shows the value actually applied.
                                int zoomLevel = capture.camera.getParameters().getZoom();
                                capture.valueText.setText(String.valueOf(zoomLevel));
                            }
                        }

                    }
                }
                return true;

            case 3:
                /*
                 *  Handles touch presses on the zoom out layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP`), decreases the zoom level of the camera (if available).
                 *  - Updates the displayed zoom level in `valueText`.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.zoomDownLayout.setBackgroundResource(R.drawable.zmdwnk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.zoomDownLayout.setBackgroundResource(R.drawable.zmdwn);

                    if (capture.camera != null) {
                        Camera.Parameters params = capture.camera.getParameters();
                        int currentZoom = params.getZoom();
                        // Zoom stops at 0, which means no zoom.
                        if (currentZoom > 0) {
                            params.setZoom(currentZoom - 1);
                            capture.camera.setParameters(params);

                            if (capture.camera != null) {
                                int zoomLevel = capture.camera.getParameters().getZoom();
                                capture.valueText.setText(String.valueOf(zoomLevel));
                            }
                        }

                    }
                }
                return true;

            case 4:
                /*
                 *  Handles touch presses on the flash layout.
                 *  - Toggles the camera's flash mode between "ON" and "OFF".
                 *  - Updates the drawable resource accordingly.
                 *  - Uses `Camera.Parameters.FLASH_MODE_TORCH` for ON and `FLASH_MODE_OFF` for OFF.
                 *  - Sets the camera parameters to apply the flash setting.
                 *  - Updates the `capture.ready` flag to track the flash state.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing always shows lampoff; the release then sets the drawable from the
                    // toggle.
                    capture.flashLayout.setBackgroundResource(R.drawable.lampoff);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // flashOff is the toggle state and flips even when camera is null; ready
                    // changes only when the camera parameters were actually set.
                    if (capture.flashOff) {
                        capture.flashLayout.setBackgroundResource(R.drawable.lampon);
                        // Enable the flashlight (torch).
                        capture.flashOff = false;

                        if (capture.camera != null) {
                            Camera.Parameters params = capture.camera.getParameters();
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            capture.camera.setParameters(params);
                            // ready set to true makes the picture callback switch the torch off
                            // after a capture.
                            capture.ready = true;
                        }
                    } else {
                        capture.flashLayout.setBackgroundResource(R.drawable.lampoff);
                        capture.flashOff = true;

                        if (capture.camera != null) {
                            Camera.Parameters params = capture.camera.getParameters();
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            capture.camera.setParameters(params);
                            capture.ready = false;
                        }
                    }
                }
                return true;

            case 5:
                /*
                 *  Handles touch presses on the focus layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP`), triggers the autofocus function of the camera (if available).
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.focusLayout.setBackgroundResource(R.drawable.fock);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.focusLayout.setBackgroundResource(R.drawable.foc);

                    if (capture.camera != null) {
                        // autoFocus can throw a RuntimeException, for example when the preview is
                        // not running; the catch keeps the touch handler from crashing. The null
                        // argument means no focus result is reported.
                        try {
                            // Perform autofocus.
                            capture.camera.autoFocus(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return true;

            case 6:
                /*
                 *  Handles touch presses on the camera layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP)`, triggers the picture-taking process (if the camera is available).
                 *  - Uses the `capture.bridge` object to handle the image capture callback.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.cameraLayout.setBackgroundResource(R.drawable.mcamk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.cameraLayout.setBackgroundResource(R.drawable.mcam);

                    if (capture.camera != null) {
                        // Only the JPEG callback is given, with no shutter or raw callback. The
                        // preview stops after takePicture until it is started again.
                        capture.camera.takePicture(null, null, capture.bridge);
                    }
                }
                return true;

            case 7:
                /*
                 *  Handles touch presses on the key layout.
                 *  - Changes the drawable resource when pressed.
                 *  - If released (`ACTION_UP)`, shows a dialog with a list of encryption keys.
                 *  - Uses the helper class method `a()` to load the keys for the dialog.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.keyLayout.setBackgroundResource(R.drawable.lockk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.keyLayout.setBackgroundResource(R.drawable.lock);

                    capture.dialog = new Dialog(capture.activity);
                    capture.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    capture.dialog.setContentView(R.layout.dlgkyslst);
                    // Locks the screen to portrait while the dialog is open; this listener does
                    // not unlock it.
                    capture.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
                    colorDrawable.setAlpha(130);
                    capture.dialog.getWindow().setBackgroundDrawable(colorDrawable);
                    capture.listView = (ListView) capture.dialog.findViewById(R.id.kyslstv);
                    capture.listView.setAdapter(null);
                    g4_2 helper = capture.helper;
                    // items is taken from helper.d after helper.a() has run; SimpleAdapter needs
                    // each element to be a Map whose "Name" entry fills txtvname.
                    capture.valueMap = helper.a();
                    capture.items = (ArrayList) helper.d; // Retrieves and assigns the list of key names to `capture.items`

                    // Create and set an adapter to populate the `capture.listView` with key values.
                    SimpleAdapter adapter = new SimpleAdapter(capture.activity, capture.items, R.layout.lstvkeys, new String[]{"Name"}, new int[]{R.id.txtvname});
                    capture.listView.setAdapter(adapter);
                    capture.listView.setOnItemClickListener(new KeyItemClickListener(capture, 2));

                    // Make the dialog window background transparent.
                    capture.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    capture.dialog.show();
                }
                return true;

            default:
                /*
                 * Handles the touch behavior for the background layout.
                 * - Changes the drawable when pressed down.
                 * - Restores the original drawable when released.
                 * - Triggers the `finish()` method to close the activity.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    capture.backgroundLayout.setBackgroundResource(R.drawable.adnewk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    capture.backgroundLayout.setBackgroundResource(R.drawable.adnew);
                    // Any index outside 0 to 7 lands here and closes the activity.
                    capture.finish();
                }
                return true;
        }
    }
}
