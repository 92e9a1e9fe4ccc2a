/*
 * Turns a layout resource id into the binding class that wraps a view inflated from that layout.
 */
package androidx.databinding

import android.view.View
import s9.BonusWalletBinding
import s9.DebugBinding
import s9.ListPageBinding
import s9.TelegramUnlinkBinding
import xyz.ixviro.app.R
import xyz.ixviro.app.databinding.TelegramBinding

/** The binding class of each layout, as the data binding compiler generates it. */
class DataBinderMapperImpl {
    /**
     * Each branch builds a new binding on the given root, and the binding finds its views by id,
     * so root must come from that same layout. An id with no branch throws
     * IllegalArgumentException instead of returning null.
     */
    fun getDataBinder(layoutId: Int, root: View): ViewDataBinding = when (layoutId) {
        R.layout.activity_debug -> DebugBinding(root)
        R.layout.page_bonus_wallet -> BonusWalletBinding(root)
        R.layout.page_list -> ListPageBinding(root)
        R.layout.page_tg_bind_main -> TelegramBinding(root)
        R.layout.page_user_tg_unbind -> TelegramUnlinkBinding(root)
        else -> throw IllegalArgumentException("no binding for layout $layoutId")
    }
}
