/*
 * Applies live goods events from the socket to the presenter's goodsBeans list, which is changed
 * in place on the calling thread. Each argument is read as a JSON object: cmd picks the action and
 * the args object carries the data. goods:put sets putaway on the listed ids, goods:update
 * reorders or deletes by an id list, and goods:add appends one parsed bean. After a change,
 * notifyGoodsChanged asks the presenter to redraw.
 */
package com.zalrerex.sdk.presenter.live;

import android.os.Build;
import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品推荐事件
 */
class GoodsPutListener implements Emitter.Listener {
    final GoodsPutPresenterImpl presenter;

    GoodsPutListener(GoodsPutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object... args) {
        // A missing args object or an empty goods list returns from call, which also skips any
        // later arguments. break only leaves the switch, and the loop goes on to the next
        // argument.
        for (Object arg : args) {
            JSONObject response = (JSONObject) arg;
            String cmd = response.optString("cmd");
            JSONObject content = response.optJSONObject("args");
            if (content == null) {
                return;
            }
            switch (cmd) {
                case "goods:put":
                    // 修改商品的 putaway 状态
                    if (presenter.goodsBeans == null || presenter.goodsBeans.isEmpty()) return;
                    String ids = content.optString("ids");
                    if (TextUtils.isEmpty(ids)) break;
                    int putaway = content.optInt("putaway");
                    // An ids value made only of commas, such as ",", splits into an empty array
                    // because trailing empty strings are dropped, and the length check catches
                    // that. A non-numeric id makes Integer.parseInt throw NumberFormatException
                    // out of call.
                    String[] stringIds = ids.split(",");

                    if (stringIds.length < 1) {
                        break;
                    }

                    List<Integer> intIds = new ArrayList<>(stringIds.length);
                    for (String stringId : stringIds) {
                        intIds.add(Integer.parseInt(stringId));
                    }
                    // Example: ids "3,8" with putaway 1 sets putaway to 1 on the beans with id 3
                    // and 8. If neither id is in the list, no redraw is requested.
                    boolean needNotify = false;
                    Iterator<LifeConfig.GoodsBean> iterator = presenter.goodsBeans.iterator();
                    while (iterator.hasNext()) {
                        LifeConfig.GoodsBean goodsBean = iterator.next();
                        if (intIds.contains(goodsBean.id)) {
                            goodsBean.putaway = putaway;
                            needNotify = true;
                        }
                    }
                    if (!needNotify) break;
                    presenter.notifyGoodsChanged();
                    break;
                case "goods:update":
                    // 排序(4)、删除(-1)操作
                    if (presenter.goodsBeans == null || presenter.goodsBeans.isEmpty()) return;
                    int putawayUpdate = content.optInt("putaway");
                    String idsUpdate = content.optString("ids");
                    if (TextUtils.isEmpty(idsUpdate)) break;
                    String[] idsUpdateStr = idsUpdate.split(",");
                    if (idsUpdateStr.length < 1) {
                        break;
                    }
                    List<Integer> updateIds = new ArrayList<>(idsUpdateStr.length);
                    for (String stringId : idsUpdateStr) {
                        updateIds.add(Integer.parseInt(stringId));
                    }

                    // On API 24 and above, the presenter's comparator is loaded with the new order
                    // and List.sort is used. If the comparator is null, the order is kept, but the
                    // redraw below still happens.
                    if (putawayUpdate == 4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (presenter.goodsComparator != null) {
                                presenter.goodsComparator.setComparatorList(updateIds);
                                presenter.goodsBeans.sort(presenter.goodsComparator);
                            }
                        } else {
                            // Sorts by each bean id's position in updateIds. For ids "7,3,5",
                            // beans 5, 3, 7 end up as 7, 3, 5. Ids missing from the list get -1
                            // and move ahead of the listed ones.
                            Collections.sort(presenter.goodsBeans, (t1, t2) -> updateIds.indexOf(t1.id) - updateIds.indexOf(t2.id));
                        }
                    } else if (putawayUpdate == -1) {
                        // Removal goes through the iterator so the list can shrink during the
                        // walk. The inner break stops the id scan once the current bean is gone.
                        Iterator<LifeConfig.GoodsBean> goodsBeanIterator = presenter.goodsBeans.iterator();
                        while (goodsBeanIterator.hasNext()) {
                            LifeConfig.GoodsBean goodsBean = goodsBeanIterator.next();
                            for (Integer integer : updateIds) {
                                if (goodsBean.id == integer) {
                                    goodsBeanIterator.remove();
                                    break;
                                }
                            }
                        }
                    }

                    // Reached for any putaway value, including ones that are neither 4 nor -1 and
                    // change nothing.
                    presenter.notifyGoodsChanged();
                    break;
                case "goods:add":
                    // 添加商品
                    LifeConfig.GoodsBean add = LifeConfig.GoodsBean.objectFromData(content.toString());
                    presenter.goodsBeans.add(add);
                    presenter.notifyGoodsChanged();
                    break;
            }
        }
    }
}
