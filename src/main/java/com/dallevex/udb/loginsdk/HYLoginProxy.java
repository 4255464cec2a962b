/*
 * Wraps a login service for an Android app behind one singleton. init stores the app's identity,
 * device and screen data in the shared AppConfig and loads cached login data; after that, each
 * login, registration, password-reset and third-party method first passes checkInit, then builds a
 * request with a header, device info and proto info. Every request goes to AppConfig's login URL
 * and servant name through WupHttpServer.sendDataToServer under an operation name. Every callback
 * first reports timing under the session string from LogReportWupServer.pushTimeStart, and all but
 * the logout callback then hand the reply to ResponseHandler. The email flows share state through
 * AppConfig: checkEmailIsRegist and sendEmailCodeForFindPwd store the email, later steps read it
 * and the session data back, and a successful reset clears both; the token lookup, logout and the
 * setters skip the init check.
 */
package com.dallevex.udb.loginsdk;

import android.app.Application;
import android.os.Handler;

import app.deviceid.DeviceIdStore;
import com.dallevex.udb.loginsdk.handler.LogReportWupServer;
import com.dallevex.udb.loginsdk.handler.LoginDataHandler;
import com.dallevex.udb.loginsdk.handler.ResponseHandler;
import com.dallevex.udb.loginsdk.handler.WupHttpServer;
import com.dallevex.udb.loginsdk.http.NetworkStatusCode;
import com.dallevex.udb.loginsdk.http.WupCallBack;
import com.dallevex.udb.loginsdk.utils.AppConfig;
import com.dallevex.udb.loginsdk.utils.HuyaCfgUtil;
import com.dallevex.udb.loginsdk.utils.WupUtils;
import com.dallevex.udb.loginsdk.wup.AppAnonymousLoginReq;
import com.dallevex.udb.loginsdk.wup.OPENTYPE;
import com.dallevex.udb.loginsdk.wup.AppAnonymousLoginResp;
import com.dallevex.udb.loginsdk.wup.AppLgnCredentialLoginReq;
import com.dallevex.udb.loginsdk.wup.AppLgnCredentialLoginResp;
import com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginReq;
import com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginResp;
import com.dallevex.udb.loginsdk.wup.AppLgnThirdLoginReq;
import com.dallevex.udb.loginsdk.wup.AppLgnThirdLoginResp;
import com.dallevex.udb.loginsdk.wup.AppLoginData;
import com.dallevex.udb.loginsdk.wup.Biztoken;
import com.dallevex.udb.loginsdk.wup.CheckEmailExitReq;
import com.dallevex.udb.loginsdk.wup.CheckEmailExitResp;
import com.dallevex.udb.loginsdk.wup.EmailRigsterReq;
import com.dallevex.udb.loginsdk.wup.EmailRigsterResp;
import com.dallevex.udb.loginsdk.wup.FindPswByEmailReq;
import com.dallevex.udb.loginsdk.wup.FindPswByEmailResp;
import com.dallevex.udb.loginsdk.wup.SendEmailCodeReq;
import com.dallevex.udb.loginsdk.wup.SendEmailCodeResp;
import com.dallevex.udb.loginsdk.wup.SendEmailCodeType;
import com.dallevex.udb.loginsdk.wup.UserLogoffReq;
import com.dallevex.udb.loginsdk.wup.UserLogoffResp;
import com.dallevex.udb.loginsdk.wup.VerifyEmailCodeReq;
import com.dallevex.udb.loginsdk.wup.VerifyEmailCodeResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only the init flag and the Handler itself; all other settings and cached credentials live
 * in the AppConfig and LoginDataHandler singletons, so every caller shares one configuration.
 */
public class HYLoginProxy {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HYLoginProxy mInstance = null;
    /**
     * Set only at the very end of init, so it stays false if any earlier init step throws;
     * checkInit reads it to gate the request methods.
     */
    private Boolean isInit = false;
    /**
     * Created in init and passed to ResponseHandler for the email, password, third-party and
     * credential replies; the anonymous login replies are handled without it.
     */
    private Handler mHandler = null;


    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static HYLoginProxy getInstance(){
        if (mInstance == null) {
            synchronized (HYLoginProxy.class) {
                if (mInstance == null) {
                    mInstance = new HYLoginProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * When init has not run, this only logs and returns false; the calling methods then return
     * without sending anything and without invoking their callback, so back hears nothing about
     * the skipped call.
     */
    private boolean checkInit() {
        if(!isInit){
            AppConfig.getInstance().log("HYLoginProxy", "sdk not init");
            return false;
        }
        return true;
    }

    //必须在使用前 调用 该函数
    public void init(Application application, String appId, String appKey) {
        // new Handler() with no arguments binds to the calling thread's Looper, so init must run
        // on a thread that has one, such as the main thread. The appid goes into AppConfig and
        // DeviceIdStore before initSDID and LoginDataHandler.init run, and isInit is flipped last
        // so checkInit passes only after every step finished. Calling init again redoes every step
        // with a new Handler.
        mHandler = new Handler();
        AppConfig.getInstance().setContext(application);
        AppConfig.getInstance().setAppid(appId);
        AppConfig.getInstance().setAppkey(appKey);
        DeviceIdStore.storeAppId(appId);
        AppConfig.getInstance().initSDID();
        AppConfig.getInstance().setAppVersion(HuyaCfgUtil.getVersionCode(application));
        // Only the first two entries of the returned array are used, as the two screen dimensions
        // given to setScreenSize.
        int[] screenInfo = HuyaCfgUtil.DisplayMetrics(application);
        AppConfig.getInstance().setScreenSize(screenInfo[0], screenInfo[1]);
        //初始化登录参数
        LoginDataHandler.getInstance().init();
        // The app key is masked in this log line; only the appid is written out.
        AppConfig.getInstance().log("HYLoginProxy",
                "init, appid=" + appId + ", appkey=***");
        isInit = true;
    }

    /**
     * Writes straight to AppConfig without the init check, so it can be called before or after
     * init.
     */
    public void setOpenAppid(String openAppid) {
        AppConfig.getInstance().setOpenAppid(openAppid);
    }

    //设置业务的appId，用来登录该业务的appId
    public void addBizAppid(String bizAppid) {
        // Stored in AppConfig with no init check; the login requests read getBizAppidList when
        // they are built, so a change to that list reaches only requests built after it.
        AppConfig.getInstance().addBizAppid(bizAppid);
    }

    //设置是否开发测试环境
    public void setDeveloper(boolean isDeveloper) {
        AppConfig.getInstance().setDeveloper(isDeveloper);
    }

    /**
     * Assigns AppConfig's public logCallBack field directly, with no init check, replacing any
     * earlier callback.
     */
    public void setLogCallBack(IHuyaAuthLogCallback logCallBack){
        AppConfig.getInstance().logCallBack = logCallBack;
    }

    public Boolean getIsInit() {
        return isInit;
    }

    //获取usdk中缓存的token信息
    public ResGetTicket getToken(long uid) {
        // Reads the cached token for uid from LoginDataHandler with no network call and no init
        // check; the returned ResGetTicket always carries the given uid and token type 2, whatever
        // the cache returned for the token.
        String hyToken = LoginDataHandler.getInstance().getHuyaToken(uid);
        ResGetTicket res = new ResGetTicket();
        res.setToken(hyToken);
        res.setUid(uid);
        res.setTokenType(2);
        return res;
    }

    //虎牙匿名登录
    //--1.creadential登录
    private void loginHyAnonymouseCred(AppLoginData appLoginData, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Re-logs in the cached anonymous account by sending its uid and stored credential. The
        // header context is the empty string, as the anonymous entry point takes no context
        // argument, and the reply goes to handlerAnonyLoginResponse, which receives neither
        // mHandler nor a context.
        AppLgnCredentialLoginReq credentialLoginReq = new AppLgnCredentialLoginReq();

        credentialLoginReq.header = WupUtils.createRequestHeader("");
        credentialLoginReq.deviceInfo = WupUtils.createDeviceInfo();
        credentialLoginReq.protoInfo = WupUtils.createProtoInfo();
        credentialLoginReq.uid = appLoginData.uid;
        credentialLoginReq.bizAppids = AppConfig.getInstance().getBizAppidList();
        credentialLoginReq.credential = appLoginData.cred;
        credentialLoginReq.needCookie = 1;
        // The cookie is copied only when one is cached; otherwise the request keeps its own
        // default cookie value.
        if(appLoginData.cookie != null){
            credentialLoginReq.cookie = appLoginData.cookie;
        }

        //biztoken
        if(appLoginData.biztoken_vec != null && appLoginData.biztoken_vec.size() > 0){
            for (Biztoken biztoken : appLoginData.biztoken_vec){
                if(AppConfig.getInstance().getAppid().equals(biztoken.bizAppid)){
                    credentialLoginReq.biztoken = biztoken.biztoken;
                    break;
                }
            }
        }

        // The session string returned here pairs this start time with the report made in the
        // callback, so each request keeps its own session.
        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                credentialLoginReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "hyanonymousCredlogin",
                new WupCallBack<AppLgnCredentialLoginResp>(AppLgnCredentialLoginResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, AppLgnCredentialLoginResp resp) {
                        // Timing and result are reported before the reply is handled, so the
                        // report is made even if the handling step then throws.
                        LogReportWupServer.reportNetWorkDetailAsync("hyanonymousCredlogin", code, resp.header, resp.loginData, session);
                        ResponseHandler.handlerAnonyLoginResponse(back, reqRet, retMsg,code,resp.header,resp.loginData);
                    }
                }
        );

    }

    //--2.重新登录
    private void loginHyAnonymouseNew(IResponseCallBack<AuthEvent.AuthBaseEvent> back) {
        // Fresh anonymous login with no uid or credential; like the credential path it asks for a
        // cookie and sends its reply to the same anonymous response handler.
        AppAnonymousLoginReq loginReq = new AppAnonymousLoginReq();
        loginReq.header = WupUtils.createRequestHeader("");
        loginReq.deviceInfo = WupUtils.createDeviceInfo();
        loginReq.protoInfo = WupUtils.createProtoInfo();
        loginReq.bizAppids = AppConfig.getInstance().getBizAppidList();
        loginReq.needCookie = 1;

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                loginReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "hyanonymousLogin",
                new WupCallBack<AppAnonymousLoginResp>(AppAnonymousLoginResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, AppAnonymousLoginResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("hyanonymousLogin", code, resp.header, resp.loginData, session);
                        ResponseHandler.handlerAnonyLoginResponse(back, reqRet, retMsg,code,resp.header,resp.loginData);
                    }
                }
        );
    }

    /**
     * The cache decides the path: any stored anonymous AppLoginData is reused through the
     * credential login, and only a null result starts a new anonymous account. Without init it
     * returns without calling back.
     */
    public void loginHyAnonymouse(IResponseCallBack<AuthEvent.AuthBaseEvent> back) {
        if(!checkInit()) return;
        AppLoginData appLoginData = LoginDataHandler.getInstance().getAnonyLoginData();
        if(appLoginData != null){
            //根据缓存的Cred登录
            loginHyAnonymouseCred(appLoginData, back);
        }else{
            //匿名登录
            loginHyAnonymouseNew(back);
        }
    }

    //虎牙邮箱登录
    //--1.
    //1.1 发验证码
    public void sendEmailCodeForRegist(String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Sends a registration code to the email held in AppConfig, not to a parameter, so
        // checkEmailIsRegist must have stored the address first. The reply is handled with the
        // value 20, the same value the password-reset code request uses.
        if(!checkInit()) return;
        SendEmailCodeReq emailCodeReq = new SendEmailCodeReq();
        emailCodeReq.header = WupUtils.createRequestHeader(context);
        emailCodeReq.deviceInfo = WupUtils.createDeviceInfo();
        emailCodeReq.protoInfo = WupUtils.createProtoInfo();
        emailCodeReq.email = AppConfig.getInstance().getEmail();
        emailCodeReq.sendEmailCodeType = SendEmailCodeType.REGISTER.value();
        emailCodeReq.sessionData = AppConfig.getInstance().getSessionData();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                emailCodeReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "sendEmailCode",
                new WupCallBack<SendEmailCodeResp>(SendEmailCodeResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, SendEmailCodeResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("sendEmailCode", code, resp.header, null, session);
                        // The reply's sessionData and the caller's context go to handlerResponse;
                        // this class itself never writes the session data that later steps read
                        // from AppConfig, apart from clearing it after a reset.
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 20);
                    }
                }
        );
    }

    //1.2 校验验证码
    public void verifyEmailCodeForRegist(String emailCode, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Second registration step: checks emailCode against the email and session data already
        // held in AppConfig, with the same code type as the send step, and handles the reply with
        // the value 21.
        if(!checkInit()) return;
        VerifyEmailCodeReq verifyEmailCodeReq = new VerifyEmailCodeReq();
        verifyEmailCodeReq.header = WupUtils.createRequestHeader(context);
        verifyEmailCodeReq.deviceInfo = WupUtils.createDeviceInfo();
        verifyEmailCodeReq.protoInfo = WupUtils.createProtoInfo();
        verifyEmailCodeReq.email = AppConfig.getInstance().getEmail();
        verifyEmailCodeReq.emailCode = emailCode;
        verifyEmailCodeReq.sendEmailCodeType = SendEmailCodeType.REGISTER.value();
        verifyEmailCodeReq.sessionData = AppConfig.getInstance().getSessionData();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                verifyEmailCodeReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "verifyEmailCode",
                new WupCallBack<VerifyEmailCodeResp>(VerifyEmailCodeResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, VerifyEmailCodeResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("verifyEmailCode", code, resp.header, null, session);
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 21);
                    }
                }
        );
    }

    //1.3 设置密码
    public void emailRegist(String password, String confirmPassword, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Final registration step: both passwords are hashed with WupUtils.getSha1 before going
        // into the request, so the plain text is not sent, and this method does not compare the
        // two itself.
        if(!checkInit()) return;

        EmailRigsterReq emailRigsterReq = new EmailRigsterReq();
        emailRigsterReq.header = WupUtils.createRequestHeader(context);
        emailRigsterReq.deviceInfo = WupUtils.createDeviceInfo();
        emailRigsterReq.protoInfo = WupUtils.createProtoInfo();
        emailRigsterReq.password = WupUtils.getSha1(password);
        emailRigsterReq.confirmPassword = WupUtils.getSha1(confirmPassword);
        emailRigsterReq.sessionData = AppConfig.getInstance().getSessionData();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                emailRigsterReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "emailRigster",
                new WupCallBack<EmailRigsterResp>(EmailRigsterResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, EmailRigsterResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("emailRigster", code, resp.header, resp.appLloginData, session);
                        // Registration replies carry login data, so they go to
                        // handlerLoginResponse like the login calls, with null where those pass
                        // the reply's strategys.
                        ResponseHandler.handlerLoginResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.appLloginData, null, context);
                    }
                }
        );

    }

    //--2.
    //2.1 检查邮箱是否被注册过
    public void checkEmailIsRegist(String email, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Of the registration calls, only this one takes the address as an argument; the send and
        // verify steps read it back from AppConfig.
        if(!checkInit()) return;
        CheckEmailExitReq checkEmailExitReq = new CheckEmailExitReq();
        checkEmailExitReq.header = WupUtils.createRequestHeader(context);
        checkEmailExitReq.deviceInfo = WupUtils.createDeviceInfo();
        checkEmailExitReq.protoInfo = WupUtils.createProtoInfo();
        checkEmailExitReq.email = email;
        // The email is stored before the request goes out, so it stays in AppConfig for the later
        // steps whatever the reply says; the reply is handled with the value 12.
        AppConfig.getInstance().setEmail(email);

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                checkEmailExitReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "checkEmailExit",
                new WupCallBack<CheckEmailExitResp>(CheckEmailExitResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, CheckEmailExitResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("checkEmailExit", code, resp.header, null, session);
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 12);
                    }
                }
        );

    }

    //2.2 密码登录
    public void passportLogin(String user, String password, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Logs in with a user name and the SHA-1 hash of the password from WupUtils.getSha1, so
        // the plain password never enters the request. The reply's strategys go to
        // handlerLoginResponse along with the login data.
        if(!checkInit()) return;
        AppLgnPasswordLoginReq passwordLoginReq = new AppLgnPasswordLoginReq();
        passwordLoginReq.header = WupUtils.createRequestHeader(context);
        passwordLoginReq.deviceInfo = WupUtils.createDeviceInfo();
        passwordLoginReq.protoInfo = WupUtils.createProtoInfo();
        passwordLoginReq.user = user;
        passwordLoginReq.password = WupUtils.getSha1(password);
        passwordLoginReq.bizAppids = AppConfig.getInstance().getBizAppidList();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                passwordLoginReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "hypasswordLogin",
                new WupCallBack<AppLgnPasswordLoginResp>(AppLgnPasswordLoginResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, AppLgnPasswordLoginResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("hypasswordLogin", code, resp.header, resp.loginData, session);
                        ResponseHandler.handlerLoginResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.loginData, resp.strategys, context);
                    }
                }
        );
    }

    //--3.
    //3.1 发验证码
    public void sendEmailCodeForFindPwd(String email, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Unlike the registration send, this one takes the email as an argument, stores it in
        // AppConfig for the verify step, and sends no session data.
        if(!checkInit()) return;
        SendEmailCodeReq emailCodeReq = new SendEmailCodeReq();
        emailCodeReq.header = WupUtils.createRequestHeader(context);
        emailCodeReq.deviceInfo = WupUtils.createDeviceInfo();
        emailCodeReq.protoInfo = WupUtils.createProtoInfo();
        emailCodeReq.email = email;
        emailCodeReq.sendEmailCodeType = SendEmailCodeType.FIND_PASSWORD.value();
        AppConfig.getInstance().setEmail(email);

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                emailCodeReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "sendEmailCode",
                new WupCallBack<SendEmailCodeResp>(SendEmailCodeResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, SendEmailCodeResp resp) {
                        // The report label adds _findpwd while the server operation stays
                        // sendEmailCode, so reports tell the two send flows apart even though both
                        // call the same operation.
                        LogReportWupServer.reportNetWorkDetailAsync("sendEmailCode_findpwd", code, resp.header, null, session);
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 20);
                    }
                }
        );
    }

    //3.2 校验验证码
    public void verifyEmailCodeForFindPwd(String emailCode, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Verify step of the reset; it needs the email stored by sendEmailCodeForFindPwd.
        if(!checkInit()) return;
        // A null or empty email yields a local FindPwdByEmailEvent with errCode -1 and uiAction 1,
        // delivered to back synchronously on the caller's thread, and no request is sent.
        if(AppConfig.getInstance().getEmail() == null || AppConfig.getInstance().getEmail().isEmpty()){
            AuthEvent.FindPwdByEmailEvent event = new AuthEvent.FindPwdByEmailEvent();
            event.errCode = -1;
            event.uiAction = 1;
            event.description = "请先发送验证码";
            event.context = context;
            back.onResponse(event);
            return;
        }

        VerifyEmailCodeReq verifyEmailCodeReq = new VerifyEmailCodeReq();
        verifyEmailCodeReq.header = WupUtils.createRequestHeader(context);
        verifyEmailCodeReq.deviceInfo = WupUtils.createDeviceInfo();
        verifyEmailCodeReq.protoInfo = WupUtils.createProtoInfo();
        verifyEmailCodeReq.email = AppConfig.getInstance().getEmail();
        verifyEmailCodeReq.emailCode = emailCode;
        verifyEmailCodeReq.sendEmailCodeType = SendEmailCodeType.FIND_PASSWORD.value();
        verifyEmailCodeReq.sessionData = AppConfig.getInstance().getSessionData();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                verifyEmailCodeReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "verifyEmailCode",
                new WupCallBack<VerifyEmailCodeResp>(VerifyEmailCodeResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, VerifyEmailCodeResp resp) {
                        // Reported as verifyEmailCode_findpwd and handled with 21, the same value
                        // as the registration verify.
                        LogReportWupServer.reportNetWorkDetailAsync("verifyEmailCode_findpwd", code, resp.header, null, session);
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 21);
                    }
                }
        );
    }

    //3.3 重置密码
    public void findPwdByEmail(String password, String confirmPassword, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        // Last reset step: it requires non-empty session data in AppConfig, otherwise back gets
        // the same kind of local errCode -1 event without a network call. The guard does not check
        // the email, and as in registration both passwords are hashed before sending.
        if(!checkInit()) return;

        if(AppConfig.getInstance().getSessionData() == null || AppConfig.getInstance().getSessionData().isEmpty()){
            AuthEvent.FindPwdByEmailEvent event = new AuthEvent.FindPwdByEmailEvent();
            event.errCode = -1;
            event.uiAction = 1;
            event.description = "请先校验验证码";
            event.context = context;
            back.onResponse(event);
            return;
        }

        FindPswByEmailReq findPswByEmailReq = new FindPswByEmailReq();
        findPswByEmailReq.header = WupUtils.createRequestHeader(context);
        findPswByEmailReq.deviceInfo = WupUtils.createDeviceInfo();
        findPswByEmailReq.protoInfo = WupUtils.createProtoInfo();
        findPswByEmailReq.password = WupUtils.getSha1(password);
        findPswByEmailReq.confirmPassword = WupUtils.getSha1(confirmPassword);
        findPswByEmailReq.sessionData = AppConfig.getInstance().getSessionData();

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                findPswByEmailReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "findPswByEmail",
                new WupCallBack<FindPswByEmailResp>(FindPswByEmailResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, FindPswByEmailResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("findPswByEmail", code, resp.header, null, session);
                        // Only a reply whose header has returnCode 0 clears the stored email and
                        // session data, to empty strings, which the two guards above treat like
                        // null, so a new reset must start again from sendEmailCodeForFindPwd. A
                        // failed reset keeps both, so the password step can be retried. The
                        // clearing happens before handlerResponse runs with the value 22.
                        if(resp.header != null && resp.header.returnCode == 0){
                            //重置密码成功，清空缓存的邮箱和sessionData
                            AppConfig.getInstance().setEmail("");
                            AppConfig.getInstance().setSessionData("");
                        }
                        ResponseHandler.handlerResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.sessionData, context, 22);
                    }
                }
        );

    }

    /**
     * Logs in with a token from an external provider. option is dereferenced unconditionally, so
     * it must be non-null, and each of its null string fields is sent as an empty string; authId
     * is set on the header after createRequestHeader builds it.
     */
    public void thirdLogin(OPENTYPE openType, String token, ThirdLoginOption option, String authId,
                       Map<String, String> oauthParams, String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        if(!checkInit()) return;
        AppLgnThirdLoginReq thirdLoginReq = new AppLgnThirdLoginReq();
        thirdLoginReq.header = WupUtils.createRequestHeader(context);
        thirdLoginReq.header.authId = authId;
        thirdLoginReq.deviceInfo = WupUtils.createDeviceInfo();
        thirdLoginReq.protoInfo = WupUtils.createProtoInfo();
        thirdLoginReq.bizAppids = AppConfig.getInstance().getBizAppidList();
        thirdLoginReq.needCookie = 1;
        thirdLoginReq.openType = openType.value();
        thirdLoginReq.token = token;
        // tokenType is 1 only when oauthType is exactly the string "1"; any other value, including
        // null, gives 0, and calling equals on the constant avoids a NullPointerException.
        thirdLoginReq.tokenType = ("1".equals(option.oauthType) ? 1 : 0);
        // openId and the partner_uid parameter below both carry option.partnerUid.
        thirdLoginReq.openId = (option.partnerUid == null ? "" : option.partnerUid);

        //OAuth2 必须添加的参数
        thirdLoginReq.thirdParams = new HashMap<String, String>();
        // The caller's oauthParams go in first and the fixed keys are put afterwards, so a fixed
        // key overrides a caller entry of the same name: oauthParams {channel=web} with a null
        // option.channel ends up with channel set to the empty string.
        if (oauthParams != null && oauthParams.size() > 0) {
            thirdLoginReq.thirdParams.putAll(oauthParams);
        }
        thirdLoginReq.thirdParams.put("tokenSecret", option.tokenSecret == null ? "" : option.tokenSecret);
        thirdLoginReq.thirdParams.put("channel", option.channel == null ? "" : option.channel);
        thirdLoginReq.thirdParams.put("oauth_type", option.oauthType == null ? "" : option.oauthType);
        thirdLoginReq.thirdParams.put("oauthUrl", option.oauthUrl == null ? "" : option.oauthUrl);
        thirdLoginReq.thirdParams.put("third_appkey", option.thirdAppkey == null ? "" : option.thirdAppkey);
        thirdLoginReq.thirdParams.put("partner_uid", option.partnerUid == null ? "" : option.partnerUid);
        // request_type and version are the same constant values in every third-party request.
        thirdLoginReq.thirdParams.put("request_type", "Oauth");
        thirdLoginReq.thirdParams.put("version", "2");
        thirdLoginReq.thirdParams.put("authorization_code", option.authCode == null ? "" : option.authCode);
        
        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
                thirdLoginReq,
                AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(),
                "hythirdLogin",
                new WupCallBack<AppLgnThirdLoginResp>(AppLgnThirdLoginResp.class) {
                    @Override
                    public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, AppLgnThirdLoginResp resp) {
                        LogReportWupServer.reportNetWorkDetailAsync("hythirdLogin", code, resp.header, resp.loginData, session);
                        ResponseHandler.handlerLoginResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.loginData, resp.strategys, context);
                    }
                }
        );
    }

    /**
     * Re-logs in a stored account from the credential cached for uid in LoginDataHandler. The
     * request is built first, but if no credential is cached the method returns before sending and
     * back is never called.
     */
    public void credLogin(long uid,String context, IResponseCallBack<AuthEvent.AuthBaseEvent> back){
        if(!checkInit()) return;
        AppLgnCredentialLoginReq credentialLoginReq = new AppLgnCredentialLoginReq();
        credentialLoginReq.header = WupUtils.createRequestHeader(context);
        credentialLoginReq.deviceInfo = WupUtils.createDeviceInfo();
        credentialLoginReq.protoInfo = WupUtils.createProtoInfo();
        credentialLoginReq.uid = uid;
        credentialLoginReq.bizAppids = AppConfig.getInstance().getBizAppidList();
        byte[] cred = LoginDataHandler.getInstance().getHuyaLgnCred(uid);
        credentialLoginReq.credential = cred;
        credentialLoginReq.needCookie = 1;

        if(cred == null){
            return;
        }

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
            credentialLoginReq,
            AppConfig.getInstance().getLgnUrl(),
            AppConfig.getInstance().getServantName(),
            "hycredLogin",
            new WupCallBack<AppLgnCredentialLoginResp>(AppLgnCredentialLoginResp.class) {
                @Override
                public void onResponse(int reqRet, String retMsg, NetworkStatusCode code, AppLgnCredentialLoginResp resp) {
                    LogReportWupServer.reportNetWorkDetailAsync("hycredLogin", code, resp.header, resp.loginData, session);
                    // Unlike the anonymous credential login, no cookie or biztoken is sent, and
                    // the reply goes to handlerLoginResponse with mHandler, strategys and the
                    // caller's context.
                    ResponseHandler.handlerLoginResponse(mHandler, back, reqRet, retMsg,code,resp.header,resp.loginData, resp.strategys, context);
                }
            }
        );

    }

    //虎牙退出登录
    public void loginOut(long oldUid){
        // Logs out the uid held in AppConfig rather than the argument, and does nothing when that
        // uid is 0; there is no init check. The header context is the fixed string logoff and
        // logoffType is always 1.
        if(AppConfig.getInstance().getUid() == 0) return;
        UserLogoffReq userLogoffReq = new UserLogoffReq();
        userLogoffReq.header = WupUtils.createRequestHeader("logoff");
        userLogoffReq.deviceInfo = WupUtils.createDeviceInfo();
        userLogoffReq.protoInfo = WupUtils.createProtoInfo();
        userLogoffReq.uid = AppConfig.getInstance().getUid();
        userLogoffReq.logoffType = 1;

        final String session = LogReportWupServer.pushTimeStart();
        WupHttpServer.sendDataToServer(
            userLogoffReq,
            AppConfig.getInstance().getLgnUrl(),
            AppConfig.getInstance().getServantName(),
            "hylogout",
            new WupCallBack<UserLogoffResp>(UserLogoffResp.class) {
                @Override
                public void onResponse(int reqRet, String reqMsg, NetworkStatusCode code, UserLogoffResp resp) {
                    // The report gets an AppLoginData holding only the current uid, read before
                    // the reset below; swapping these steps would report uid 0.
                    AppLoginData appLoginData = new AppLoginData();
                    appLoginData.uid = AppConfig.getInstance().getUid();
                    LogReportWupServer.reportNetWorkDetailAsync("hylogout", code, resp.header, appLoginData, session);
                    // The reset runs for every reply, whatever reqRet, the network status or the
                    // header say; after it the guard makes further loginOut calls return at once.
                    AppConfig.getInstance().setUid(0L);
                }
            }
        );
    }
}
