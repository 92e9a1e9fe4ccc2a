/*
 * A horizontally scrolling segmented selector. It holds a row of single-line text tabs in an inner
 * linear layout, drawn over a rounded background. The selected tab sits on a second rounded
 * drawable whose radius is reduced by the inner padding that also insets the row. Items come from
 * setItems or a string-array attribute, and onMeasure gives each tab its natural width, capped at
 * maxItemWidth, then spreads any leftover viewport width across the tabs. lastMeasuredWidth
 * records the width last distributed; setters that change sizes reset it to -1 and request layout
 * so the next measure recomputes. Selection lives in selectedIndex and is applied through
 * refreshSelection.
 */
package xyz.ixviro.app.core.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import o9.TabClickListener
import xyz.ixviro.app.R
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

class TabSelectView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    private val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * -1 means nothing is selected; getSelectedItem then returns null.
     */
    internal var selectedIndex = -1
    private var selectedBackgroundColor: Int = Color.WHITE
    private var tabBackgroundColor: Int = Color.rgb(233, 238, 240)
    private var cornerRadius: Float = dpToPx(8f)
    private var textSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    private var selectedTextColor: Int = Color.BLACK
    private var textColor: Int = Color.rgb(104, 119, 126)
    private var horizontalItemPadding: Int = dpToPx(16f).roundToInt()
    private var itemSpacing: Int = dpToPx(8f).roundToInt()
    private var maxItemWidth: Int = dpToPx(220f).roundToInt()
    /**
     * -1 never equals a real width, so storing it forces the next onMeasure to redistribute.
     */
    private var lastMeasuredWidth: Int = -1
    internal var onItemSelectedListener: ((Int, CharSequence) -> Unit)? = null

    private val tabBackground: GradientDrawable = GradientDrawable()
    /**
     * Built from the default radius and color here, then rebuilt in init once attributes are read,
     * because createBackground reads those fields at call time.
     */
    private var selectedBackground: GradientDrawable = createBackground()

    /**
     * A quarter of the radius, held between 1dp and 4dp and never above the radius. At density 2 a
     * 16px radius gives 4px, and a 1px radius is raised to 2px and then capped back to 1px. A
     * radius of 0 gives 0.
     */
    fun computeInnerPadding(): Int {
        return if (cornerRadius > 0f) {
            val innerPadding = (cornerRadius / 4f).coerceIn(dpToPx(1f), dpToPx(4f))
            (if (innerPadding > cornerRadius) cornerRadius else innerPadding).roundToInt()
        } else 0
    }

    fun createBackground(): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The outer radius minus the inset keeps the selected shape concentric: 16px minus 4px
        // gives 12px, floored at 0.
        cornerRadius = ((this@TabSelectView.cornerRadius - computeInnerPadding()).let { if (it < 0f) 0f else it })
        setColor(selectedBackgroundColor)
    }

    /**
     * Property initializers and init blocks run in source order, so these lists must stay declared
     * above init, which may call setItems.
     */
    private val tabViews: MutableList<TextView> = mutableListOf()
    private val items: MutableList<CharSequence> = mutableListOf()

    init {
        isHorizontalScrollBarEnabled = false
        // Fill viewport stretches the wrap-content container to the viewport when the tabs are
        // narrower, which gives onMeasure's extra width somewhere to go.
        isFillViewport = true
        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))

        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TabSelectView, 0, 0)
            // Dimensions read here are in pixels.
            cornerRadius = typedArray.getDimension(R.styleable.TabSelectView_tabCornerRadius, cornerRadius)
            tabBackgroundColor = typedArray.getColor(R.styleable.TabSelectView_tabBackgroundColor, tabBackgroundColor)
            textSize = typedArray.getDimension(R.styleable.TabSelectView_tabTextSize, textSize)
            selectedTextColor = typedArray.getColor(R.styleable.TabSelectView_selectedTextColor, selectedTextColor)
            textColor = typedArray.getColor(R.styleable.TabSelectView_tabTextColor, textColor)
            selectedBackgroundColor = typedArray.getColor(R.styleable.TabSelectView_selectedBackgroundColor, selectedBackgroundColor)
            horizontalItemPadding = typedArray.getDimensionPixelSize(R.styleable.TabSelectView_tabItemPadding, horizontalItemPadding)
            itemSpacing = typedArray.getDimensionPixelSize(R.styleable.TabSelectView_itemSpacing, itemSpacing)
            maxItemWidth = typedArray.getDimensionPixelSize(R.styleable.TabSelectView_maxItemWidth, maxItemWidth)
            // Defaults to the first item when the attribute is absent.
            val defaultIndex = typedArray.getInt(R.styleable.TabSelectView_selectedIndex, 0)
            val itemsArrayId = typedArray.getResourceId(R.styleable.TabSelectView_items, 0)
            typedArray.recycle()

            // 刷新选中背景
            selectedBackground = createBackground()

            // Without the items attribute the view starts empty until setItems is called.
            if (itemsArrayId != 0) {
                // 支持 string-array
                val arr = resources.getTextArray(itemsArrayId)
                setItems(defaultIndex, arr.toList())
            }
        }
        updateBackground()
    }

    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    /**
     * Rebuilds every tab from scratch. An out-of-range default, such as 5 with three items, or an
     * empty list leaves selectedIndex at -1.
     */
    fun setItems(defaultIndex: Int = DEFAULT_VALUE, values: List<CharSequence>) {
        items.clear()
        items.addAll(values)
        selectedIndex = defaultIndex.takeIf { it in items.indices } ?: -1

        container.removeAllViews()
        tabViews.clear()

        items.forEachIndexed { index, title ->
            val tv = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                isClickable = true
                isFocusable = true
                setSingleLine(true)
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
                minHeight = dpToPx(36f).roundToInt()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TabSelectView.textSize) // 使用属性中的字号
                setPadding(horizontalItemPadding, 0, horizontalItemPadding, 0)
                setOnClickListener(TabClickListener(this@TabSelectView, index, 0))
            }
            tabViews.add(tv)
            container.addView(tv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        refreshSelection()
        lastMeasuredWidth = -1 // 触发重新测量
        requestLayout()
    }

    /**
     * Clears every tab first; setTabSelected ignores indexes outside the list, so -1 leaves all
     * tabs unselected.
     */
    fun refreshSelection() {
        tabViews.forEachIndexed { i, _ ->
            setTabSelected(i, false)
        }
        setTabSelected(selectedIndex, true)
    }

    fun setTabSelected(index: Int, selected: Boolean) {
        val tv = tabViews.getOrNull(index) ?: return
        tv.isSelected = selected
        tv.setTextColor(if (selected) selectedTextColor else textColor)
        // Every selected tab shares the one selectedBackground instance, so after it is replaced
        // refreshSelection must run to hand tabs the new drawable.
        tv.background = if (selected) selectedBackground else null
    }

    fun updateBackground() {
        val pad = computeInnerPadding()
        // The same inner padding on all four sides insets the row, so the selected shape sits
        // inside the outer rounded background.
        setPadding(pad, pad, pad, pad)

        tabBackground.shape = GradientDrawable.RECTANGLE
        tabBackground.cornerRadius = cornerRadius
        tabBackground.setColor(tabBackgroundColor)
        if (background !== tabBackground) {
            background = tabBackground
        }
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun getSelectedItem(): CharSequence? = items.getOrNull(selectedIndex)

    /**
     * With a 600px viewport, widths 100, 150 and 120 and 16px spacing: spacing totals 32, widths
     * total 370, and 198 remains, so each tab gains 66, giving 166, 216 and 186. With 200
     * remaining, the remainder of 2 adds one pixel each to the first two tabs. If the tabs
     * overflow, extra is 0 and the row scrolls.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewportWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // Skipped when the width is unchanged, zero or there are no items; the width is still
        // recorded so the same width does not recompute.
        if (viewportWidth != lastMeasuredWidth && viewportWidth > 0 && items.isNotEmpty()) {
            val naturalWidths = tabViews.map { tv ->
                val measured = ceil(tv.paint.measureText(tv.text.toString())).toInt() + horizontalItemPadding * 2
                min(measured, maxItemWidth)
            }

            val totalSpacing = itemSpacing * (items.size - 1).coerceAtLeast(0)
            val totalNatural = naturalWidths.sum()

            val diff = viewportWidth - totalNatural - totalSpacing
            var extra = if (diff < 0) 0 else diff

            val each = extra / items.size
            val remainder = extra % items.size

            tabViews.forEachIndexed { i, tv ->
                val extraForThis = each + if (i < remainder) 1 else 0
                val targetWidth = naturalWidths[i] + extraForThis
                val params = tv.layoutParams as LinearLayout.LayoutParams
                val targetSpacing = if (i == items.lastIndex) 0 else itemSpacing
                // The params are edited in place without requesting layout, which is enough
                // because super.onMeasure below measures the children with them in this same pass.
                if (params.width != targetWidth || params.marginEnd != targetSpacing) {
                    params.width = targetWidth
                    params.marginEnd = targetSpacing
                }
            }
            lastMeasuredWidth = viewportWidth
        } else {
            lastMeasuredWidth = viewportWidth
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Setters take dp and convert it, while XML attributes arrive in pixels. The outer background
     * and padding update first, then the selected drawable is rebuilt and reassigned.
     */
    fun setCornerRadius(value: Float) {
        cornerRadius = dpToPx(value)
        updateBackground()
        selectedBackground = createBackground()
        refreshSelection()
    }

    fun setHorizontalItemPadding(value: Float) {
        horizontalItemPadding = dpToPx(value).roundToInt()
        tabViews.forEach { tv ->
            tv.setPadding(horizontalItemPadding, tv.paddingTop, horizontalItemPadding, tv.paddingBottom)
        }
        lastMeasuredWidth = -1
        requestLayout()
    }

    fun setItemSpacing(value: Float) {
        itemSpacing = dpToPx(value).roundToInt()
        lastMeasuredWidth = -1
        requestLayout()
    }

    fun setMaxItemWidth(value: Float) {
        maxItemWidth = dpToPx(value).roundToInt()
        lastMeasuredWidth = -1
        requestLayout()
    }

    fun setOnItemSelectedListener(listener: ((Int, CharSequence) -> Unit)?) {
        onItemSelectedListener = listener
    }

    fun setSelectedBackgroundColor(@ColorInt color: Int) {
        selectedBackgroundColor = color
        // Rebuilt rather than recolored, then reassigned to the tabs through refreshSelection.
        selectedBackground = createBackground()
        refreshSelection()
    }

    fun setTabBackgroundColor(@ColorInt color: Int) {
        tabBackgroundColor = color
        // Only the outer background changes; selected tabs are untouched.
        updateBackground()
    }

    fun setTextSize(value: Float) {
        // The value is taken in sp, converted once to pixels and applied to every tab in pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
        tabViews.forEach { tv ->
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        lastMeasuredWidth = -1
        requestLayout()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
