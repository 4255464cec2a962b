package sdid;

/** Told each sdid that the native device-id module reports. */
public interface SdidListener {
    void onSdid(String sdid);
}
