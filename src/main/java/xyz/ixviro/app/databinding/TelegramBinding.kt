/*
 * Binding for the Telegram link page, exposing its bind button and status text.
 */
package xyz.ixviro.app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import xyz.ixviro.app.R

/** Binding of R.layout.page_tg_bind_main, with its variable `state` (linked or not). */
class TelegramBinding(root: View) : ViewDataBinding(root) {
    @JvmField val bindButton: Button = root.findViewById(R.id.bindButton)
    @JvmField val stateText: TextView = root.findViewById(R.id.stateText)

    fun setState(state: Boolean?) {
        // Only true shows the linked text; false and null both show not linked.
        stateText.setText(if (state == true) R.string.tg_linked else R.string.tg_not_linked)
    }
}
