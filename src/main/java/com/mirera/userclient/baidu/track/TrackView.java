/*
 * Draws LatLng points as a blue polyline scaled to fit inside a 16 dp padding, with a green dot on
 * the first point and a red dot on the last. setTrackPoints copies the list and invalidates.
 * onDraw multiplies longitude by the cosine of the first point's latitude, finds the bounding box,
 * and applies one scale to both axes so shapes keep their proportions. It then centres the result.
 * Nothing is drawn for an empty list or a view no larger than the padding.
 */
package com.mirera.userclient.baidu.track;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: TrackView
 * @Description: 轨迹绘制控件，把轨迹点按比例缩放到控件大小，画成折线，起点绿色、终点红色
 */
public class TrackView extends View {
    private List<LatLng> mPoints = new ArrayList<>();
    private Paint mLinePaint;
    private Paint mPointPaint;
    private float mDensity;

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4 * mDensity);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置轨迹点并重绘
     */
    public void setTrackPoints(List<LatLng> points) {
        // Copying means later changes to the caller's list, such as TrackQueryFragment appending
        // points, show only after the next call.
        mPoints = new ArrayList<>(points);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoints.isEmpty()) {
            return;
        }
        float padding = 16 * mDensity;
        float width = getWidth() - 2 * padding;
        float height = getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }

        // 经度按纬度余弦缩短，使横纵比例一致
        double cosLat = Math.cos(Math.toRadians(mPoints.get(0).latitude));
        // -Double.MAX_VALUE is the starting value for the maximums because Double.MIN_VALUE is the
        // smallest positive double and would be wrong for negative values.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng point : mPoints) {
            double x = point.longitude * cosLat;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, point.latitude);
            maxY = Math.max(maxY, point.latitude);
        }
        double spanX = maxX - minX;
        double spanY = maxY - minY;
        // Scale stays 0 when all points coincide, so every point lands at the centre of the padded
        // area.
        double scale = 0;
        // The smaller ratio fits both axes, and an axis with zero span drops out through
        // MAX_VALUE. For example, width 300 over spanX 0.01 gives 30000 and height 200 over spanY
        // 0.004 gives 50000. The scale is 30000, so the track is 120 px tall and sits 40 px below
        // the top of the padded area.
        if (spanX > 0 || spanY > 0) {
            scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE,
                    spanY > 0 ? height / spanY : Double.MAX_VALUE);
        }
        // 居中
        float offsetX = padding + (float) (width - spanX * scale) / 2;
        float offsetY = padding + (float) (height - spanY * scale) / 2;

        Path path = new Path();
        float[] start = null;
        float[] end = null;
        for (LatLng point : mPoints) {
            float x = offsetX + (float) ((point.longitude * cosLat - minX) * scale);
            // 纬度越大越靠上
            float y = offsetY + (float) ((maxY - point.latitude) * scale);
            // Only the first point sets start, and the list is non-empty here, so start and end
            // are both set after the loop.
            if (start == null) {
                start = new float[]{x, y};
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            end = new float[]{x, y};
        }
        canvas.drawPath(path, mLinePaint);

        // The start dot is drawn first, so with a single point the red end dot covers the green
        // one.
        float radius = 6 * mDensity;
        mPointPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        canvas.drawCircle(start[0], start[1], radius, mPointPaint);
        mPointPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(end[0], end[1], radius, mPointPaint);
    }
}
