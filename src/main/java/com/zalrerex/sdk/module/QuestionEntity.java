package com.zalrerex.sdk.module;

import java.util.List;

/**
 * A question of a playback with its answers, or one answer (answer is true), parsed from JSON by
 * Gson. time is the play second it was asked at.
 */
public class QuestionEntity {

    private String nickname;
    private String role;
    private String avatar;
    private String content;
    private String time;
    private boolean answer;     //是否为回答
    private boolean hasAnswer;  //是否已回答
    private List<QuestionEntity> answerList;

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isAnswer() {
        return answer;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    public List<QuestionEntity> getAnswerList() {
        return answerList;
    }
}
