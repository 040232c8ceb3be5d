package com.zalrerex.sdk.module;

import java.util.List;

/**
 * One chat message of a playback, parsed from JSON by Gson (field names are the JSON keys). time is
 * the play second it was sent at; timestamp the wall-clock seconds.
 */
public class ChatEntity {

    private String uuid;
    private String nickname;
    private String role;        //spadmin 老师 admin 助教 user 学生
    private String avatar;
    private String msg;
    private String imgUrl;
    private String time;
    private String timestamp;
    private List<ChatReply> chatReplyList;

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<ChatReply> getChatReplyList() {
        return chatReplyList;
    }
}
