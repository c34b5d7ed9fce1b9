/*
 * Handles touches on the SMkey viewer's controls, with one listener for each control. On a press
 * or release, the picture and hide controls swap between their pressed and normal backgrounds. The
 * release then does the action: open the document picker, slide the panel in or out, or flip the
 * output picture's visibility. Every branch returns true, so the control consumes the whole
 * gesture.
 */
package appopen;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.cryptopics.R;
import com.valrolio.cryptopics.SMkey;

// TouchDispatcher handles the SMkey controls: 0 open a picture, 1 slide the panel, 2 hide the picture.
public final class TouchDispatcher implements View.OnTouchListener {
    public final int index;
    public final SMkey viewer;

    public TouchDispatcher(int index, SMkey viewer) {
        this.index = index;
        this.viewer = viewer;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (index) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewer.openImageLayout.setBackgroundResource(R.drawable.foldimgk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewer.openImageLayout.setBackgroundResource(R.drawable.foldimg);
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Request code 2 is the one SMkey's result callback decrypts.
                    viewer.startActivityForResult(intent, 2);
                }
                return true;

            case 1:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // panelVisible holds the panel state. Hiding is left to SMkey.hidePanel, while
                    // showing is done here: the panel is made visible first, then animated back to
                    // a translation of 0.
                    if (viewer.panelVisible) {
                        SMkey.hidePanel(viewer);
                    } else {
                        viewer.slidePanel.setVisibility(View.VISIBLE);
                        // setListener(null) clears the end listener left on the view's animator by
                        // an earlier slide, such as one that sets the panel INVISIBLE. Without
                        // that, the panel would vanish again when this show animation ends.
                        viewer.slidePanel.animate().translationY(0).setDuration(500).setListener(null).start();
                        viewer.panelVisible = true;
                        viewer.slideLayout.setBackgroundResource(R.drawable.dwn);
                    }
                }
                return true;

            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewer.hideLayout.setBackgroundResource(R.drawable.pwshowk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewer.hideLayout.setBackgroundResource(R.drawable.pwshow);
                    // A VISIBLE picture becomes INVISIBLE. Any other state, including GONE,
                    // becomes VISIBLE.
                    viewer.outputImage.setVisibility(viewer.outputImage.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
                return true;
        }
    }
}
