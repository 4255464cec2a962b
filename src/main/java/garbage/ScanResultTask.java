/*
 * Runnable whose type selects one of two jobs on loosely typed fields: type 0 delivers a scan
 * result to a callback, any other type serializes a CommonCardData protobuf and stores it
 * Base64-encoded in ShellSettings under the payload string as key.
 */
package garbage;

import android.content.Context;
import android.util.Base64;

import app.shell.ShellSettings;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import tmsdk.fg.module.cleanV2.IScanTaskCallBack;
import tmsdk.fg.module.cleanV2.RubbishHolder;

public final class ScanResultTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ScanResultTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            // The casts expect an IScanTaskCallBack target and a RubbishHolder payload; other
            // types throw ClassCastException, which nothing here catches.
            case 0:
                ((IScanTaskCallBack) target).onScanFinished((RubbishHolder) payload);
                break;
            default:
                CommonCardData commonCardData = (CommonCardData) target;
                String content = (String) payload;
                try {
                    byte[] data2 = MessageNano.toByteArray(commonCardData);
                    Context context = CommunityApplicationLike.Companion.getContext();
                    // Flag 0 is Base64.DEFAULT, which breaks long output into lines.
                    ShellSettings.putData(context, content, Base64.encodeToString(data2, 0));
                } catch (Throwable t) {
                    // A serialization or storage failure is only printed, so nothing is saved.
                    t.printStackTrace();
                }
                break;
        }
    }
}
