package com.tencent.tddiag.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Tencent tddiag diagnosis SDK, which no registry serves: the int-constant
 * annotation that marks a field or parameter holding one of these values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UploadStatus {
    int START = 1; int FAILED = 2; int SUCCEEDED = 3;
}
