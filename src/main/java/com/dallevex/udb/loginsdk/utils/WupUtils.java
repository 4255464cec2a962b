/*
 * Builds the shared parts of a login request from the AppConfig singleton. These are a ProtoInfo
 * carrying an app signature, a RequestHeader for a given context string, and a DeviceInfo with
 * system and screen details. The signature is the lowercase hex MD5 of appid, version and appkey
 * joined by underscores. nonce_next and its two static fields keep one per-millisecond counter
 * shared by every caller. getSha1 gives a lowercase hex SHA-1 of a string.
 */
package com.dallevex.udb.loginsdk.utils;

import com.dallevex.udb.loginsdk.wup.DeviceInfo;
import com.dallevex.udb.loginsdk.wup.ProtoInfo;
import com.dallevex.udb.loginsdk.wup.RequestHeader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WupUtils {
    /**
     * Counter within the current millisecond; nonce_next resets it to 0 whenever it sees a new
     * timestamp.
     */
    static int sequence = 0;
    /**
     * Millisecond value from the previous nonce_next call, compared with the next one to choose
     * between counting up and resetting.
     */
    static long lastTimeStamp = 0;

    public static ProtoInfo createProtoInfo() {
        ProtoInfo protoInfo = new ProtoInfo();
        protoInfo.setAppVer(AppConfig.getInstance().getAppVersion());
        protoInfo.setSdkVer("2.0.12");
        protoInfo.setClientIp("127.0.0.1");
        protoInfo.setLcid(AppConfig.getInstance().getLcid());
        protoInfo.setCountryCode(AppConfig.getInstance().getContrycode());
        protoInfo.setAppSign(genAppSign(AppConfig.getInstance().getAppid(), AppConfig.getInstance().getAppkey(), AppConfig.getInstance().getAppVersion()));
        return protoInfo;
    }

    /**
     * Puts the millisecond value in the high bits and the counter in the low 16 bits. Two calls
     * with ms = 1000 give 65536000 and then 65536001, and a later call with ms = 1001 resets the
     * counter and gives 65601536.
     */
    public static long nonce_next(long ms) {
        if (ms == lastTimeStamp) {
            sequence++;
        } else {
            sequence = 0;
            lastTimeStamp = ms;
        }

        return (ms << 16) | sequence;

    }

    public static RequestHeader createRequestHeader(String context) {
        RequestHeader reqHead = new RequestHeader();
        reqHead.setAppId(AppConfig.getInstance().getAppid());
        reqHead.setUri(0);
        reqHead.setContext(context);
        reqHead.setOpenAppId(AppConfig.getInstance().getOpenAppid());
        reqHead.setBypass((short) 3);
        reqHead.setVersion("1.0");
        reqHead.setSdid(AppConfig.getInstance().getSdid());
        return reqHead;
    }

    public static DeviceInfo createDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(AppConfig.getInstance().getDeviceId());
        deviceInfo.setHdid(AppConfig.getInstance().getHdid());
        deviceInfo.setDeviceName(HuyaCfgUtil.getDeviceName());
        deviceInfo.setSystemInfo("android");
        deviceInfo.setSystemVer(HuyaCfgUtil.getSystemVersion());
        deviceInfo.setTerminalType(1);
        // getScreenSize is read as {width, height}: index 1 goes to height here, and index 0 goes
        // to width on the next line.
        deviceInfo.setHeightPixels(String.valueOf(AppConfig.getInstance().getScreenSize()[1]));
        deviceInfo.setWidthPixels(String.valueOf(AppConfig.getInstance().getScreenSize()[0]));
        return deviceInfo;
    }

    /**
     * Produces two lowercase hex characters per byte. Any exception is swallowed and the text
     * built so far is returned, which is empty if getInstance fails.
     */
    private static String md5(byte[] data) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest hash = MessageDigest.getInstance("MD5");
            hash.reset();
            hash.update(data);
            byte messageDigest[] = hash.digest();
            int i;
            for (int offset = 0; offset < messageDigest.length; offset++) {
                i = messageDigest[offset];
                // Maps a signed byte to 0..255, so -1 becomes 255 and prints as ff; the check
                // below pads 10 to 0a.
                if (i < 0) {
                    i += 256;
                }
                if (Integer.toHexString(0xFF & i).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & i));
                } else {
                    sb.append(Integer.toHexString(0xFF & i));
                }
            }
        } catch (Throwable t) {
        }
        return sb.toString();
    }

    private static String genAppSign(String appid, String appkey, String appver) {
        StringBuilder builder = new StringBuilder();
        // The join order differs from the parameter order: appid "a", appkey "k" and appver "1"
        // give the input a_1_k.
        builder.append(appid).append("_").append(appver).append("_").append(appkey);
        String s = builder.toString();
        return md5(s.getBytes());
    }

    /**
     * Hashes the default-charset bytes and formats each byte with %02x, which prints -1 as ff.
     * Returns an empty string if SHA-1 is unavailable.
     */
    public static String getSha1(String str) {
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-1");
            byte[] b = sha.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b1 : b) {
                builder.append(String.format("%02x", b1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

}
