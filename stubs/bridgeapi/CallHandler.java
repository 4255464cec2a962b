// Stand-in for the cross-process call handler of Tencent VideoReport (DaTong reporting SDK), which no
// registry serves: the reporter hands the handler a key and a bundle of arguments and takes back the
// answer bundle.
package bridgeapi;

import android.os.Bundle;

public interface CallHandler {
    Bundle handleCall(Bundle args, String key);
}
