/*
 * Keeps a per-uid cache of login data, persisted to a private file, and turns server responses
 * into AuthEvent objects for the caller. The singleton's constructor loads the file into
 * mLoginDataMap. handlerLoginData stores successful logins through updateLoginData, which trims
 * the cache and then hands this handler to a DispatchRunnable on a background thread;
 * writeLoginDataFile serializes the whole map back to the same file. The credential and token
 * getters read from the map for later requests. The other handler methods only build events:
 * uiAction 0 on success, 1 on failure and 2 when next-verification strategies are attached, and
 * server time is pushed into AppConfig along the way.
 */
package com.dallevex.udb.loginsdk.handler;

import android.util.Base64;
import android.util.JsonReader;

import com.brilatia.aegon.app.newcard.impl.DispatchRunnable;
import com.dallevex.udb.loginsdk.AuthEvent;
import com.dallevex.udb.loginsdk.token.HYTokenPacket;
import com.dallevex.udb.loginsdk.utils.AppConfig;
import com.dallevex.udb.loginsdk.utils.FileUtil;
import com.dallevex.udb.loginsdk.utils.WupUtils;
import com.dallevex.udb.loginsdk.wup.AppLoginData;
import com.dallevex.udb.loginsdk.wup.Biztoken;
import com.dallevex.udb.loginsdk.wup.LoginStrategyDetail;
import com.dallevex.udb.loginsdk.wup.ResponseHeader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jce.WupPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataHandler {

    private static String TAG = "LoginDataHandler";

    private static final String LOGIN_DATA_FILE_NAME = "HY_UDB_LOGIN_DATA";
    /**
     * Cache limit in accounts, enforced by cleanHistoryLoginData.
     */
    private static final int MAX_ACCOUNT_NUM = 10;
    /**
     * Keyed by uid. It is replaced wholesale when the cache file loads and is changed otherwise
     * only by updateLoginData and cleanHistoryLoginData.
     */
    private HashMap<Long, AppLoginData> mLoginDataMap = new HashMap<>();
    private static volatile LoginDataHandler mHuyaAccountSaveUtils;

    /**
     * A missing or empty file, or an IOException while parsing it, leaves the map empty. When the
     * object is built through getInstance, the file is read once.
     */
    public LoginDataHandler() {
        FileUtil fileUtil = new FileUtil(AppConfig.getInstance().getContext());
        String readData = fileUtil.readFileString(LOGIN_DATA_FILE_NAME);
        if (readData != null && readData.length() > 0) {
            try {
                mLoginDataMap = readLoginData(readData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppConfig.getInstance().log(TAG, "read cache file: uids=" + mLoginDataMap.keySet().toString());
    }

    public static LoginDataHandler getInstance() {
        // Double-checked locking on the volatile field creates a single shared instance.
        if (mHuyaAccountSaveUtils == null) {
            synchronized (AppConfig.class) {
                if (mHuyaAccountSaveUtils == null) {
                    mHuyaAccountSaveUtils = new LoginDataHandler();
                }
            }
        }
        return mHuyaAccountSaveUtils;
    }

    public void init() {

    }

    public AppLoginData getAnonyLoginData() {
        return null;
    }

    /**
     * Returns the stored credential bytes for uid, or null when that uid is not cached.
     */
    public byte[] getHuyaLgnCred(long uid) {
        AppLoginData appLoginData = mLoginDataMap.get(uid);
        if (appLoginData == null) {
            return null;
        }
        return appLoginData.cred;
    }

    /**
     * An unknown uid gives an empty string rather than null.
     */
    public String getHuyaToken(long uid) {
        AppLoginData appLoginData = mLoginDataMap.get(uid);
        if (appLoginData == null) {
            return "";
        }
        byte[] auth = null;
        // Takes the first biztoken whose bizAppid equals the configured appid. If none matches,
        // auth stays null and is still passed to tokenPack.
        for (Biztoken biz : appLoginData.biztoken_vec) {
            if (biz.bizAppid.equals(AppConfig.getInstance().getAppid())) {
                auth = biz.biztoken;
                break;
            }
        }
        HYTokenPacket tokenPacket = new HYTokenPacket();
        // The configured appid is passed twice. The nonce comes from WupUtils.nonce_next applied
        // to the service time that AppConfig tracks.
        return tokenPacket.tokenPack(appLoginData.uid, AppConfig.getInstance().getAppid(), AppConfig.getInstance().getDeviceId(),
                AppConfig.getInstance().getAppid(), auth, WupUtils.nonce_next(AppConfig.getInstance().getServiceTime()));
    }

    /**
     * Builds the event for an anonymous login. Unlike handlerLoginData, it does not store the
     * login data in the cache. A null header gives null.
     */
    public AuthEvent.AuthBaseEvent handlerAnonyLoginData(ResponseHeader responseHeader, AppLoginData appLoginData) {
        if (responseHeader == null) {
            return null;
        }
        // Server time from the header is recorded even when the login failed.
        AppConfig.getInstance().updateServiceTime(responseHeader.currentTime);
        AuthEvent.AnonymousEvent event = new AuthEvent.AnonymousEvent();

        // Success needs both return code 0 and non-null data. Code 0 with null data falls to the
        // failure branch with uiAction 1.
        if (responseHeader.returnCode == 0 && appLoginData != null) {
            AppConfig.getInstance().updateServiceTime(appLoginData.timestamp);
            event.errCode = responseHeader.returnCode;
            event.uiAction = 0;
            event.uid = String.valueOf(appLoginData.uid);
        } else {
            event.errCode = responseHeader.returnCode;
            event.uiAction = 1;
            event.description = responseHeader.description;
            event.context = responseHeader.context;
        }
        return event;
    }

    /**
     * Converts each server strategy into a NextVerify, keeping the order. The raw data bytes
     * become single-line Base64 text, and the strategy code is remapped by toStrategy.
     */
    private ArrayList<AuthEvent.NextVerify> copyNextVerifies(List<LoginStrategyDetail> result) {
        ArrayList<AuthEvent.NextVerify> nextVerifies = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LoginStrategyDetail loginStrategyDetail = result.get(i);
            AuthEvent.NextVerify nextVerify = new AuthEvent.NextVerify();
            nextVerify.dataType = loginStrategyDetail.getDataType();
            nextVerify.data = Base64.encodeToString(loginStrategyDetail.getData(), Base64.NO_WRAP);
            nextVerify.promptContent = loginStrategyDetail.getPromptContent();
            nextVerify.promptTitle = loginStrategyDetail.getPromptTitle();
            nextVerify.strategy = toStrategy(loginStrategyDetail.getStrategy());
            nextVerifies.add(nextVerify);
        }
        return nextVerifies;
    }

    /**
     * Static entry point that writes the given instance's whole cache to the file.
     */
    public static void writeLoginDataFile(LoginDataHandler loginDataHandler) {
        loginDataHandler.writeLoginDataFile();
    }

    /**
     * Overwrites the file with the current map. Encoding and write errors are printed and not
     * passed to the caller.
     */
    private void writeLoginDataFile() {
        try {
            FileUtil fileUtil = new FileUtil(AppConfig.getInstance().getContext());
            String loginDataStr = writeLoginData(mLoginDataMap);
            fileUtil.writeFileString(LOGIN_DATA_FILE_NAME, loginDataStr);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Cache format: a JSON object mapping each uid to a Base64-encoded WUP packet holding its login data.
    private HashMap<Long, AppLoginData> readLoginData(String loginDataStr) throws IOException {
        HashMap<Long, AppLoginData> loginDataHashMap = new HashMap<>();
        JsonReader jsonReader = new JsonReader(new StringReader(loginDataStr));
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            Long uid = Long.valueOf(key);
            String baseDecodeString = jsonReader.nextString();
            byte[] loginDataPack = Base64.decode(baseDecodeString, Base64.NO_WRAP);
            WupPacket wupPacket = new WupPacket();
            wupPacket.decode(loginDataPack);
            AppLoginData appLoginData = (AppLoginData) wupPacket.get("data", new AppLoginData());
            loginDataHashMap.put(uid, appLoginData);
        }
        return loginDataHashMap;
    }

    /**
     * Mirror of readLoginData. Each entry becomes a version-3 WupPacket holding the data under the
     * key "data", which readLoginData asks for. The packet is Base64-encoded without line wraps
     * and stored under the uid's decimal text, which readLoginData parses back with Long.valueOf.
     */
    private String writeLoginData(HashMap<Long, AppLoginData> loginDataHashMap) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Long uid : loginDataHashMap.keySet()) {
            WupPacket wupPacket = new WupPacket();
            wupPacket.data = new HashMap<>();
            wupPacket.header.iVersion = 3;
            wupPacket.header.sServantName = "data";
            wupPacket.put("data", loginDataHashMap.get(uid));
            String baseString = Base64.encodeToString(wupPacket.encode(), Base64.NO_WRAP);
            jsonObject.put(uid.toString(), baseString);
        }

        return jsonObject.toString();
    }

    /**
     * Remaps a server strategy code to the value placed in NextVerify: 2 becomes 16, 4 becomes 1,
     * 8 stays 8, 16 becomes 2 and 64 stays 64. Any other code, such as 32, gives 0. The long is
     * cast to int before matching.
     */
    private int toStrategy(long strategy) {
        int result = 0;
        switch ((int) strategy) {
            case 2:
                result = 16;
                break;
            case 4:
                result = 1;
                break;
            case 8:
                result = 8;
                break;
            case 16:
                result = 2;
                break;
            case 64:
                result = 64;
                break;
        }
        return result;
    }

    /**
     * Evicts entries until at most MAX_ACCOUNT_NUM remain. Each pass removes the entry with the
     * smallest timestamp that is not later than the current time in milliseconds.
     */
    private void cleanHistoryLoginData() {
        if (mLoginDataMap.size() <= MAX_ACCOUNT_NUM) {
            return;
        }
        // Caps the loop at 100 passes, so it ends even when a pass removes nothing. That happens
        // when no timestamp is at or below now, uid stays 0, and removing 0 changes nothing unless
        // 0 is a key.
        int time = 100;
        while (mLoginDataMap.size() > MAX_ACCOUNT_NUM) {
            if (time-- <= 0) {
                break;
            }
            long uid = 0;
            long timestamp = System.currentTimeMillis();
            for (AppLoginData appLoginData : mLoginDataMap.values()) {
                // Because the test is <=, the last of several equal oldest timestamps in iteration
                // order is the one removed.
                if (appLoginData.timestamp <= timestamp) {
                    //优先删除最久未登录账号
                    timestamp = appLoginData.timestamp;
                    uid = appLoginData.uid;
                }
            }
            mLoginDataMap.remove(uid);
        }
    }

    /**
     * Null is ignored. The map is trimmed first, and then the entry for this uid is replaced by
     * the new data.
     */
    private void updateLoginData(AppLoginData appLoginData) {
        if (appLoginData == null) {
            return;
        }

        cleanHistoryLoginData();
        if (mLoginDataMap.containsKey(appLoginData.uid)) {
            mLoginDataMap.remove(appLoginData.uid);
        }
        mLoginDataMap.put(appLoginData.uid, appLoginData);

        // The handler is passed, with the value 4, to a DispatchRunnable on a new thread, so the
        // caller is not blocked by that work.
        new Thread(new DispatchRunnable(this, 4)).start();
    }

    /**
     * Turns a login response into a LoginEvent, or null for a null header. The header's return
     * code, context and description are copied for every outcome.
     */
    public AuthEvent.AuthBaseEvent handlerLoginData(ResponseHeader responseHeader,
                                                    AppLoginData appLoginData, ArrayList<LoginStrategyDetail> result) {
        if (responseHeader == null) {
            return null;
        }

        AppConfig.getInstance().updateServiceTime(responseHeader.currentTime);

        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.errCode = responseHeader.returnCode;
        event.context = responseHeader.context;
        event.description = responseHeader.description;

        // Only when the return code is 0 and the login data is non-null is the account cached and
        // set as the current uid in AppConfig.
        if (responseHeader.returnCode == 0 && appLoginData != null) {

            updateLoginData(appLoginData);

            AppConfig.getInstance().setUid(appLoginData.uid);
            // Server time is updated first from the header and then from the login data's
            // timestamp.
            AppConfig.getInstance().updateServiceTime(appLoginData.timestamp);
            event.uiAction = 0;
            event.uid = String.valueOf(appLoginData.uid);
            event.passport = appLoginData.passport;
            event.emailMask = appLoginData.emailMask;
            event.mobileMask = appLoginData.mobileMask;
            event.userId = appLoginData.userId;
            event.hyId = appLoginData.hyid;
            event.hyOpenId = appLoginData.hyOpenId;
            event.regOrigin = appLoginData.regOrigin;
            event.userIdState = appLoginData.userIdState;
            event.thirdParams = appLoginData.thirdParams;

            // ThirdPartyInfo is always created on success. Only keys present in thirdParams are
            // copied; the other fields keep their defaults.
            event.thirdPartyInfo = new AuthEvent.ThirdPartyInfo();
            if (appLoginData.thirdParams != null) {
                if (appLoginData.thirdParams.containsKey("partnerGender")) {
                    event.thirdPartyInfo.gender = appLoginData.thirdParams.get("partnerGender");
                }

                if (appLoginData.thirdParams.containsKey("partnerImage")) {
                    event.thirdPartyInfo.imageUrl = appLoginData.thirdParams.get("partnerImage");
                }

                if (appLoginData.thirdParams.containsKey("partner_nickname")) {
                    event.thirdPartyInfo.nickname = appLoginData.thirdParams.get("partner_nickname");
                }
                if (appLoginData.thirdParams.containsKey("partner_uid")) {
                    event.thirdPartyInfo.uid = appLoginData.thirdParams.get("partner_uid");
                }
            }

        } else if (responseHeader.returnCode == 10030 && result != null) {
            event.uiAction = 2;
            event.nextVerifies = copyNextVerifies(result);
        } else {
            event.uiAction = 1;
            event.context = responseHeader.context;
        }

        return event;
    }

    /**
     * Builds events for request types 12, 20, 21 and 22; any other type gives null, as does a null
     * header. Session data reaches AppConfig on every success, but on failure only for type 12
     * with error code 2001.
     */
    public AuthEvent.AuthBaseEvent handlerCommonEvent(ResponseHeader responseHeader, String sessionData, String errorTag, int requestType) {
        if (responseHeader == null) {
            return null;
        }
        if (responseHeader.returnCode == 0) {
            AppConfig.getInstance().setSessionData(sessionData);
            if (requestType == 12) {
                AuthEvent.CheckRegisterEvent event = new AuthEvent.CheckRegisterEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 0;
                return event;
            } else if (requestType == 20) {
                AuthEvent.SendEmailEvent event = new AuthEvent.SendEmailEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 0;
                return event;
            } else if (requestType == 21) {
                AuthEvent.VerifySmsCodeEvent event = new AuthEvent.VerifySmsCodeEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 0;
                return event;
            } else if (requestType == 22) {
                AuthEvent.FindPwdByEmailEvent event = new AuthEvent.FindPwdByEmailEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 0;
                return event;
            } else {
                return null;
            }
        } else {
            // Failure events carry uiAction 1, the caller's errorTag as context, and the server's
            // description.
            if (requestType == 12) {
                AuthEvent.CheckRegisterEvent event = new AuthEvent.CheckRegisterEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 1;
                event.context = errorTag;
                event.description = responseHeader.description;
                if (event.errCode == 2001) {
                    AppConfig.getInstance().setSessionData(sessionData);
                }
                return event;
            } else if (requestType == 20) {
                AuthEvent.SendEmailEvent event = new AuthEvent.SendEmailEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 1;
                event.context = errorTag;
                event.description = responseHeader.description;
                return event;
            } else if (requestType == 21) {
                AuthEvent.VerifySmsCodeEvent event = new AuthEvent.VerifySmsCodeEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 1;
                event.context = errorTag;
                event.description = responseHeader.description;
                return event;
            } else if (requestType == 22) {
                AuthEvent.FindPwdByEmailEvent event = new AuthEvent.FindPwdByEmailEvent();
                event.errCode = responseHeader.returnCode;
                event.uiAction = 1;
                event.context = errorTag;
                event.description = responseHeader.description;
                return event;
            } else {
                return null;
            }
        }
    }

    /**
     * All three fail builders set uiAction 1, the caller's tag and code, and a fixed description.
     * This one and handlerNetworkFail return a LoginEvent, while handlerTimeOut returns a
     * TimeoutEvent, so a timeout can be told apart by type.
     */
    public AuthEvent.AuthBaseEvent handlerFail(String errorTag, int errorCode, String exceptionType) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.uiAction = 1;
        event.context = errorTag;
        event.description = "其他异常";
        event.errCode = errorCode;
        event.exceptionType = exceptionType;
        return event;
    }

    public AuthEvent.AuthBaseEvent handlerNetworkFail(String errorTag, int errorCode, String exceptionType) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.uiAction = 1;
        event.context = errorTag;
        event.description = "网络异常";
        event.errCode = errorCode;
        event.exceptionType = exceptionType;
        return event;
    }

    public AuthEvent.AuthBaseEvent handlerTimeOut(String errorTag, int errorCode, String exceptionType) {
        AuthEvent.TimeoutEvent event = new AuthEvent.TimeoutEvent();
        event.uiAction = 1;
        event.context = errorTag;
        event.description = "请求超时";
        event.errCode = errorCode;
        event.exceptionType = exceptionType;
        return event;
    }
}
