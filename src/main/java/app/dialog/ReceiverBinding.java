/*
 * Shared base whose two Object fields mean different things depending on the constructor used.
 * With a String, serviceRef names a creator class that loadRemoteCreator loads from the Google
 * Play services package and caches in contextRef. With an ActivityDelegate, contextRef is the
 * delegate whose context registers the broadcast receiver kept in serviceRef. With an operation
 * and a token, unregisterReceiver and isSameMode work on that operation. Subclasses supply the
 * filter, the receiver type, the receive callback and the conversion of a loaded binder.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.fragment.app.f1_2;

import checks.Require;
import gms.GmsState;
import remote.CreatorLoadException;
import signal.CancelToken;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ReceiverBinding {

    public Object serviceRef;
    public Object contextRef;

    // serviceRef holds the name of the remote creator class
    public ReceiverBinding(String serviceRef) {
        this.serviceRef = serviceRef;
    }

    public ReceiverBinding(ActivityDelegate manager) {
        this.contextRef = manager;
    }

    public ReceiverBinding(f1_2 operation, CancelToken token) {
        this.serviceRef = operation;
        this.contextRef = token;
    }

    public final void registerReceiver() {
        // Removes any receiver left from an earlier call first, so repeated calls do not stack
        // registrations.
        unregisterQuietly();
        IntentFilter filter = createIntentFilter();
        // A null filter, or one with no actions, registers nothing and leaves serviceRef null.
        if (filter != null && filter.countActions() != 0) {
            if (this.serviceRef == null) {
                // The receiver is a ReceiverDispatcher of kind 0 that points back to this binding.
                this.serviceRef =
                        new ReceiverDispatcher(0, this);
            }
            ActivityDelegate manager = (ActivityDelegate) this.contextRef;
            manager.context.registerReceiver(
                    (BroadcastReceiver) this.serviceRef, filter);
        }
    }

    // Removes the token from the operation and finishes it once none are left
    public final void unregisterReceiver() {
        f1_2 operation = (f1_2) this.serviceRef;
        CancelToken token = (CancelToken) this.contextRef;
        HashSet dynamicReceivers = operation.e;
        // b() runs only when this call actually removed the token and left the set empty; if the
        // token was already gone, nothing happens.
        if (dynamicReceivers.remove(token) && dynamicReceivers.isEmpty()) {
            operation.b();
        }
    }

    /**
     * Clears serviceRef after unregistering. The IllegalArgumentException the platform throws for
     * a receiver that is not registered is swallowed, so calling this again, or before
     * registering, is harmless.
     */
    public final void unregisterQuietly() {
        BroadcastReceiver receiver = (BroadcastReceiver) this.serviceRef;
        if (receiver != null) {
            try {
                ActivityDelegate manager = (ActivityDelegate) this.contextRef;
                manager.context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.serviceRef = null;
        }
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getReceiverType();

    public abstract void onReceiverReceived();

    public abstract Object createRemoteInterface(IBinder remoteInterface);

    /**
     * Compares the operation's a value with a value derived from c.G through f_2.c. They count as
     * the same when they are equal or when neither is 2: for example, 1 and 3 match, but 2 and 3
     * do not.
     */
    public final boolean isSameMode() {
        int current = androidx.activity.f_2.c(((f1_2) this.serviceRef).c.G);
        int other = ((f1_2) this.serviceRef).a;
        return current == other || (current != 2 && other != 2);
    }

    // Loads the creator class from the Google Play services package once and caches the result
    public final Object loadRemoteCreator(Context context) throws CreatorLoadException {
        // Once a creator is cached, it is returned without touching the package manager again.
        if (contextRef != null) {
            return contextRef;
        } else {
            Require.nonNull(context);

            ClassLoader classLoader;
            Context remoteContext = null;
            AtomicBoolean atomicBoolean = GmsState.initialized;

            try {
                // Flags 3 are passed as given. If the package is missing, remoteContext stays null
                // and the method throws CreatorLoadException.
                remoteContext = context.createPackageContext("com.google.android.gms",
                        3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (remoteContext != null) {
                classLoader = remoteContext.getClassLoader();
            } else {
                throw new CreatorLoadException();
            }

            try {
                // The named class is created through its no-argument constructor and cast to
                // IBinder, then the subclass converts it and the result is cached. Each reflection
                // failure is rethrown as CreatorLoadException with its cause.
                contextRef = createRemoteInterface(
                        (IBinder) classLoader.loadClass((String) this.serviceRef)
                                .newInstance());
                return contextRef;
            } catch (ClassNotFoundException e) {
                throw new CreatorLoadException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new CreatorLoadException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new CreatorLoadException("Could not access creator.", e);
            }
        }
    }
}
