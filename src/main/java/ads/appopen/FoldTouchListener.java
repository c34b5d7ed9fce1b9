package ads.appopen;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.KeyItemClickListener;
import androidx.appcompat.widget.g4_2;

import com.valrolio.cryptopics.FromFold;
import com.valrolio.cryptopics.R;

import java.util.ArrayList;

// FoldTouchListener is for handling touch events on the FromFold screen elements.
public final class FoldTouchListener implements View.OnTouchListener {
    /**
     * index picks the control: 0 crop, 1 save, 2 pick image, 3 key list; any other value is the
     * back control.
     */
    public final int index;
    public final FromFold fold;

    /* Constructor: Assigns values based on the provided index
     * that is handling appropriately touch events on different UI elements.
     */
    public FoldTouchListener(FromFold fold, int index) {
        this.index = index;
        this.fold = fold;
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
        // Each branch returns true so ACTION_DOWN is consumed and ACTION_UP follows; other
        // actions, including ACTION_CANCEL, change nothing and leave the pressed drawable.
        switch (index) {
            case 0:
                /*
                 *  Handles touch events for the crop layout.
                 *  - Changes the drawable resource upon touch down.
                 *  - Calls `cropImage(v)` when the touch action completes.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Change the layout background when it's pressed.
                    fold.cropLayout.setBackgroundResource(R.drawable.cropk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fold.cropLayout.setBackgroundResource(R.drawable.crop);
                    fold.cropImage(v);
                }
                return true;

            case 1:
                /*
                 *  Handles touch events for the save layout.
                 *  - Changes the drawable resource when touched.
                 *  - Initiates an intent to create a document for saving the image.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fold.saveLayout.setBackgroundResource(R.drawable.msavek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fold.saveLayout.setBackgroundResource(R.drawable.msave);
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_TITLE, "new_image.png");
                    // Request code 1 marks the save result and 2 marks the open result; both
                    // arrive at the same activity result callback, so the codes must stay
                    // distinct.
                    fold.startActivityForResult(intent, 1);
                }
                return true;

            case 2:
                /*
                 *  Handles touch events for the cam layout.
                 *  - Changes the drawable resource when touched.
                 *  - Initiates an intent to open an image document.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Change the layout background when it's pressed.
                    fold.camLayout.setBackgroundResource(R.drawable.pickfoldk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fold.camLayout.setBackgroundResource(R.drawable.pickfold);

                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    fold.startActivityForResult(intent, 2);
                }
                return true;

            case 3:
                /*
                 *  Handles touch events for the keys list layout.
                 *  - Changes the drawable resource when touched.
                 *  - Initializes a new dialog displaying the list of encryption keys.
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Change the layout background when it's pressed.
                    fold.keyLayout.setBackgroundResource(R.drawable.lockk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fold.keyLayout.setBackgroundResource(R.drawable.lock);

                    // Initialize a new dialog to display a list of available encryption keys.
                    fold.dialog = new Dialog(fold.activity); // Create a new dialog instance.

                    fold.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove the title bar for the dialog.
                    fold.dialog.setContentView(R.layout.dlgkyslst); // Set the dialog's content view from the layout.
                    fold.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Lock the orientation to portrait.

                    // Set a semi-transparent background for the dialog.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
                    colorDrawable.setAlpha(130);
                    fold.dialog.getWindow().setBackgroundDrawable(colorDrawable);

                    // Find the ListView inside the dialog and clear its adapter.
                    fold.listView = (ListView) fold.dialog.findViewById(R.id.kyslstv);
                    fold.listView.setAdapter(null);

                    // Retrieve the key names and add them to the list view.
                    g4_2 keyStore = fold.keyHelper;

                    // The return value of a() is not kept here; only the list in keyStore.d is
                    // used afterwards.
                    keyStore.a(); // Load keys from storage.
                    // SimpleAdapter needs each element of keys to be a Map whose "Name" entry
                    // fills txtvname.
                    fold.keys = (ArrayList) keyStore.d; // Retrieve all key names.

                    // Create an adapter for the ListView and set item click listener.
                    SimpleAdapter adapter = new SimpleAdapter(fold.activity, fold.keys, R.layout.lstvkeys, new String[]{"Name"}, new int[]{R.id.txtvname});
                    fold.listView.setAdapter(adapter);
                    fold.listView.setOnItemClickListener(new KeyItemClickListener(fold, 3));

                    // Make the dialog window background transparent.
                    fold.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Show the dialog.
                    fold.dialog.show();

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
                    fold.bkLayout.setBackgroundResource(R.drawable.adnewk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fold.bkLayout.setBackgroundResource(R.drawable.adnew);
                    // Any index other than 0 to 3 lands here and closes the activity.
                    fold.finish();
                }
                return true;
        }
    }
}
