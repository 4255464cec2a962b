/*
 * Gives callers one entry point for login, ticket lookup, logout and email registration or
 * password recovery. Each call is forwarded to the HYLoginProxy singleton or stores a setting in
 * the AppConfig singleton, so those two objects hold the state shared across calls. Results of the
 * login and email operations arrive through an IResponseCallBack of AuthEvent.AuthBaseEvent
 * instead of a return value. getToken and isInit return their results directly.
 */
package com.dallevex.udb.loginsdk;

import android.app.Application;

import com.dallevex.udb.loginsdk.utils.AppConfig;
import com.dallevex.udb.loginsdk.wup.OPENTYPE;

import java.util.Map;

public class LoginAuthProxy {
    /**
     * This field is volatile so that under double-checked locking, a thread that reads a non-null
     * mInstance outside the lock sees a fully constructed object.
     */
    private static volatile LoginAuthProxy mInstance = null;

    public static LoginAuthProxy getInstance() {
        // The outer null check avoids taking the lock once the instance exists. The inner check,
        // made while holding the lock, stops two threads that both saw null from each creating an
        // instance.
        if (null == mInstance) {
            synchronized (LoginAuthProxy.class) {
                if (null == mInstance) {
                    mInstance = new LoginAuthProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * The application, appId and key are passed unchanged to HYLoginProxy.
     */
    public void init(Application application, String appId, String key) {
        HYLoginProxy.getInstance().init(application, appId, key);
    }

    public Boolean isInit() {
        return HYLoginProxy.getInstance().getIsInit();
    }

    /**
     * lcid is stored as the AppConfig lcid, and ccc is stored as its country code through
     * setContrycode.
     */
    public void setDeviceInfo(String lcid, String ccc) {
        AppConfig.getInstance().setLcid(lcid);
        AppConfig.getInstance().setContrycode(ccc);
    }

    public void setServantName(String name) {
        AppConfig.getInstance().setServantName(name);
    }

    /**
     * 通行证登录
     */
    public void loginPassport(String passport, String pwd, boolean onUsePWSL,String authcode, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        // Forwards passport, pwd, authcode and the callback, and returns at once. The outcome is
        // delivered to onGetAuthCallBack.
        HYLoginProxy.getInstance().passportLogin(passport, pwd, authcode, onGetAuthCallBack);
    }

    /**
     * 换票登录,根据Uid去登录
     */
    public void credLogin(long uid, boolean isFromPW, boolean isUseWT, String wt, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        // Only uid and wt are passed on, together with the callback.
        HYLoginProxy.getInstance().credLogin(uid, wt, onGetAuthCallBack);
    }

    /**
     * 清除登录态,需要在登出时调用
     */
    public void loginOut(long uid) {
        HYLoginProxy.getInstance().loginOut(uid);
    }

    /**
     * 根据UID获取票信息
     */
    public ResGetTicket getToken(long uid) {
        return HYLoginProxy.getInstance().getToken(uid);
    }

    /**
     * 日志回调,可以回调到外部。
     */
    public void setLogCallBack(IHuyaAuthLogCallback hyLogCallback) {
        // The callback is assigned straight to the AppConfig field, so each call replaces the one
        // set before.
        AppConfig.getInstance().logCallBack = hyLogCallback;
    }

    public void setForbidSensitiveLog(boolean forbid) {
    }

    public void setLoginHttpHostName(String hostname) {
        AppConfig.getInstance().setHostName(hostname);
    }

    public void thirdLogin(OPENTYPE type, String thirdKey, ThirdLoginOption option, boolean dwDomain, String extparams, String authcode, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        // This overload has no extra map, and it passes null where the other overload passes
        // extraMap.
        HYLoginProxy.getInstance().thirdLogin(type, thirdKey, option,  extparams,null, authcode, onGetAuthCallBack);
    }

    public void thirdLogin(OPENTYPE type, String thirdKey, ThirdLoginOption option, boolean dwDomain, String extparams, Map<String, String> extraMap, String authcode, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().thirdLogin(type, thirdKey, option, extparams, extraMap, authcode, onGetAuthCallBack);
    }

    /*----------------邮箱相关------------------*/

    public void sendEmailCodeForRegist(String email, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().sendEmailCodeForRegist(email, onGetAuthCallBack);
    }

    /**
     * unkown is forwarded unchanged as the second argument.
     */
    public void sendEmailCodeForFindPwd(String email, String unkown, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().sendEmailCodeForFindPwd(email, unkown, onGetAuthCallBack);
    }

    public void verifyEmailCodeForRegist(String email, String code, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().verifyEmailCodeForRegist(email, code, onGetAuthCallBack);
    }

    public void emailRegist(String email, String code, String pwd, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().emailRegist(email, code, pwd, onGetAuthCallBack);
    }

    public void verifyEmailCodeForFindPwd(String email, String code, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().verifyEmailCodeForFindPwd(email, code, onGetAuthCallBack);
    }

    public void findPwdByEmail(String email, String code, String pwd, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().findPwdByEmail(email, code, pwd, onGetAuthCallBack);
    }

    public void checkEmailIsRegist(String email, String ccc, IResponseCallBack<AuthEvent.AuthBaseEvent> onGetAuthCallBack) {
        HYLoginProxy.getInstance().checkEmailIsRegist(email, ccc, onGetAuthCallBack);
    }

    /*-------------邮箱相关end----------*/
}
