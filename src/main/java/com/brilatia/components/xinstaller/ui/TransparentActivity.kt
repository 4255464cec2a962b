/*
 * Provides a fully transparent, borderless activity and a launcher that hands it a result callback
 * by key. ActivityLauncher.launch refuses when ForegroundActivityTracker reports no activities.
 * Otherwise it stamps the intent with a millisecond timestamp key and, on the main thread, stores
 * the callback in pendingCallbacks before starting the activity; off the main thread it posts
 * tasks for that key instead. onCreate claims the callback by that key and reports success to it.
 * The activity also applies the XInstaller locale to its resources, suppresses transition
 * animations and forwards touches and configuration changes to ClickTracker.
 */
package com.brilatia.components.xinstaller.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager

import activitylaunch.DismissTask
import activitylaunch.LaunchActivityTask

import app.prefs.XInstallerLogger

import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.brilatia.components.xinstaller.XInstaller
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.TranslucentWindowCheck

import tracking.ClickTracker

import java.io.Serializable

/**
 * 透明的activity
 */
open class TransparentActivity : Activity() {

	/**
	 * Shared by every instance and by ActivityLauncher; entries are removed when onCreate claims
	 * them, so a callback is delivered by onCreate at most once.
	 */
	companion object {
		// 回调
		@JvmField
		val pendingCallbacks = HashMap<Long, ResultCallback<*>?>()
		@JvmField
		val mainHandler = Handler(Looper.getMainLooper())
	}

	/**
	 * Null when the intent had no key or no entry was stored under it.
	 */
	@JvmField
	var callback: ResultCallback<*>? = null

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
	}

	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		ClickTracker.Holder.instance.dispatchTouch(this, window, ev, false, true)
		val result = super.dispatchTouchEvent(ev)
		ClickTracker.Holder.instance.dispatchTouch(this, window, ev, result, false)
		return result
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Only on API 26 when TranslucentWindowCheck.a holds; runs before super.onCreate, and
		// setRequestedOrientation is skipped under the same condition.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			if (TranslucentWindowCheck.a(this)) {
				// Android 8.0 上的透明主题Activity：显式地将 orientation 设为 UNSPECIFIED（横竖屏皆可）。
				var result = false
				try {
					// A missing field or failed access throws, is logged, and leaves result false,
					// so the following log line records the outcome either way.
					val field = Activity::class.java.getDeclaredField("mActivityInfo")
					field.isAccessible = true
					val o = field[this] as ActivityInfo
					o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
					field.isAccessible = false
					result = true
				} catch (e: Exception) {
					val msg = "Activity core isTranslucentOrFloating exception: ${e.message.toString()}"
					XInstallerLogger.info("ActivityCore", msg)
				}
				XInstallerLogger.info(
					"TransparentActivity",
					"onCreate fixOrientation when Oreo, result[$result] "
				)
			}
		}
		super.onCreate(savedInstanceState)
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		val params = window.attributes
		// Assigning replaces every existing window flag rather than adding to them;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
				WindowManager.LayoutParams.FLAG_FULLSCREEN

		params.alpha = 0f
		window.attributes = params
		// 更新语言配置
		updateLanguageConfiguration(this)

		// A missing extra gives key 0, which finds nothing unless something was stored under 0; a
		// found callback gets an empty message and success true as soon as the activity is
		// created.
		intent.getLongExtra("KEY_ACTIVITY_CALLBACK", 0L).let { key ->
			callback = pendingCallbacks.remove(key)
			callback?.onResult("", true)
		}
	}

	/**
	 * Final, so subclasses cannot bypass the API 26 check; under that condition the requested
	 * value is dropped after logging.
	 */
	final override fun setRequestedOrientation(requestedOrientation: Int) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			/**
			 * TransparentActivity.onCreate 已经提前 fixOrientation when Oreo
			 * 故而不需要再设置
			 * */
			if (TranslucentWindowCheck.a(this)) {
				XInstallerLogger.info(
					"TransparentActivity",
					"avoid calling setRequestedOrientation when Oreo."
				)
				return
			}
		}
		super.setRequestedOrientation(requestedOrientation)
	}

	/**
	 * Whatever animations are passed, both enter and exit become anim_activity_none.
	 */
	final override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
		super.overridePendingTransition(R.anim.anim_activity_none, R.anim.anim_activity_none)
	}

	// 更新语言配置
	private fun updateLanguageConfiguration(context: Context) {
		// Does nothing when XInstaller.locale is null; on API 24 and later setLocale is used,
		// before that the locale field, and updateConfiguration then applies it.
		val systemLocale = XInstaller.locale
		systemLocale?.let { locale ->
			val resources = context.resources ?: return
			val metrics = resources.displayMetrics
			val configuration = resources.configuration
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				configuration.setLocale(locale)
			} else {
				configuration.locale = locale
			}
			resources.updateConfiguration(configuration, metrics)
		}
	}

	/**
	 * 回调接口
	 */
	interface ResultCallback<T> {
		fun onData(data: Serializable?)
		/**
		 * launch calls this with false and "App not in foreground"; onCreate calls it with an
		 * empty message and true.
		 */
		fun onResult(errorMsg: String?, success: Boolean)
	}

	/**
	 * 启动Activity
	 */
	class ActivityLauncher {
		companion object {
			@JvmStatic
			fun launch(intent: Intent, callback: ResultCallback<*>) {
				if (!ForegroundActivityTracker.hasActivities()) {
					callback.onResult("App not in foreground", false)
					return
				}
				// Keys are millisecond timestamps, so two launches in the same millisecond share
				// one map entry and the later callback replaces the earlier.
				val key = System.currentTimeMillis()
				val context = XInstaller.getApplication()
				// Both the flag and the key are added to the caller's own intent object.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				intent.putExtra("KEY_ACTIVITY_CALLBACK", key)
				// 在主线程启动
				if (Thread.currentThread() == Looper.getMainLooper().thread) {
					// Stored before startActivity so that onCreate, which runs later on this same
					// thread, finds it.
					pendingCallbacks[key] = callback
					context.startActivity(intent)
					return
				}
				mainHandler.post(LaunchActivityTask(key, callback, context, intent))
				// DismissTask gets the same key and runs 3000 ms after it is posted.
				mainHandler.postDelayed(DismissTask(key), 3000)
			}
		}
	}

}
