/*
 * Function4 handler for a ping result: it unpacks the success flag, message, average delay and
 * optional PingInfo, logs the delay with the rtt and loss rate, and passes BoosterResult.Success
 * carrying delayAvg and a random number to the result handler.
 */
package app.booster2;

import app.booster.BoosterResultHandler;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.vpn.BoosterResult;
import com.zaldetro.booster.sdk.dto.PingInfo;

import random.RandomUtil;

public final class PingResultSuccessCallback implements kotlin.jvm.functions.Function4<java.lang.Object, java.lang.Object, java.lang.Object, java.lang.Object, java.lang.Object> {
    public final HuHuBooster service;
    public final kotlin.jvm.functions.Function1 callback;

    public PingResultSuccessCallback(BoosterResultHandler boosterResultHandler, HuHuBooster huHuBooster) {
        this.service = huHuBooster;
        this.callback = boosterResultHandler;
    }

    @Override
    public final Object invoke(Object success, Object errMsg, Object delay, Object info) {
        Float f = null;
        ((Boolean) success).getClass();
        String str = (String) errMsg;
        // Unboxing throws if delay is null.
        int delayAvg = (Integer) delay;
        PingInfo pingInfo = (PingInfo) info;
        // info may be null; rtt and f then stay null and the log shows null for both, while the
        // reported result is built the same way.
        Integer rtt = pingInfo != null ? Integer.valueOf(pingInfo.getRtt()) : null;
        if (pingInfo != null) {
            f = Float.valueOf(pingInfo.getLossRate());
        }
        AppLogger.d("HuHuSolteZoLog|SolteZoLog", "onPingResultCallback: delayAvg=" + delayAvg + ", rtt=" + rtt + ", lossRate=" + f);
        this.service.getClass();
        RandomUtil.Default.getClass();
        int randomValue = RandomUtil.defaultImpl.nextInt(10, 31);
        // Example: a delayAvg of 42 and a draw of 17 send BoosterResult.Success(42, 17).
        this.callback.invoke(new BoosterResult.Success(delayAvg, randomValue));
        return kotlin.Unit.INSTANCE;
    }

}
