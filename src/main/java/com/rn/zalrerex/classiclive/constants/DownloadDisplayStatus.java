/*
 * Integer codes for the download button's states: not started, play local, in progress and
 * complete.
 */
package com.rn.zalrerex.classiclive.constants;

/**
 * 下载按钮状态
 */
public class DownloadDisplayStatus {
    public static int start = 1;//未开始
    public static int playLocal = 2; //播放本地
    public static int progressing = 3;//进行中
    public static int complete = 4;
}
