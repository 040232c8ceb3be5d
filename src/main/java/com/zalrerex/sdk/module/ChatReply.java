package com.zalrerex.sdk.module;

/**
 * A reply quoted by a chat message, parsed from JSON by Gson.
 */
public class ChatReply {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
