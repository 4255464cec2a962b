/*
 * Holds one login-strategy record and moves it between three forms: the tagged binary stream read
 * by readFrom and written by writeTo, an Android Parcel, and a text dump built by display.
 * writeToParcel and CREATOR both go through writeTo and readFrom, so the parcel carries the same
 * tag-numbered bytes as the stream form. A field added to one of these methods must be added to
 * the other under the same tag. The setters only assign, and both constructors and readFrom route
 * every value through them. equals and hashCode cover all eleven fields.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;
import jce.JceUtil;
import jce.JceDisplayer;

public class LoginStrategyDetail extends WupStruct implements Cloneable, Parcelable {

    public int strategy;
    public long uid;
    public String selectTitle;
    public String promptTitle;
    public String promptContent;
    public int dataType;
    /**
     * Raw payload bytes, null by default. When it is null, writeTo leaves tag 6 out. clone shares
     * this array rather than giving the copy its own.
     */
    public byte[] data;
    public int promptBoxHigh;
    public int promptBoxLength;
    public String ruleId;
    public int level;

    /**
     * Strings start non-null, so a default instance makes writeTo emit tags 2, 3, 4 and 9, while
     * data starts null so tag 6 is left out. The setter calls that follow only assign, so they
     * store the same values again and change nothing.
     */
    public LoginStrategyDetail() {
        this.strategy = 0;
        this.uid = 0L;
        this.selectTitle = "";
        this.promptTitle = "";
        this.promptContent = "";
        this.dataType = 0;
        this.data = null;
        this.promptBoxHigh = 0;
        this.promptBoxLength = 0;
        this.ruleId = "";
        this.level = 0;
        setStrategy(this.strategy);
        setUid(this.uid);
        setSelectTitle(this.selectTitle);
        setPromptTitle(this.promptTitle);
        setPromptContent(this.promptContent);
        setDataType(this.dataType);
        setData(this.data);
        setPromptBoxHigh(this.promptBoxHigh);
        setPromptBoxLength(this.promptBoxLength);
        setRuleId(this.ruleId);
        setLevel(this.level);
    }

    /**
     * Stores the arguments as given with no null check. Null strings or a null data array are
     * later skipped by writeTo rather than written.
     */
    public LoginStrategyDetail(int strategy, long uid, String selectTitle, String promptTitle, String promptContent, int dataType, byte[] data, int promptBoxHigh, int promptBoxLength, String ruleId, int level) {
        this.strategy = strategy;
        this.uid = uid;
        this.selectTitle = selectTitle;
        this.promptTitle = promptTitle;
        this.promptContent = promptContent;
        this.dataType = dataType;
        this.data = data;
        this.promptBoxHigh = promptBoxHigh;
        this.promptBoxLength = promptBoxLength;
        this.ruleId = ruleId;
        this.level = level;
        setStrategy(this.strategy);
        setUid(this.uid);
        setSelectTitle(this.selectTitle);
        setPromptTitle(this.promptTitle);
        setPromptContent(this.promptContent);
        setDataType(this.dataType);
        setData(this.data);
        setPromptBoxHigh(this.promptBoxHigh);
        setPromptBoxLength(this.promptBoxLength);
        setRuleId(this.ruleId);
        setLevel(this.level);
    }

    public String className() {
        return "wup.LoginStrategyDetail";
    }

    /**
     * Shallow copy through Object.clone: the copy shares the data array with this instance, so
     * changing a byte in one shows in the other. Returns null if CloneNotSupportedException is
     * thrown.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a LoginStrategyDetail
        // even when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LoginStrategyDetail loginStrategyDetail = (LoginStrategyDetail) obj;
        return JceUtil.equals(this.strategy, loginStrategyDetail.strategy) && JceUtil.equals(this.uid, loginStrategyDetail.uid) && JceUtil.equals(this.selectTitle, loginStrategyDetail.selectTitle) && JceUtil.equals(this.promptTitle, loginStrategyDetail.promptTitle) && JceUtil.equals(this.promptContent, loginStrategyDetail.promptContent) && JceUtil.equals(this.dataType, loginStrategyDetail.dataType) && JceUtil.equals(this.data, loginStrategyDetail.data) && JceUtil.equals(this.promptBoxHigh, loginStrategyDetail.promptBoxHigh) && JceUtil.equals(this.promptBoxLength, loginStrategyDetail.promptBoxLength) && JceUtil.equals(this.ruleId, loginStrategyDetail.ruleId) && JceUtil.equals(this.level, loginStrategyDetail.level);
    }

    @Override // lg.WupStruct
    public void display(StringBuilder sb, int indent) {
        JceDisplayer structPrinter = new JceDisplayer(sb, indent);
        structPrinter.displayInt(this.strategy, "strategy");
        structPrinter.displayLong(this.uid, "uid");
        structPrinter.displayString(this.selectTitle, "selectTitle");
        structPrinter.displayString(this.promptTitle, "promptTitle");
        structPrinter.displayString(this.promptContent, "promptContent");
        structPrinter.displayInt(this.dataType, "dataType");
        // displayBytes takes the label before the value, the reverse of the argument order in the
        // other display calls.
        structPrinter.displayBytes("data", this.data);
        structPrinter.displayInt(this.promptBoxHigh, "promptBoxHigh");
        structPrinter.displayInt(this.promptBoxLength, "promptBoxLength");
        structPrinter.displayString(this.ruleId, "ruleId");
        structPrinter.displayInt(this.level, "level");
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.LoginStrategyDetail";
    }

    public byte[] getData() {
        return this.data;
    }

    public int getDataType() {
        return this.dataType;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPromptBoxHigh() {
        return this.promptBoxHigh;
    }

    public int getPromptBoxLength() {
        return this.promptBoxLength;
    }

    public String getPromptContent() {
        return this.promptContent;
    }

    public String getPromptTitle() {
        return this.promptTitle;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public String getSelectTitle() {
        return this.selectTitle;
    }

    public int getStrategy() {
        return this.strategy;
    }

    public long getUid() {
        return this.uid;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each int field is offset by 629 and each other field is hashed through JceUtil.
        // Arrays.hashCode then folds the eleven elements in field order as 31*h + element,
        // starting from h = 1. For example, strategy 2 becomes 631, giving 31*1 + 631 = 662 before
        // uid is folded in.
        return Arrays.hashCode(new int[]{this.strategy + 629, JceUtil.hashCode(this.uid), JceUtil.hashCode(this.selectTitle), JceUtil.hashCode(this.promptTitle), JceUtil.hashCode(this.promptContent), this.dataType + 629, JceUtil.hashCode(this.data), this.promptBoxHigh + 629, this.promptBoxLength + 629, JceUtil.hashCode(this.ruleId), this.level + 629});
    }

    @Override // lg.WupStruct
    public void readFrom(JceInputStream reader) {
        // Tags 0 and 1 are read as required and tags 2 to 10 as optional. For the int and long
        // reads, the current field value is passed in alongside the tag. Each result goes straight
        // to its setter.
        setStrategy(reader.readInt(this.strategy, 0, true));
        setUid(reader.readLong(1, true, this.uid));
        setSelectTitle(reader.readString(2, false));
        setPromptTitle(reader.readString(3, false));
        setPromptContent(reader.readString(4, false));
        setDataType(reader.readInt(this.dataType, 5, false));
        if (cache_data == null) {
            byte[] bytes = new byte[1];
            cache_data = bytes;
            bytes[0] = 0;
        }
        // Optional tag 6, which writeTo leaves out when data is null.
        setData(reader.readBytes(6, false));
        setPromptBoxHigh(reader.readInt(this.promptBoxHigh, 7, false));
        setPromptBoxLength(reader.readInt(this.promptBoxLength, 8, false));
        setRuleId(reader.readString(9, false));
        setLevel(reader.readInt(this.level, 10, false));
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPromptBoxHigh(int promptBoxHigh) {
        this.promptBoxHigh = promptBoxHigh;
    }

    public void setPromptBoxLength(int promptBoxLength) {
        this.promptBoxLength = promptBoxLength;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override // lg.WupStruct
    public void writeTo(JceOutputStream writer) {
        // Tag numbers must match readFrom. Tags 0 and 1 are always written because readFrom
        // requires them, and the int tags 5, 7, 8 and 10 are written even when they are zero.
        writer.writeInt(this.strategy, 0);
        writer.writeLong(1, this.uid);
        // Null strings, like a null data array below, are skipped rather than written, so the
        // reader finds those tags absent.
        String selectTitle = this.selectTitle;
        if (selectTitle != null) {
            writer.writeString(2, selectTitle);
        }
        String promptTitle = this.promptTitle;
        if (promptTitle != null) {
            writer.writeString(3, promptTitle);
        }
        String promptContent = this.promptContent;
        if (promptContent != null) {
            writer.writeString(4, promptContent);
        }
        writer.writeInt(this.dataType, 5);
        byte[] data = this.data;
        if (data != null) {
            writer.writeBytes(6, data);
        }
        writer.writeInt(this.promptBoxHigh, 7);
        writer.writeInt(this.promptBoxLength, 8);
        String ruleId = this.ruleId;
        if (ruleId != null) {
            writer.writeString(9, ruleId);
        }
        writer.writeInt(this.level, 10);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes the whole struct with writeTo and stores the result as one byte array. The
        // parcel layout is therefore the tag stream, not separate per-field parcel writes, and
        // flags is not used.
        JceOutputStream writer = new JceOutputStream();
        writeTo(writer);
        parcel.writeByteArray(writer.toByteArray());
    }

    public static final Parcelable.Creator<LoginStrategyDetail> CREATOR = new Parcelable.Creator<LoginStrategyDetail>() {
        @Override // android.os.Parcelable.Creator
        public LoginStrategyDetail createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: takes the byte array back out, creates a default instance
            // and fills it with readFrom.
            JceInputStream reader = new JceInputStream(parcel.createByteArray());
            LoginStrategyDetail loginStrategyDetail = new LoginStrategyDetail();
            loginStrategyDetail.readFrom(reader);
            return loginStrategyDetail;
        }

        @Override // android.os.Parcelable.Creator
        public LoginStrategyDetail[] newArray(int size) {
            return new LoginStrategyDetail[size];
        }
    };
    static byte[] cache_data = null;
}
