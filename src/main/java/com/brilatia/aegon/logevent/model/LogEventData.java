/*
 * Holds one log event record (session id, campaign map, current and previous screen, event and
 * extra info) and carries it between Android components as a Parcelable, while the Gson
 * annotations give each field its JSON key. A lazily created shared instance comes from
 * getInstance, but the public constructors still allow separate records. Callers fill the record
 * through the setters. clear empties it and also resets static keys in LogEventKeys. The nested
 * Screen and PrvScreen types are flattened into the Parcel field by field in the same way.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogEventData implements Parcelable {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object. Because the field is static, Gson does not serialize it.
     */
    private static volatile LogEventData INSTANCE;
    @Expose
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("campaign")
    @Expose
    private Map<String, String> campaign;
    @SerializedName("screen")
    @Expose
    private Screen screen;
    @SerializedName("prv_screen")
    @Expose
    private PrvScreen prvScreen;
    @SerializedName("event")
    @Expose
    private Event event;
    @SerializedName("other_info")
    @Expose
    private OtherInfo otherInfo;

    /**
     * The first null test skips locking once the instance exists. The second test, inside the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static LogEventData getInstance() {
        if (INSTANCE == null) {
            synchronized (LogEventData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LogEventData();
                }
            }
        }
        return INSTANCE;
    }


    public LogEventData() {
    }

    /**
     * Nulls every instance field so that a reused record carries nothing over from the previous
     * event. It also nulls four static fields of LogEventKeys, so the reset reaches beyond this
     * object.
     */
    public final void clear() {
        this.screen = null;
        this.sessionId = null;
        this.prvScreen = null;
        this.event = null;
        this.otherInfo = null;
        this.campaign = null;

        LogEventKeys.screenKey = null;
        LogEventKeys.prvScreenKey = null;
        LogEventKeys.eventKey = null;
        LogEventKeys.otherInfoKey = null;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map show up in
     * this record. The raw HashMap type means key and value types are not checked here.
     */
    public final void setCampaign(HashMap value) {
        this.campaign = value;
    }

    public final void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }


    public final void setEvent(Event event) {
        this.event = event;
    }

    public final void setScreen(Screen screen) {
        this.screen = screen;
    }

    public final void setPrvScreen(PrvScreen prvScreen) {
        this.prvScreen = prvScreen;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeParcelable(this.screen, flags);
        dest.writeParcelable(this.prvScreen, flags);
        dest.writeParcelable(this.event, flags);
        dest.writeParcelable(this.otherInfo, flags);
        dest.writeMap(this.campaign);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, using each nested class's loader to
     * locate its CREATOR.
     */
    public LogEventData(Parcel in) {
        this.sessionId = in.readString();
        this.screen = in.readParcelable(Screen.class.getClassLoader());
        this.prvScreen = in.readParcelable(PrvScreen.class.getClassLoader());
        this.event = in.readParcelable(Event.class.getClassLoader());
        this.otherInfo = in.readParcelable(OtherInfo.class.getClassLoader());
        // campaign is assigned a fresh HashMap before readMap fills it, so it is never null after
        // unparceling.
        this.campaign = new HashMap<>();
        in.readMap(this.campaign, String.class.getClassLoader());
    }

    /**
     * The Android framework uses this to rebuild records from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<LogEventData> CREATOR = new Creator<LogEventData>() {
        @Override
        public LogEventData createFromParcel(Parcel source) {
            return new LogEventData(source);
        }

        @Override
        public LogEventData[] newArray(int size) {
            return new LogEventData[size];
        }
    };

    /**
     * The Parcel order is className, id, page, which differs from the field declaration order. The
     * Parcel constructor below must keep reading in that write order.
     */
    public static class Screen implements Parcelable {
        @Expose
        @SerializedName("class_name")
        private String className;
        @Expose
        @SerializedName("page")
        private long page;
        @Expose
        @SerializedName("id")
        private String id;

        public Screen() {

        }

        public Screen(String className, String id, long page) {
            this.className = className;
            this.id = id;
            this.page = page;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.className);
            dest.writeString(this.id);
            dest.writeLong(this.page);
        }

        public Screen(Parcel in) {
            this.className = in.readString();
            this.id = in.readString();
            this.page = in.readLong();
        }

        public static final Creator<Screen> CREATOR = new Creator<Screen>() {
            @Override
            public Screen createFromParcel(Parcel source) {
                return new Screen(source);
            }

            @Override
            public Screen[] newArray(int size) {
                return new Screen[size];
            }
        };
    }

    /**
     * Like Screen but with an extra position string. Both writeToParcel and the Parcel constructor
     * use the order className, id, page, position.
     */
    public static class PrvScreen implements Parcelable {

        @Expose
        @SerializedName("class_name")
        private String className;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("page")
        private long page;
        @Expose
        @SerializedName("position")
        private String position;

        public PrvScreen(String className, String id, long page, String position) {
            this.className = className;
            this.id = id;
            this.page = page;
            this.position = position;
        }

        public PrvScreen() {

        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.className);
            dest.writeString(this.id);
            dest.writeLong(this.page);
            dest.writeString(this.position);
        }

        public PrvScreen(Parcel in) {
            this.className = in.readString();
            this.id = in.readString();
            this.page = in.readLong();
            this.position = in.readString();
        }

        public static final Creator<PrvScreen> CREATOR = new Creator<PrvScreen>() {
            @Override
            public PrvScreen createFromParcel(Parcel source) {
                return new PrvScreen(source);
            }

            @Override
            public PrvScreen[] newArray(int size) {
                return new PrvScreen[size];
            }
        };
    }
}
