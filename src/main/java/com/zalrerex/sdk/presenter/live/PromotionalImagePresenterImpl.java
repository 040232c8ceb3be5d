/*
 * Keeps a live room's promotional popups in step with socket events and reports them to one
 * OnPromotionalImageListener. The constructor registers six socket handlers, which update two
 * lists. popupBeans only ever receives beans that are type 3 and status 1, kept for dispatch when
 * the live ends. dispatchedItems holds the popups currently shown. setPopupList seeds both lists,
 * dispatchLiveEndPopup sends the stored type 3 beans, and destroy unregisters the handlers.
 * Listener calls are posted to the UI thread through HandlerUtil, except the click callback, which
 * runs on the event's thread.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.model.PromotionalImageModel;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 推广图片presenter层实现
 */
public class PromotionalImagePresenterImpl implements IPresenter {
    /**
     * Only applyPopUpBean adds to this list. destroy sets it to null, after which
     * dispatchLiveEndPopup returns at once.
     */
    private List<LifeConfig.PopUpBean> popupBeans = new ArrayList<>();
    /**
     * Changed on the socket's thread: getDispatchedPromotionalImageList and listeners get copies
     * of it, which later changes leave alone.
     */
    final List<PopupItem> dispatchedItems = new ArrayList<>();

    /**
     * Read at each notification, so a replacement takes effect for the next event. While it is
     * null, the lists still change but nobody is told.
     */
    OnPromotionalImageListener listener;

    private final SocketManager socketManager;
    private final PromotionalImageModel promotionalImageModel;

    /**
     * Field initializers, including the handler fields declared below, run before this body, so
     * registerSocketListeners never passes a null handler.
     */
    public PromotionalImagePresenterImpl() {
        socketManager = SocketManager.getInstance();
        promotionalImageModel = new PromotionalImageModel();
        registerSocketListeners();
    }

    /**
     * 注册 socket 监听
     */
    private void registerSocketListeners() {
        if (socketManager == null) return;

        // Registers the same handler instances that unregisterSocketListeners passes to off, so
        // both methods must use the same event strings.
        socketManager.on("popup:put", popupPutListener);

        socketManager.on("popup:upt", popupUpdateListener);

        socketManager.on("popup:del", popupDeleteListener);

        socketManager.on("popup:cancel", popupCancelListener);

        socketManager.on("popup:save", popupSaveListener);

        socketManager.on("popup:click", popupClickListener);
    }

    /**
     * 按 uuid 更新 popupBeans 中的内容
     *
     * @param popUpBean
     */
    private void applyPopUpBean(LifeConfig.PopUpBean popUpBean) {
        if (popUpBean == null) {
            return;
        }
        // An incoming type 2 or type 3 bean first drops stored beans with the same uuid, and then
        // an active type 3 bean is set in place or appended. Example: type 3, status 1, uuid a
        // replaces the old a. Type 3, status 0 only removes it. Type 1 leaves the list alone.
        for (int i = 0; i < popupBeans.size(); i++) {
            if (popupBeans.get(i).uuid.equals(popUpBean.uuid) &&
                    (popUpBean.type == 2 || popUpBean.type == 3)) {
                popupBeans.remove(i);
            }
        }
        if (popUpBean.type == 3 && popUpBean.status == 1) {
            int index = indexOfPopup(popUpBean.uuid);
            if (index != -1) {
                popupBeans.set(index, popUpBean);
            } else {
                popupBeans.add(popUpBean);
            }
        }
    }

    /**
     * An active type 1 bean goes through dispatchPopUp and fires onPromotionalImageDispatch. An
     * active type 2 bean is appended with no uuid check and fires a list change. Every bean then
     * passes through applyPopUpBean, which is how type 3 beans get stored for the live end.
     */
    final Emitter.Listener popupPutListener = args -> {
        for (Object arg : args) {
            JSONObject popup = (JSONObject) arg;
            JSONObject data = popup.optJSONObject("args");
            if (data == null) continue;
            LifeConfig.PopUpBean popUpBean = LifeConfig.PopUpBean.objectFromData(data.toString());
            if (popUpBean.status == 1) {   // 状态为1 才分发
                if (popUpBean.type == 1) {
                    dispatchPopUp(popUpBean);
                } else if (popUpBean.type == 2) {
                    dispatchedItems.add(toPopupItem(popUpBean));
                    notifyDispatchedChanged();
                }
            }

            applyPopUpBean(popUpBean);
        }
    };

    final Emitter.Listener popupUpdateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                JSONObject obj = (JSONObject) arg;
                JSONObject data = obj.optJSONObject("args");
                if (data == null) continue;
                // 彈窗更新
                LifeConfig.PopUpBean popUpBean = LifeConfig.PopUpBean.objectFromData(data.toString());
                applyPopUpBean(popUpBean);
                // 内容下架,删除
                if ((popUpBean.type != 3 && popUpBean.status != 1) || popUpBean.uuid.equals("")) {
                    removePopup(popUpBean.uuid);
                    return;
                }
                // Only an active type 2 update replaces its shown item and fires
                // onPromotionalImageDispatch. An active type 1 update changes neither list.
                if (popUpBean.type == 2 && popUpBean.status == 1) {
                    addOrReplaceDispatched(toPopupItem(popUpBean));
                }

            }
        }
    };

    final Emitter.Listener popupDeleteListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                JSONObject obj = (JSONObject) arg;
                JSONObject data = obj.optJSONObject("args");
                if (data == null) continue;
                // 彈窗删除
                LifeConfig.PopUpBean popUpBean = LifeConfig.PopUpBean.objectFromData(data.toString());
                applyPopUpBean(popUpBean);
                // Same removal rule as the update handler, but without the early return, so every
                // argument is handled.
                if ((popUpBean.type != 3 && popUpBean.status != 1) || popUpBean.uuid.equals("")) {
                    removePopup(popUpBean.uuid);
                }
            }
        }
    };

    final Emitter.Listener popupCancelListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                JSONObject obj = (JSONObject) arg;
                JSONObject data = obj.optJSONObject("args");
                if (data == null) continue;
                // 彈窗取消
                if ("1".equals(data.optString("type"))) {
                    removePopup(data.optString("uuid"));
                }
            }
        }
    };

    final Emitter.Listener popupSaveListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                JSONObject obj = (JSONObject) arg;
                JSONObject data = obj.optJSONObject("args");
                if (data == null) continue;

                // 彈窗重新编辑保存后
                LifeConfig.PopUpBean popUpBean = LifeConfig.PopUpBean.objectFromData(data.toString());
                if ((popUpBean.type != 3 && popUpBean.status != 1) || popUpBean.uuid.equals("")) {
                    removePopup(popUpBean.uuid);
                }
            }
        }
    };

    private final Emitter.Listener popupClickListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                JSONObject obj = (JSONObject) arg;
                JSONObject data = obj.optJSONObject("args");
                if (data == null) continue;
                // 彈窗点击
                String type = data.optString("type");
                // An empty type returns from call and skips later arguments, and type "1" clicks
                // are ignored. The listener is called directly here, so it runs on the thread that
                // delivered the event.
                if (TextUtils.isEmpty(type)) return;
                if (!"1".equals(type)) {
                    PopupItem item = new PopupItem();
                    item.uuid = data.optString("uuid");
                    item.popupposit = data.optString("popupposit");
                    item.content = data.optString("content");
                    item.type = data.optInt("type");
                    if (listener != null) {
                        listener.onPromotionalImageClick(1, item);
                    }
                }
            }
        }
    };

    /**
     * 根据 uuid 获取彈窗在 popupBeans 中的索引
     *
     * @param uuid
     * @return 索引，未找到时为 -1
     */
    private int indexOfPopup(String uuid) {
        if (popupBeans == null || popupBeans.isEmpty()) return -1;
        for (int i = 0; i < popupBeans.size(); i++) {
            // A null entry ends the scan and the uuid counts as not found, even if a match lies
            // after it.
            if (popupBeans.get(i) == null) {
                break;
            }
            if (popupBeans.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 取消 socket 监听
     */
    private void unregisterSocketListeners() {
        if (socketManager == null) return;

        socketManager.off("popup:put", popupPutListener);

        socketManager.off("popup:upt", popupUpdateListener);

        socketManager.off("popup:del", popupDeleteListener);

        socketManager.off("popup:cancel", popupCancelListener);

        socketManager.off("popup:save", popupSaveListener);

        socketManager.off("popup:click", popupClickListener);
    }

    /**
     * 发布彈窗
     *
     * @param popUpBean 彈窗数据
     */
    private void dispatchPopUp(LifeConfig.PopUpBean popUpBean) {
        addOrReplaceDispatched(toPopupItem(popUpBean));
    }

    /**
     * 添加 item 到 dispatchedItems，已有相同 uuid 时替换
     *
     * @param item
     */
    private void addOrReplaceDispatched(PopupItem item) {
        // Replaces the first item with an equal uuid, where two null uuids count as equal under
        // TextUtils.equals; otherwise it appends. An exception during the scan leaves found false,
        // so the item is appended. The listener gets this same item object, posted to the UI
        // thread.
        boolean found = false;
        try {
            for (int i = 0; i < dispatchedItems.size(); i++) {
                if (TextUtils.equals(dispatchedItems.get(i).uuid, item.uuid)) {
                    dispatchedItems.set(i, item);
                    found = true;
                    break;
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }

        if (!found) {
            dispatchedItems.add(item);
        }
        if (listener != null) {
            HandlerUtil.runOnUiThread(() -> {
                listener.onPromotionalImageDispatch(item);
            });
        }
    }

    /**
     * 通知已分发的彈窗列表发生变化
     */
    final void notifyDispatchedChanged() {
        // A copy made now is passed, so changes made after the post do not reach the listener's list.
        if (listener != null) {
            List<PopupItem> items = new ArrayList<>(dispatchedItems);
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPromotionalImageListChange(items);
                }
            });
        }
    }


    /**
     * 转换为 PopupItem
     */
    private PopupItem toPopupItem(LifeConfig.PopUpBean popUpBean) {
        return new PopupItem(popUpBean);
    }

    /**
     * 移除彈窗
     *
     * @param uuid 彈窗 id
     */
    private void removePopup(String uuid) {
        // Removes at most one match from each list. onPromotionalImageRemove fires only when a
        // shown item was removed, so a uuid known only to popupBeans is dropped silently.
        Iterator<LifeConfig.PopUpBean> iterator = popupBeans.iterator();
        while (iterator.hasNext()) {
            LifeConfig.PopUpBean popUpBean = iterator.next();
            if (TextUtils.equals(popUpBean.uuid, uuid)) {
                iterator.remove();
                break;
            }
        }

        Iterator<PopupItem> dispatchedItemsIterator = dispatchedItems.iterator();
        while (dispatchedItemsIterator.hasNext()) {
            PopupItem popupItem = dispatchedItemsIterator.next();
            if (TextUtils.equals(popupItem.uuid, uuid)) {
                dispatchedItemsIterator.remove();
                notifyPopupRemoved(popupItem);
                break;
            }
        }
    }

    private void notifyPopupRemoved(PopupItem item) {
        if (listener != null) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPromotionalImageRemove(item);
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Handlers are unregistered before popupBeans is cleared and nulled. dispatchedItems and
        // the listener are left as they are.
        unregisterSocketListeners();
        if (popupBeans != null) {
            popupBeans.clear();
            popupBeans = null;
        }
    }

    public void dispatchLiveEndPopup() {
        if (popupBeans == null || popupBeans.isEmpty()) return;
        // 分发直播结束时的彈窗
        for (LifeConfig.PopUpBean popUpBean : popupBeans) {
            if (popUpBean.type == 3 && popUpBean.status == 1) {
                dispatchPopUp(popUpBean);
            }
        }
    }


    public List<PopupItem> getDispatchedPromotionalImageList() {
        // Only the list is new: the PopupItem objects are the same ones held in dispatchedItems.
        return new ArrayList<>(dispatchedItems);
    }

    /**
     * 设置彈窗列表
     *
     * @param popUpList 彈窗列表
     */
    public void setPopupList(List<LifeConfig.PopUpBean> popUpList) {
        // A null or empty list returns before clearing, so the current state is kept. Otherwise
        // both lists are rebuilt: active type 2 beans fire onPromotionalImageDispatch, active type
        // 1 beans are added silently, and no list-change notification is sent.
        if (popUpList == null || popUpList.isEmpty()) return;
        dispatchedItems.clear();
        popupBeans.clear();
        for (LifeConfig.PopUpBean popUpBean : popUpList) {
            if (popUpBean.type == 2 && popUpBean.status == 1) {
                dispatchPopUp(popUpBean);
            } else if (popUpBean.type == 1 && popUpBean.status == 1) {
                dispatchedItems.add(toPopupItem(popUpBean));
            }

            applyPopUpBean(popUpBean);
        }
    }


    /**
     * 统计彈窗点击
     *
     * @param uuid     彈窗 id
     * @param type     彈窗类型
     * @param index    彈窗索引
     * @param clickUrl 点击的 url 跳转路径
     * @param position 用户当时位置
     * @param callback 监听
     */
    public void setPromotionalImageClick(String uuid, int type, int index, String clickUrl, String position,
                                         Callback<String> callback) {
        if (promotionalImageModel == null) return;
        promotionalImageModel.setPromotionalImageClick(uuid, type, index, clickUrl, position, callback);
    }

    public void setPromotionalImageListener(OnPromotionalImageListener listener) {
        // Holds a single listener, so a new one replaces the old, and null stops later
        // notifications.
        this.listener = listener;
    }
}
