package com.brilatia.aegon.app.assetmanager;

import com.zendedex.community.R;

/**
 * The stages of building an XAPK archive for upload, each with the text that the upload
 * notification shows while it runs.
 */
public enum AddressFormatter {
    /** Copying the APK files and the icon. */
    OtherPrePare(R.string.preparing_upload),
    /** Copying the OBB expansion files. */
    ObbPrePare(R.string.upload_stage_obb),
    /** Zipping the archive. */
    ZipIng(R.string.upload_stage_zip);

    public final int textRes;

    AddressFormatter(int textRes) {
        this.textRes = textRes;
    }
}
