/*
 * Plots one series of float values as a polyline over a shaded area, scaled so the lowest value
 * sits on the bottom grid line and the highest on the top one. setData, setLineColor and
 * setEmptyText only store state and request a redraw. onDraw does all the layout each time: it
 * reserves margins for the range and point labels, falls back to the empty text, finds the value
 * range, then draws grid, range labels, a thinned set of point labels, the fill, the line and the
 * dots, in that order so each lies over the one before.
 */
package com.app.huataolife.view.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A plain line chart: one series of values with a label under each point, drawn between the
 * series' lowest and highest value (the two are written on the left), with the area below the
 * line shaded. No data shows the empty text.
 */
public class MyLineChart extends View {

    private final List<Float> values = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn centred in place of the chart when there are no values or too little room to plot.
     */
    private String emptyText = "暂无数据";

    public MyLineChart(Context context) {
        this(context, null);
    }

    public MyLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(Color.parseColor("#EBEEF5"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#909399"));
        setLineColor(Color.parseColor("#FF6A00"));
    }

    /** Colour of the line and its dots; the shade below is the same colour, faint. */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        dotPaint.setColor(color);
        // Alpha 40 out of 255 keeps the fill a faint tint of the line colour.
        fillPaint.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        invalidate();
    }

    /** Replaces the series: values[i] is drawn above labels[i]; a missing label is left blank. */
    public void setData(List<Float> values, List<String> labels) {
        // The caller's lists are copied into the chart's own, so later changes to them do not
        // alter the chart; a null list counts as empty.
        this.values.clear();
        this.labels.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        if (labels != null) {
            this.labels.addAll(labels);
        }
        invalidate();
    }

    public List<Float> getValues() {
        // Hands out a copy, so callers cannot change the drawn series through it.
        return new ArrayList<>(values);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textHeight = textPaint.getTextSize();
        // The left margin is the width of "00.00" in the label paint plus 6 dp, room for the range
        // labels written at the left padding.
        float left = getPaddingLeft() + textPaint.measureText("00.00") + 6 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + textHeight;
        // Leaves one text height plus 6 dp under the plot for the point labels.
        float bottom = getHeight() - getPaddingBottom() - textHeight - 6 * density;
        if (values.isEmpty() || right <= left || bottom <= top) {
            float w = textPaint.measureText(emptyText);
            canvas.drawText(emptyText, (getWidth() - w) / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float min = values.get(0);
        float max = values.get(0);
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float span = max - min;
        if (span == 0f) {
            // A flat series is drawn across the middle.
            span = Math.max(1f, Math.abs(max));
            min = max - span / 2f;
            max = min + span;
        }
        canvas.drawLine(left, top, right, top, gridPaint);
        canvas.drawLine(left, (top + bottom) / 2f, right, (top + bottom) / 2f, gridPaint);
        canvas.drawLine(left, bottom, right, bottom, gridPaint);
        // Each range label starts at the left padding, its baseline a third of a text height under
        // its grid line so the text sits roughly level with the line.
        canvas.drawText(String.format(Locale.US, "%.2f", max), getPaddingLeft(), top + textHeight / 3f, textPaint);
        canvas.drawText(String.format(Locale.US, "%.2f", min), getPaddingLeft(), bottom + textHeight / 3f, textPaint);

        int n = values.size();
        // A single value has no spacing and is drawn at the horizontal centre.
        float step = n > 1 ? (right - left) / (n - 1) : 0f;
        Path line = new Path();
        Path fill = new Path();
        float radius = 2.5f * density;
        // Labels are spread so that no more than about six are written; a spread label closer
        // than that to the last one is left out, so the two do not overlap.
        int labelEvery = Math.max(1, (int) Math.ceil(n / 6.0));
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            // min lands on bottom and max on top, because screen y grows downward.
            float y = bottom - (values.get(i) - min) / (max - min) * (bottom - top);
            if (i == 0) {
                line.moveTo(x, y);
                // The fill starts on the bottom line under the first point, follows the line,
                // drops back to the bottom under the last point and closes, giving the area below
                // the curve.
                fill.moveTo(x, bottom);
            } else {
                line.lineTo(x, y);
            }
            fill.lineTo(x, y);
            if (i == n - 1) {
                fill.lineTo(x, bottom);
                fill.close();
            }
            if (i < labels.size() && labels.get(i) != null && (i % labelEvery == 0 && n - 1 - i >= labelEvery || i == n - 1)) {
                String label = labels.get(i);
                float w = textPaint.measureText(label);
                // Centres the label on its point but stops it running past the plot's right edge
                // or more than half its width left of the plot's left edge.
                float lx = Math.max(left - w / 2f, Math.min(x - w / 2f, right - w));
                canvas.drawText(label, lx, getHeight() - getPaddingBottom() - 2 * density, textPaint);
            }
        }
        // Fill, then line, then dots, so the shade does not cover the line and the dots sit on
        // top; the dot loop recomputes the same positions as the path loop.
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            float y = bottom - (values.get(i) - min) / (max - min) * (bottom - top);
            canvas.drawCircle(x, y, radius, dotPaint);
        }
    }
}
