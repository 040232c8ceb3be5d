/*
 * Prints, rather than asserts, how the live presenters react to server events. It connects
 * SocketManager to a LiveServer started in the test, registers a popup listener and a goods-change
 * listener, then has the server emit popup and goods events and settles. It then reports a popup
 * click to the server and settles again so the answer reaches its callback. Both presenters are
 * destroyed before try-with-resources closes the server.
 */
package com.zalrerex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.presenter.live.GoodsPutPresenterImpl;
import com.zalrerex.sdk.presenter.live.PromotionalImagePresenterImpl;
import com.zalrerex.sdk.socket.SocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The live example (see README): connects SocketManager to the live server stand-in, creates
 * both presenters and prints what their listeners receive as events arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveExample {

    /**
     * Thirty rounds of a 20 ms sleep followed by a main-looper idle, about 600 ms, let socket
     * threads deliver and then run whatever they posted to the main thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        try (LiveServer server = new LiveServer()) {
            SocketManager.connect(server.address());
            // Waits for the connection so the events emitted below are not sent before the client
            // is there.
            server.awaitConnected();
            System.out.println("connected to the live server at " + server.address());

            PromotionalImagePresenterImpl popups = new PromotionalImagePresenterImpl();
            popups.setPromotionalImageListener(new OnPromotionalImageListener() {
                @Override
                public void onPromotionalImageDispatch(PopupItem item) {
                    System.out.println("popup shown: " + item.uuid + " (type " + item.type + ")");
                }

                @Override
                public void onPromotionalImageListChange(List<PopupItem> items) {
                    System.out.println("popup list: " + items.size() + " item(s)");
                }

                @Override
                public void onPromotionalImageRemove(PopupItem item) {
                    System.out.println("popup removed: " + item.uuid);
                }

                @Override
                public void onPromotionalImageClick(int type, PopupItem item) {
                    System.out.println("popup clicked by the teacher: " + item.uuid + " " + item.content);
                }
            });
            GoodsPutPresenterImpl goods = new GoodsPutPresenterImpl();
            // Starts the goods list with ids 1 and 2, which the events below refer to.
            goods.setGoodsList(Arrays.asList(LifeConfig.GoodsBean.objectFromData("{\"id\":1}"),
                    LifeConfig.GoodsBean.objectFromData("{\"id\":2}")));
            goods.setOnGoodsChangeListener(list -> {
                StringBuilder text = new StringBuilder("goods:");
                // Only putaway 1 prints as on sale; any other value, such as the 4 sent below,
                // prints as off.
                for (LifeConfig.GoodsBean bean : list) text.append(" #").append(bean.id).append(bean.putaway == 1 ? " on sale" : " off");
                System.out.println(text);
            });

            // Two popups go up and one is removed again; goods 2 is put on sale, then goods:update
            // names "2,1" as a comma-separated id string with putaway 4.
            server.emit("popup:put", "{\"cmd\":\"popup:put\",\"args\":{\"uuid\":\"welcome\",\"type\":1,\"status\":1}}");
            server.emit("popup:put", "{\"cmd\":\"popup:put\",\"args\":{\"uuid\":\"coupon\",\"type\":2,\"status\":1}}");
            server.emit("goods:put", "{\"cmd\":\"goods:put\",\"args\":{\"ids\":\"2\",\"putaway\":1}}");
            server.emit("goods:update", "{\"cmd\":\"goods:update\",\"args\":{\"ids\":\"2,1\",\"putaway\":4}}");
            server.emit("popup:del", "{\"cmd\":\"popup:del\",\"args\":{\"uuid\":\"coupon\",\"type\":2,\"status\":0}}");
            settle();
            // Sends a click on the welcome popup; the answer or the error arrives through the
            // callback, so settle runs again before the presenters are destroyed.
            popups.setPromotionalImageClick("welcome", 1, 0, "https://example.invalid/", "center", new Callback<String>() {
                @Override
                public void success(String data) {
                    System.out.println("click reported, the server answered " + data);
                }

                @Override
                public void failed(String message) {
                    System.out.println("click report failed: " + message);
                }
            });
            settle();
            popups.destroy();
            goods.destroy();
        }
    }
}
