package com.brilatia.aegon.person.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of SettingsOptionListActivity (a region, language or currency): an optional icon (0 for
 * none), the name shown and the value stored when the row is chosen. Travels in the "data" extra.
 */
public final class SettingsListOption implements Parcelable {
    private final int iconRes;
    private final String optionName;
    private final String optionValue;

    public SettingsListOption(int iconRes, String optionName, String optionValue) {
        this.iconRes = iconRes;
        this.optionName = optionName;
        this.optionValue = optionValue;
    }

    SettingsListOption(Parcel in) {
        this.iconRes = in.readInt();
        this.optionName = in.readString();
        this.optionValue = in.readString();
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeString(optionName);
        dest.writeString(optionValue);
    }

    public static final Creator<SettingsListOption> CREATOR = new Creator<SettingsListOption>() {
        @Override
        public SettingsListOption createFromParcel(Parcel in) {
            return new SettingsListOption(in);
        }

        @Override
        public SettingsListOption[] newArray(int size) {
            return new SettingsListOption[size];
        }
    };
}
