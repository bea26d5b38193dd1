/*
 * Maps animation progress through a table of evenly spaced samples, interpolating linearly between
 * neighbours; subclasses supply the table.
 */
package com.obnevia.qreader.view;

import android.view.animation.Interpolator;

/**
 * 自定义差值器
 * 必须继承Interpolator接口，参数是百分比变量，代表当前动画的进度，取值0~1
 */
abstract class LookupTableInterpolator implements Interpolator {

    private final float mStepSize;
    private final float[] mValues;

    public LookupTableInterpolator(float[] values) {
        mValues = values;
        // The table needs at least two values; with five values the step is 0.25.
        mStepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // For example, with five values and input 0.6, position is 2, quantized 0.5 and weight
        // 0.4, so the result is v2 + 0.4 × (v3 − v2).
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);
        float quantized = position * mStepSize;
        float diff = input - quantized;
        float weight = diff / mStepSize;
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
