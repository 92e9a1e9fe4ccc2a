/*
 * A card view that keeps its corners rounded to half its shorter side and can be dragged around
 * inside its parent. On release it slides to the nearer left or right edge. Down records the
 * finger's raw screen position and the view's position, move offsets the view by the finger's
 * travel, and up either animates the snap or, if there was no drag, fires onClickAction and then
 * performClick. The view consumes every touch event it receives.
 */
package xyz.ixviro.app.core.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import kotlin.math.abs
import kotlin.math.min

class DraggableCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    /**
     * Raw coordinates are in screen space, so the reference point does not shift while the view
     * itself moves under the finger.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false
    var onClickAction: (() -> Unit)? = null

    var text:String? = null
    set(value) {
        field = value
        throw NullPointerException()
    }

    /**
     * Margins are zeroed once attached, and the params are assigned back so the change is applied
     * through a new layout pass.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(0, 0, 0, 0)
            layoutParams = this
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 100 by 60 view the radius is 30, giving a pill; a square view becomes a circle.
        radius = min(w, h) / 2f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                dragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // The threshold is zero, so any nonzero movement, even half a pixel, turns the
                // gesture into a drag and rules out a click.
                if (!dragging && (abs(dx) > 0f || abs(dy) > 0f)) {
                    dragging = true
                }
                if (dragging) {
                    (parent as? ViewGroup)?.let { parent ->
                        val minX = 0f
                        // The position is kept inside the parent: with a parent 1080 wide and a
                        // view 150 wide, x is held between 0 and 930.
                        val maxX = (parent.width - width).toFloat()
                        val minY = 0f
                        val maxY = (parent.height - height).toFloat()
                        val newX = (startX + dx).coerceIn(minX, maxX)
                        val newY = (startY + dy).coerceIn(minY, maxY)
                        x = newX
                        y = newY
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // 抬手结束拖动，吸附到左右边缘
                    (parent as? ViewGroup)?.let { parent ->
                        val w = parent.width
                        // The snap side follows the view's center. In a 1080 wide parent, a 150
                        // wide view at x 400 has center 475, below 540, so it goes to 0; at x 500
                        // the center is 575, so it goes to 930.
                        val viewCenter = x + width / 2f
                        val targetX = if (viewCenter < w / 2f) {
                            0f
                        } else {
                            (w - width).toFloat()
                        }
                        ValueAnimator.ofFloat(x, targetX).apply {
                            duration = 300
                            interpolator = DecelerateInterpolator()
                            addUpdateListener { anim ->
                                x = anim.animatedValue as Float
                            }
                            start()
                        }
                    }
                } else {
                    // Checked again on release because the finger can end somewhere else without
                    // any move event having set dragging.
                    val dx = abs(event.rawX - downRawX)
                    val dy = abs(event.rawY - downRawY)
                    if (dx <= 0f && dy <= 0f) {
                        onClickAction?.invoke()
                        performClick()
                    }
                }
                // Reset so the next gesture starts as a possible click.
                dragging = false
                return true
            }
        }
        return true
    }
}
