/*
 * Turns the server reply for a room's stream signature into a play URL and starts playback. The
 * reply is parsed twice: as a Result for the status, and as a RoomEncryptvo for the signature
 * fields. With status 0, the URL is built on the proxy host passed in or on the fixed pull host. A
 * room that is not live falls back to its default URL, and the resolved URLs are cached in the
 * application's sparseMap by numeric room id. Every outcome, including transport failure, clears
 * isLoadingVideo and calls onVideoRequestDone.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.TimeUtil;
import com.cn.bravatix.util.StringUtil;
import com.ysfh.hbgq.R;

class VideoUrlResponseListener implements ResponseListener {
    final LiveBaseActivity activity;
    /**
     * When true, proxyHost becomes the URL host and the pull host moves into the query parameters.
     */
    private final boolean useProxyHost;
    private final String proxyHost;

    VideoUrlResponseListener(LiveBaseActivity activity, boolean useProxyHost, String proxyHost){
        this.activity = activity;
        this.useProxyHost = useProxyHost;
        this.proxyHost = proxyHost;
    }

    @Override
    public void onFail() {
        Logger.log("获取视频加密串==onFail");
        activity.videoView.showFailView();
        activity.isLoadingVideo = false;
        activity.onVideoRequestDone();
    }

    @Override
    public void onResponse(Object... params) {
        String response = (String) params[0];
        Result streamResult = JsonUtil.parseJSonObject(Result.class, response);
        RoomEncryptvo roomEncVo = JsonUtil.parseJSonObject(RoomEncryptvo.class, response);
        if (streamResult == null) {
            activity.showToast(R.string.videoview_get_playPath_fail);
            activity.videoView.showFailView();
        } else if (streamResult.status == 0 && roomEncVo != null) {
            // 获取加密串成功，播放直播视频
            if (useProxyHost) {
                activity.playUrl = "http://" + proxyHost + "/live/" + activity.roomId
                        + ".flv?wsiphost=ipdbm&wsHost=pull.stream.example&wsSecret="
                        + roomEncVo.getWsSecret() + "&wsTime=" + roomEncVo.getWsTime();
            } else {
                activity.playUrl = "http://pull.stream.example/live/" + activity.roomId
                        + ".flv?wsSecret=" + roomEncVo.getWsSecret()
                        + "&wsTime=" + roomEncVo.getWsTime();
            }
            Logger.log(activity.playUrl);

            // 请求成功，开始播放视频
            if (roomEncVo.getIsLive().equals("y")) {
                activity.startPlay();
            } else {
                if (!StringUtil.isEmpty(roomEncVo.getDefaultLiveURL())) {
                    activity.playUrl = roomEncVo.getDefaultLiveURL();
                    activity.startPlay();
                } else {
                    activity.videoView.showFailView();
                }
            }

            // 将视频的信息加入到application缓存
            try {
                VideoUrlEncrypt videoUrlEncrypt = new VideoUrlEncrypt();
                videoUrlEncrypt.updateTime = TimeUtil.currentTime(); // 当前时间
                videoUrlEncrypt.roomID = activity.roomId;
                videoUrlEncrypt.vodUrl = roomEncVo.getDefaultLiveURL();
                videoUrlEncrypt.liveUrl = activity.playUrl;
                videoUrlEncrypt.isLive = roomEncVo.getIsLive().equals("y") ? true
                        : false;
                // A room id that is not a number makes parseInt throw; the exception is caught, so
                // playback is unaffected.
                MelritiaApplication.getInstance().sparseMap.put(Integer.parseInt(activity.roomId), videoUrlEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("视频信息加入application缓存失败");
            }

        } else {
            // Reached when the status is non-zero or the reply did not parse as a RoomEncryptvo;
            // the server's decr text is shown.
            activity.videoView.showFailView();
            activity.showToast(streamResult.decr);
        }
        activity.isLoadingVideo = false;
        activity.onVideoRequestDone();
    }


}
