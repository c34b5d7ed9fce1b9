package styles;

import com.valrolio.cryptopics.R;

// Stand-in for AppCompat's styleables (not served here): the eight attributes AlertController reads.
public final class Styleables {
    public static final int[] alertDialog = R.styleable.AlertDialog;
}
