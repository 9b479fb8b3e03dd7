package com.app.huataolife.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens' presenters: holds the model that does the work and the view that shows
 * the results. {@link #detach()} drops the view and cancels the requests still running.
 */
public abstract class BasePresenter<M, V> {

    protected M model;
    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }

    /** Whether a view is still attached to receive results. */
    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /** Keeps a running request so {@link #detach()} can cancel it. */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Called by the screen when it is destroyed. */
    public void detach() {
        view = null;
        disposables.clear();
    }
}
