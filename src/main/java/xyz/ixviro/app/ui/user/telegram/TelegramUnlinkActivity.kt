/*
 * Shows the linked account and lets the user unlink it. observeState watches the view model's
 * unlink result. initViews wires the unlink, cancel and header buttons to UnlinkClickListener
 * instances, told apart by the indexes 0, 1 and 2, and fills in the account text.
 */
package xyz.ixviro.app.ui.user.telegram

import android.text.TextUtils
import b9.AppConfig
import r9.Prefs
import m9.BaseActivity
import s9.TelegramUnlinkBinding
import ba.ObserverAdapter
import xa.UnlinkClickListener
import xa.UnlinkResultObserver
import xyz.ixviro.app.R
import ya.TelegramLinkViewModel

class TelegramUnlinkActivity :
    BaseActivity<TelegramUnlinkBinding>(R.string.tg_unlink, R.layout.page_user_tg_unbind) {

    /**
     * The view model is built lazily on first access and is not private, so other classes can
     * reach it.
     */
    val viewModel by lazy {
        TelegramLinkViewModel(this)
    }


    override fun observeState() {
        viewModel.unlinkResult().observe(this, ObserverAdapter(UnlinkResultObserver(this, 0), 15))
    }

    override fun initViews() {
        val owner = this
        binding.unlinkButton.setOnClickListener(UnlinkClickListener(owner, 0))
        binding.cancelButton.setOnClickListener(UnlinkClickListener(owner, 1))

        // Cached account, falling back to the stored value
        val account = if (TextUtils.isEmpty(AppConfig.account)) {
            val stored = Prefs.get("", "account") as String
            // The stored value is written back to AppConfig, so later reads find it without going
            // to Prefs again.
            AppConfig.account = stored
            stored
        } else {
            AppConfig.account
        }

        binding.accountText.text = account

        binding.header.apply {
            imageButton.setOnClickListener(UnlinkClickListener(owner, 2))
            setupBackButton(imageButton)
        }
    }
}
