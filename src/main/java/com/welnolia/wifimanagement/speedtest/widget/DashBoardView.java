/*
 * Draws a 270° speed gauge with nine unevenly spaced ticks from 0 to 300, their labels, a rotating
 * pointer and a progress arc colored by thirds, and animates the pointer toward a value.
 * setCurrentValue turns a value into an angle through the tick-to-angle map built in the
 * constructor. An ObjectAnimator then drives setCurrentAngle, which stores the angle and asks for
 * a redraw. onMeasure makes the view square, sizes the radius and strokes, and builds the paints
 * that onDraw uses. Within each draw pass, geometry fields written by the first steps are read by
 * later ones, so the call order in onDraw holds them together.
 */
package com.welnolia.wifimanagement.speedtest.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.welnolia.wifimanagement.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DashBoardView extends View {

    private final String TAG = "DashBoardView >>>  ";

    private Paint scalePaint;
    private Paint valuePaint;
    private Paint outArcStrokePaint;
    private Paint pointPaint;
    private Paint progressPaint;
    /**
     * Used only by drawOutArc, for the middle background third.
     */
    private Xfermode xfermode;

    private int outArcStrokeWidth; //外弧的宽度
    private int scaleStrokeWidth;  //刻度的宽度

    private int outArcStrokeColor;
    private int scaleStrokeColor;
    private int valueColor;
    private int pointColor;
    private int progressColor;
    /**
     * Solid colors for the three progress thirds; scaleBgColors below holds the same hues at low
     * alpha for the background arc.
     */
    private int[] scaleBgColors;
    private int[] scaleColors;

    //外弧开启点X,Y坐标和结束点X,Y坐标
    private int outArcStartXPoint;
    /**
     * Recomputed on every draw by drawOutArc from the view center and radius, and read as arc
     * bounds by the later draw steps.
     */
    private int outArcStartYPoint;
    private int outArcEndXPoint;
    private int outArcEndYPoint;

    //刻度弧线开始结束点X,Y坐标
    private int scaleStartXPoint;
    /**
     * Set by drawInsideCalibration each frame; drawScaleValue reads scaleStartYPoint to place
     * labels, so it must run after it.
     */
    private int scaleStartYPoint;
    private int scaleEndXPoint;
    private int scaleEndYPoint;

    //外弧的半径
    private int radius;

    //中心点X,Y坐标
    private int centerX;
    /**
     * Both are set in drawOutArc from half the view's width and height, so they hold stale values
     * before the first draw.
     */
    private int centerY;

    //起始角度
    private float startAngle;
    //每格刻度的角度
    private float scaleAngle;
    //总角度
    private float totalAngle;

    //表盘底部缺口角度
    private int baseDelAngle = 90;

    //刻度的个数
    private int scaleNum = 9;

    //刻度间的数据间隔
    private float[] speedIntervals = new float[]{0F, 5F, 10F, 15F, 25F, 50F, 75F, 150F, 300F};

    //刻度区间内数据存放结构
    private HashMap<Float, Float> speedValueMapping = new HashMap<>();

    //当前角度
    private float currentAngle = 0f;

    //当前数据
    private Path pointerPath = new Path();
    private float currentValue = 0f;

    // 当前进度
    private Path progressPath = new Path();
    /**
     * Start angle for the next animation; it changes only when an animation ends, so during an
     * animation it still holds the previous target.
     */
    private float preAngle = 0f;  //前一次的动画数据

    public DashBoardView(Context context) {
        this(context, null);
    }

    public DashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DashBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        int scaleBgColor_1 = Color.parseColor("#00e5ff");
        int scaleBgColor_2 = Color.parseColor("#00b0ff");
        int scaleBgColor_3 = Color.parseColor("#2979ff");
        scaleColors = new int[]{scaleBgColor_1, scaleBgColor_2, scaleBgColor_3};

        int scaleBgColor_1_a = Color.parseColor("#3300E5FF");
        int scaleBgColor_2_a = Color.parseColor("#3300B0FF");
        int scaleBgColor_3_a = Color.parseColor("#332979FF");
        scaleBgColors = new int[]{scaleBgColor_1_a, scaleBgColor_2_a, scaleBgColor_3_a};

        // Only the outer arc and tick colors can be set from XML attributes; the value, pointer
        // and progress colors always come from resources.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashBoardView);
        outArcStrokeColor = a.getColor(R.styleable.DashBoardView_outArcStrokeColor, getResources().getColor(R.color.dashboard_out_arc_bg));
        scaleStrokeColor = a.getColor(R.styleable.DashBoardView_scaleStrokeColor, getResources().getColor(R.color.dashboard_scale_bg));

        valueColor = getResources().getColor(R.color.dashboard_value_text_color);
        pointColor = getResources().getColor(R.color.colorAccent);
        progressColor = getResources().getColor(R.color.colorPrimaryDark);
        a.recycle();

        //每格刻度的角度
        this.scaleAngle = (float) (360 - baseDelAngle) / (scaleNum - 1);
        // Maps each tick value to its offset in the sweep: 270 / 8 gives scaleAngle 33.75, so 5
        // maps to 33.75, 25 to 135 and 150 to 236.25.
        for (int i = 0; i < scaleNum; i++) {
            if (i == scaleNum - 1) {  //最后一个点的位置特殊处理
                // 300 maps to 269, not 270, so the 1° tick arc drawn at this offset ends exactly
                // at the end of the 270° sweep.
                speedValueMapping.put(speedIntervals[i], scaleAngle * (scaleNum - 1) - 1);
            } else {
                speedValueMapping.put(speedIntervals[i], scaleAngle * i);
            }
        }

        //开始角度,360°刨除中间部分
        this.startAngle = 180 - baseDelAngle;
        // 90 / 2 + 90 = 135. drawArc measures clockwise from 3 o'clock, so the 270° sweep runs
        // from lower left over the top to lower right, leaving a 90° gap centered at the bottom.
        this.startAngle = this.startAngle / 2 + baseDelAngle;

        //扫描角度
        this.totalAngle = 360 - baseDelAngle;

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    /**
     * Called through ObjectAnimator's "currentAngle" property, which needs it public. It uses
     * progressPaint, which only exists after onMeasure, so animations must start after the first
     * layout.
     */
    public void setCurrentAngle(float currentAngle) {
        this.currentAngle = currentAngle;
        // The thresholds are thirds of the 270° sweep: below 90° uses the first color, below 180°
        // the second, anything else the third.
        if (this.currentAngle < totalAngle / 3f) {
            progressPaint.setColor(scaleColors[0]);
        } else if (this.currentAngle < (totalAngle / 3f) * 2) {
            progressPaint.setColor(scaleColors[1]);
        } else {
            progressPaint.setColor(scaleColors[2]);
        }
        Log.d(TAG, "setCurrentAngle: preAngle: >>" + preAngle + "   currentAngle >>" + currentAngle);
        // postInvalidate also works when this is called off the UI thread.
        postInvalidate();
    }

    /**
     * 设置显示在仪表盘上的数据
     *
     * @param value 数据
     */
    public void setCurrentValue(float value) {
        // Negative values are ignored: the pointer stays where it is and no animation runs.
        if (value < 0) {
            return;
        }
        // Values above the last tick show as the last tick, the gauge's end.
        if (value > speedIntervals[scaleNum - 1]) {
            value = speedIntervals[scaleNum - 1];
        }

        // A key is found only on exact float equality with a tick value: 5.0 hits, while 5.0001
        // falls through to interpolation.
        Float angle = speedValueMapping.get(value);
        if (angle != null) {
            //数据刚好在定义的刻度点上
            currentAngle = angle;
            // Animates from preAngle, the target of the last finished animation, so a call made
            // while another animation runs starts from that older target.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "currentAngle", preAngle, currentAngle);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator, boolean isReverse) {
                    preAngle = currentAngle;
                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        } else {

            Log.d(TAG, "setCurrentValue: " + value);
            this.currentValue = value;
            // Finds the first tick at or above the value. Negatives and exact ticks, including 0,
            // are handled above, and the value is capped at 300, so the match has i >= 1 and i - 1
            // is always valid.
            for (int i = 0; i < scaleNum; i++) {
                float v = speedIntervals[i];
                if (v >= value) {
                    float lowerTickAngle = speedValueMapping.get(speedIntervals[i - 1]);
                    // Linear interpolation within one tick gap. For example, 20 lies between 15
                    // (at 101.25°) and 25, so (20 - 15) / 10 × 33.75 + 101.25 = 118.125°.
                    currentAngle = ((value - speedIntervals[i - 1]) / (v - speedIntervals[i - 1])) * scaleAngle + lowerTickAngle;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "currentAngle", preAngle, currentAngle);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator, boolean isReverse) {
                            preAngle = currentAngle;
                        }
                    });
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.start();
                    break;
                }
            }
        }
    }

    /**
     * Builds every paint from the stroke widths that onMeasure computes just before, and replaces
     * the paints on each measure pass.
     */
    private void setPaint() {
        outArcStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outArcStrokePaint.setStyle(Paint.Style.STROKE);
        outArcStrokePaint.setStrokeWidth(outArcStrokeWidth);
        outArcStrokePaint.setColor(outArcStrokeColor);
        outArcStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(scaleStrokeWidth);
        scalePaint.setColor(scaleStrokeColor);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Label text is 1.3 times the tick stroke width, so labels scale with the view.
        valuePaint.setTextSize(scaleStrokeWidth * 1.3f);
        valuePaint.setColor(valueColor);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(scaleStrokeWidth / 4f);
        pointPaint.setColor(pointColor);

        // Has the same width as the outer arc, so the progress arc exactly covers the background
        // arc.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(outArcStrokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > h) {  //取w,h中最小值，设置为方形
            w = h;
            //当宽度大于高度时，圆大小占布局高度的0.8
            radius = Math.round(h * 0.8f) / 2;
        } else {
            //当宽度小于高度时，圆大小占布局宽度的0.8
            radius = Math.round(w * 0.8f) / 2;
        }
        setMeasuredDimension(w, w);
        // For a 500×600 layout, the side is 500, the radius is round(400) / 2 = 200, the outer
        // stroke is round(36) = 36 and the tick stroke is round(14.4) = 14.
        outArcStrokeWidth = Math.round(radius * 0.18f);
        scaleStrokeWidth = Math.round(outArcStrokeWidth * 0.4f);
        setPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawOutArc sets the center and arc bounds, and drawInsideCalibration sets
        // the tick ring that drawScaleValue reads. The progress arc comes last, so it is painted
        // over the background arc.
        drawOutArc(canvas);
        drawInsideCalibration(canvas);
        drawScaleValue(canvas);
        drawPointer(canvas);
        drawProgress(canvas);
    }

    private void drawOutArc(Canvas canvas) {
        canvas.save();

        centerX = getWidth() / 2;
        Log.d(TAG, "drawOutArc: " + getWidth());
        centerY = getHeight() / 2;
        Log.d(TAG, "drawOutArc: " + getHeight());
        outArcStartXPoint = centerX - radius;
        outArcEndXPoint = centerX + radius;

        outArcStartYPoint = centerY - radius;
        outArcEndYPoint = centerY + radius;

        Log.d(TAG, "drawOutArc: l: " + outArcStartXPoint + " t : " + outArcStartYPoint
                + " r : " + outArcEndXPoint + " b : " + outArcEndYPoint);

        // Integer division: 270 / 3 = 90, so the background thirds start at 135°, 225° and 315°.
        int extraArcAngle = (360 - baseDelAngle) / 3;
        // The offscreen layer makes the transfer mode below combine only the arcs of this layer,
        // not whatever is already on the view.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        outArcStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        outArcStrokePaint.setColor(scaleBgColors[0]);
        canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                startAngle, extraArcAngle, false, outArcStrokePaint);

        outArcStrokePaint.setColor(scaleBgColors[2]);
        canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                startAngle + (extraArcAngle * 2), extraArcAngle, false, outArcStrokePaint);

        // The middle third is drawn last in DST_ATOP mode, so where the rounded caps of the outer
        // thirds already cover it, those pixels keep their colors on top.
        outArcStrokePaint.setXfermode(xfermode);
        outArcStrokePaint.setStrokeCap(Paint.Cap.BUTT);
        outArcStrokePaint.setColor(scaleBgColors[1]);
        canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                startAngle + extraArcAngle, extraArcAngle, false, outArcStrokePaint);

        // Cleared here because this paint is reused on the next frame, which resets its cap to
        // ROUND before drawing.
        outArcStrokePaint.setXfermode(null);
        canvas.restoreToCount(layerId);

        canvas.restore();
    }

    /**
     * 绘制内部刻度
     *
     * @param canvas
     */
    private void drawInsideCalibration(Canvas canvas) {
        canvas.save();

        // Insets by half the outer stroke plus half the tick stroke. With 36 and 14 that is 18 + 7
        // = 25 px, so the outer edge of the tick ring meets the inner edge of the outer arc.
        this.scaleStartXPoint = outArcStartXPoint + outArcStrokeWidth / 2 + scaleStrokeWidth / 2;
        this.scaleStartYPoint = outArcStartYPoint + outArcStrokeWidth / 2 + scaleStrokeWidth / 2;
        this.scaleEndXPoint = outArcEndXPoint - outArcStrokeWidth / 2 - scaleStrokeWidth / 2;
        this.scaleEndYPoint = outArcEndYPoint - outArcStrokeWidth / 2 - scaleStrokeWidth / 2;

        for (int i = 0; i < scaleNum; i++) {
            float currentScale = speedIntervals[i];
            Float currentAngle = speedValueMapping.get(currentScale);
            // Each tick is a 1° stroked arc at startAngle plus its mapped offset.
            canvas.drawArc(scaleStartXPoint, scaleStartYPoint, scaleEndXPoint, scaleEndYPoint,
                    startAngle + currentAngle, 1, false, scalePaint);
        }

        canvas.restore();
    }

    /**
     * 绘制刻度数据
     *
     * @param canvas
     */
    private void drawScaleValue(Canvas canvas) {
        canvas.save();

        // Rotating by startAngle + 90 = 225 moves the view's top (-90° in arc terms) to 135°, the
        // start of the sweep, so each label can be drawn at the top center.
        canvas.rotate(startAngle + 90, centerX, centerY);
        for (float speedInterval : speedIntervals) {
            String scale = speedInterval + "";
            // For example, 5.0 becomes the string "5.0", and the "#" pattern with no fraction
            // digits prints "5".
            DecimalFormat decimalFormat = new DecimalFormat("#");
            BigDecimal bigDecimal = new BigDecimal(scale);
            String label = decimalFormat.format(bigDecimal);
            float textLength = valuePaint.measureText(label);
            // Centered horizontally and placed 2.2 tick widths below the top of the tick ring,
            // which puts it just inside the ticks.
            canvas.drawText(label, centerX - textLength / 2, scaleStartYPoint + scaleStrokeWidth * 2.2f, valuePaint);
            // Steps by 33.75° per label, so the ninth label sits at 270°, one degree past its tick
            // at 269°.
            canvas.rotate(scaleAngle, centerX, centerY);
        }

        canvas.restore();
    }

    /**
     * 绘制指针
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {

        // Half-width of the pointer base. With a 36 px outer stroke it is 12.6 px, the tip is 72
        // px above the center and the tail 16.2 px below.
        float pathLength = outArcStrokeWidth * 0.7f;
        pathLength = pathLength / 2;

        // Rebuilt every frame pointing straight up from the center, as two triangles toward the
        // tip and two toward the short tail.
        pointerPath.reset();
        pointerPath.moveTo(centerX, centerY);
        pointerPath.rLineTo(-pathLength, 0);
        pointerPath.lineTo(centerX, centerY - outArcStrokeWidth * 2);
        pointerPath.close();

        // Left open, but the FILL style fills open contours as if they were closed.
        pointerPath.moveTo(centerX, centerY);
        pointerPath.rLineTo(pathLength, 0);
        pointerPath.lineTo(centerX, centerY - outArcStrokeWidth * 2);

        pointerPath.moveTo(centerX, centerY);
        pointerPath.rLineTo(-pathLength, 0);
        pointerPath.lineTo(centerX, centerY + outArcStrokeWidth * 0.45f);
        pointerPath.close();

        pointerPath.moveTo(centerX, centerY);
        pointerPath.rLineTo(pathLength, 0);
        pointerPath.lineTo(centerX, centerY + outArcStrokeWidth * 0.45f);

        //将指针旋转到当前角度
        canvas.save();
        // startScale is 90 + 45 = 135. Rotating by -135 turns the up-pointing path to 135°, the
        // sweep start, and adding currentAngle then moves it clockwise along the arc.
        float startScale = 90 + (180 - baseDelAngle) / 2f;
        canvas.rotate(-startScale + currentAngle, centerX, centerY);
        canvas.drawPath(pointerPath, pointPaint);
        canvas.restore();
    }

    /**
     * 绘制进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();

        // Each progress third spans 270 / 3 = 90°, the same split as the background arc and the
        // color thresholds in setCurrentAngle.
        float scaleGap = totalAngle / 3f;

        //<<<<<<<<<< [1]第一进度分段
        if (currentAngle <= scaleGap) {
            // A single arc with rounded ends from the sweep start up to currentAngle.
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setColor(scaleColors[0]);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle, currentAngle, false, progressPaint);
        } else if (currentAngle > scaleGap && currentAngle <= (scaleGap * 2)) {
            //<<<<<<<<<<[2]第二进度分段
            progressPaint.setColor(scaleColors[1]);
            // The part in the second third is drawn first, in two halves from 225°. At 135° each
            // half sweeps 22.5°, reaching 270°.
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle + scaleGap, (currentAngle - scaleGap) / 2, false, progressPaint);

            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle + scaleGap + ((currentAngle - scaleGap) / 2), (currentAngle - scaleGap) / 2, false, progressPaint);

            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            // The full first third is drawn over that part: a rounded half from 135° and a
            // flat-ended half up to 225°, so the join with the second color has no rounded
            // overlap.
            progressPaint.setColor(scaleColors[0]);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle, (scaleGap / 2), false, progressPaint);

            progressPaint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle + (scaleGap / 2), (scaleGap / 2), false, progressPaint);

        } else if (currentAngle > (scaleGap * 2)) {
            //<<<<<<<<<<<[3]第三段进度分段
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            // The third-third part starts at 315°, with rounded caps; at 225° it sweeps 45°.
            progressPaint.setColor(scaleColors[2]);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle + (2 * scaleGap), currentAngle - (2 * scaleGap), false, progressPaint);

            progressPaint.setColor(scaleColors[0]);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle, scaleGap, false, progressPaint);

            // The middle third is drawn last with flat ends, covering the rounded caps of its
            // neighbors so both joins stay straight.
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
            progressPaint.setColor(scaleColors[1]);
            canvas.drawArc(outArcStartXPoint, outArcStartYPoint, outArcEndXPoint, outArcEndYPoint,
                    startAngle + scaleGap, scaleGap, false, progressPaint);

        }

        canvas.restore();
    }
}
