/*
 * Draws a still scanner overlay from a square box worked out on layout: onSizeChanged places the
 * box and onDraw paints the mask around it, then the border, corner brackets, a middle line and
 * optional text below. One Paint is reused for every step, so each step sets the style, colour and
 * width it needs. Attributes must be read through initCustomAttrs before the first layout, because
 * the box is recomputed only when the view's size changes.
 */
package com.obnevia.qreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obnevia.qreader.R;

/**
 * The scanner's overlay: a dimmed mask around the scan box, the box's border and corners, the scan
 * line and the tip text, as the MaskView's qrcv_* attributes set them.
 */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    /**
     * The leading 33 is the alpha byte, so the default mask is white at about a fifth opacity.
     */
    private int maskColor = Color.parseColor("#33FFFFFF");
    private int cornerColor = Color.WHITE;
    /**
     * Field initialisers run after super(context), so getResources() in dp() is already usable
     * here.
     */
    private int cornerLength = dp(20);
    private int cornerSize = dp(3);
    private int rectWidth = dp(200);
    private int topOffset = dp(90);
    /**
     * False by default, so the box starts topOffset pixels from the top.
     */
    private boolean centerVertical;
    private int borderColor = Color.WHITE;
    private int borderSize = dp(1);
    private int scanLineColor = Color.WHITE;
    private int scanLineSize = dp(1);
    /**
     * Null by default; with no text nothing is drawn below the box.
     */
    private String tipText;
    private int tipTextColor = Color.WHITE;
    private int tipTextSize = dp(14);
    private int tipTextMargin = dp(20);

    public ScanBoxView(Context context) {
        super(context);
    }

    /**
     * The only constructor takes no AttributeSet, so the caller must call this. Each read falls
     * back to the current value, so a missing attribute keeps its default; tipText has no fallback
     * and becomes null when absent.
     */
    public void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskView);
        maskColor = typedArray.getColor(R.styleable.MaskView_qrcv_maskColor, maskColor);
        cornerColor = typedArray.getColor(R.styleable.MaskView_qrcv_cornerColor, cornerColor);
        cornerLength = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_cornerLength, cornerLength);
        cornerSize = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_cornerSize, cornerSize);
        rectWidth = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_rectWidth, rectWidth);
        topOffset = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_topOffset, topOffset);
        centerVertical = typedArray.getBoolean(R.styleable.MaskView_qrcv_isCenterVertical, centerVertical);
        borderColor = typedArray.getColor(R.styleable.MaskView_qrcv_borderColor, borderColor);
        borderSize = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_borderSize, borderSize);
        scanLineColor = typedArray.getColor(R.styleable.MaskView_qrcv_scanLineColor, scanLineColor);
        scanLineSize = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_scanLineSize, scanLineSize);
        tipText = typedArray.getString(R.styleable.MaskView_qrcv_qrCodeTipText);
        tipTextColor = typedArray.getColor(R.styleable.MaskView_qrcv_tipTextColor, tipTextColor);
        tipTextSize = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_tipTextSize, tipTextSize);
        tipTextMargin = typedArray.getDimensionPixelSize(R.styleable.MaskView_qrcv_tipTextMargin, tipTextMargin);
        // Returns the array to the framework's pool; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Converts dp to pixels and truncates, e.g. 20 dp at density 2.0 gives 40 px, and 1 dp at
     * density 1.5 gives 1 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box side is rectWidth but never wider than the view. For w=1080, h=1920 and
        // rectWidth=600, the box spans x 240 to 840; centred vertically it spans y 660 to 1260,
        // otherwise it starts at topOffset.
        int size = Math.min(rectWidth, w);
        int top = centerVertical ? (h - size) / 2 : topOffset;
        box.set((w - size) / 2, top, (w + size) / 2, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four bands cover everything outside the box: full-width strips above and below, and two
        // strips beside it at box height, so the inside stays clear.
        canvas.drawRect(0, 0, width, box.top, paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, width, box.bottom, paint);
        canvas.drawRect(0, box.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderSize);
        // A stroke is centred on the rectangle's edges, so half of borderSize lies inside the box
        // and half outside.
        canvas.drawRect(box, paint);

        paint.setColor(cornerColor);
        paint.setStrokeWidth(cornerSize);
        // Each corner is two lines of cornerLength running from the corner along its two edges,
        // drawn over the border in a thicker stroke.
        canvas.drawLine(box.left, box.top, box.left + cornerLength, box.top, paint);
        canvas.drawLine(box.left, box.top, box.left, box.top + cornerLength, paint);
        canvas.drawLine(box.right, box.top, box.right - cornerLength, box.top, paint);
        canvas.drawLine(box.right, box.top, box.right, box.top + cornerLength, paint);
        canvas.drawLine(box.left, box.bottom, box.left + cornerLength, box.bottom, paint);
        canvas.drawLine(box.left, box.bottom, box.left, box.bottom - cornerLength, paint);
        canvas.drawLine(box.right, box.bottom, box.right - cornerLength, box.bottom, paint);
        canvas.drawLine(box.right, box.bottom, box.right, box.bottom - cornerLength, paint);

        paint.setColor(scanLineColor);
        paint.setStrokeWidth(scanLineSize);
        // The line sits at the box's vertical middle; nothing in this view moves it or redraws it
        // over time.
        canvas.drawLine(box.left, box.centerY(), box.right, box.centerY(), paint);

        if (!TextUtils.isEmpty(tipText)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(tipTextColor);
            paint.setTextSize(tipTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The y of drawText is the baseline, so adding tipTextSize drops the text about one
            // line height below the margin, e.g. bottom 1260, margin 40 and size 28 give a
            // baseline at 1328.
            canvas.drawText(tipText, box.centerX(), box.bottom + tipTextMargin + tipTextSize, paint);
        }
    }
}
