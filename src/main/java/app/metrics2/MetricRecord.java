/*
 * Value object for one metric row; two records are equal when their uuid strings and content bytes
 * match, and hashCode mixes the same two fields so hashed collections agree with equals.
 */
package app.metrics2;

import java.util.Arrays;

public final class MetricRecord {
    public byte[] content;
    public long createTime;
    public int sendCount;
    public String uuid;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || MetricRecord.class != object.getClass()) {
            return false;
        }
        MetricRecord metricRecord = (MetricRecord) object;
        return this.uuid.equals(metricRecord.uuid) && Arrays.equals(this.content, metricRecord.content);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.content) + (this.uuid.hashCode() * 31);
    }
}
