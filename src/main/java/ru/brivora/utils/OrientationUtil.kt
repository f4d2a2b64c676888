/*
 * Maps display state and a stored preference to ActivityInfo orientation values.
 * resolveIndependentOrientation fixes the orientation the device is currently held in,
 * setDesiredOrientation applies the user's mode to an activity, and getCurrentOrientation never
 * reports undefined.
 */
package ru.brivora.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface

import kotlin.jvm.JvmStatic

import ru.brivora.app.SharedProperties

object OrientationUtil
{
	// These are the values of the stored orientation-mode preference that setDesiredOrientation
	// reads.
	const val ORIENTATION_AUTO = 0
	const val ORIENTATION_FIXED = 1
	@Suppress("unused")
	const val ORIENTATION_FIXED_REVERSE_PORTRAIT = 2

	@JvmStatic
	fun resolveIndependentOrientation(a: Activity): Int {
		val rotation = a.windowManager.defaultDisplay.rotation
		val orientation = a.resources.configuration.orientation

		return when {
			// Rotation 180 or 270 means the device is turned past its natural pose, so a landscape
			// configuration at ROTATION_270 gives REVERSE_LANDSCAPE and portrait at ROTATION_180
			// gives REVERSE_PORTRAIT.
			rotation == Surface.ROTATION_180
					|| rotation == Surface.ROTATION_270 ->
				if (orientation == Configuration.ORIENTATION_PORTRAIT)
					ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
				else ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
			else ->
				if (orientation == Configuration.ORIENTATION_PORTRAIT)
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		}
	}

	@JvmStatic
	fun setDesiredOrientation(prefs: SharedProperties, target: Activity)
	{
		setAccelerometerRotationEnabled(target, true)
		val mode = prefs.orientationMode.getOr(ORIENTATION_AUTO)

		if (mode == ORIENTATION_AUTO) {
			target.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
		} else {
			// A fixed mode uses the saved orientation, defaulting to sensor portrait; any other
			// non-auto value, such as 2, forces reverse portrait.
			target.requestedOrientation =
				if (mode == ORIENTATION_FIXED) prefs.fixedOrientation.getOr(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
				else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
		}
	}

	@JvmStatic
	fun getCurrentOrientation(ctx: Context): Int =
		ctx.resources.configuration.orientation
			.let { if (it == Configuration.ORIENTATION_UNDEFINED)
				Configuration.ORIENTATION_PORTRAIT else it }

	// No-op: the system rotation setting is left untouched
	@Suppress("unused")
	fun setAccelerometerRotationEnabled(ctx: Context, enabled: Boolean) {
	}
}
