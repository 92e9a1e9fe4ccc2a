/*
 * A base RecyclerView adapter that shows any item as one TextView row, with its field strings
 * joined by three spaces. Two subclasses fill it with wallet tools and bonus bills. A subclass
 * supplies only fields, and setItems or addItems change the rows.
 */
package ia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.ixviro.app.R
import xyz.ixviro.app.api.model.WalletBonusBill
import xyz.ixviro.app.api.model.WalletBonusWallet

/** A list of rows, each one line of its item's fields. */
abstract class RowAdapter<T> : RecyclerView.Adapter<RowAdapter.Holder>() {
    val items = ArrayList<T>()

    abstract fun fields(item: T): List<String>

    fun setItems(list: List<T>) {
        items.clear()
        // setItems goes through addItems, so both paths end in one notifyDataSetChanged.
        addItems(list)
    }

    fun addItems(list: List<T>) {
        items.addAll(list)
        // Redraws the whole list, not just the appended range.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // For example, fields T1, 1.50 and 2.00 show as "T1   1.50   2.00".
        holder.text.text = fields(items[position]).joinToString("   ")
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}

/** The bonus tools: name, rate, reward, today. */
class BillAdapter : RowAdapter<WalletBonusWallet>() {
    override fun fields(item: WalletBonusWallet) = listOf(item.toolName, item.getRateStr(), item.getRewardStr(), item.getTodayStr())
}

/** Bonus distributions: tool, +reward, withdrawn; with [withDate] also the date and state. */
class DistributionAdapter(private val withDate: Boolean = false) : RowAdapter<WalletBonusBill>() {
    override fun fields(item: WalletBonusBill): List<String> {
        val fields = listOf(item.toolName, item.getRewardAmountStr(), item.getWithdrawAmountStr())
        // withDate adds two entries, the withdrawal date and the state as text, for five fields in
        // all.
        return if (withDate) fields + item.withdrawalDate + item.state.toString() else fields
    }
}
