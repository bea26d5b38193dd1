/*
 * Custom view that draws a row of five star images, filled or empty, and, when touchable, lets the
 * user set the rating by touching along the row. XML attributes set star size, gap, starting
 * level, touchability and the two drawables, with resource defaults if reading fails. onTouchEvent
 * only records the touch x and requests a redraw. onDraw then paints the stars and recomputes
 * level from that x, so level follows a touch only after the next draw. onMeasure sizes the view
 * to five stars, four gaps and the padding unless it is given an exact size.
 */
package com.obnevia.qreader.common.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnevia.qreader.R

/**
 * Rating控件
 */
class MyRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /** 是否可触摸改变 */
    private var touchable = false

    /** 元素体积大小 */
    private var itemSize = 0

    /** 元素之间的间隙 */
    private var itemGap = 0

    /** 当前等级 */
    var level = 0
        /**
         * Can also change while drawing: a touch during onDraw sets level to the number of stars
         * that begin left of it, 0 to 5.
         */
        private set

    /** 选中图片 */
    private var selectImage: Drawable? = null

    /** 非选中图片 */
    private var unselectImage: Drawable? = null
    private val paint: Paint = Paint()

    /** 触摸位置 */
    private var touchX = -1;

    /**
     * If any attribute read throws, every field falls back to the
     * hard-coded defaults below, including touchable = true and level = 5.
     */
    init {
        // Level is stored without clamping; in the untouched draw path a value above 5 fills all
        // five stars and a negative value fills none.
        try {
            // 获取数据
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.MyRatingBar
                )
            // 获取元素是否可点击
            touchable =
                typedArray.getBoolean(
                    R.styleable.MyRatingBar_touchable,
                    false
                )
            // 获取元素大小
            itemSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.MyRatingBar_item_size,
                    60
                )
            // 获取元素间隙
            itemGap =
                typedArray.getDimensionPixelSize(
                    R.styleable.MyRatingBar_item_gap,
                    0
                )
            // 获取当前等级
            level =
                typedArray.getInt(R.styleable.MyRatingBar_level, 0)
            // 获取选中图片
            selectImage =
                typedArray.getDrawable(R.styleable.MyRatingBar_item_select_img)
            // 获取未选中图片
            unselectImage =
                typedArray.getDrawable(R.styleable.MyRatingBar_item_unselect_img)
            // Returns the TypedArray for reuse; every attribute read above must happen before this
            // call.
            typedArray.recycle()
        } catch (e: Exception) {
            // 获取元素是否可点击
            touchable = true
            // 获取元素大小
            itemSize = context.resources.getDimensionPixelSize(R.dimen.rating_size)
            // 获取元素间隙
            itemGap = context.resources.getDimensionPixelSize(R.dimen.rating_gap)
            // 获取当前等级
            level = 5
            // 获取选中图片
            selectImage = context.getDrawable(R.mipmap.ic_rating_select)
            // 获取未选中图片
            unselectImage = context.getDrawable(R.mipmap.ic_rating_unselect)
        }
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // Both images are required; if either is missing the view stays blank.
            if (selectImage == null || unselectImage == null)
                return
            val count = 5
            // 初始化边界值
            var leftCanvas = paddingLeft
            // 绘制n个元素
            for (i in 0 until count) {
                canvas.save()
                canvas.translate(leftCanvas.toFloat(), 0f)
                // 图片
                val drawable = if (touchable && touchX != -1) {
                    when {
                        // While touched, stars starting at or right of touchX stay unselected;
                        // stars whose left edge is before touchX are selected. Left of the first
                        // star, level is 0.
                        touchX <= paddingLeft || touchX <= leftCanvas -> {
                            // Only star 0 resets level here, so later stars that fall right of the
                            // touch leave the level set by the star containing it.
                            if (i == 0) level = 0
                            unselectImage
                        }
                        else -> {
                            when {
                                // Example with paddingLeft 0, itemSize 60 and itemGap 10, which
                                // puts the stars at 0, 70, 140, 210 and 280: for touchX 100, star
                                // 0 takes the outer else, star 1 (70 to 139) sets level to 2, and
                                // stars 2 to 4 are unselected.
                                touchX < leftCanvas + itemSize + itemGap -> {
                                    level = i + 1
                                    selectImage
                                }
                                // Right of the last star's slot, all of them count.
                                else -> {
                                    // For touchX 400 in the same example, every star is selected
                                    // and the last one sets level to 5.
                                    if (i == count - 1) level = count
                                    selectImage
                                }
                            }
                        }
                    }
                } else when (i) {
                    in 0 until level -> {
                        selectImage
                    }
                    else -> unselectImage
                }
                // 获取宽高
                val width = drawable!!.intrinsicWidth
                val height = drawable.intrinsicHeight
                // 创建位图
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)
                // 设置边界
                drawable.setBounds(0, 0, width, height)
                // 绘制自身的图像
                drawable.draw(bitmapCanvas)
                // 进行矩阵变换
                val matrix = Matrix()
                // 设置缩放比
                matrix.postScale(itemSize.toFloat() / width, itemSize.toFloat() / height)
                // 绘制
                canvas.drawBitmap(bitmap, matrix, paint)
                // 增加距离
                leftCanvas += itemSize + itemGap
                // leftCanvas is an absolute offset, so each translate must start from the original
                // origin; without restore the shifts would add up to 0, 70, 210 and so on.
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // 计算宽
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            var width = MeasureSpec.getSize(widthMeasureSpec)
            // 计算高
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            // EXACTLY keeps the given size, while AT_MOST and UNSPECIFIED both use the content
            // size even if it exceeds the spec's limit. For example, itemSize 60, gap 10 and
            // padding 8 on each side give a width of 300 + 40 + 16 = 356 and a height of 76.
            when (widthMode) {
                MeasureSpec.EXACTLY -> {
                }
                MeasureSpec.AT_MOST -> width = width(paddingLeft, paddingRight)
                MeasureSpec.UNSPECIFIED -> width = width(paddingLeft, paddingRight)
                else -> width = 0
            }
            when (heightMode) {
                MeasureSpec.EXACTLY -> {
                }
                MeasureSpec.AT_MOST -> height = height(paddingTop, paddingBottom)
                MeasureSpec.UNSPECIFIED -> height = height(paddingTop, paddingBottom)
                else -> height = 0
            }
            // 设置控件的宽高
            setMeasuredDimension(width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取宽度
     */
    private fun width(paddingLeft: Int, paddingRight: Int): Int {
        // 计算元素的数量
        val itemCount = 5
        // 返回内容物的大小
        return itemSize * itemCount + itemGap * (itemCount - 1) + paddingLeft + paddingRight
    }

    /**
     * 获取高度
     */
    private fun height(paddingTop: Int, paddingBottom: Int): Int {
        return itemSize + paddingTop + paddingBottom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The x is recorded for every action, even when the bar is not touchable; onDraw ignores
        // it in that case.
        touchX = event.x.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                invalidate()
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture, whether
        // or not it is touchable.
        return true
    }
}
