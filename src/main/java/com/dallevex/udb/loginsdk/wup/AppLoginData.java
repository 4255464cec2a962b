/*
 * Encodes and decodes the login data with the JCE tagged format: writeTo puts each field under its
 * tag, and readFrom reads the fields back, using the shared static templates to learn the types of
 * the list, struct and map. display prints the fields by name, and equals, hashCode and clone
 * cover all fourteen fields. readFrom creates the static templates before its first read.
 */
package com.dallevex.udb.loginsdk.wup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceUtil;
import jce.WupStruct;

/**
 * The login data that every login response carries: the account (uid, passport, masked email
 * and mobile, ids), the credential and biz tokens for the next credential login, the session
 * cookie, the server time and the third-party account's details. The login handler keeps one per
 * uid. Field tags follow the order of the fields below.
 */
public class AppLoginData extends WupStruct implements Cloneable {
    /**
     * Type templates for readFrom, created on its first call and shared by every instance.
     */
    static Cookie cache_cookie;
    static ArrayList<Biztoken> cache_biztoken_vec;
    static Map<String, String> cache_thirdParams;

    public long uid = 0;
    public String passport = "";
    public byte[] cred = null;
    public long timestamp = 0;
    public ArrayList<Biztoken> biztoken_vec = null;
    public Cookie cookie = null;
    public String emailMask = "";
    public String mobileMask = "";
    public String userId = "";
    public long hyid = 0;
    public String hyOpenId = "";
    public int regOrigin = 0;
    public int userIdState = 0;
    public Map<String, String> thirdParams = null;

    public AppLoginData() {
    }

    /**
     * className gives the short JCE name, and fullClassName gives the Java class name.
     */
    public String className() {
        return "wup.AppLoginData";
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppLoginData";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.writeLong(0, this.uid);
        // A null string, byte array, list or map is left out of the output, so a reader finds its
        // tag absent; the long and int fields are always written.
        if (this.passport != null) {
            _os.writeString(1, this.passport);
        }
        if (this.cred != null) {
            _os.writeBytes(2, this.cred);
        }
        _os.writeLong(3, this.timestamp);
        if (this.biztoken_vec != null) {
            _os.writeList(4, this.biztoken_vec);
        }
        _os.writeStruct(this.cookie, 5);
        if (this.emailMask != null) {
            _os.writeString(6, this.emailMask);
        }
        if (this.mobileMask != null) {
            _os.writeString(7, this.mobileMask);
        }
        if (this.userId != null) {
            _os.writeString(8, this.userId);
        }
        _os.writeLong(9, this.hyid);
        if (this.hyOpenId != null) {
            _os.writeString(10, this.hyOpenId);
        }
        // writeInt and writeStruct take the value before the tag, unlike writeLong and
        // writeString, so moving a field means checking the argument order.
        _os.writeInt(this.regOrigin, 11);
        _os.writeInt(this.userIdState, 12);
        if (this.thirdParams != null) {
            _os.writeMap(13, this.thirdParams);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_cookie == null) {
            cache_cookie = new Cookie();
        }
        if (cache_biztoken_vec == null) {
            // The list and map templates each hold one placeholder entry (a Biztoken, and a String
            // to String pair), which gives the decoder the element types.
            cache_biztoken_vec = new ArrayList<>();
            cache_biztoken_vec.add(new Biztoken());
        }
        if (cache_thirdParams == null) {
            cache_thirdParams = new HashMap<>();
            cache_thirdParams.put("", "");
        }
        // Only tag 0 is read as required; the long and int reads pass the current field value as
        // the default, so an absent tag leaves it unchanged (0 on a new instance).
        this.uid = _is.readLong(0, true, this.uid);
        this.passport = _is.readString(1, false);
        this.cred = _is.readBytes(2, false);
        this.timestamp = _is.readLong(3, false, this.timestamp);
        this.biztoken_vec = (ArrayList<Biztoken>) _is.read(cache_biztoken_vec, 4, false);
        this.cookie = (Cookie) _is.readStruct(cache_cookie, 5, false);
        this.emailMask = _is.readString(6, false);
        this.mobileMask = _is.readString(7, false);
        this.userId = _is.readString(8, false);
        this.hyid = _is.readLong(9, false, this.hyid);
        this.hyOpenId = _is.readString(10, false);
        // readInt takes the default first and the tag second, the reverse of readLong.
        this.regOrigin = _is.readInt(this.regOrigin, 11, false);
        this.userIdState = _is.readInt(this.userIdState, 12, false);
        this.thirdParams = (Map<String, String>) _is.read(cache_thirdParams, 13, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayLong(this.uid, "uid");
        _ds.displayString(this.passport, "passport");
        // displayBytes, displayStruct and displayMap take the name first; the other display calls
        // take it last.
        _ds.displayBytes("cred", this.cred);
        _ds.displayLong(this.timestamp, "timestamp");
        _ds.displayList(this.biztoken_vec, "biztoken_vec");
        _ds.displayStruct("cookie", this.cookie);
        _ds.displayString(this.emailMask, "emailMask");
        _ds.displayString(this.mobileMask, "mobileMask");
        _ds.displayString(this.userId, "userId");
        _ds.displayLong(this.hyid, "hyid");
        _ds.displayString(this.hyOpenId, "hyOpenId");
        _ds.displayInt(this.regOrigin, "regOrigin");
        _ds.displayInt(this.userIdState, "userIdState");
        _ds.displayMap("thirdParams", this.thirdParams);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppLoginData that = (AppLoginData) o;
        // Compares every field through JceUtil in tag order; hashCode combines the same fields in
        // the same order, so equal objects get equal hashes.
        return JceUtil.equals(this.uid, that.uid) &&
                JceUtil.equals(this.passport, that.passport) &&
                JceUtil.equals(this.cred, that.cred) &&
                JceUtil.equals(this.timestamp, that.timestamp) &&
                JceUtil.equals(this.biztoken_vec, that.biztoken_vec) &&
                JceUtil.equals(this.cookie, that.cookie) &&
                JceUtil.equals(this.emailMask, that.emailMask) &&
                JceUtil.equals(this.mobileMask, that.mobileMask) &&
                JceUtil.equals(this.userId, that.userId) &&
                JceUtil.equals(this.hyid, that.hyid) &&
                JceUtil.equals(this.hyOpenId, that.hyOpenId) &&
                JceUtil.equals(this.regOrigin, that.regOrigin) &&
                JceUtil.equals(this.userIdState, that.userIdState) &&
                JceUtil.equals(this.thirdParams, that.thirdParams);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.uid),
                JceUtil.hashCode(this.passport),
                JceUtil.hashCode(this.cred),
                JceUtil.hashCode(this.timestamp),
                JceUtil.hashCode(this.biztoken_vec),
                JceUtil.hashCode(this.cookie),
                JceUtil.hashCode(this.emailMask),
                JceUtil.hashCode(this.mobileMask),
                JceUtil.hashCode(this.userId),
                JceUtil.hashCode(this.hyid),
                JceUtil.hashCode(this.hyOpenId),
                JceUtil.hashCode(this.regOrigin),
                JceUtil.hashCode(this.userIdState),
                JceUtil.hashCode(this.thirdParams)
        });
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy: the cred array, the list, the cookie and the map
            // are shared with the original, so changing them through the copy changes the original
            // too. Because the class is Cloneable, the null branch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
