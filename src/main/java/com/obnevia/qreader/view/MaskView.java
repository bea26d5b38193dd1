/*
 * Scanning overlay layout that builds a ScanBoxView in code, passes it the XML attributes the
 * layout was inflated with, and adds it as a child.
 */
package com.obnevia.qreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MaskView extends RelativeLayout {
    public ScanBoxView scanBoxView;

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        scanBoxView = new ScanBoxView(getContext());
        // Attributes are applied before addView, so the box is configured before it is first laid
        // out.
        scanBoxView.initCustomAttrs(context,attrs);
        addView(scanBoxView);
    }

}
