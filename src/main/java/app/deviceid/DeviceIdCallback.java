/*
 * Callback contract that receives a device ID string, called by SdidListener once for each
 * registered callback.
 */
package app.deviceid;

/**
 * 设备ID回调
 */

public interface DeviceIdCallback {

    void onDeviceId(String deviceId);

}
