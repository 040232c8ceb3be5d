package com.zalrerex.sdk.presenter.live;

/**
 * A live-class presenter, released with destroy.
 */
public interface IPresenter {
    void destroy();
}
