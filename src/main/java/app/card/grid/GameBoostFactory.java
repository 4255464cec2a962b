/*
 * Makes one object per invoke, chosen by kind: 0 a four-column grid layout manager on the stored
 * context, 1 a log line with Unit as the result, and anything else a new empty MutableLiveData.
 */
package app.card.grid;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brilatia.aegon.utils.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GameBoostFactory implements Function0 {
    public final int kind;
    /**
     * Only the Context constructor sets this; with the int constructor, kind 0 would hand a null
     * context to the grid manager.
     */
    public Context context;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new GridLayoutManager(context, 4);
            case 1:
                AppLogger.d("HuHuSolteZoLog|SolteZoLog", "onNetworkAvailable");
                return Unit.INSTANCE;
            default:
                return new MutableLiveData<>();
        }
    }

    public GameBoostFactory(int i) {
        this.kind = i;
    }

    /**
     * The Context is kept for the grid manager; this always makes kind 0, the four-column grid manager.
     */
    public GameBoostFactory(Context context) {
        this.kind = 0;
        this.context = context;
    }
}
