/*
 * Drives the live presenters through a real socket: before each test a LiveServer starts and
 * SocketManager connects to it. Events are then pushed with send. Listener calls are recorded as
 * strings in heard, and awaitHeard waits for them, compares them in order and clears them. One
 * test walks popups through put, update, delete, click, save, cancel, the end-of-live dispatch, a
 * preset list and the click report; the other moves goods by put, update and add.
 */
package com.zalrerex.sdk.presenter.live;

import static com.rn.zalrerex.TestPlayback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrerex.sdk.LiveServer;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.socket.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Promotional popups and goods from live socket events, and the click report. */
@RunWith(RobolectricTestRunner.class)
public class LiveEventsTest {
    private LiveServer server;
    private final List<String> heard = new ArrayList<>();
    /**
     * The last list given to onPromotionalImageListChange, kept to check later that it is not
     * changed afterwards.
     */
    private List<PopupItem> heardList;

    @Before
    public void connect() throws Exception {
        server = new LiveServer();
        SocketManager.connect(server.address());
        // Fails the test if the socket's CONNECT has not arrived within 5 s.
        assertTrue(server.awaitConnected());
    }

    @After
    public void close() {
        server.close();
    }

    private void send(String event, String args) {
        // Wraps args as {"cmd":event,"args":args} and turns every apostrophe into a double quote,
        // so args cannot hold a literal apostrophe. send("popup:put", popup("a",1,1)) emits
        // {"cmd":"popup:put","args":{"uuid":"a","type":1,"status":1}}.
        server.emit(event, ("{'cmd':'" + event + "','args':" + args + "}").replace('\'', '"'));
    }

    private static String popup(String uuid, int type, int status) {
        return "{'uuid':'" + uuid + "','type':" + type + ",'status':" + status + "}";
    }

    private void awaitHeard(String... expected) throws InterruptedException {
        // The comparison covers the whole list, so an extra call that arrives before the wait ends
        // fails the test.
        await(() -> heard.size() >= expected.length);
        assertEquals(Arrays.asList(expected), heard);
        heard.clear();
    }

    private static List<String> uuids(List<PopupItem> items) {
        List<String> uuids = new ArrayList<>();
        for (PopupItem item : items) uuids.add(item.uuid);
        return uuids;
    }

    @Test
    public void popupEventsDispatchListRemoveAndReportClicks() throws Exception {
        PromotionalImagePresenterImpl presenter = new PromotionalImagePresenterImpl();
        presenter.setPromotionalImageListener(new OnPromotionalImageListener() {
            @Override
            public void onPromotionalImageDispatch(PopupItem item) {
                heard.add("dispatch " + item.uuid);
            }

            @Override
            public void onPromotionalImageListChange(List<PopupItem> items) {
                heard.add("list " + uuids(items));
                heardList = items;
            }

            @Override
            public void onPromotionalImageRemove(PopupItem item) {
                heard.add("remove " + item.uuid);
            }

            @Override
            public void onPromotionalImageClick(int type, PopupItem item) {
                heard.add("click " + type + " " + item.uuid + " " + item.content + " " + item.type);
            }
        });
        send("popup:put", popup("a", 1, 1));
        send("popup:put", popup("a", 1, 1));
        // The same uuid put twice is dispatched twice; the next put, b of type 2, gives a list
        // change of [a, b] and no dispatch.
        awaitHeard("dispatch a", "dispatch a");
        send("popup:put", popup("b", 2, 1));
        awaitHeard("list [a, b]");
        List<PopupItem> dispatched = presenter.getDispatchedPromotionalImageList();
        // An update with status 0 removes the popup.
        send("popup:upt", popup("b", 2, 0));
        awaitHeard("remove b");
        // the lists handed out before stay as they were
        assertEquals(Arrays.asList("a", "b"), uuids(heardList));
        assertEquals(Arrays.asList("a", "b"), uuids(dispatched));
        send("popup:del", popup("a", 1, 0));
        awaitHeard("remove a");
        send("popup:put", popup("c", 3, 1));
        // The click for x is expected to produce no call. The click for d reaches the listener
        // with type argument 1, while the item keeps type 2 and content img.png.
        send("popup:click", "{'uuid':'x','type':'1'}");
        send("popup:click", "{'uuid':'d','type':'2','content':'img.png','popupposit':'right'}");
        awaitHeard("click 1 d img.png 2");
        // c, put earlier with type 3 and not dispatched then, is dispatched only at the end of the
        // live.
        presenter.dispatchLiveEndPopup();
        awaitHeard("dispatch c");
        send("popup:save", popup("c", 1, 0));
        awaitHeard("remove c");
        send("popup:put", popup("e", 1, 1));
        awaitHeard("dispatch e");
        send("popup:cancel", "{'uuid':'e','type':'1'}");
        awaitHeard("remove e");

        LifeConfig.PopUpBean one = LifeConfig.PopUpBean.objectFromData(popup("f", 1, 1).replace('\'', '"'));
        LifeConfig.PopUpBean two = LifeConfig.PopUpBean.objectFromData(popup("g", 2, 1).replace('\'', '"'));
        // Of the preset popups f (type 1) and g (type 2) only g is heard as dispatched, yet both
        // are in the dispatched list.
        presenter.setPopupList(Arrays.asList(one, two));
        awaitHeard("dispatch g");
        assertEquals(Arrays.asList("f", "g"), uuids(presenter.getDispatchedPromotionalImageList()));

        presenter.setPromotionalImageClick("f", 1, 0, "http://x/", "center", new Callback<String>() {
            @Override
            public void success(String data) {
                heard.add(data);
            }

            @Override
            public void failed(String message) {
                heard.add("failed " + message);
            }
        });
        // success receives the server's reply body verbatim, and the server echoes the uuid f.
        awaitHeard("{\"code\":0,\"uuid\":\"f\"}");
        assertTrue(server.clicks.get(0).contains("\"clickUrl\":\"http:\\/\\/x\\/\""));

        presenter.destroy();
        send("popup:put", popup("h", 1, 1));
        // After destroy, the 300 ms wait gives a late event time to arrive; no listener call may
        // follow.
        Thread.sleep(300);
        await(() -> true);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void goodsEventsUpdateTheGoodsList() throws Exception {
        GoodsPutPresenterImpl presenter = new GoodsPutPresenterImpl();
        List<LifeConfig.GoodsBean> goods = new ArrayList<>();
        for (int id : new int[]{3, 5, 7}) goods.add(LifeConfig.GoodsBean.objectFromData("{\"id\":" + id + "}"));
        // The goods 3, 5 and 7 start with putaway 0, as the first expected text "5:0" shows.
        presenter.setGoodsList(goods);
        presenter.setOnGoodsChangeListener(list -> {
            StringBuilder text = new StringBuilder();
            for (LifeConfig.GoodsBean bean : list) text.append(bean.id).append(':').append(bean.putaway).append(' ');
            heard.add(text.toString().trim());
        });
        // ids is a comma-separated string; put sets putaway 1 on 3 and 7 and keeps the list order.
        send("goods:put", "{'ids':'3,7','putaway':1}");
        awaitHeard("3:1 5:0 7:1");
        // An update moves 7 and then 3 to the end in the order given, and both still show putaway
        // 1 rather than 4.
        send("goods:update", "{'ids':'7,3','putaway':4}");
        awaitHeard("5:0 7:1 3:1");
        // putaway -1 removes goods 5 from the list.
        send("goods:update", "{'ids':'5','putaway':-1}");
        awaitHeard("7:1 3:1");
        // add appends the new goods 9 at the end.
        send("goods:add", "{'id':9,'putaway':1}");
        awaitHeard("7:1 3:1 9:1");
    }
}
