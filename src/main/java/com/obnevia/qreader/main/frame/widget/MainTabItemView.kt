/*
 * A RelativeLayout tab item that keeps a reference to its first child after inflation, so that
 * clearAnim can stop whatever animation is running on that child.
 */
package com.obnevia.qreader.main.frame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout

class MainTabItemView : RelativeLayout {

    /**
     * Stays null until onFinishInflate runs, and also when the layout has no children.
     */
    private var childView: View? = null
    /**
     * The three constructors cover creation from code and inflation from XML with or without a
     * default style.
     */
    constructor(context: Context?) : super(context)
    fun clearAnim() {
        // The safe call makes this a no-op before inflation or when there is no child.
        childView?.clearAnimation()
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        childView = getChildAt(0)
    }

    fun doAnimation(anim: Animation?) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

}
