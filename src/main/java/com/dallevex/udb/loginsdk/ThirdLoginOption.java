/*
 * Carries optional settings for a third-party login, which LoginAuthProxy.thirdLogin passes on to
 * HYLoginProxy. Every field is public and also has a plain getter and setter that read and write
 * that same field. Callers can therefore assign a field directly or through its setter, with the
 * same effect. String fields that are never set stay null.
 */
package com.dallevex.udb.loginsdk;

/**
 * The annotation suppresses the compiler's unused warnings for members of this class.
 */
@SuppressWarnings("unused")
public class ThirdLoginOption {
    public String appTerminalType;
    public String tokenSecret;
    public String authCode;
    public String bizData;

    public String channel;
    public String partnerUid;
    public String thirdAppkey;
    public String oauthUrl;
    public String oauthType;
    /**
     * improve is the only int field, so it reads 0 until it is set.
     */
    public int improve;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getImprove() {
        return improve;
    }

    public void setImprove(int improve) {
        this.improve = improve;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPartnerUid() {
        return partnerUid;
    }

    public void setPartnerUid(String partnerUid) {
        this.partnerUid = partnerUid;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getAppTerminalType() {
        return appTerminalType;
    }

    public void setAppTerminalType(String appTerminalType) {
        this.appTerminalType = appTerminalType;
    }

    public String getThirdAppkey() {
        return thirdAppkey;
    }

    public void setThirdAppkey(String thirdAppkey) {
        this.thirdAppkey = thirdAppkey;
    }

    public String getOauthUrl() {
        return oauthUrl;
    }

    public void setOauthUrl(String oauthUrl) {
        this.oauthUrl = oauthUrl;
    }

    public String getOauthType() {
        return oauthType;
    }

    public void setOauthType(String oauthType) {
        this.oauthType = oauthType;
    }

}
