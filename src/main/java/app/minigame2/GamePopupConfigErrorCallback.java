/*
 * Failure callback for loading the game popup configuration: it logs the error code and message
 * through the popup's logger and returns Unit, with no other effect.
 */
package app.minigame2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GamePopupConfigErrorCallback implements Function2<Integer, String, Unit> {
    public GamePopupConfigErrorCallback() {
    }

    @Override
    public final Unit invoke(Integer code, String message) {
        BuyMiniGamePopup.LOG.info("Get game popup config fail. code[" + code + "] message[" + message + "]");
        return Unit.INSTANCE;
    }
}
