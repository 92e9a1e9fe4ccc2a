/*
 * Wraps one bills request as a no-argument function, so it can run off the main thread through the
 * view model's request.
 */
package na

import xyz.ixviro.app.api.model.WalletBonusBill
import ya.TelegramLinkViewModel

class FetchBillsBlock(
    private val page: Int,
    private val month: String,
    private val viewModel: TelegramLinkViewModel,
    private val continuation: Any?,
) : () -> List<WalletBonusBill> {
    override fun invoke() = viewModel.api.bills(page, month)
}
