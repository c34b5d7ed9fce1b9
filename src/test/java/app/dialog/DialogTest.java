/*
 * Robolectric tests for the dialog layer. Each test starts from a fresh BaseActivity and
 * BaseDialog and checks one group of helpers: AlertController's settings and view utilities, the
 * click and item-click dispatchers, the decor layout's touch and key handling, and
 * ReceiverBinding's register, unregister, completion and creator-loading rules. The nested Binding
 * supplies a chosen filter, counts deliveries and returns the binder it is given, so the base
 * class's behaviour can be observed. idle drains the main looper before assertions that depend on
 * queued work.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t0_2;
import androidx.appcompat.widget.y3_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f1_2;

import com.google.android.material.datepicker.k;
import com.valrolio.cryptopics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import menuview.MenuItemEntry;
import remote.CreatorLoadException;
import signal.CancelToken;
import theme.ThemedContext;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private Activity activity;
    private BaseDialog dialog;

    /** A binding that counts what it receives. */
    static class Binding extends ReceiverBinding {
        IntentFilter filter;
        int received;

        Binding(ActivityDelegate delegate, IntentFilter filter) {
            super(delegate);
            this.filter = filter;
        }

        /**
         * Holds only a creator class name, for the loadRemoteCreator checks.
         */
        Binding(String creator) {
            super(creator);
        }

        /**
         * Ties the binding to an operation and one of that operation's cancel tokens.
         */
        Binding(f1_2 operation, CancelToken token) {
            super(operation, token);
        }

        @Override
        public IntentFilter createIntentFilter() {
            return filter;
        }

        @Override
        public int getReceiverType() {
            return 0;
        }

        @Override
        public void onReceiverReceived() {
            received++;
        }

        @Override
        public Object createRemoteInterface(IBinder remote) {
            return remote;
        }
    }

    @Before
    public void start() {
        // A new activity and dialog for each test keep dismissals and registrations from carrying
        // over between tests.
        activity = Robolectric.setupActivity(BaseActivity.class);
        dialog = new BaseDialog(activity);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so queued dismissals and broadcast deliveries
        // have happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertControllerReadsItsStyleAndAsksForNoTitle() {
        AlertController controller = new AlertController(activity, dialog, dialog.getWindow());
        // The controller reports a title shown and a list layout of 0, yet the dialog window still
        // has FEATURE_NO_TITLE.
        assertTrue(controller.showTitle);
        assertEquals(0, controller.listLayout);
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        // This view can scroll only downward, because only direction > 0 returns true. So the up
        // indicator becomes INVISIBLE and the down one VISIBLE.
        View content = new View(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction > 0;
            }
        };
        View up = new View(activity);
        View down = new View(activity);
        AlertController.updateScrollIndicators(content, up, down);
        assertEquals(View.INVISIBLE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        // A null indicator is passed to check that it is skipped without an exception.
        AlertController.updateScrollIndicators(content, null, down);

        FrameLayout parent = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.dlgconf);
        parent.addView(stub);
        // With no group given, the stub is replaced by its inflated view, which is a LinearLayout.
        assertTrue(AlertController.ensureViewGroup(null, stub) instanceof LinearLayout);
        LinearLayout first = new LinearLayout(activity);
        View second = parent.getChildAt(0);
        // When a group is given it is returned, and the second view is detached from its parent.
        // With both arguments null the result is null.
        assertSame(first, AlertController.ensureViewGroup(first, second));
        assertNull(second.getParent());
        assertNull(AlertController.ensureViewGroup(null, null));
    }

    @Test
    public void clickDispatcherDismissesCollapsesAndSwapsModes() {
        AlertController controller = new AlertController(activity, dialog, dialog.getWindow());
        dialog.show();
        // Any button click dismisses the dialog, and idle runs first so a queued dismissal has
        // finished.
        controller.buttonClickListener.onClick(null);
        idle();
        assertFalse(dialog.isShowing());

        Toolbar toolbar = new Toolbar(activity);
        // With no entry set, kind 1 must not throw. Once the toolbar holds an entry whose action
        // view is expanded, the same click collapses it.
        new ClickDispatcher(1, toolbar).onClick(null);
        toolbar.N = new y3_2();
        toolbar.N.d = new MenuItemEntry();
        toolbar.N.d.actionViewExpanded = true;
        new ClickDispatcher(1, toolbar).onClick(null);
        assertFalse(toolbar.N.d.actionViewExpanded);

        k picker = new k();
        ClickDispatcher swap = new ClickDispatcher(2, picker);
        // Worked values: 0 stays 0, 1 becomes 2 and 2 becomes 1, so kind 2 only swaps between 1
        // and 2.
        swap.onClick(null);
        assertEquals(0, picker.Y);
        picker.Y = 1;
        swap.onClick(null);
        assertEquals(2, picker.Y);
        swap.onClick(null);
        assertEquals(1, picker.Y);
    }

    @Test
    public void itemClicksReachTheirListenerAndCloseUnlessSingleChoice() {
        AlertController controller = new AlertController(activity, dialog, dialog.getWindow());
        DialogParams params = new DialogParams();
        int[] clicked = {-1};
        params.itemClickListener = (d, which) -> clicked[0] = which;
        params.isSingleChoice = true;
        dialog.show();
        // With single choice on, the listener gets position 3 and the dialog stays open. With it
        // off, the click at 2 is also delivered and closes the dialog.
        new ItemClickDispatcher(params, 0, controller).onItemClick(null, null, 3, 3);
        assertEquals(3, clicked[0]);
        assertTrue(dialog.isShowing());
        params.isSingleChoice = false;
        new ItemClickDispatcher(params, 0, controller).onItemClick(null, null, 2, 2);
        assertEquals(2, clicked[0]);
        assertFalse(dialog.isShowing());

        t0_2 dropdown = new t0_2(activity, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        long[] forwarded = {-1};
        dropdown.I.setOnItemClickListener((parent, view, position, id) -> forwarded[0] = id);
        dropdown.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        // Kind 1 passes the click on to the dropdown list's own item listener with the same id,
        // then closes the dropdown.
        new ItemClickDispatcher(dropdown, 1, null).onItemClick(null, null, 1, 1);
        assertEquals(1, forwarded[0]);
        assertFalse(dropdown.isShowing());
    }

    @Test
    public void decorLayoutClosesPanelZeroOnAPressOutsideAndGivesKeysToTheDelegate() {
        ActivityDelegate delegate = dialog.getDelegate();
        DecorLayout decor = new DecorLayout(delegate, new ThemedContext(activity));
        decor.layout(0, 0, 100, 100);
        PanelState panel = delegate.getPanelState(0);
        panel.isOpen = true;
        // A press at x = -5 is not intercepted, and panel 0 stays open. A press at x = 106, past
        // the 100-pixel width, is intercepted and closes it.
        assertFalse(decor.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -5, 50, 0)));
        assertTrue(panel.isOpen);
        assertTrue(decor.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 106, 50, 0)));
        assertFalse(panel.isOpen);

        panel.isOpen = true;
        // Releasing Back while panel 0 is open is consumed and closes the panel.
        assertTrue(decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(panel.isOpen);

        int[] key = {0};
        // The listener records the key code and returns true only for KEYCODE_A, so the
        // forwarder's true result comes from the dialog's own key listener.
        dialog.setOnKeyListener((d, code, event) -> (key[0] = code) == KeyEvent.KEYCODE_A);
        KeyEventForwarder forwarder = new KeyEventForwarder(dialog);
        assertTrue(forwarder.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(KeyEvent.KEYCODE_A, key[0]);
    }

    @Test
    public void receiverBindingRegistersUnregistersCompletesAndComparesModes() {
        ActivityDelegate delegate = dialog.getDelegate();
        Binding binding = new Binding(delegate, new IntentFilter("com.valrolio.cryptopics.TICK"));
        binding.registerReceiver();
        // The second register call must not add a second receiver: one broadcast is counted once.
        binding.registerReceiver();
        activity.sendBroadcast(new Intent("com.valrolio.cryptopics.TICK"));
        idle();
        assertEquals(1, binding.received);
        binding.unregisterQuietly();
        // A repeated unregister must not throw, and after it no further broadcast is counted.
        binding.unregisterQuietly();
        activity.sendBroadcast(new Intent("com.valrolio.cryptopics.TICK"));
        idle();
        assertEquals(1, binding.received);
        Binding empty = new Binding(delegate, new IntentFilter());
        empty.registerReceiver();
        assertNull(empty.serviceRef);

        Fragment fragment = new Fragment();
        fragment.G = new View(activity);
        f1_2 operation = new f1_2(2, fragment);
        CancelToken first = new CancelToken();
        CancelToken second = new CancelToken();
        operation.e.add(first);
        operation.e.add(second);
        // Both tokens were added. Unregistering with the first leaves the operation incomplete,
        // and only the binding for the second token completes it.
        new Binding(operation, first).unregisterReceiver();
        assertFalse(operation.completed);
        new Binding(operation, second).unregisterReceiver();
        assertTrue(operation.completed);

        // Mode 2 matches while the fragment's view is visible and stops matching once the view is
        // GONE. Mode 4 matches on that GONE view.
        assertTrue(new Binding(operation, first).isSameMode());
        fragment.G.setVisibility(View.GONE);
        assertFalse(new Binding(operation, first).isSameMode());
        assertTrue(new Binding(new f1_2(4, fragment), first).isSameMode());

        // An unknown creator class makes loadRemoteCreator throw CreatorLoadException. Once
        // contextRef is set, that object is returned as is, even with a null context.
        assertThrows(CreatorLoadException.class, () -> new Binding("com.example.Creator").loadRemoteCreator(activity));
        Binding cached = new Binding("com.example.Creator");
        cached.contextRef = new Binder();
        assertSame(cached.contextRef, assertNotThrowing(cached));
    }

    /**
     * Turns the checked exception into an assertion failure so the call can sit inside assertSame.
     */
    private static Object assertNotThrowing(Binding binding) {
        try {
            return binding.loadRemoteCreator(null);
        } catch (CreatorLoadException e) {
            throw new AssertionError(e);
        }
    }
}
