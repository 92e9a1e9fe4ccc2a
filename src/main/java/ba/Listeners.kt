/*
 * Small listener adapters that connect views and LiveData to page code. On the bill page, the
 * filter button opens the activity's month picker, and a tapped month reaches the picker's
 * onSelected callback as a yyyy-MM string.
 */
package ba

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity

/** An Observer that hands each value to a function. */
class ObserverAdapter<T>(private val block: (T) -> Unit, private val id: Int) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}

/** Shares a text through the system's chooser. */
class ShareClickListener(private val id: Int, private val activity: Activity, private val text: String) : View.OnClickListener {
    override fun onClick(v: View) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser title is null, so the system shows its own default title.
        activity.startActivity(Intent.createChooser(send, null))
    }
}

/** The bill page's filter button: opens its month picker. */
class FilterAction(private val activity: BonusWalletBillActivity, private val id: Int) : View.OnClickListener {
    /**
     * The activity serves as the dialog's context, and the picked month goes to whatever
     * onSelected the activity has set.
     */
    override fun onClick(v: View) = activity.monthPicker.show(activity)
}

/** A dialog of the last twelve months, as `yyyy-MM`, this month first. */
class MonthPicker {
    /**
     * Set before show is called; while it is null, a tapped month is ignored.
     */
    var onSelected: ((String) -> Unit)? = null

    fun show(context: Context) {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM", Locale.US)
        // Each entry formats the calendar first and then steps it back one month. Entry 0 is this
        // month and entry 11 is eleven months back, and Calendar carries the count across year
        // boundaries.
        val months = Array(12) { format.format(calendar.time).also { calendar.add(Calendar.MONTH, -1) } }
        // which is the tapped index into months; the dialog closes on the tap even when no
        // callback is set.
        AlertDialog.Builder(context).setItems(months) { _, which -> onSelected?.invoke(months[which]) }.show()
    }
}
