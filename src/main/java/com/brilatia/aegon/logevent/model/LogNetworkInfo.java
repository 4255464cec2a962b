/*
 * Describes the network state attached to a log event (operator name, connection type, mobile
 * type, a download URL, and loss, delay and DNS delay figures) as a Parcelable whose fields carry
 * JSON keys for Gson. The main constructor fills only the three descriptive strings and starts the
 * rest at zero or empty. equals and hashCode use the same six fields and leave dnsDelay out, while
 * toString prints all seven.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogNetworkInfo implements Parcelable {

    @SerializedName("network_operator_name")
    @Expose
    private String networkOperatorName;

    @SerializedName("network_lost")
    @Expose
    private long networkLost;

    @SerializedName("network_delay")
    @Expose
    private long networkDelay;

    @SerializedName("network_type")
    @Expose
    private String networkType;

    @SerializedName("network_mobile")
    @Expose
    private String networkMobile;

    @SerializedName("network_download_real_url")
    @Expose
    private String networkDownloadRealUrl;

    @SerializedName("dns_delay")
    @Expose
    private long dnsDelay;

    public final static int NET_WORK_INFO = 0x001;


    /**
     * Only the three strings come from the caller. networkLost and networkDelay start at 0 and the
     * URL at the empty string. dnsDelay is not assigned, so it keeps Java's default of 0.
     */
    public LogNetworkInfo(String networkOperatorName, String networkType, String networkMobile) {
        this.networkOperatorName = networkOperatorName;
        this.networkLost = 0;
        this.networkDelay = 0;
        this.networkType = networkType;
        this.networkMobile = networkMobile;
        this.networkDownloadRealUrl = "";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.networkOperatorName);
        dest.writeLong(this.networkLost);
        dest.writeLong(this.networkDelay);
        dest.writeString(this.networkType);
        dest.writeString(this.networkMobile);
        dest.writeString(this.networkDownloadRealUrl);
        dest.writeLong(this.dnsDelay);
    }

    public LogNetworkInfo(Parcel in) {
        this.networkOperatorName = in.readString();
        this.networkLost = in.readLong();
        this.networkDelay = in.readLong();
        this.networkType = in.readString();
        this.networkMobile = in.readString();
        this.networkDownloadRealUrl = in.readString();
        this.dnsDelay = in.readLong();
    }

    public static final Creator<LogNetworkInfo> CREATOR = new Creator<LogNetworkInfo>() {
        @Override
        public LogNetworkInfo createFromParcel(Parcel source) {
            return new LogNetworkInfo(source);
        }

        @Override
        public LogNetworkInfo[] newArray(int size) {
            return new LogNetworkInfo[size];
        }
    };

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LogNetworkInfo)) {
            return false;
        }

        LogNetworkInfo networkInfo = (LogNetworkInfo) obj;

        // Objects.equals treats two nulls as equal, so instances with null strings still compare
        // normally. Comparing the boxed longs gives the same result as comparing the primitives.
        // dnsDelay is not checked, so two objects differing only in dnsDelay (say 10 and 40) are
        // equal.
        return !(!Objects.equals(this.networkOperatorName, networkInfo.networkOperatorName)
                || !Long.valueOf(this.networkLost).equals(Long.valueOf(networkInfo.networkLost))
                || !Long.valueOf(this.networkDelay).equals(Long.valueOf(networkInfo.networkDelay))
                || !Objects.equals(this.networkType, networkInfo.networkType)
                || !Objects.equals(this.networkMobile, networkInfo.networkMobile)
                || !Objects.equals(this.networkDownloadRealUrl, networkInfo.networkDownloadRealUrl));
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares. Equal objects, including ones that
        // differ only in dnsDelay, therefore get the same hash, which HashMap and HashSet rely on.
        return Objects.hash(this.networkOperatorName, this.networkLost, this.networkDelay, this.networkType, this.networkMobile, this.networkDownloadRealUrl);
    }

    @Override
    public final String toString() {
        // Unlike equals, this includes dnsDelay, printed inside quotes like the string fields.
        return "LogNetworkInfo{" +
                "networkOperatorName='" + networkOperatorName + '\'' +
                ", networkLost=" + networkLost +
                ", networkDelay=" + networkDelay +
                ", networkType='" + networkType + '\'' +
                ", networkMobile='" + networkMobile + '\'' +
                ", networkDownloadRealUrl='" + networkDownloadRealUrl + '\'' +
                ", dnsDelay='" + dnsDelay + '\'' +
                '}';
    }
}
