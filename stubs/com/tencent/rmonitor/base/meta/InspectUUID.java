// Stand-in for Tencent RMonitor, which no registry serves: identifies one object watched for leaks.
package com.tencent.rmonitor.base.meta;

public class InspectUUID {
    public String uuid;
    public String className;
    public String digest;

    @Override
    public String toString() {
        return className + "@" + uuid;
    }
}
