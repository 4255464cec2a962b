/*
 * Returns the view model held in the store under the given key when it matches the requested
 * class. Otherwise it has the factory build one and passes it to the store with that key. The
 * factory gets creation extras copied from the provider's extras, with the key added under
 * VIEW_MODEL_KEY.
 */
package app.viewmodel

import androidx.lifecycle.c1_2
import androidx.lifecycle.e1_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.x0_2
import reflection.KClassRef
import app.viewmodel.keys.ViewModelExtrasKeys
import com.google.android.gms.internal.ads.pn2

internal class ViewModelProviderImpl(
    private val store: f1_2,
    private val factory: c1_2,
    private val extras: ViewModelCreationExtras
) {
    fun <T : x0_2> getViewModel(modelClass: KClassRef<T>, key: String): T {
        val viewModel = store[key]
        if (modelClass.isInstance(viewModel)) {
            if (factory is e1_2) {
                factory.d(viewModel!!)
            }
            return viewModel as T
        } else {
            val extras = MutableCreationExtras(this.extras)
            extras[ViewModelExtrasKeys.VIEW_MODEL_KEY] = key
            // Fall back to the older factory methods when the newer ones are not implemented
            val viewModel: T =
                    try {
                        factory.c(modelClass, extras)
                    } catch (e: AbstractMethodError) {
                        try {
                            factory.a(pn2.b(modelClass), extras)
                        } catch (e: AbstractMethodError) {
                            factory.b(pn2.b(modelClass))
                        }
                    }
            store.b(key, viewModel)
            return viewModel
        }
    }
}
