/*
 * Reports a finished boost to the result handler as BoosterResult.Success with 0 as its first
 * value and a fresh random number as its second.
 */
package app.booster2;

import app.booster.BoosterResultHandler;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.vpn.BoosterResult;

import kotlin.Unit;
import random.RandomUtil;

public final class BoosterSuccessAction implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final HuHuBooster service;

    public BoosterSuccessAction(BoosterResultHandler boosterResultHandler, HuHuBooster huHuBooster) {
        this.callback = boosterResultHandler;
        this.service = huHuBooster;
    }

    @Override
    public final Object invoke() {
        AppLogger.d("HuHuSolteZoLog|SolteZoLog", "加速成功");
        // getClass() only dereferences service, so a null service throws NullPointerException
        // before any result is sent.
        this.service.getClass();
        RandomUtil.Default.getClass();
        int randomValue = RandomUtil.defaultImpl.nextInt(10, 31);
        this.callback.invoke(new BoosterResult.Success(0, randomValue));
        return Unit.INSTANCE;
    }
}
