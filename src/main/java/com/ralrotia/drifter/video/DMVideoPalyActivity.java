/*
 * Full-screen video player page opened from feed items, which also records how it was used.
 * start() throttles opens, launches the activity with the feed's video and keeps the feed and its
 * source in static fields, because the activity receives only the video through its intent.
 * playStart() marks the video as played on the first start. onCreate() and onDestroy() bracket the
 * time spent on the page; onDestroy() then reports an event chosen by the source and clears the
 * static feed.
 */
package com.ralrotia.drifter.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.report.EventReporter;
import com.nb.videolib.play.video.SingleVideoActivity;

import java.util.Arrays;

public class DMVideoPalyActivity extends SingleVideoActivity {
    /*
      给视频播放页面发送一些数据用的
     */
    static FeedPost currentFeed = null;
    //打开视频页面的Feed的来源，不同的来源需要有不同的埋点
    static FeedItemBaseView.ViewMode currentSource = null;
    /**
     * Wall-clock time set in onCreate; onDestroy subtracts it from the current time to get the
     * seconds reported as play_duration.
     */
    long pageOpenTime = 0;
    long videoDuration = 0;
    /**
     * Guards playStart so the played flag and the feed callback run only on the first start of
     * this page.
     */
    boolean playStarted = false;
    //用于控制快速点击的时间差，保证不会打开多次页面
    static long lastOpenTime = 0;

    public static void start(Context context, FeedPost feedInfo, FeedItemBaseView.ViewMode source) {
        /*
            需要传入当前feed的来源，用于处理不同的埋点
         */
        if (System.currentTimeMillis() - lastOpenTime < 2000)
            return;
        lastOpenTime = System.currentTimeMillis();
        if (feedInfo != null && feedInfo.getVideo() != null) {
            Intent intent = new Intent(context, DMVideoPalyActivity.class);
            intent.putExtra("video_bean", feedInfo.getVideo());
            context.startActivity(intent);
        }
        currentFeed = feedInfo;
        currentSource = source;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageOpenTime = System.currentTimeMillis();
    }

    @Override
    public void playFail(String s) {

    }

    @Override
    public void playComplete() {

    }

    @Override
    public void playStart(long videoLength) {
        /*
            首次开始播放时，调用一个feedbase中的方法
         */
        videoDuration = videoLength;
        if (!playStarted) {
            playStarted = true;
            if(currentFeed != null && currentFeed.getVideo() != null) {
                currentFeed.getVideo().setUnplayed(false);
                FeedItemBaseView.onVideoPlayStarted(currentFeed, FeedItemBaseView.ViewMode.Post);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*
            根据source的来源，发送不同的埋点，用于填写上报事件
         */
        if (currentFeed != null && currentSource != null) {
            String eventName = null;
            // Only Square, People and Post map to an event name; any other source leaves it null
            // and nothing is reported.
            switch (currentSource) {
                case Square: {
                    //广场
                    eventName = "feed_video_post_full_screen_play";
                    break;
                }
                case People: {
                    //个人页
                    eventName = "profile_post_video_full_sreen_play";
                    break;
                }
                case Post: {

                    //详情页面
                    eventName = "post_page_video_full_screen_play";
                    break;
                }
            }
            if (eventName != null) {
                // Measured from onCreate, not from the start of playback, and truncated to whole
                // seconds: 65400 ms becomes "65".
                long playDuration = System.currentTimeMillis() - pageOpenTime;
                EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                        new EventReporter.EventParam("post_id", currentFeed.getId()),
                        new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(currentFeed)),
                        new EventReporter.EventParam("video_duration", videoDuration + ""),
                        new EventReporter.EventParam("play_duration", (playDuration / 1000) + "")
                ));
            }

        }
        currentFeed = null;
    }

}
