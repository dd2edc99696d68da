// Stand-in for RadarView (rorbin.q.radarview): a View drawing a radar web, vertex icons and texts, and each RadarData as a filled polygon.
package rorbin.q.radarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private static final int LAYERS = 4;
    private static final int[] COLORS = {0xFF4FC3F7, 0xFFFF8A65, 0xFF81C784};
    private final List<String> vertexText = new ArrayList<>();
    private final List<Bitmap> vertexIcons = new ArrayList<>();
    private final List<RadarData> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress = 1f;

    public RadarView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the view's XML attributes and has no setters for styling, unlike
     * RadarView, which takes its look from them. Here the web always has four layers, the data
     * sets cycle through three fixed colours, and the text size is 12sp.
     */
    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVertexText(List<String> texts) {
        vertexText.clear();
        if (texts != null) vertexText.addAll(texts);
        invalidate();
    }

    /** Icons drawn above each vertex text; a resource that does not decode to a bitmap is left out. */
    public void setVertexIconResid(List<Integer> resIds) {
        vertexIcons.clear();
        if (resIds != null) {
            for (Integer id : resIds) vertexIcons.add(id == null ? null : BitmapFactory.decodeResource(getResources(), id));
        }
        invalidate();
    }

    public void addData(RadarData data) {
        dataList.add(data);
        invalidate();
    }

    /** Grows the data polygons from the centre to their values over the given time (0: at once). */
    public void animeValue(int duration) {
        if (duration <= 0) {
            progress = 1f;
            invalidate();
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        anim.start();
    }

    private int vertexCount() {
        int n = vertexText.size();
        for (RadarData d : dataList) n = Math.max(n, d.getValue().size());
        return n;
    }

    private float maxValue() {
        float max = 0;
        for (RadarData d : dataList) for (Float v : d.getValue()) if (v != null) max = Math.max(max, v);
        return max <= 0 ? 1 : max;
    }

    private float px(float cx, float r, int i, int n) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / n));
    }

    private float py(float cy, float r, int i, int n) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / n));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = vertexCount();
        if (n < 3) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.6f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        for (int l = 1; l <= LAYERS; l++) {
            float r = radius * l / LAYERS;
            path.reset();
            for (int i = 0; i < n; i++) {
                if (i == 0) path.moveTo(px(cx, r, i, n), py(cy, r, i, n));
                else path.lineTo(px(cx, r, i, n), py(cy, r, i, n));
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < n; i++) canvas.drawLine(cx, cy, px(cx, radius, i, n), py(cy, radius, i, n), paint);
        float max = maxValue();
        for (int k = 0; k < dataList.size(); k++) {
            List<Float> values = dataList.get(k).getValue();
            path.reset();
            for (int i = 0; i < n; i++) {
                Float v = i < values.size() ? values.get(i) : null;
                float r = radius * progress * (v == null ? 0 : Math.max(0, v) / max);
                if (i == 0) path.moveTo(px(cx, r, i, n), py(cy, r, i, n));
                else path.lineTo(px(cx, r, i, n), py(cy, r, i, n));
            }
            path.close();
            int color = COLORS[k % COLORS.length];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color & 0x66FFFFFF);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        float textR = radius + paint.getTextSize() * 1.5f;
        for (int i = 0; i < n; i++) {
            float x = px(cx, textR, i, n), y = py(cy, textR, i, n);
            Bitmap icon = i < vertexIcons.size() ? vertexIcons.get(i) : null;
            if (icon != null) {
                float s = paint.getTextSize() * 1.5f;
                canvas.drawBitmap(icon, null, new RectF(x - s / 2, y - paint.getTextSize() - s, x + s / 2, y - paint.getTextSize()), paint);
            }
            if (i < vertexText.size() && vertexText.get(i) != null) canvas.drawText(vertexText.get(i), x, y, paint);
        }
    }
}
