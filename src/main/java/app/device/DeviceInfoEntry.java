package app.device;

/**
 * One row of the device info list: its label (e.g. "UID:") and its value.
 */
public final class DeviceInfoEntry {
    public String label;
    public String value;
}
