/*
 * Exercises three custom views on a bare Robolectric Activity, each built from an AttributeSet
 * made with Robolectric.buildAttributeSet, so the constructors' attribute reading is covered.
 * Touches go straight to dispatchTouchEvent and the main looper is advanced by hand, so the drag
 * and its snap run without real layout or frame timing.
 */
package xyz.ixviro.app

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.ixviro.app.core.ui.widget.DraggableCircleView
import xyz.ixviro.app.core.ui.widget.IconTextView
import xyz.ixviro.app.core.ui.widget.TabSelectView

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tabClickSelectsRestylesAndTellsTheListener() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.selectedTextColor, "#ff0000").addAttribute(R.attr.tabTextColor, "#0000ff").build()
        val view = TabSelectView(activity, attrs)
        var picked: Pair<Int, CharSequence>? = null
        view.setOnItemSelectedListener { index, title -> picked = index to title }
        view.setItems(values = listOf("ALL", "D", "E"))
        val tabs = view.getChildAt(0) as LinearLayout
        tabs.getChildAt(2).performClick()
        assertEquals(2 to "E", picked)
        // Only the selected tab takes selectedTextColor (red); the others keep tabTextColor
        // (blue).
        assertEquals(listOf(Color.BLUE, Color.BLUE, Color.RED), (0..2).map { (tabs.getChildAt(it) as TextView).currentTextColor })
        // an index out of range selects nothing
        view.setItems(5, listOf("A"))
        assertEquals(-1, view.getSelectedIndex())
        assertNull(view.getSelectedItem())
    }

    @Test
    fun iconIsSizedToTheText() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.icon, "@drawable/ic_filter").build()
        val view = IconTextView(activity, attrs)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f)
        assertEquals(30, view.compoundDrawablesRelative[0].bounds.width())
    }

    @Test
    fun circleClicksDragsAndSnapsToTheNearerEdge() {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val cardAttrs = Robolectric.buildAttributeSet().addAttribute(androidx.cardview.R.attr.cardElevation, "7px").build()
        val circle = DraggableCircleView(activity, cardAttrs)
        assertEquals(7f, circle.cardElevation)
        parent.addView(circle, FrameLayout.LayoutParams(100, 100))
        // A 1000 by 1000 parent with the circle 100 by 100 at the origin fixes the limits the drag
        // is clamped to.
        parent.layout(0, 0, 1000, 1000)
        circle.layout(0, 0, 100, 100)
        var clicks = 0
        circle.onClickAction = { clicks++ }
        circle.setOnClickListener { clicks++ }
        fun touch(action: Int, x: Float, y: Float) =
            circle.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        // One tap runs both onClickAction and the ordinary click listener, so it counts twice.
        assertEquals(2, clicks)

        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_MOVE, 650f, 2000f)
        // The finger moved 600 right and 1950 down, so x is 0 + 600, while y stops at 900, the
        // parent height 1000 minus the circle's 100.
        assertEquals(600f to 900f, circle.x to circle.y)
        touch(MotionEvent.ACTION_UP, 650f, 2000f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Its centre at 650 is nearer the right edge, so it snaps to x 900 = 1000 - 100; the drag
        // added no click.
        assertEquals(900f to 2, circle.x to clicks)
    }
}
