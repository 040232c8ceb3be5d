/*
 * Holds one lucky-bag record built from JSON by Gson. objectFromData creates an instance by
 * matching JSON keys to the field names. The getters and setters then read or overwrite single
 * fields with no checks or conversion. Counts such as prize, winner and participant numbers are
 * kept as strings, so callers parse them themselves.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;

public class LuckyBagInfo {

    /**
     * Gson fills each field by its exact name, so renaming a field stops the matching JSON key
     * from being read. Keys absent from the JSON leave ints at 0 and strings at null.
     */
    private int id;
    private String createTime;  //创建时间
    private String publishTime; //发布时间
    private String status;      //状态
    private String publisher;   //发布人
    private int countdown;  //开奖倒计时
    private int openAfter;
    private String prize;   //奖品内容
    private String prizeNum;    //奖品份数
    private String winnerNum;   //中奖人数
    private String participateText; //参与文字
    private String participantNum;  //参与人数
    /**
     * Its comment marks this as a show/hide flag, but nothing here limits it to 0 or 1, and an
     * absent key gives 0.
     */
    private int participantNumShow; //是否显示参与人数
    private String prizeImage;  //奖品图片地址
    private String receiveInfo; //中奖是否需要填写领取信息
    private String tips;    //提示


    /**
     * Returns null for a null or empty string without calling Gson. A JSON literal null also gives
     * null from Gson, while text that is not valid JSON makes Gson throw JsonSyntaxException. A
     * new Gson instance is created on every call.
     */
    public static LuckyBagInfo objectFromData(String str) {
        if (TextUtils.isEmpty(str)) return null;
        return new Gson().fromJson(str, LuckyBagInfo.class);
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOpenAfter() {
        return openAfter;
    }

    public String getParticipantNum() {
        return participantNum;
    }

    public int getParticipantNumShow() {
        return participantNumShow;
    }

    public String getParticipateText() {
        return participateText;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getReceiveInfo() {
        return receiveInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getWinnerNum() {
        return winnerNum;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenAfter(int openAfter) {
        this.openAfter = openAfter;
    }

    public void setParticipantNum(String participantNum) {
        this.participantNum = participantNum;
    }

    public void setParticipantNumShow(int participantNumShow) {
        this.participantNumShow = participantNumShow;
    }

    public void setParticipateText(String participateText) {
        this.participateText = participateText;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setPrizeImage(String prizeImage) {
        this.prizeImage = prizeImage;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWinnerNum(String winnerNum) {
        this.winnerNum = winnerNum;
    }
}
