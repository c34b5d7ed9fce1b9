package com.valrolio.cryptopics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame. It draws a frame while it holds no picture and shows the cropped picture once
 * one is set, as its background or through setCroppedImage. Touches pass through it to the
 * picture under it.
 */
public class CropImg extends View {
    public Bitmap croppedImage;
    public final Paint framePaint = new Paint();

    public CropImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.YELLOW);
    }

    /** null clears the picture. */
    public void setCroppedImage(Bitmap bitmap) {
        croppedImage = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (croppedImage != null) {
            canvas.drawBitmap(croppedImage, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else if (getBackground() == null) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
        }
    }

    /** What the view shows, at its size, without the frame. */
    public Bitmap getBitmapFromView() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        if (croppedImage != null) {
            onDraw(canvas);
        }
        return bitmap;
    }
}
