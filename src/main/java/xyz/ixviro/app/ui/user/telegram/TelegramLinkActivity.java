package xyz.ixviro.app.ui.user.telegram;

import android.os.Bundle;

import xyz.ixviro.app.R;
import ba.ObserverAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import m9.BaseActivity;
import xyz.ixviro.app.databinding.TelegramBinding;
import xyz.ixviro.app.lambdas.ClickListener;
import xyz.ixviro.app.lambdas.ViewModelFactory;
import xyz.ixviro.app.observers.ObserverLambda;
import ya.TelegramLinkViewModel;

public final class TelegramLinkActivity extends BaseActivity<TelegramBinding> {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Both observeState and loadData reach the view model through getValue on this Lazy.
     */
    public final Lazy<TelegramLinkViewModel> viewModel = LazyKt.lazy(new ViewModelFactory(this, 3));

    public boolean linked;

    public TelegramLinkActivity() {
        // The base class gets the title string and page layout.
        super(R.string.deposit_bind_tg_title, R.layout.page_tg_bind_main);
    }

    @Override
    public final void observeState() {
        // Each observeState call asks the view model for the link state again before the observer
        // below is attached to getLinkState.
        loadData();
        viewModel.getValue().getLinkState().observe(this, new ObserverAdapter(new ObserverLambda(this, 8), 12));
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // The value is read but not stored
        bundle.getInt("type", 3);
    }

    @Override
    public final void initViews() {
        getBinding().setState(true);
        getBinding().bindButton.setOnClickListener(new ClickListener(this, 1));
    }

    @Override
    public final void loadData() {
        viewModel.getValue().requestLinkState();
    }
}
