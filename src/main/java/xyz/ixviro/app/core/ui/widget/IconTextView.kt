/*
 * Shows an optional drawable at the text's start, scaled to a square whose side matches the text
 * size. The icon comes from the icon attribute or from setIcon, and an id of 0 clears it. Both
 * text size overrides rebuild the icon, so it keeps matching the text.
 */
package xyz.ixviro.app.core.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import xyz.ixviro.app.R

class IconTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet, 0) {
    private var iconRes = 0

    init {
        attributeSet?.run {
            // 0 means no icon.
            val typedArray = context.obtainStyledAttributes(this, R.styleable.IconTextView, 0, 0)
            iconRes = typedArray.getResourceId(R.styleable.IconTextView_icon, 0)
            typedArray.recycle()
        }
        updateIcon()
    }

    fun updateIcon() {
        if (iconRes != 0) {
            // Mutating gives this view its own drawable state before its bounds are set.
            val drawable: Drawable? = context.getDrawable(iconRes)?.mutate()
            if (drawable != null) {
                // Rounds the pixel text size to the nearest whole pixel: 41.3 becomes 41 and 41.6
                // becomes 42.
                val size = (getTextSize() + 0.5f).toInt()
                drawable.setBounds(0, 0, size, size)
                setCompoundDrawablesRelative(drawable, null, null, null)
            }
        } else {
            setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    fun setIcon(@DrawableRes res: Int) {
        iconRes = res
        updateIcon()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        updateIcon()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        updateIcon()
    }
}
