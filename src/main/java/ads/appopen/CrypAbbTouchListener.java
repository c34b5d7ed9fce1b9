/*
 * One touch listener class serves four buttons of the CrypAbb screen, chosen by the buttonIndex
 * given at construction. On press a button swaps its layout to a pressed background drawable. On
 * release it restores the normal drawable and starts an intent: the store page of the pro package,
 * the video URL, a share chooser carrying this app's store link, or a mail chooser. Every branch
 * returns true, so the view consumes the whole gesture. Any index other than 0, 1 and 2 acts as
 * the mail button.
 */
package ads.appopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.g4_2;

import com.valrolio.cryptopics.CrypAbb;
import com.valrolio.cryptopics.R;

import java.util.ArrayList;

public final class CrypAbbTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        String myPack;
        // Index 0 opens the pro package in the store, 1 opens the video link, 2 shares, and
        // anything else writes mail.
        switch(buttonIndex) {
            case 0:
                // Only DOWN and UP are handled; other actions, such as MOVE, change nothing but
                // are still consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.adsLayout.setBackgroundResource(R.drawable.adsk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    myPack = activity.proPackageName;
                    activity.adsLayout.setBackgroundResource(R.drawable.ads);

                    try {
                        // The market: scheme is tried first; if no app handles it, the
                        // ActivityNotFoundException leads to the web store page for the same
                        // package.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + myPack)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + myPack)));
                    }
                }

                return true;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.tubeLayout.setBackgroundResource(R.drawable.cttubek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.tubeLayout.setBackgroundResource(R.drawable.cttube);
                    // tubeUrl is parsed as it stands and opened with a VIEW intent, with no
                    // fallback.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.tubeUrl)));
                }

                return true;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.shareLayout.setBackgroundResource(R.drawable.ctsharek);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.shareLayout.setBackgroundResource(R.drawable.ctshare);
                    // The share intent is assembled through this builder's fields as read below: b
                    // holds the intent, a the context, c the chooser title, d, e and f the email,
                    // CC and BCC lists, and g the stream list.
                    g4_2 shareBuilder = new g4_2(activity, 1);
                    Intent shareIntent = (Intent) shareBuilder.b;
                    shareIntent.setType("text/plain");
                    shareBuilder.c = "Chooser title";
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    Context context = (Context) shareBuilder.a;
                    ArrayList emailList = (ArrayList) shareBuilder.d;
                    // Each recipient list, when present, is copied into its matching extra and the
                    // builder field is then cleared.
                    if (emailList != null) {
                        shareBuilder.c("android.intent.extra.EMAIL", emailList);
                        shareBuilder.d = null;
                    }
                    ArrayList ccList = (ArrayList) shareBuilder.e;
                    if (ccList != null) {
                        shareBuilder.c("android.intent.extra.CC", ccList);
                        shareBuilder.e = null;
                    }
                    ArrayList bccList = (ArrayList) shareBuilder.f;
                    if (bccList != null) {
                        shareBuilder.c("android.intent.extra.BCC", bccList);
                        shareBuilder.f = null;
                    }
                    ArrayList streams = (ArrayList) shareBuilder.g;
                    // The stream count picks the action. With zero or one stream the intent is
                    // SEND, with a single STREAM extra or none at all; with two or more it is
                    // SEND_MULTIPLE, carrying the whole list. A text-only share with no streams
                    // therefore takes the SEND branch and has STREAM removed.
                    if (!(streams != null && streams.size() > 1)) {
                        shareIntent.setAction("android.intent.action.SEND");
                        ArrayList singleStream = (ArrayList) shareBuilder.g;
                        if (singleStream == null || singleStream.isEmpty()) {
                            shareIntent.removeExtra("android.intent.extra.STREAM");
                            s.n_2.c(shareIntent);
                        } else {
                            shareIntent.putExtra("android.intent.extra.STREAM", (Parcelable) ((ArrayList) shareBuilder.g).get(0));
                            s.n_2.b(shareIntent, (ArrayList) shareBuilder.g);
                        }
                    } else {
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList) shareBuilder.g);
                        s.n_2.b(shareIntent, (ArrayList) shareBuilder.g);
                    }
                    // The chooser is started from the builder's context with the title that was
                    // set in c above.
                    context.startActivity(Intent.createChooser(shareIntent, (CharSequence) shareBuilder.c));
                }

                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.mailLayout.setBackgroundResource(R.drawable.ctmailk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.mailLayout.setBackgroundResource(R.drawable.ctmail);
                    String address = "postmaster@mail.example";
                    // SENDTO with a mailto URI limits the targets to apps that handle mailto; the
                    // subject carries a fixed prefix and the body starts empty.
                    Intent mailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", address, null));
                    mailIntent.putExtra("android.intent.extra.SUBJECT", "cryptopics:");
                    mailIntent.putExtra("android.intent.extra.TEXT", "");
                    activity.startActivity(Intent.createChooser(mailIntent, "Send email..."));
                }

                return true;
        }
    }

    /**
     * Fixed for each instance and picks the switch branch in onTouch.
     */
    public final int buttonIndex;
    public final CrypAbb activity;

    public CrypAbbTouchListener(CrypAbb activity, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }
}
