/*
 * A horizontal bar built in code: a back button on the left, the title filling the middle, and a
 * right button that stays hidden until setRightButton is called. The title is copied from the host
 * activity when the bar attaches to a window. A title set afterwards does not show until the bar
 * attaches again.
 */
package xyz.ixviro.app.core.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/** The pages' title bar: a back button, the activity's title, and an optional right button. */
class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val imageButton = ImageButton(context)
    private val titleText = TextView(context)
    private val rightButton = ImageButton(context)

    init {
        imageButton.setImageResource(android.R.drawable.ic_media_previous)
        // By default the back button finishes the host activity, and setLeftClick replaces this
        // listener. If the view's context is not itself an Activity, the click does nothing.
        imageButton.setOnClickListener { (context as? Activity)?.finish() }
        rightButton.visibility = GONE
        addView(imageButton)
        // Width 0 with weight 1 lets the title take all the space the two buttons leave.
        addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? Activity)?.let { titleText.text = it.title }
    }

    fun setLeftClick(listener: OnClickListener) = imageButton.setOnClickListener(listener)

    fun setRightButton(@DrawableRes icon: Int, listener: OnClickListener) {
        rightButton.setImageResource(icon)
        rightButton.setOnClickListener(listener)
        rightButton.visibility = VISIBLE
    }
}
