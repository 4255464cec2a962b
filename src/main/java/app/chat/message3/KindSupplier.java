/*
 * Kotlin no-argument function whose result depends on the kind given at construction: kind 0
 * returns Unit, and any other value returns a new UserPreRegisterListFragPresenter on each call.
 */
package app.chat.message3;

import com.brilatia.aegon.person.presenter.UserPreRegisterListFragPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KindSupplier implements Function0 {
    public final int kind;

    public KindSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return new UserPreRegisterListFragPresenter();
        }
    }
}
