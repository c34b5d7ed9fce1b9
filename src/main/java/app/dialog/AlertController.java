/*
 * Holds the views, texts and theme-supplied layout ids of an alert dialog. The constructor reads
 * those ids from the alert dialog style and creates a ButtonHandler for the owning dialog. It also
 * creates a ClickDispatcher of kind 0 that points back here, so a button click posts a message
 * through that handler. The static helpers serve layout setup: one picks which of two candidate
 * panels to keep, inflating a ViewStub if needed, and the other shows or hides scroll indicators
 * to match the content.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.valrolio.cryptopics.R;

import styles.Styleables;

public final class AlertController {

    public Drawable icon;

    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public ListAdapter listAdapter;
    /**
     * Starts at -1, a value outside every valid adapter position.
     */
    public int checkedItem = -1;

    public View customView;

    public AlertController$RecycleListView listView;

    public TextView messageView;
    public TextView titleView;
    public NestedScrollView scrollView;

    public CharSequence title;

    public final int buttonPanelLayoutHint;
    public final int buttonPanelSideLayout;
    public final int listLayout;
    public final int multiChoiceItemLayout;
    public final boolean showTitle;

    public final Window dialogWindow;
    public final Context context;
    public final BaseDialog dialog;
    public final ButtonHandler dialogHandler;
    /**
     * Kind 0 makes the dispatcher cast its source back to this controller and post to
     * dialogHandler when clicked.
     */
    public final ClickDispatcher buttonClickListener = new ClickDispatcher(0, this);

    public ImageView iconView;

    public int iconId = 0;

    public AlertController(Context context, BaseDialog dialog, Window window) {
        this.context = context;

        this.dialog = dialog;

        this.dialogWindow = window;

        dialogHandler = new ButtonHandler(dialog);

        // Uses alertDialogStyle as the default style attribute and no explicit style resource. The
        // numeric indices below are positions in Styleables.alertDialog, and each lookup falls
        // back to 0, or to true for index 6, when the attribute is unset.
        TypedArray styledAttrs = context.obtainStyledAttributes(
                null,
                Styleables.alertDialog,
                R.attr.alertDialogStyle,
                0);

        buttonPanelLayoutHint = styledAttrs.getResourceId(0, 0);
        styledAttrs.getResourceId(2, 0);
        buttonPanelSideLayout = styledAttrs.getResourceId(4, 0);
        styledAttrs.getResourceId(5, 0);
        listLayout = styledAttrs.getResourceId(7, 0);

        multiChoiceItemLayout = styledAttrs.getResourceId(3, 0);
        showTitle = styledAttrs.getBoolean(6, true);
        styledAttrs.getDimensionPixelSize(1, 0);
        // The TypedArray is recycled only after every value has been copied into fields, since it
        // cannot be read afterwards.
        styledAttrs.recycle();

        // Window features have to be requested before any content is added, so feature 1 is
        // requested here through the dialog's delegate.
        dialog.getDelegate().requestWindowFeature(1);
    }

    // Shows each scroll indicator only while the content can scroll in its direction
    public static void updateScrollIndicators(
            View contentView,
            View scrollIndicatorUp,
            View scrollIndicatorDown) {

        if (scrollIndicatorUp != null) {
            // -1 tests for upward scrolling and 1 for downward; INVISIBLE keeps the indicator's
            // space in the layout, so the content does not shift when it toggles.
            boolean canScrollUp = contentView.canScrollVertically(-1);
            scrollIndicatorUp.setVisibility(canScrollUp
                    ? View.VISIBLE : View.INVISIBLE);
        }

        if (scrollIndicatorDown != null) {
            boolean canScrollDown = contentView.canScrollVertically(1);
            scrollIndicatorDown.setVisibility(canScrollDown
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the container to keep, preferring first; a ViewStub candidate is inflated and the
     * inflated view is returned. When first exists, second is detached from its parent so only one
     * panel stays in the hierarchy. When first is null, second is used as is, and if both are null
     * the result is null.
     */
    public static ViewGroup ensureViewGroup(View first, View second) {

        View secondView;
        View firstView;

        if (first == null) {
            secondView = second instanceof ViewStub
                    ? ((ViewStub) second).inflate() : second;

            return (ViewGroup) secondView;

        } else {
            if (second != null) {
                // Detach the unused view from its parent
                ViewParent parent = second.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(second);
                }
            }

            firstView = first instanceof ViewStub
                    ? ((ViewStub) first).inflate() : first;

            return (ViewGroup) firstView;
        }
    }
}
