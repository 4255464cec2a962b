/*
 * Subclasses AppCompatTextView so that a failing setText does not crash. The first
 * IncompatibleClassChangeError from the normal path is reported to Crashlytics and sets a
 * process-wide flag. After that, every instance writes its text directly into TextView's private
 * fields. The fields are looked up by name lazily and shared by all instances through the
 * companion. Each private property below reads or writes one of them and does nothing when the
 * lookup gave null.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.os.Build
import android.text.PrecomputedText
import android.text.Spannable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Field

/**
 * When setText fails with IncompatibleClassChangeError, writes TextView's text fields through reflection instead.
 */
open class ReflectTextView : AppCompatTextView {

    companion object {
        /**
         * Shared by every instance and never reset; once true, setText skips super.setText for all
         * views in the process.
         */
        var useFallback = false
        /**
         * Each lookup runs on first use under Kotlin's default synchronized lazy, then its result
         * is reused.
         */
        val charWrapperField: Lazy<Field?> =
            kotlin.lazy { ClassUtils.getFiledByName("android.widget.TextView", "mCharWrapper") }
        val textField: Lazy<Field?> =
            kotlin.lazy { ClassUtils.getFiledByName("android.widget.TextView", "mText") }
        val transformedField: Lazy<Field?> =
            kotlin.lazy { ClassUtils.getFiledByName("android.widget.TextView", "mTransformed") }
        val spannableField: Lazy<Field?> =
            kotlin.lazy { ClassUtils.getFiledByName("android.widget.TextView", "mSpannable") }
        val precomputedField: Lazy<Field?> =
            kotlin.lazy { ClassUtils.getFiledByName("android.widget.TextView", "mPrecomputed") }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    /**
     * A null text becomes an empty string only in mTransformed. An error here is recorded and
     * swallowed, which can leave only some of the fields written.
     */
    private fun setTextInternal(text: CharSequence?) {
        try {
            mText = text
            mSpannable = text as? Spannable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mPrecomputed = text as? PrecomputedText
            }
            mTransformed = text ?: ""
        } catch (e: IncompatibleClassChangeError) {
            FirebaseCrashlytics.getInstance().recordException(Exception("setTextInternal", e))
        }
    }

    /**
     * Final, so subclasses cannot route around the fallback. The buffer type is ignored on the
     * fallback path.
     */
    final override fun setText(text: CharSequence?, type: BufferType?) {
        if (useFallback) {
            setTextInternal(text)
            mCharWrapper = null
            return
        }
        try {
            super.setText(text, type)
        } catch (e: IncompatibleClassChangeError) {
            FirebaseCrashlytics.getInstance().recordException(e)
            useFallback = true
            setTextInternal(text)
            mCharWrapper = null
        }
    }

    private var mTransformed: CharSequence?
        get() {
            return transformedField.value?.get(this) as? CharSequence
        }
        private set(value) {
            transformedField.value?.set(this, value)
        }
    /**
     * Falls back to the public text getter when the field is missing or does not hold a
     * CharSequence.
     */
    private var mText: CharSequence?
        get() {
            return textField.value?.get(this) as? CharSequence ?: text
        }
        private set(value) {
            textField.value?.set(this, value)
        }

    private var mSpannable: Spannable?
        get() {
            return spannableField.value?.get(this) as? Spannable
        }
        private set(value) {
            spannableField.value?.set(this, value)
        }

    private var mPrecomputed: PrecomputedText?
        get() {
            return precomputedField.value?.get(this) as? PrecomputedText
        }
        private set(value) {
            precomputedField.value?.set(this, value)
        }
    private var mCharWrapper: Any?
        get() {
            return charWrapperField.value?.get(this)
        }
        private set(value) {
            charWrapperField.value?.set(this, value)
        }
}
