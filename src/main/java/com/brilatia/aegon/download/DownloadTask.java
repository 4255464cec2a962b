/*
 * Holds the state of one asset download: the status code, byte counts, speeds, error, target file
 * path and the display, report and digest data attached to it. Builder makes a fresh task in
 * STATUS_WAITING whose total size comes from the asset. The status getters and setters, isExpired
 * and getDownloadPercent are then read and updated while the task runs. The task crosses process
 * boundaries as a Parcelable, so writeToParcel and the parcel constructor must list fields in the
 * same order. DownloadTaskComparator orders task lists for display.
 */
package com.brilatia.aegon.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.google.gson.Gson;

import java.util.Comparator;
import java.util.Date;

/**
 * One download of an asset: what is fetched (asset), how it is shown (simpleDisplayInfo), the
 * report data (statInfo), the app digest JSON (userData), where the file goes and how far it got.
 * DownloadManager runs it and reports changes through DownloadEvent.
 */
public class DownloadTask implements Parcelable {

    /**
     * writeToParcel writes these codes as a plain int and the parcel constructor reads them back,
     * so both sides must share this numbering. isActive treats 0, 1 and 2 as the running states.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_CANCELED = 5;
    public static final int STATUS_ABORTED = 6;
    public static final int STATUS_MISSING = 7;
    public static final int STATUS_INVALID = 8;
    public static final int STATUS_EXPIRED = 9;

    /** How long a finished task's download stays valid for installing, in ms (15 days). */
    public static final long EXPIRE_TIME = 15L * 24 * 60 * 60 * 1000;

    /**
     * A single Gson instance is shared by all tasks, because statInfo crosses the parcel as a JSON
     * string rather than as a Parcelable.
     */
    private static final Gson GSON = new Gson();

    /**
     * Android finds Parcelable types through this static CREATOR field, which hands each parcel to
     * the protected parcel constructor.
     */
    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    protected Asset asset;
    public SimpleDisplayInfo simpleDisplayInfo;
    public DTStatInfo statInfo;
    protected String userData;
    protected String completeAction;
    protected String extraData;
    protected String downloadFilePath;
    protected Date downloadDate;
    protected long downloadSize;
    protected long totalSize;
    protected long downloadSpeed;
    protected long realTimeDownloadSpeed;
    protected int downloadErrorCode;
    protected String downloadErrorMessage;
    /**
     * volatile makes a status written on one thread visible to readers on other threads. It does
     * not make a check followed by a set atomic.
     */
    protected volatile int status = STATUS_WAITING;
    protected boolean awardApp;
    protected boolean businessApp;
    /** Set when the task downloads a patch (an incremental update) instead of the whole file. */
    public com.brilatia.aegon.apkpatch.PatchUpdateInfo patchUpdateInfo;
    /** ms from the first to the last byte of the download. */
    protected long realTimeDownloadCost;

    public DownloadTask() {
    }

    /** Copies every field of source (used by the engine task classes). */
    protected DownloadTask(DownloadTask source) {
        // The copy is shallow: asset, simpleDisplayInfo, statInfo, downloadDate and
        // patchUpdateInfo stay shared with source, so changing one of those objects affects both
        // tasks.
        this.asset = source.asset;
        this.simpleDisplayInfo = source.simpleDisplayInfo;
        this.statInfo = source.statInfo;
        this.userData = source.userData;
        this.completeAction = source.completeAction;
        this.extraData = source.extraData;
        this.downloadFilePath = source.downloadFilePath;
        this.downloadDate = source.downloadDate;
        this.downloadSize = source.downloadSize;
        this.totalSize = source.totalSize;
        this.downloadSpeed = source.downloadSpeed;
        this.realTimeDownloadSpeed = source.realTimeDownloadSpeed;
        this.downloadErrorCode = source.downloadErrorCode;
        this.downloadErrorMessage = source.downloadErrorMessage;
        this.status = source.status;
        this.awardApp = source.awardApp;
        this.businessApp = source.businessApp;
        this.patchUpdateInfo = source.patchUpdateInfo;
        this.realTimeDownloadCost = source.realTimeDownloadCost;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must go in the same position in the other, or every later value is read from the wrong
     * bytes.
     */
    protected DownloadTask(Parcel in) {
        asset = in.readParcelable(Asset.class.getClassLoader());
        simpleDisplayInfo = in.readParcelable(SimpleDisplayInfo.class.getClassLoader());
        String stat = in.readString();
        // A null string written for a missing statInfo reads back as null, so Gson is only called
        // on real JSON.
        statInfo = stat == null ? null : GSON.fromJson(stat, DTStatInfo.class);
        userData = in.readString();
        completeAction = in.readString();
        extraData = in.readString();
        downloadFilePath = in.readString();
        long date = in.readLong();
        // writeToParcel stores -1 for a null date, so any negative value here means no date.
        downloadDate = date < 0 ? null : new Date(date);
        downloadSize = in.readLong();
        totalSize = in.readLong();
        downloadSpeed = in.readLong();
        realTimeDownloadSpeed = in.readLong();
        downloadErrorCode = in.readInt();
        downloadErrorMessage = in.readString();
        status = in.readInt();
        // Booleans travel as one byte each: 1 for true, 0 for false.
        awardApp = in.readByte() != 0;
        businessApp = in.readByte() != 0;
        patchUpdateInfo = in.readParcelable(com.brilatia.aegon.apkpatch.PatchUpdateInfo.class.getClassLoader());
        realTimeDownloadCost = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the parcel constructor reads them back.
        dest.writeParcelable(asset, flags);
        dest.writeParcelable(simpleDisplayInfo, flags);
        dest.writeString(statInfo == null ? null : GSON.toJson(statInfo));
        dest.writeString(userData);
        dest.writeString(completeAction);
        dest.writeString(extraData);
        dest.writeString(downloadFilePath);
        // A null date cannot be written as a long, so -1 stands for it and the parcel constructor
        // reads it back as null.
        dest.writeLong(downloadDate == null ? -1L : downloadDate.getTime());
        dest.writeLong(downloadSize);
        dest.writeLong(totalSize);
        dest.writeLong(downloadSpeed);
        dest.writeLong(realTimeDownloadSpeed);
        dest.writeInt(downloadErrorCode);
        dest.writeString(downloadErrorMessage);
        dest.writeInt(status);
        dest.writeByte((byte) (awardApp ? 1 : 0));
        dest.writeByte((byte) (businessApp ? 1 : 0));
        dest.writeParcelable(patchUpdateInfo, flags);
        dest.writeLong(realTimeDownloadCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public SimpleDisplayInfo getSimpleDisplayInfo() {
        return simpleDisplayInfo;
    }

    public DTStatInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(DTStatInfo statInfo) {
        this.statInfo = statInfo;
    }

    public String getUserData() {
        return userData;
    }

    public String getCompleteAction() {
        return completeAction;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public Date getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(Date downloadDate) {
        this.downloadDate = downloadDate;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        // A total of zero or less falls back to the asset's size. For example, totalSize 0 with an
        // asset of 5000 bytes returns 5000; with no asset it returns the stored value.
        if (totalSize <= 0 && asset != null) {
            return asset.getSize();
        }
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** Downloaded share in percent, 0..100. */
    public float getDownloadPercent() {
        // Success always reports 100, whatever the byte counts say. An unknown total gives 0
        // instead of dividing by zero. Otherwise, 250 of 1000 bytes gives 25.0, and the float math
        // avoids integer division. Math.min caps the result at 100 when downloadSize runs past the
        // total.
        long total = getTotalSize();
        if (isSuccess()) {
            return 100f;
        }
        if (total <= 0) {
            return 0f;
        }
        return Math.min(100f, downloadSize * 100f / total);
    }

    /** Average speed over the whole download, bytes per second. */
    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /** Speed over the last second, bytes per second. */
    public long getRealTimeDownloadSpeed() {
        return realTimeDownloadSpeed;
    }

    public void setRealTimeDownloadSpeed(long realTimeDownloadSpeed) {
        this.realTimeDownloadSpeed = realTimeDownloadSpeed;
    }

    public int getDownloadErrorCode() {
        return downloadErrorCode;
    }

    public String getDownloadErrorMessage() {
        return downloadErrorMessage;
    }

    public void setDownloadError(int code, String message) {
        this.downloadErrorCode = code;
        this.downloadErrorMessage = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isWaiting() {
        return status == STATUS_WAITING;
    }

    public boolean isPreparing() {
        return status == STATUS_PREPARING;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    /** Waiting, preparing or downloading. */
    public boolean isActive() {
        return isWaiting() || isPreparing() || isDownloading();
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isFailed() {
        return status == STATUS_FAILED;
    }

    /** Paused by the user. */
    public boolean isCanceled() {
        return status == STATUS_CANCELED;
    }

    /** Stopped without the user (no network, no space, process end). */
    public boolean isAborted() {
        return status == STATUS_ABORTED;
    }

    /** Finished once, but the file is gone. */
    public boolean isMissing() {
        return status == STATUS_MISSING;
    }

    public boolean isInvalid() {
        return status == STATUS_INVALID;
    }

    public boolean isExpired() {
        // Besides an explicit STATUS_EXPIRED, only a successful task with a download date can age
        // out. EXPIRE_TIME is 1,296,000,000 ms, so a task that succeeded 16 days ago reports
        // expired.
        return status == STATUS_EXPIRED
                || (isSuccess() && downloadDate != null && System.currentTimeMillis() - downloadDate.getTime() > EXPIRE_TIME);
    }

    public boolean isAwardApp() {
        return awardApp;
    }

    public void setAwardApp(boolean awardApp) {
        this.awardApp = awardApp;
    }

    public boolean isBusinessApp() {
        return businessApp;
    }

    public void setBusinessApp(boolean businessApp) {
        this.businessApp = businessApp;
    }

    public com.brilatia.aegon.apkpatch.PatchUpdateInfo getPatchUpdateInfo() {
        return patchUpdateInfo;
    }

    public boolean isPatchUpdateTask() {
        return patchUpdateInfo != null;
    }

    public long getRealTimeDownloadCost() {
        return realTimeDownloadCost;
    }

    public void setRealTimeDownloadCost(long realTimeDownloadCost) {
        this.realTimeDownloadCost = realTimeDownloadCost;
    }

    public boolean isAPKs() {
        // True only when statInfo exists and its isApks string is exactly "1"; a null statInfo
        // gives false.
        return statInfo != null && "1".equals(statInfo.isApks);
    }

    /** The package this task installs, from the display info or the digest in the user data. */
    public String getPackageName() {
        // A package name from the display info wins. Otherwise userData is parsed as an AppDigest
        // on every call, and null comes back when neither source has a name.
        if (simpleDisplayInfo != null && simpleDisplayInfo.getPackageName() != null) {
            return simpleDisplayInfo.getPackageName();
        }
        com.brilatia.aegon.app.model.AppDigest digest = com.brilatia.aegon.app.model.AppDigest.parse(userData);
        return digest == null ? null : digest.getPackageName();
    }

    /** Builds a task for an asset; DownloadManager.startDownload runs it. */
    public static class Builder {
        public final Asset asset;
        public SimpleDisplayInfo simpleDisplayInfo;
        public String completeAction;
        public DTStatInfo statInfo;
        public String userData;
        public String appDigestJson;
        public String extraData;
        public boolean awardApp;
        public boolean businessApp;
        public com.brilatia.aegon.apkpatch.PatchUpdateInfo patchUpdateInfo;

        public Builder(Asset asset) {
            this.asset = asset;
        }

        /**
         * Only the listed fields are set; sizes, speeds, the date and the error stay at their
         * defaults. The total size is seeded from the asset, or 0 when there is none.
         */
        public DownloadTask build() {
            DownloadTask task = new DownloadTask();
            task.asset = asset;
            task.simpleDisplayInfo = simpleDisplayInfo;
            task.completeAction = completeAction;
            task.statInfo = statInfo;
            // appDigestJson is used only when userData is null, so setting both keeps userData.
            task.userData = userData != null ? userData : appDigestJson;
            task.extraData = extraData;
            task.awardApp = awardApp;
            task.businessApp = businessApp;
            task.patchUpdateInfo = patchUpdateInfo;
            task.totalSize = asset == null ? 0 : asset.getSize();
            task.status = STATUS_WAITING;
            return task;
        }
    }

    /** Running tasks first, then by display sort order (newest first), then by download date. */
    public static class DownloadTaskComparator implements Comparator<DownloadTask> {
        @Override
        public int compare(DownloadTask a, DownloadTask b) {
            // Active tasks get rank 0 and the rest rank 1. ra - rb is always -1, 0 or 1, so the
            // subtraction cannot overflow.
            int ra = a.isActive() ? 0 : 1;
            int rb = b.isActive() ? 0 : 1;
            if (ra != rb) {
                return ra - rb;
            }
            // A task without display info counts as sort order 0. Long.compare(sb, sa) puts the
            // higher order first, so 5 sorts before 3.
            long sa = a.simpleDisplayInfo == null ? 0 : a.simpleDisplayInfo.getSortOrder();
            long sb = b.simpleDisplayInfo == null ? 0 : b.simpleDisplayInfo.getSortOrder();
            if (sa != sb) {
                return Long.compare(sb, sa);
            }
            // A missing date counts as 0, which puts undated tasks after dated ones; among dated
            // tasks the newest comes first.
            long da = a.downloadDate == null ? 0 : a.downloadDate.getTime();
            long db = b.downloadDate == null ? 0 : b.downloadDate.getTime();
            return Long.compare(db, da);
        }
    }
}
