/*
 * Shows an image scaled to the view's width and scrolled vertically, decoding only the image rows
 * that are currently visible. setImage creates a BitmapRegionDecoder through a
 * BitmapDecoderFactory and resets the scroll position; a Bitmap passed in is first re-encoded to
 * PNG bytes for this. Scroll gestures move offsetY within bounds. onDraw maps the visible band
 * back to image rows, decodes it with a power-of-two sample size and keeps the result until the
 * band changes. The decoder and the cached band are recycled when a new image is set or the view
 * is detached.
 */
package com.prisanor.FeiNuoOwner.widget.lagerImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prisanor.FeiNuoOwner.widget.lagerImage.factory.BitmapDecoderFactory;
import com.prisanor.FeiNuoOwner.widget.lagerImage.factory.InputStreamBitmapDecoderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 长图查看: the image fills the view's width and scrolls vertically. Only the part on screen is
 * decoded (BitmapRegionDecoder from a decoder factory), sampled down to the screen's scale.
 * A tap and a long press go to the view's click and long-click listeners.
 */
public class LargeImageView extends View {
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /**
     * Scroll distance in view pixels, kept between 0 and the scaled image height minus the view
     * height.
     */
    private float offsetY;
    /**
     * The last decoded band; regionRect holds the image rows it covers, so a redraw without
     * scrolling reuses it instead of decoding again.
     */
    private Bitmap region;
    private final Rect regionRect = new Rect();
    private final Rect decodeRect = new Rect();
    private final RectF drawRect = new RectF();
    private final GestureDetector gestureDetector;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event is what lets GestureDetector go on to report
                // the scroll, tap and long press that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollImage(distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        setImage(new InputStreamBitmapDecoderFactory(new ByteArrayInputStream(out.toByteArray())));
    }

    public void setImage(BitmapDecoderFactory factory) {
        // The old decoder and band are released first, so if made() fails the view shows nothing
        // rather than the previous image.
        releaseDecoder();
        try {
            decoder = factory.made();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no decoder the size is 0, which makes scale() return 0, and onDraw then draws
        // nothing.
        imageWidth = decoder == null ? 0 : decoder.getWidth();
        imageHeight = decoder == null ? 0 : decoder.getHeight();
        offsetY = 0;
        invalidate();
    }

    private float scale() {
        // Scale from image pixels to view pixels; for example, a 1080-wide image in a 540 px view
        // gives 0.5.
        return imageWidth == 0 ? 0 : (float) getWidth() / imageWidth;
    }

    private void scrollImage(float dy) {
        // For example, a 1000x5000 image in a 500x800 view has scale 0.5 and a scaled height of
        // 2500, so offsetY stays within 0..1700. A short image gives a maximum of 0.
        float max = Math.max(0, imageHeight * scale() - getHeight());
        offsetY = Math.max(0, Math.min(max, offsetY + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent is told not to intercept touches only when the scaled image is taller
            // than the view; otherwise a scrolling parent keeps the gesture.
            getParent().requestDisallowInterceptTouchEvent(imageHeight * scale() > getHeight());
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        if (decoder == null || scale <= 0 || getHeight() == 0) {
            return;
        }
        float contentHeight = imageHeight * scale;
        // A short image is centred vertically.
        float top = contentHeight < getHeight() ? (getHeight() - contentHeight) / 2 : -offsetY;
        // Maps the view's top and bottom edges to image rows. For example, with scale 0.5, offsetY
        // 400 and height 800, top is -400, so rows 800 up to 2400 are decoded.
        int fromY = (int) Math.max(0, -top / scale);
        int toY = (int) Math.min(imageHeight, Math.ceil((getHeight() - top) / scale));
        if (toY <= fromY) {
            return;
        }
        decodeRect.set(0, fromY, imageWidth, toY);
        if (region == null || !decodeRect.equals(regionRect)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            // Doubles the sample size while the reduced image would still be at least as large as
            // the screen. For example, scale 0.3 gives 2, because 0.3*2 = 0.6 ≤ 1 but 0.3*4 = 1.2
            // is not.
            while (scale * sample * 2 <= 1) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            // The previous band is recycled before it is replaced.
            if (region != null) {
                region.recycle();
            }
            region = decoder.decodeRegion(decodeRect, options);
            regionRect.set(decodeRect);
        }
        if (region != null) {
            // The band is stretched back to the screen rectangle that rows fromY..toY cover,
            // whatever its sample size.
            drawRect.set(0, top + fromY * scale, getWidth(), top + toY * scale);
            canvas.drawBitmap(region, null, drawRect, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the native decoder and bitmap; after this, setImage must be called again before
        // anything is shown.
        releaseDecoder();
    }

    private void releaseDecoder() {
        if (decoder != null) {
            decoder.recycle();
            decoder = null;
        }
        if (region != null) {
            region.recycle();
            region = null;
        }
        regionRect.setEmpty();
    }
}
