package com.cn.melritia.service;

import android.content.Context;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.TimeUtil;

/**
 * Caches a room's play addresses as the live room builds them: first the stream host lookup
 * (as LiveUrlResponseListener reads it), then the encryption string (as VideoUrlResponseListener
 * builds the address with that host). A room whose host is not found is left to the live room.
 */
class EncryptRoomCallback implements ResponseListener {

    final Context context;
    final String roomId;
    private String host;

    EncryptRoomCallback(Context context, String roomId) {
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onResponse(Object... params) {
        String text = (String) params[0];
        if (host == null) {
            int start = text.indexOf("//");
            int end = text.indexOf("/live");
            if (start < 0 || end < start) return;
            host = text.substring(start + 2, end);
            ApiManager.getInstance(context).requestEncryptRoom(roomId, this);
            return;
        }
        Result result = JsonUtil.parseJSonObject(Result.class, text);
        RoomEncryptvo vo = JsonUtil.parseJSonObject(RoomEncryptvo.class, text);
        if (result == null || result.status != 0 || vo == null) return;
        VideoUrlEncrypt video = new VideoUrlEncrypt();
        video.updateTime = TimeUtil.currentTime();
        video.roomID = roomId;
        video.vodUrl = vo.getDefaultLiveURL();
        video.liveUrl = "http://" + host + "/live/" + roomId + ".flv?wsiphost=ipdbm&wsHost=pull.stream.example&wsSecret="
                + vo.getWsSecret() + "&wsTime=" + vo.getWsTime();
        video.isLive = "y".equals(vo.getIsLive());
        MelritiaApplication.getInstance().sparseMap.put(Integer.parseInt(roomId), video);
    }
}
