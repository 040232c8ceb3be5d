package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.VoteDetailEntity;

import io.socket.emitter.Emitter;

import java.util.List;

import org.json.JSONObject;

/**
 * 主流程 SDK 接口
 * 接口定义了直播业务逻辑
 */

public interface ILiveSdk {
    /**
     * 监听事件
     *
     * @param event
     * @param fn
     */
    void on(String event, Emitter.Listener fn);

    /**
     * 取消监听
     *
     * @param event
     */
    void off(String event);


    /**
     * 取消监听
     *
     * @param event
     * @param function
     */
    void off(String event, Emitter.Listener function);

    /**
     * 取消全部监听
     */
    void off();

    /**
     * 发送数据
     *
     * @param event
     * @param message
     * @param ack
     */
    void emit(String event, String message, Callback ack);

    /**
     * 发送数据
     *
     * @param event
     * @param message
     * @param ack
     */
    void emit(String event, JSONObject message, Callback ack);

    /**
     * 发送聊天消息
     *
     * @param msg
     */
    void sendChatMessage(String msg, Callback<ChatEntity> callback);

    /**
     * 发送私聊消息
     *
     * @param uid
     * @param msg
     * @param callback
     */
    void sendChatPrivate(int uid, String msg, Callback<ChatEntity> callback);

    /**
     * 发送鲜花
     */
    void sendFlower();

    /**
     * 发送投票
     *
     * @param value 投票内容
     */

    void sendVote(String value, String vid, Callback ack);

    /**
     * 私聊消息监听
     *
     * @param ChatListener
     */
    void setOnChatPrivateMessageListener(OnChatPrivateMessageListener ChatListener);


    /**
     * 删除聊天消息监听
     *
     * @param ChatListener
     */
    void setOnDeleteChatMessageListener(OnDeleteChatMessageListener ChatListener);

    /**
     * 成员加入监听
     *
     * @param memberJoinListener
     */
    void setOnMemberJoinListener(OnMemberJoinListener memberJoinListener);

    /**
     * 成员离开监听
     *
     * @param memberLeaveListener
     */
    void setOnMemberLeaveListener(OnMemberLeaveListener memberLeaveListener);

    /**
     * 考试、投票监听
     *
     * @param examinationListener
     */
    void setExaminationListener(ExaminationListener examinationListener);

    /**
     * 防作弊签到监听
     *
     * @param dispatchListener
     */
    void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener dispatchListener);

    /**
     * 设置福袋监听
     *
     * @param luckyBagListener
     */
    void setLuckyBagListener(LuckyBagListener luckyBagListener);

    /**
     * 获取考试、投票详情
     *
     * @param vid      考试或投票id
     * @param callback 监听
     */
    void getVoteDetail(String vid, Callback<VoteDetailEntity> callback);

    //////////////////////////////////////房间信息////////////////////////////////////////

    /**
     * 获取成员列表
     *
     * @param callback
     */
    void getMemberList(Callback<List<User>> callback);


    /**
     * 直播监听
     *
     * @param liveListener
     */
    void setLiveListener(LiveInListener liveListener);

    /**
     * 获取roomInfo
     *
     * @return RoomInfo
     */
    RoomInfo getRoomInfo();

    /**
     * 获取直播状态
     *
     * @return
     */
    String getInitLiveStatus();

    /**
     * 获取课程信息
     *
     * @return 课程信息
     */
    public CourseInfo getCourseInfo();

    /**
     * The callback is raw, so this signature does not fix the result type, and callers have to
     * cast whatever it delivers. The array is passed through as given.
     */
    void getAllVotes(int[] votes, Callback callback);

    /**
     * 参与福袋
     *
     * @param id       福袋id
     * @param callback 参与结果回调
     */
    void participateLuckyBag(int id, Callback callback);

    /**
     * 获取福袋详情
     *
     * @param id       福袋id
     * @param callback 福袋详情回调
     */
    void getLuckyBagDetails(int id, Callback<LuckyBagInfo> callback);

    /**
     * 获取福袋中奖列表
     *
     * @param id       福袋id
     * @param callback 福袋中奖列表回调
     */
    void getLuckyBagWinnerList(int id, Callback callback);

    /**
     * 填写福袋领取信息
     *
     * @param id       福袋id
     * @param info     领取信息
     * @param callback 领取信息填写结果回调
     */
    void fillInLuckyBagReceiveInfo(int id, String info, Callback callback);

    /**
     * 防作弊签到
     *
     * @param uid
     * @param retry 结果回调
     */
    void preventCheatingSignIn(int uid, Callback retry);

    /**
     * The Ht-prefixed setters below take a single listener each. Which events reach each listener,
     * and on which thread, is decided by the implementation, not by this interface.
     */
    void setHtLotteryListener(HtLotteryListener lotteryListener);

    void setHtVoteListener(HtVoteListener voteListener);

    void setHtDispatchFlowerListener(HtDispatchFlowerListener dispatchFlowerListener);

    void setHtDispatchNoticeListener(HtDispatchNoticeListener dispatchNoticeListener);

    void setHtDispatchQuestionListener(HtDispatchQuestionListener dispatchQuestionListener);

    void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener dispatchRollAnnounceListener);

    void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener dispatchRoomMemberNumListener);

    /**
     * The chat message listener set here is separate from the private chat and delete chat
     * listeners above. Registering one does not register the others.
     */
    void setHtDispatchChatMessageListener(HtDispatchChatMessageListener dispatchChatMessageListener);

    /**
     * 设置推广图片监听
     *
     * @param listener
     */
    void setPromotionalImageListener(OnPromotionalImageListener listener);

    /**
     * 获取当前已分发的彈窗列表
     *
     * @return
     */
    List<PopupItem> getDispatchedPromotionalImageList();
}
