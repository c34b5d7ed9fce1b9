package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrolio.cryptopics.SMkey;

// The listener of SMkey's panel slide (kind 8): once the panel has slid away it is hidden, so it
// takes no touches over the picture.
public final class PanelSlideListener extends AnimatorListenerAdapter {
    public final SMkey viewer;

    public PanelSlideListener(int kind, SMkey viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        viewer.slidePanel.setVisibility(View.INVISIBLE);
    }
}
