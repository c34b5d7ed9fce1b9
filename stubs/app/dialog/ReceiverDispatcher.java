package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Stand-in for AppCompat's auto night mode receiver (not served here): tells its binding.
public final class ReceiverDispatcher extends BroadcastReceiver {
    public final ReceiverBinding binding;

    public ReceiverDispatcher(int kind, ReceiverBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        binding.onReceiverReceived();
    }
}
