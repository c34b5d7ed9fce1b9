/*
 * Chains a fade animation on KeyList's blankAdContainer. A counter caps how many times it
 * restarts, and the counter is shared with whoever created the listener.
 */
package handlers;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.valrolio.cryptopics.KeyList;

// Runs the fade again on blankAdContainer each time it ends, while count is below repeat.
public final class BlinkAnimationListener implements Animation.AnimationListener {
    public final KeyList keys;
    /**
     * A one-element array, so the listener can raise the count and its creator sees the same
     * value.
     */
    public final int[] count;
    public final AlphaAnimation animation;
    public final int repeat;

    public BlinkAnimationListener(KeyList keys, int[] count, AlphaAnimation animation, int repeat) {
        this.keys = keys;
        this.count = count;
        this.animation = animation;
        this.repeat = repeat;
    }

    @Override
    public final void onAnimationStart(Animation a) {
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        // Worked example: if count starts at 0 and repeat is 3, the animation is restarted three
        // times. It plays four times in all and stops with count at 3.
        if (count[0] < repeat) {
            count[0]++;
            keys.blankAdContainer.startAnimation(animation);
        }
    }
}
