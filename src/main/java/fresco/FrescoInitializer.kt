/*
 * Sets up the image pipeline and drawee views so that later image loads can use them. A repeated
 * call logs a warning at level 5 but still runs every later step. Native code is loaded through a
 * reflective call to NativeCodeInitializer.init(Context), with NativeLoader.init(fv0()) as the
 * fallback. The i_2 configuration is then built and installed from an f_2 builder while locked on
 * the i_2 class. Finally a new es0 is created from the application context, stored in
 * sImagePipeline and handed to SimpleDraweeView.
 */
package fresco

import android.content.Context
import app.logging.LogPrinter
import app.logging.Logger2
import app.tracing.TraceLegacy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.f_2
import com.facebook.imagepipeline.core.i_2
import com.facebook.imagepipeline.core.j_2
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.google.android.gms.internal.ads.es0
import com.google.android.gms.internal.ads.fv0
import java.lang.reflect.InvocationTargetException
import ui.NativeLoader

/**
 * Bootstrap for the Fresco image library.
 */
object FrescoInitializer {
    @Volatile
    var sInitialized = false
    lateinit var sImagePipeline: es0

    /**
     * Initializes Fresco.
     */
    fun initialize(
        context: Context,
    ) {
        TraceLegacy.isTracing()
        // There is no early return, so a second call creates and assigns a new sImagePipeline,
        // replacing the first one.
        if (sInitialized) {
            if (Logger2.instance.isLoggable(5)) {
                LogPrinter.println(
                    5,
                    FrescoInitializer::class.java.simpleName,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be " +
                            "called 1 single time to avoid memory leaks!")
            }
        } else {
            sInitialized = true
        }
        j_2.b = true
        // Native setup is skipped entirely when NativeLoader already reports that it is
        // initialized.
        if (!NativeLoader.isInitialized()) {
            TraceLegacy.isTracing()
            // Falls back to the default native loader when the native initializer cannot be invoked.
            try {
                // The method is static, so the receiver is null. Only the four caught reflection
                // failures switch to the fallback; any other exception propagates after the
                // finally block runs.
                NativeCodeInitializer::class.java.getMethod("init", Context::class.java).invoke(null, context)
            } catch (e: ClassNotFoundException) {
                NativeLoader.init(fv0())
            } catch (e: IllegalAccessException) {
                NativeLoader.init(fv0())
            } catch (e: InvocationTargetException) {
                NativeLoader.init(fv0())
            } catch (e: NoSuchMethodException) {
                NativeLoader.init(fv0())
            } finally {
                TraceLegacy.isTracing()
            }
        }
        val applicationContext = context.applicationContext
        // Locking on the i_2 class object serializes this step with any other code that
        // synchronizes on the same class.
        synchronized(i_2::class.java) {
            TraceLegacy.isTracing()
            val builder =
                f_2.a_2(applicationContext)
            i_2.j(f_2(builder))
            TraceLegacy.isTracing()
        }
        TraceLegacy.isTracing()
        // sImagePipeline is lateinit, so reading it before the first initialize call throws
        // UninitializedPropertyAccessException.
        sImagePipeline = es0(
            applicationContext,
        )
        SimpleDraweeView.j = sImagePipeline
        TraceLegacy.isTracing()
        TraceLegacy.isTracing()
    }
}
