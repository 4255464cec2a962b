/*
 * Keeps a button usable when the platform's setText throws IncompatibleClassChangeError, by
 * writing the text straight into the base view's internal fields instead. The first such error is
 * reported to Crashlytics and sets the shared ReflectTextView.useFallback flag. After that, every
 * call on any instance goes to the direct-write path without trying super.setText. Each write goes
 * through a field handle held in ReflectTextView; when a handle's value is null, that single read
 * or write does nothing.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.os.Build
import android.text.PrecomputedText
import android.text.Spannable
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CompatTextButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

  override fun setText(text: CharSequence?, type: TextView.BufferType?) {
    if (ReflectTextView.useFallback) {
      setTextInternal(text)
      setMCharWrapper(null)
    } else {
      try {
        super.setText(text, type)
      } catch (e: IncompatibleClassChangeError) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // The flag is raised before the fallback write, so even if that write also fails, later
        // calls still skip super.setText.
        ReflectTextView.useFallback = true
        setTextInternal(text)
        setMCharWrapper(null)
      }
    }
  }

  /**
   * Fields are written in the order text, spannable, precomputed, transformed. An error part way
   * through is recorded under a wrapper labelled setTextInternal and swallowed, which leaves the
   * earlier writes in place.
   */
  private fun setTextInternal(text: CharSequence?) {
    try {
      setMText(text)
      // Only the cast results are stored, so a plain String leaves the spannable and precomputed
      // fields null.
      setMSpannable(text as? Spannable)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setMPrecomputed(text as? PrecomputedText)
      }
      // mTransformed is always set to a non-null value
      setMTransformed(text ?: "")
    } catch (e: IncompatibleClassChangeError) {
      FirebaseCrashlytics.getInstance().recordException(Exception("setTextInternal", e))
    }
  }

  private fun getMText(): CharSequence {
    return (ReflectTextView.textField.value?.get(this) as? CharSequence) ?: text
  }

  private fun getMTransformed(): CharSequence? {
    return ReflectTextView.transformedField.value?.get(this) as? CharSequence
  }

  private fun getMSpannable(): Spannable? {
    return ReflectTextView.spannableField.value?.get(this) as? Spannable
  }

  @RequiresApi(Build.VERSION_CODES.P)
  private fun getMPrecomputed(): PrecomputedText? {
    return ReflectTextView.precomputedField.value?.get(this) as? PrecomputedText
  }

  private fun setMText(text: CharSequence?) {
    ReflectTextView.textField.value?.set(this, text)
  }

  private fun setMTransformed(text: CharSequence?) {
    ReflectTextView.transformedField.value?.set(this, text)
  }

  private fun setMCharWrapper(value: Any?) {
    ReflectTextView.charWrapperField.value?.set(this, value)
  }

  private fun setMSpannable(spannable: Spannable?) {
    ReflectTextView.spannableField.value?.set(this, spannable)
  }

  @RequiresApi(Build.VERSION_CODES.P)
  private fun setMPrecomputed(precomputed: PrecomputedText?) {
    ReflectTextView.precomputedField.value?.set(this, precomputed)
  }

}
