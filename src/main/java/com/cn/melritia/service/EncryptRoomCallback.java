package com.cn.melritia.service;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.TimeUtil;

/**
 * Caches a room's play addresses as VideoUrlResponseListener builds them (domain form).
 */
class EncryptRoomCallback implements ResponseListener {

    final String roomId;

    EncryptRoomCallback(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        RoomEncryptvo vo = JsonUtil.parseJSonObject(RoomEncryptvo.class, (String) params[0]);
        if (result == null || result.status != 0 || vo == null) return;
        VideoUrlEncrypt video = new VideoUrlEncrypt();
        video.updateTime = TimeUtil.currentTime();
        video.roomID = roomId;
        video.vodUrl = vo.getDefaultLiveURL();
        video.liveUrl = "http://pull.stream.example/live/" + roomId + ".flv?wsSecret=" + vo.getWsSecret()
                + "&wsTime=" + vo.getWsTime();
        video.isLive = "y".equals(vo.getIsLive());
        MelritiaApplication.getInstance().sparseMap.put(Integer.parseInt(roomId), video);
    }
}
