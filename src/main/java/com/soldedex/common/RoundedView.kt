/*
 * Reads a corner radius and normal, disabled and pressed colors from the RoundedView XML
 * attributes and passes them to DrawableUtil.getPressedSelector to build the view's background.
 * Both shorter constructors chain into the three-argument one, so every construction path reads
 * the attributes exactly once, and the values never change afterwards.
 */
package com.soldedex.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.soldedex.R

class RoundedView : View {
    private val radius: Int
    private val normalColor: Int
    private val disableColor: Int
    private val pressedColor: Int

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedView)
        // Indices into R.styleable.RoundedView
        radius = array.getDimensionPixelSize(3, 0)
        normalColor = array.getColor(1, 0)
        disableColor = array.getColor(0, Color.parseColor("#BBBBBB"))
        // Falls back to normalColor, so leaving out the pressed attribute reuses the normal color.
        pressedColor = array.getColor(2, normalColor)
        array.recycle()
        background = DrawableUtil.getPressedSelector(
                normalColor,
                disableColor,
                pressedColor,
                radius
        )
    }
}
