/*
 * Holds the goods of a live class and reports changes to one listener. The constructor subscribes
 * a single GoodsPutListener, built with this presenter, to three goods events on the socket
 * present at that moment. destroy removes those subscriptions and drops the listener.
 * notifyGoodsChanged gives the listener a snapshot of goodsBeans on the main thread.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The goods of a live class: GoodsPutListener applies the server's goods events to goodsBeans,
 * and the listener hears of each change on the main thread.
 */
public class GoodsPutPresenterImpl implements IPresenter {
    /**
     * The constructor and destroy both loop over this one array, so every event subscribed is also
     * unsubscribed.
     */
    private static final String[] EVENTS = {"goods:put", "goods:update", "goods:add"};

    final List<LifeConfig.GoodsBean> goodsBeans = new ArrayList<>();
    final GoodsComparator goodsComparator = new GoodsComparator();
    private final GoodsPutListener goodsPutListener = new GoodsPutListener(this);
    private final SocketManager socketManager;
    private OnGoodsChangeListener listener;

    /**
     * The socket is taken once, here. With no socket at this point nothing is subscribed, and a
     * later connect creates a new SocketManager that this presenter never listens to.
     */
    public GoodsPutPresenterImpl() {
        socketManager = SocketManager.getInstance();
        if (socketManager != null) {
            for (String event : EVENTS) socketManager.on(event, goodsPutListener);
        }
    }

    /**
     * goods must not be null, since addAll would throw NullPointerException. The list is copied
     * in, so later changes to goods do not reach goodsBeans.
     */
    public void setGoodsList(List<LifeConfig.GoodsBean> goods) {
        goodsBeans.clear();
        goodsBeans.addAll(goods);
    }

    public void setOnGoodsChangeListener(OnGoodsChangeListener listener) {
        this.listener = listener;
    }

    void notifyGoodsChanged() {
        // The copy is made on the calling thread before posting. The listener therefore sees the
        // list as it was at this call, even if goodsBeans changes before the post runs.
        List<LifeConfig.GoodsBean> goods = new ArrayList<>(goodsBeans);
        HandlerUtil.runOnUiThread(() -> {
            // listener is read when the post runs. After destroy, a pending post delivers nothing.
            if (listener != null) listener.onGoodsChanged(goods);
        });
    }

    @Override
    public void destroy() {
        if (socketManager != null) {
            for (String event : EVENTS) socketManager.off(event, goodsPutListener);
        }
        listener = null;
    }

    /**
     * Orders goods by the position of their id in the list given; goods not in it come first.
     */
    static class GoodsComparator implements Comparator<LifeConfig.GoodsBean> {
        /**
         * The list starts empty. Every indexOf then returns -1 and compare returns 0, so a stable
         * sort leaves the order unchanged.
         */
        private List<Integer> ids = new ArrayList<>();

        void setComparatorList(List<Integer> ids) {
            // The list is kept by reference, so later edits to it change the ordering. A null list
            // would make compare throw.
            this.ids = ids;
        }

        @Override
        public int compare(LifeConfig.GoodsBean a, LifeConfig.GoodsBean b) {
            // Example with ids [7, 3, 9]: comparing 3 with 9 gives 1 - 2 = -1, so 3 sorts first.
            // An id of 5 gives -1, which places it ahead of 7 (index 0).
            return ids.indexOf(a.id) - ids.indexOf(b.id);
        }
    }

    public interface OnGoodsChangeListener {
        void onGoodsChanged(List<LifeConfig.GoodsBean> goods);
    }
}
