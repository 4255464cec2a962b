/*
 * Implements several callback interfaces in one class, with the constructor's kind choosing what
 * apply returns. Kind 2 encodes a ClientEvent into a byte array; every other kind casts its input
 * to WindowManager and passes it to Pi.a. onResult reads the login extras from an ActivityResult.
 * createCard and the static inflateView do not depend on kind.
 */
package com.brilatia.aegon.app.activity

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import com.brilatia.aegon.app.newcard.impl.GameListCard
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.Pi
import java.io.ByteArrayOutputStream
import java.io.IOException
import messaging.ClientEvent
import result.ResultCallback
import transform.PayloadTransformer
import app.card5.BaseAppCard
import app.card5.CardFactory
import app.card5.CardDef
class ActivityResultHandler(@JvmField val kind: Int) : ResultCallback, PayloadTransformer, FunctionWithThrowable<Any?, Any?>, CardFactory {

    /**
     * kind 2 expects a ClientEvent and any other kind a WindowManager, so passing the wrong type
     * for the kind throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        return if (kind == 2) {
            val event = obj as ClientEvent
            val encoder = com.google.firebase.messaging.x_2.a
            val stream = ByteArrayOutputStream()
            try {
                encoder.encode(event, stream)
            } catch (e: IOException) {
                // writes go to memory; whatever was encoded is returned
            }
            stream.toByteArray()
        } else {
            Pi.a(obj as WindowManager)
        }
    }

    override fun onResult(result: Any?) {
        val activityResult: ActivityResult = result as ActivityResult
        // Extras are read only for result code 36. data may be null, so both reads use safe calls,
        // and the status falls back to false only when the extra is missing from a present intent.
        if (activityResult.resultCode == 36) {
            val stringExtra: String? = activityResult.data?.getStringExtra("param_login_type");
            val booleanExtra: Boolean? = activityResult.data?.getBooleanExtra("param_login_status", false);
            TextUtils.isEmpty(stringExtra)
        }
    }

    /**
     * Every call builds a GameListCard from the given context and cardDef, whatever the CardDef.
     */
    override fun createCard(context: Context, cardDef: CardDef, str: String): BaseAppCard {
        return GameListCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        public fun inflateView(layoutRes: Int, parent: ViewGroup, root: ViewGroup?, message: String, attachToRoot: Boolean): View {
            return LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
        }
    }
}
