/*
 * Moves a CardView's radius and padding settings into the ShadowDrawable behind a ShadowDelegate,
 * and holds small static helpers for dialogs and URIs. setCardRadius writes the radius and the
 * card's compat-padding and corner-overlap flags into the drawable, but only when one of them
 * differs. It then sets the card's padding to zero without compat padding, or otherwise to the
 * shadow padding rounded up. getDelegate reaches the drawable by casting the delegate to
 * CardView.a and reading its a field.
 */
package cardshadow

import android.net.Uri
import android.provider.MediaStore
import androidx.cardview.widget.CardView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.ValueSource
import shadow.ShadowDelegate
import shadow.ShadowDrawable
import shadow.ShadowPadding
import kotlin.math.ceil

class CardViewHelper : ValueSource {

    companion object {
        @JvmStatic
        fun getDelegate(delegate: ShadowDelegate): ShadowDrawable {
            // Throws ClassCastException when the delegate or its drawable is not of the cast type.
            return (delegate as CardView.a).a as ShadowDrawable
        }

        @JvmStatic
        fun invokeDialogCallbacks(callbacks: ArrayList<(MaterialDialog) -> Unit>, dialog: MaterialDialog) {
            // Runs the callbacks in list order, each with the same dialog.
            callbacks.forEach { it.invoke(dialog) }
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            // A null URI or a URI without a scheme gives false; true needs the "content" scheme
            // and the MediaStore authority together.
            val string = uri?.scheme ?: return false
            return "content" == string && MediaStore.AUTHORITY == uri.authority
        }
    }

    // Updates the background drawable's padding and then the card's shadow padding.
    fun setCardRadius(delegate: ShadowDelegate, radius: Float) {
        val drawable = getDelegate(delegate)
        val impl = delegate as CardView.a
        val useCompatPadding = impl.`this$0`.useCompatPadding
        val menuItem = impl.`this$0`
        val preventCornerOverlap = menuItem.preventCornerOverlap
        // The radius is stored in the drawable's padding field. Skipping the write when nothing
        // differs avoids a bounds update and redraw on every call.
        if (radius != drawable.padding || drawable.insetForPadding != useCompatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = radius
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding, zero padding is passed and no shadow padding is computed.
        if (!menuItem.useCompatPadding) {
            impl.a(0, 0, 0, 0)
            return
        }
        // Values are read back from the drawable after the update above, so they reflect the new
        // radius.
        val elevation = getDelegate(delegate).padding
        val cornerRadius = getDelegate(delegate).radius
        // ceil rounds a fractional shadow up, so a horizontal padding of 3.2 becomes 4 and the
        // shadow is never clipped by truncation.
        val i = ceil(ShadowPadding.horizontalPadding(elevation, cornerRadius, menuItem.preventCornerOverlap).toDouble()).toInt()
        val j = ceil(ShadowPadding.verticalPadding(elevation, cornerRadius, menuItem.preventCornerOverlap).toDouble()).toInt()
        impl.a(i, j, i, j)
    }

    override fun zza_2(): Any? {
        return (v9_2.c.get() as z9_2).A()
    }
}
