/*
 * Turns request parameters into JSON bodies and sends them through HttpRequest, or through
 * FormRequest for the upload, using a URL from buildSignature. Most request methods follow the
 * same path: start from buildUserObject or an empty object, add entity blocks keyed by each
 * entity's getShortName() and built by one of its buildJson variants, append the device block with
 * attachDeviceInfo, serialise with toString, then post. Some calls tune the request first with
 * setToastOnError, setCheckSession, setRetryOnFailure or setTimeout, and a few skip the device
 * block. One shared instance holds the Context that every request is sent with, plus the
 * DeviceProperties captured when that instance was created. JSON errors are printed and swallowed,
 * so a request still goes out with whatever was added before the failing put.
 */
package com.cn.melritia.manager;

import android.content.Context;
import android.util.Log;

import com.cn.common.log.LogUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.Appinfo;
import com.cn.melritia.entity.CarVo;
import com.cn.melritia.entity.CarportVo;
import com.cn.melritia.entity.FreeGiftUpdateInfo;
import com.cn.melritia.entity.GameHitEggVo;
import com.cn.melritia.entity.GamePeachUserVo;
import com.cn.melritia.entity.GamePeachVo;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.Kind;
import com.cn.melritia.entity.PayOrder;
import com.cn.melritia.entity.PeachVo;
import com.cn.melritia.entity.PlayHistoryBean;
import com.cn.melritia.entity.Rank;
import com.cn.melritia.entity.RoomBannedOperationVo;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.RoomOnlineInfo;
import com.cn.melritia.entity.SysConfigVo;
import com.cn.melritia.entity.TaskVo;
import com.cn.melritia.entity.im.forhttp.Code;
import com.cn.melritia.entity.im.forhttp.DeviceProperties;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.manager.http.FormRequest;
import com.cn.melritia.manager.http.HttpRequest;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.bravatix.util.CheckUtils;
import com.cn.bravatix.util.StringUtils;
import com.cn.redpacketslibrary.entity.RedpacketSendVo;
import com.cn.socialsdklibrary.qq.QQConnectUserInfoVo;
import com.cn.socialsdklibrary.wx.WechatPayvo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the server API calls and sends them.
 */
public class ApiManager {

    /**
     * Context handed to every HttpRequest and FormRequest call. It is always the one given to the
     * first getInstance call, because later calls reuse the instance without touching it.
     */
    Context context;
    /**
     * Stays null when the constructor could not build it. attachDeviceInfo then leaves every body
     * without a device block for the life of this instance.
     */
    private DeviceProperties deviceProperties = null;

    /**
     * Creates the shared instance lazily on the first call. The context argument of any later call
     * is ignored, so the first caller's Context stays in use for as long as the static field holds
     * the instance.
     */
    public static ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    /**
     * Assigned only inside getInstance, and only while it is still null.
     */
    private static ApiManager instance;

    /**
     * Private, so instances come only from getInstance. An exception while building
     * DeviceProperties is printed and leaves the field null instead of failing construction.
     */
    private ApiManager(Context context) {
        this.context = context;
        try {
            deviceProperties = new DeviceProperties(this.context);
            Log.d("", deviceProperties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the paging values to strings by concatenation: pageNum 3 with limit 20 becomes "3"
     * and "20". There is no range check, so 0 or negative values pass through unchanged.
     */
    public Page buildPage(int pageNum, int limit) {
        Page page = new Page();
        page.setPageNum(pageNum + "");
        page.setPagelimit(limit + "");
        return page;
    }


    /**
     * Appends path and then a sign digit to baseUrl: 1 when needSign is true, 0 otherwise. For
     * base B, path P and needSign true the result is B, then P, then 1, with nothing inserted
     * between the parts.
     */
    public String buildSignature(String baseUrl, String path, boolean needSign) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(path + "" + (needSign ? 1 : 0) +
                "");
        return builder.toString();
    }

    /**
     * Chooses which identifier field carries loginName. isPhone wins outright; otherwise a name
     * that StringUtils.isEmail accepts goes to the email field, and anything else is set as the
     * user id. The password is set in every case, including the null that requestCodeSend and
     * requestCodeVerify pass.
     */
    public JSONObject buildLoginObject(String loginName, String pwd, boolean isPhone) {
        JSONObject jObj = new JSONObject();
        UserBaseInfo userInfo = new UserBaseInfo();
        userInfo.setPwd(pwd);
        if (isPhone) {
            userInfo.setBindMobile(loginName);
        } else if (StringUtils.isEmail(loginName)) {
            userInfo.setBindEmail(loginName);
        } else {
            userInfo.setUserId(loginName);
        }
        // If the put throws, the returned object is empty, and callers still add device data to it
        // and send it.
        try {
            jObj.put(userInfo.getShortName(), userInfo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    /**
     * Starts a body that holds only the user block for userId. Most requests in this class build
     * on this object by adding further blocks to it.
     */
    public JSONObject buildUserObject(String userId) {
        JSONObject jsonObject = new JSONObject();
        UserBaseInfo info = new UserBaseInfo();
        info.setUserId(userId);
        try {
            jsonObject.put(info.getShortName(), info.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Mutates origin in place by adding the device block under its short name. With no
     * DeviceProperties, or if the put throws, origin is left as it was.
     */
    public void attachDeviceInfo(JSONObject origin) {
        if (deviceProperties != null) {
            try {
                origin.put(deviceProperties.getShortName(), deviceProperties.buildJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET with no body to a URL made by wrapping roomId in fixed text. It bypasses
     * buildSignature and attachDeviceInfo, and turns off error toasts and the session check.
     */
    public void requestStatus(String roomId, ResponseListener listener) {
        String url = "" + roomId + "";
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.setCheckSession(false);
        request.get(context, url, false, listener);
    }

    /**
     * The login body comes from buildLoginObject, so isPhone and the email test decide which field
     * carries name.
     */
    public void requestLogin(String name, String pwd, boolean isPhone, ResponseListener listener) {
        JSONObject jObj = buildLoginObject(name, pwd, isPhone);
        attachDeviceInfo(jObj);
        // Serialised only after attachDeviceInfo, because anything added to jObj later would not
        // reach content.
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Fetches configuration with a plain GET and no body. The URL is built with the sign flag
     * true, while get receives false, and errors are not toasted.
     */
    public void requestConfig(ResponseListener listener) {
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.get(context, url, false, listener);
    }

    /**
     * Looks up a room by id alone, with no user or session block. toastOnError lets the caller
     * decide whether a failure shows a toast.
     */
    public void requestRoomId(String roomId, boolean toastOnError, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        Anchorinfo info = new Anchorinfo();
        info.setRoomId(roomId);
        try {
            jObj.put(info.getShortName(), info.buildJson2RoomID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(toastOnError);
        request.post(context, url, content, true, listener);
    }

    /**
     * The body carries the user block, a session with both id and token, and the room block
     * serialised by buildJson2RoomID.
     */
    public void requestRoomInfoWithToken(String userId, String roomId, String sessionId, String token,
                                         ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(sessionId);
        session.setToken(token);
        Anchorinfo info = new Anchorinfo();
        info.setRoomId(roomId);
        try {
            // buildJson2Gift is used in this class only on sessions whose token has been set.
            jObj.put(session.getShortName(), session.buildJson2Gift());
            jObj.put(info.getShortName(), info.buildJson2RoomID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Sends code alongside the caller's QQConnectUserInfoVo. A null qqConnectUserInfoVo throws
     * NullPointerException from getShortName, and the JSONException handler does not catch it.
     */
    public void requestQqLogin(String code, QQConnectUserInfoVo qqConnectUserInfoVo, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        Code vo = new Code();
        vo.setCode(code);
        try {
            jsonObject.put(vo.getShortName(), vo.buildJson());
            jsonObject.put(qqConnectUserInfoVo.getShortName(), qqConnectUserInfoVo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The room block is optional. When StringUtils.isEmpty(roomId) holds, info stays null and only
     * the user and device blocks are sent.
     */
    public void requestAnchorRoom(String userId, String roomId, ResponseListener listener) {
        JSONObject jsonObject = buildUserObject(userId);
        Anchorinfo info = null;
        if (!StringUtils.isEmpty(roomId)) {
            info = new Anchorinfo();
            info.setRoomId(roomId);
        }
        try {
            if (info != null) {
                jsonObject.put(info.getShortName(), info.buildJson2RoomID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Posts the user block with a page block from buildJson2, the same page variant the rank,
     * online-list and red-packet requests use. page must be non-null.
     */
    public void requestPagedUser(Page page, String userId, ResponseListener listener) {
        JSONObject jsonObject = buildUserObject(userId);
        try {
            jsonObject.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Unlike the other room requests, user id and room id go into one Anchorinfo block through
     * buildJson2Gift, with no separate user block. Error toasts are off.
     */
    public void requestUserRoom(String userId, String roomId, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        Anchorinfo info = new Anchorinfo();
        info.setUserId(userId);
        info.setRoomId(roomId);
        try {
            jsonObject.put(info.getShortName(), info.buildJson2Gift());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * The kind listing sends no user or session block, and setCheckSession(false) is set. The page
     * here is serialised with buildJson rather than buildJson2.
     */
    public void requestKindList(int type, int kindId, Page page, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        Kind kind = new Kind();
        kind.setType(type);
        kind.setKindId(kindId);

        try {
            jsonObject.put(kind.getShortName(), kind.buildJson());
            jsonObject.put(page.getShortName(), page.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Rank query by typeId and kind, paged with buildJson2. requestRankUserList sends a close
     * variant with typeId fixed to 2 and a target user.
     */
    public void requestRankList(int typeId, String kind, Page page, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        Rank rank = new Rank();
        rank.setTypeId(typeId);
        rank.setKind(kind);

        try {
            jsonObject.put(rank.getShortName(), rank.buildJson());
            jsonObject.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }


    /**
     * The version-check body holds only the Appinfo block from buildJson2, with an app type set in
     * code, plus the device block.
     */
    public void requestAppVersion(String version, ResponseListener listener) {
        Appinfo appinfo = new Appinfo();
        appinfo.setAppType("");
        appinfo.setVersion(version);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(appinfo.getShortName(), appinfo.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Online-info list for a room, paged with buildJson2. toastOnError is passed straight through
     * to the request.
     */
    public void requestRoomOnlineInfo(String roomId, Page page, boolean toastOnError, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        RoomOnlineInfo info = new RoomOnlineInfo();
        info.setRoomid(roomId);
        try {
            jsonObject.put(info.getShortName(), info.buildJson2GetInfoList());
            jsonObject.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(toastOnError);
        request.post(context, url, content, true, listener);
    }

    /**
     * The search value is stored as the Anchorinfo code and serialised with buildJson2Search. The
     * body is serialised inside the post call, after attachDeviceInfo has run.
     */
    public void requestAnchorSearch(String value, Page page, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        Anchorinfo info = new Anchorinfo();
        info.setCode(value);
        try {
            jObj.put(info.getShortName(), info.buildJson2Search());
            jObj.put(page.getShortName(), page.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, jObj.toString(), true, listener);
    }

    /**
     * The body is one fixed nested action object plus the device block. No user or session data is
     * sent.
     */
    public void requestDefaultData(ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject xAction = new JSONObject();
        try {
            xAction.put("", "abcd");
            jsonObject.put("", xAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Acknowledges a chat message without a caller listener; the reply goes to a new
     * ChatAckCallback. The token is read from MelritiaApplication.getSession() at call time.
     * message, message.data and the application session must be non-null, since a
     * NullPointerException escapes the JSONException handler.
     */
    public void sendMessageAck(ChatMessage message) {
        JSONObject jsonObject = new JSONObject();
        JSONObject updateObj = new JSONObject();
        try {
            updateObj.put("", MelritiaApplication.getSession().getToken());
            updateObj.put("", message.data.msgId);

            jsonObject.put("", "");
            jsonObject.put("", updateObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No device block is attached to this body.
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.setRetryOnFailure(false);
        request.post(context, url, content, true, new ChatAckCallback());
    }

    /**
     * money is a long handed unchanged to WechatPayvo. The payment block is keyed by the static
     * WechatPayvo.getShortName(), next to the user and session-id blocks.
     */
    public void requestWechatPay(String userId, String sessionId, long money,
                                 ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session s = new Session();
        s.setSessionid(sessionId);

        WechatPayvo vo = new WechatPayvo();
        vo.setMoney(money);
        try {
            jObj.put(s.getShortName(), s.buildJson2Sessionid());
            jObj.put(WechatPayvo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Forwards the caller's Anchorinfo, serialised with its plain buildJson, beside the user and
     * session-id blocks. anchorinfo must be non-null, or getShortName throws outside what the
     * handler catches.
     */
    public void requestSession(String userId, String id, Anchorinfo anchorinfo,
                               ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session s = new Session();
        s.setSessionid(id);
        try {
            jObj.put(s.getShortName(), s.buildJson2Sessionid());
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Reports the session without a caller listener; the reply goes to a new SessionCallback and
     * error toasts are off. userId is logged through LogUtil first.
     */
    public void reportSession(String userId, String id) {
        LogUtil.log("", userId);
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.post(context, url, content, true, new SessionCallback());
    }

    /**
     * Builds the same body as requestSessionPing and requestSessionStatus: user, session id and
     * device blocks. The three methods differ only in the URL each one builds.
     */
    public void requestSessionCheck(String userId, String id, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The HttpRequest is created before the URL, which changes nothing because buildSignature does
     * not touch it.
     */
    public void requestSessionPing(String userId, String id, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        HttpRequest request = new HttpRequest();
        String url = buildSignature("", "", true);
        request.post(context, url, content, true, listener);
    }

    /**
     * Same body as requestSessionCheck; only the URL differs.
     */
    public void requestSessionStatus(String userId, String id, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Body of session id plus a page from buildJson. The session check is off, and toasts follow
     * toastOnError.
     */
    public void requestPagedSession(String userId, String id, Page page, boolean toastOnError,
                                    ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(page.getShortName(), page.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(toastOnError);
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Same body as requestSessionCheck, but with setCheckSession(false).
     */
    public void requestSessionOnly(String userId, String id, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * action is stored as the Anchorinfo attention value, with anchorId as that block's user id.
     * Both are serialised by buildJson2Attention.
     */
    public void requestAttention(String userId, String anchorId, String id, int action,
                                 ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        Anchorinfo info = new Anchorinfo();
        info.setUserId(anchorId);
        info.setAttention(action);

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(info.getShortName(), info.buildJson2Attention());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The body depends on receiveUserId. When it is non-empty, the session goes out with its token
     * through buildJson2Gift and the car goes through buildJson2Give with the receiver set. When
     * it is empty, only the session id and the car's plain buildJson are sent.
     */
    public void requestGiftSend(String userId, String id, String token, int carId,
                                String receiveUserId, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        session.setToken(token);
        CarVo carVo = new CarVo();
        carVo.setCarId(carId);
        try {
            if (!StringUtils.isEmpty(receiveUserId)) {
                jObj.put(session.getShortName(), session.buildJson2Gift());
                carVo.setReceiveUserId(receiveUserId);
                jObj.put(carVo.getShortName(), carVo.buildJson2Give());
            } else {
                jObj.put(session.getShortName(), session.buildJson2Sessionid());
                jObj.put(carVo.getShortName(), carVo.buildJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String defaultHead = buildSignature("", "", true);
        String giftHead = buildSignature("", "", true);
        // Uses the same emptiness test as the body above, so giftHead is always paired with the
        // receiver body and defaultHead with the plain one.
        String url = StringUtils.isEmpty(receiveUserId) ?
                defaultHead : giftHead;
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The room password travels in the buildJson2RoomEnter block together with the room id. Toasts
     * and the session check are both off.
     */
    public void requestRoomEnter(String userId, String password, String roomId, String id,
                                 ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Anchorinfo info = new Anchorinfo();
        info.setRoomId(roomId);
        info.setPassword(password);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(info.getShortName(), info.buildJson2RoomEnter());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Registration reuses buildLoginObject, so isPhone and StringUtils.isEmail route userId
     * exactly as they do at login.
     */
    public void requestRegister(String userId, String pwd, boolean isPhone, ResponseListener listener) {
        JSONObject jObj = buildLoginObject(userId, pwd, isPhone);
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * type is passed through unchanged. requestRoomBanUser builds the same blocks with type fixed
     * to 1 and the session check off.
     */
    public void requestRoomBan(String userId, String id, String aid, String rid, int type,
                               ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        RoomBannedOperationVo vo = new RoomBannedOperationVo();
        vo.setUserId(aid);
        vo.setRoomId(rid);
        vo.setType(type);

        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(vo.getShortName(), vo.buildJson());
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Fixed-type variant of requestRoomBan, sent with setCheckSession(false).
     */
    public void requestRoomBanUser(String userId, String id, String aid, String rid,
                                   ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        RoomBannedOperationVo vo = new RoomBannedOperationVo();
        vo.setUserId(aid);
        vo.setRoomId(rid);
        vo.setType(1);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(vo.getShortName(), vo.buildJson());
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * No device block is attached to this body. The session carries only its id, serialised by
     * buildJson2Sessionid.
     */
    public void requestRoomGag(String userId, String id, String token, String aid, String rid, int type,
                               ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        RoomBannedOperationVo vo = new RoomBannedOperationVo();
        vo.setUserId(aid);
        vo.setRoomId(rid);
        vo.setType(type);
        // type 0 gags for three hours, any other type lifts the gag
        if (type == 0) {
            vo.setHours(3);
        } else {
            vo.setHours(0);
        }
        // The token goes into the ban block, serialised by buildJson2GagRoom, not into the
        // session.
        vo.setToken(token);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(vo.getShortName(), vo.buildJson2GagRoom());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Room, anchor, token and text all go into one RoomBannedOperationVo block serialised by
     * buildJson2horn. The session carries only its id.
     */
    public void requestHornMessage(String userId, String id, String token,
                                   String anchorId, String roomId,
                                   String text, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        RoomBannedOperationVo vo = new RoomBannedOperationVo();
        vo.setRoomId(roomId);
        vo.setToken(token);
        vo.setAnchorId(anchorId);
        vo.setMsg(text);

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(vo.getShortName(), vo.buildJson2horn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * giftId and count travel in a separate remark object built first; count is stored as a JSON
     * number, not a string. If building remark fails, an empty or partial remark is still added to
     * the body.
     */
    public void requestGiftWithUser(String userId, String anchorId, String roomId, String id,
                                    String giftId, String token
            , int count, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        session.setToken(token);
        Anchorinfo anchorinfo = new Anchorinfo();
        anchorinfo.setUserId(anchorId);
        anchorinfo.setRoomId(roomId);

        JSONObject remark = new JSONObject();
        try {
            remark.put("", giftId);
            remark.put("", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
            jObj.put("", remark);
            jObj.put(session.getShortName(), session.buildJson2Gift());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The gift-type query is sent with the sign flag false for both buildSignature and post, and
     * error toasts are off.
     */
    public void requestFreeGiftType(String userId, String session, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        FreeGiftUpdateInfo info = new FreeGiftUpdateInfo();
        info.setType("");

        Session s = new Session();
        s.setSessionid(session);

        try {
            jObj.put(s.getShortName(), s.buildJson2Sessionid());
            jObj.put(info.getShortName(), info.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", false);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.post(context, url, content, false, listener);
    }

    /**
     * order must be non-null, because getPayType is called outside the try block and a
     * NullPointerException would not be caught there.
     */
    public void requestPayOrder(String userId, String id, PayOrder order, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(order.getShortName(), order.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        // The URL is picked by pay type: 2 takes the first buildSignature call, 1 the second, and
        // any other value the third.
        String url = order.getPayType() == 2 ? buildSignature("", "", true)
                : order.getPayType() == 1 ? buildSignature("", "", true)
                : buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * time is turned into text for setChangeNum, so 30 becomes "30". The update is sent unsigned,
     * like requestFreeGiftType, with the session carrying its token.
     */
    public void requestFreeGiftUpdate(String userId, String anchorId, String roomId,
                                      String session, String token, int time, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        FreeGiftUpdateInfo info = new FreeGiftUpdateInfo();
        info.setAnchorId(anchorId);
        info.setChangeNum(time + "");
        info.setSumType("");
        info.setType("");

        Session s = new Session();
        s.setSessionid(session);
        s.setToken(token);

        Anchorinfo anchorinfo = new Anchorinfo();
        anchorinfo.setRoomId(roomId);

        try {
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
            jObj.put(s.getShortName(), s.buildJson2Gift());
            jObj.put(info.getShortName(), info.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", false);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, false, listener);
    }

    /**
     * Car purchase body: session id plus the CarVo block from buildJson, the same block
     * requestGiftSend sends when no receiver is given.
     */
    public void requestCarBuy(String userId, String id, int carId, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        CarVo vo = new CarVo();
        vo.setCarId(carId);

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * TaskVo fields are assigned directly rather than through setters. All three ints pass through
     * unchanged.
     */
    public void requestTaskReward(String userId, String id, int taskId, int giftType, int isDynamic,
                                  ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        TaskVo vo = new TaskVo();
        vo.taskId = taskId;
        vo.giftType = giftType;
        vo.isDynamic = isDynamic;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Queries by redpacketId with a page from buildJson2. The red-packet block is keyed by the
     * static RedpacketSendVo.getShortName().
     */
    public void requestRedpacket(String userId, String id, String redpacketId, Page page,
                                 ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        RedpacketSendVo vo = new RedpacketSendVo();
        vo.redpacketId = redpacketId;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
            jObj.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Same body as requestRedpacketAmount, session id plus the red-packet id; only the URL
     * differs.
     */
    public void requestRedpacketToUser(String userId, String id, String redpacketId,
                                       ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        RedpacketSendVo vo = new RedpacketSendVo();
        vo.redpacketId = redpacketId;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Keyed by targetId instead of redpacketId. app selects appUrl, otherwise anchorUrl; both URLs
     * are built on every call, though only one is used.
     */
    public void requestRedpacketPage(boolean app, String userId, String id, String targetId, Page page,
                                     ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        RedpacketSendVo vo = new RedpacketSendVo();
        vo.targetId = targetId;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
            jObj.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String appUrl = buildSignature("", "", true);
        String anchorUrl = buildSignature("", "", true);
        String url = app ?
                appUrl : anchorUrl;
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Unpaged counterpart of requestRedpacketPage, with the same app-based URL choice.
     */
    public void requestRedpacketNoPage(boolean app, String userId, String id, String targetId,
                                       ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        RedpacketSendVo vo = new RedpacketSendVo();
        vo.targetId = targetId;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String appUrl = buildSignature("", "", true);
        String anchorUrl = buildSignature("", "", true);
        String url = app ?
                appUrl : anchorUrl;
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * The token comes from MelritiaApplication.getSession() rather than a parameter, so the
     * application session must exist before this call. The caller's vo is serialised as given.
     */
    public void requestRedpacketSend(String userId, String anchorId, String roomId, String id,
                                     RedpacketSendVo vo, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);
        session.setToken(MelritiaApplication.getSession().getToken());

        Anchorinfo anchorinfo = new Anchorinfo();
        anchorinfo.setUserId(anchorId);
        anchorinfo.setRoomId(roomId);
        try {
            jObj.put(session.getShortName(), session.buildJson2Gift());
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * level is passed as text to setAnchorLevel, and count becomes the carport value. The session
     * carries both id and token, and the anchor block comes from buildJson2Carport.
     */
    public void requestCarport(String id, String token, String userId, String anchorId, String level,
                               String roomId, int count, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);
        session.setToken(token);

        Anchorinfo anchorinfo = new Anchorinfo();
        anchorinfo.setUserId(anchorId);
        anchorinfo.setAnchorLevel(level);
        anchorinfo.setRoomId(roomId);

        CarportVo vo = new CarportVo();
        vo.setCarport(count);

        try {
            jObj.put(session.getShortName(), session.buildJson2Gift());
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson2Carport());
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Looks up an account with a body of one nested object around the account value, plus the
     * device block. No session is sent.
     */
    public void requestAccountInfo(String account, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        try {
            JSONObject accountObject = new JSONObject();
            accountObject.put("", account);
            jObj.put("", accountObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Config lookup by code with toasts off and setTimeout(1000, 1000), far smaller values than
     * the 30000 pair used by requestPeachRoom.
     */
    public void requestSysConfig(String code, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        SysConfigVo vo = new SysConfigVo();
        vo.setCode(code);
        try {
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setTimeout(1000, 1000);
        request.setToastOnError(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Delegates with a code fixed in code, so it shares the short timeout values and silent errors
     * of requestSysConfig.
     */
    public void requestDefaultSysConfig(ResponseListener listener) {
        requestSysConfig("", listener);
    }

    /**
     * GameHitEggVo receives userId, roomId and status through its constructor. No device block is
     * attached, and the session carries its token.
     */
    public void requestRoomInfoHitEgg(String userId, String id, String roomId,
                                      String token, int status, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);
        session.setToken(token);

        // userId appears twice in the body: in the user block and again inside the game block.
        GameHitEggVo vo = new GameHitEggVo(userId, roomId, status);

        try {
            jObj.put(session.getShortName(), session.buildJson2Gift());
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Sends code with the user block. Unlike requestCodeSend, the sign flag here is fixed rather
     * than derived from the body.
     */
    public void requestCodeCheck(String code, String userId, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Code codeVo = new Code();
        codeVo.setCode(code);

        try {
            jObj.put(codeVo.getShortName(), codeVo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Starts from buildLoginObject with a null password, so isPhone routes userId as at login,
     * then sets the Code source according to isPhone. The same check flag goes to both
     * buildSignature and post.
     */
    public void requestCodeSend(String userId, String code, boolean isPhone, ResponseListener listener) {
        JSONObject jObj = buildLoginObject(userId, null, isPhone);


        Code codeVo = new Code();
        codeVo.setCode(code);
        if (isPhone) {
            codeVo.setFrom("");
        } else {
            codeVo.setFrom("");
        }

        try {
            jObj.put(codeVo.getShortName(), codeVo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        // Computed from the finished body, after attachDeviceInfo, so the flag reflects every
        // block that will be sent.
        boolean check = CheckUtils.needSign(content);
        String url = buildSignature("", "", check);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, check, listener);
    }

    /**
     * The code block, holding the code and a uuid taken from id, is added only when isPhone is
     * true. Otherwise the body has just the login and device blocks, and code and id go unused.
     */
    public void requestCodeVerify(String userId, boolean isPhone, String code, String id, ResponseListener listener) {
        JSONObject jObj = buildLoginObject(userId, null, isPhone);
        attachDeviceInfo(jObj);
        // Always replaced in one of the branches below. Serialising after the branch is what lets
        // the code block reach the body, even though attachDeviceInfo ran earlier.
        String content = "";
        if (isPhone) {
            Code codeVo = new Code();
            codeVo.setCode(code);
            codeVo.setUuid(id);
            try {
                jObj.put(codeVo.getShortName(), codeVo.buildJson2Code());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = jObj.toString();
        } else {
            content = jObj.toString();
        }
        String url = buildSignature("", "", true);

        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Contribution query by room, built with buildJson2Contribute and sent with the sign flag
     * false for both buildSignature and post.
     */
    public void requestContribute(String userId, String roomId, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Anchorinfo anchorinfo = new Anchorinfo();
        anchorinfo.setRoomId(roomId);
        try {
            jObj.put(anchorinfo.getShortName(), anchorinfo.buildJson2Contribute());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", false);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, false, listener);
    }

    /**
     * Gift list request: a description is set in code before buildJson2GetList, and toastOnError
     * is passed straight through.
     */
    public void requestGiftList(String userId, boolean toastOnError, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);
        Gift gift = new Gift();
        gift.setDesc("");
        try {
            jObj.put(gift.getShortName(), gift.buildJson2GetList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(toastOnError);
        request.post(context, url, content, true, listener);
    }

    /**
     * userId goes into the feedback block, built with buildJson2feedback, instead of a separate
     * user block.
     */
    public void requestUserFeedback(String userId, String id, String content, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        UserBaseInfo info = new UserBaseInfo();
        info.setUserId(userId);
        info.setMsg(content);

        Session session = new Session();
        session.setSessionid(id);
        try {
            jObj.put(info.getShortName(), info.buildJson2feedback());
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        // Overwrites the content parameter, which held the feedback text until setMsg read it,
        // with the serialised body.
        content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Builds its JSON by hand: one object with userId and id, and one with gameType and count.
     * Unlike the other methods it catches every Exception, and it logs the final body at debug
     * level before posting.
     */
    public void requestGameEvent(String userId, String id, String gameType, int count, ResponseListener listener) {
        String url = buildSignature("", "", true);
        JSONObject jsonObject = new JSONObject();
        JSONObject userId2Token = new JSONObject();
        JSONObject gameSay = new JSONObject();
        try {
            userId2Token.put("", userId);
            userId2Token.put("", id);
            gameSay.put("", gameType);
            gameSay.put("", count);
            jsonObject.put("", userId2Token);
            jsonObject.put("", gameSay);
        } catch (Exception e) {
            e.printStackTrace();

        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        Log.d("", "" + content);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Uses setTimeout(30000, 30000), the largest values set anywhere in this class. The body
     * carries the user, session-id and room blocks.
     */
    public void requestPeachRoom(String userId, String id, String roomId, ResponseListener listener) {
        JSONObject jsonObject = buildUserObject(userId);
        Session session = new Session();
        session.setSessionid(id);
        PeachVo peachVo = new PeachVo();
        peachVo.setRoomId(roomId);
        try {
            jsonObject.put(session.getShortName(), session.buildJson2Sessionid());
            jsonObject.put(peachVo.getShortName(), peachVo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setTimeout(30000, 30000);
        request.post(context, url, content, true, listener);
    }

    /**
     * Room info without user or session blocks; toasts are off.
     */
    public void requestPeachRoomInfo(String roomId, ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        PeachVo peachVo = new PeachVo();
        peachVo.setRoomId(roomId);
        try {
            jsonObject.put(peachVo.getShortName(), peachVo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Three blocks besides the user: the pick block from buildJson2Pick with room and peach user,
     * the order number in GamePeachVo, and the session id.
     */
    public void requestPeachPick(String userId, String roomId, String peachUserId, int order, String session, ResponseListener listener) {
        JSONObject jsonObject = buildUserObject(userId);
        GamePeachUserVo gamePeachUserVo = new GamePeachUserVo();
        gamePeachUserVo.setRoomId(roomId);
        gamePeachUserVo.setPeachUserId(peachUserId);
        GamePeachVo gamePeachVo = new GamePeachVo();
        gamePeachVo.setPeachOrder(order);
        Session s = new Session();
        s.setSessionid(session);

        try {
            jsonObject.put(gamePeachUserVo.getShortName(), gamePeachUserVo.buildJson2Pick());
            jsonObject.put(gamePeachVo.getShortName(), gamePeachVo.buildJson());
            jsonObject.put(s.getShortName(), s.buildJson2Sessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * role is wrapped in a single nested object, and the body is logged at debug level before
     * sending.
     */
    public void requestPeachStatus(String role, ResponseListener listener) {
        String url = buildSignature("", "", true);
        JSONObject jsonObject = new JSONObject();
        JSONObject xAction = new JSONObject();
        try {
            xAction.put("", role);
            jsonObject.put("", xAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        Log.d("", "" + content);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Works with or without a user. For an empty userId, neither the user block nor the session
     * block is sent, though the Session object is still built.
     */
    public void requestPeachUserReq(String userId, String id, String roomId, int treeNum,
                                    ResponseListener listener) {
        JSONObject jsonObject;
        if (StringUtils.isEmpty(userId)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = buildUserObject(userId);
        }

        GamePeachUserVo gamePeachUserVo = new GamePeachUserVo();
        gamePeachUserVo.setRoomId(roomId);
        gamePeachUserVo.setReqPeachTreeNum(treeNum);

        Session session = new Session();
        session.setSessionid(id);

        try {
            jsonObject.put(gamePeachUserVo.getShortName(), gamePeachUserVo.buildJson());
            // Repeats the emptiness test from the start, so the session block is sent exactly when
            // the user block is.
            if (!StringUtils.isEmpty(userId)) {
                jsonObject.put(session.getShortName(), session.buildJson2Sessionid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * typeId is fixed to 2 and toUserId is added. The rank block comes from buildJson2UserId and
     * the page from buildJson2.
     */
    public void requestRankUserList(String kind, String toUserId, Page page,
                                    ResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        Rank rank = new Rank();
        rank.setTypeId(2);
        rank.setKind(kind);
        rank.setToUserId(toUserId);

        try {
            jsonObject.put(rank.getShortName(), rank.buildJson2UserId());
            jsonObject.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jsonObject);
        String content = jsonObject.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Each history entry becomes one Anchorinfo with room, anchor and add time, serialised by
     * buildJson2CheckInBrowse into the array. An empty list sends an empty array; a null list
     * throws NullPointerException in the loop.
     */
    public void requestPlayHistory(String userId, String id, List<PlayHistoryBean> list,
                                   ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        JSONArray array = new JSONArray();
        for (PlayHistoryBean b : list) {
            Anchorinfo anchorinfo = new Anchorinfo();
            anchorinfo.setRoomId(b.getRoomId());
            anchorinfo.setUserId(b.getAnchorId());
            anchorinfo.setAddTime(b.getAddTime());
            // JSONArray.put(Object) declares no checked exception, which is why this call sits
            // outside the try block.
            array.put(anchorinfo.buildJson2CheckInBrowse());
        }

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put("", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();

        request.setToastOnError(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * roomId + "" turns a null roomId into the text null. No device block is attached, and toasts
     * and the session check are off.
     */
    public void requestEncryptRoom(String roomId, ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        RoomEncryptvo vo = new RoomEncryptvo();
        vo.setRoomId(roomId + "");
        try {
            jObj.put(vo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.setToastOnError(false);
        request.setCheckSession(false);
        request.post(context, url, content, true, listener);
    }

    /**
     * Paged query with the user block, the session id and a page from buildJson2.
     */
    public void requestUserPage(String userId, String id, Page page, ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(id);

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(page.getShortName(), page.buildJson2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * account becomes the user id and bindInfo the mobile number, serialised together by
     * UserBaseInfo.buildJson. code travels in its own Code block.
     */
    public void requestBindMobile(String account, String session_id, String bindInfo, String code,
                                  ResponseListener listener) {
        JSONObject jObj = new JSONObject();
        UserBaseInfo info = new UserBaseInfo();
        info.setUserId(account);
        info.setBindMobile(bindInfo);

        Session session = new Session();
        session.setSessionid(session_id);

        Code codeObj = new Code();
        codeObj.setCode(code);

        try {
            jObj.put(info.getShortName(), info.buildJson());
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(codeObj.getShortName(), codeObj.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Same body as requestRedpacketToUser; only the URL differs.
     */
    public void requestRedpacketAmount(String userId, String session_id, String redpacketId,
                                       ResponseListener listener) {
        JSONObject jObj = buildUserObject(userId);

        Session session = new Session();
        session.setSessionid(session_id);

        RedpacketSendVo vo = new RedpacketSendVo();
        vo.redpacketId = redpacketId;

        try {
            jObj.put(session.getShortName(), session.buildJson2Sessionid());
            jObj.put(RedpacketSendVo.getShortName(), vo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        attachDeviceInfo(jObj);
        String content = jObj.toString();
        String url = buildSignature("", "", true);
        HttpRequest request = new HttpRequest();
        request.post(context, url, content, true, listener);
    }

    /**
     * Goes through FormRequest instead of HttpRequest, passing fileField, path and the raw map to
     * upload with the sign flag false. No device or session block is added here.
     */
    public void requestFormData(Map map, String fileField, String path, ResponseListener listener) {
        String url = buildSignature("", "", false);
        FormRequest request = new FormRequest();
        request.upload(context, url, fileField, path, map, false, listener);
    }
}
