// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: a notification
// is a plain parcelable record of what the builder was given.
package com.tencent.qqdownloader.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QDNotification implements Parcelable {
    int smallIcon;
    CharSequence contentTitle;
    CharSequence contentText;
    Bitmap largeIcon;
    boolean needBigPictureStyle;
    boolean swipeCancel;
    boolean enableLandscape;
    long autoCancelTime;
    PendingIntent contentIntent;
    boolean startIntentAutomatically = true;

    QDNotification() {
    }

    protected QDNotification(Parcel in) {
        smallIcon = in.readInt();
        contentTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        contentText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        largeIcon = in.readParcelable(Bitmap.class.getClassLoader());
        needBigPictureStyle = in.readByte() != 0;
        swipeCancel = in.readByte() != 0;
        enableLandscape = in.readByte() != 0;
        autoCancelTime = in.readLong();
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        startIntentAutomatically = in.readByte() != 0;
    }

    public static final Creator<QDNotification> CREATOR = new Creator<QDNotification>() {
        @Override
        public QDNotification createFromParcel(Parcel in) {
            return new QDNotification(in);
        }

        @Override
        public QDNotification[] newArray(int size) {
            return new QDNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(smallIcon);
        TextUtils.writeToParcel(contentTitle, dest, flags);
        TextUtils.writeToParcel(contentText, dest, flags);
        dest.writeParcelable(largeIcon, flags);
        dest.writeByte((byte) (needBigPictureStyle ? 1 : 0));
        dest.writeByte((byte) (swipeCancel ? 1 : 0));
        dest.writeByte((byte) (enableLandscape ? 1 : 0));
        dest.writeLong(autoCancelTime);
        dest.writeParcelable(contentIntent, flags);
        dest.writeByte((byte) (startIntentAutomatically ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public CharSequence getContentTitle() {
        return contentTitle;
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public boolean needBigPictureStyle() {
        return needBigPictureStyle;
    }

    public boolean enableSwipeCancel() {
        return swipeCancel;
    }

    public boolean enableLandscape() {
        return enableLandscape;
    }

    /** Milliseconds after which the pop-up closes itself; 0 keeps it. */
    public long getAutoCancelTime() {
        return autoCancelTime;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    /** Whether a click sends the content intent. */
    public boolean getAutoStartIntent() {
        return startIntentAutomatically;
    }

    public static class Builder {
        private final QDNotification notification = new QDNotification();

        public Builder setSmallIcon(int icon) {
            notification.smallIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            notification.contentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            notification.contentText = text;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            notification.largeIcon = icon;
            return this;
        }

        public Builder setNeedBigPictureStyle(boolean need) {
            notification.needBigPictureStyle = need;
            return this;
        }

        public Builder setSwipeCancel(boolean swipeCancel) {
            notification.swipeCancel = swipeCancel;
            return this;
        }

        public Builder setEnableLandscape(boolean enable) {
            notification.enableLandscape = enable;
            return this;
        }

        public Builder setAutoCancel(long millis) {
            notification.autoCancelTime = millis;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            notification.contentIntent = intent;
            return this;
        }

        public Builder setStartIntentAutomatically(boolean start) {
            notification.startIntentAutomatically = start;
            return this;
        }

        public QDNotification build() {
            QDNotification copy = new QDNotification();
            copy.smallIcon = notification.smallIcon;
            copy.contentTitle = notification.contentTitle;
            copy.contentText = notification.contentText;
            copy.largeIcon = notification.largeIcon;
            copy.needBigPictureStyle = notification.needBigPictureStyle;
            copy.swipeCancel = notification.swipeCancel;
            copy.enableLandscape = notification.enableLandscape;
            copy.autoCancelTime = notification.autoCancelTime;
            copy.contentIntent = notification.contentIntent;
            copy.startIntentAutomatically = notification.startIntentAutomatically;
            return copy;
        }
    }
}
