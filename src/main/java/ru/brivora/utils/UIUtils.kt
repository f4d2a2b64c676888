/*
 * Stateless helpers that act on the window or views of the activity passed in. They show or hide
 * views found by id or resource name, keep the window over the lock screen and awake, hide the
 * system bars, and set screen brightness. The lookups do nothing or return null when the view or
 * id is missing, instead of throwing.
 */
package ru.brivora.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

@Suppress("unused")
object UIUtils {
    private const val LogTag = "RR:UIUtils"
    fun setVisibilityById(where: View, id: Int, visibility: Int) {
        // A missing view makes the call a silent no-op.
        val view = where.findViewById<View>(id) ?: return
        view.visibility = visibility
    }

    fun setVisibilityById(activity: AppCompatActivity, id: Int, visibility: Int) {
        val view = activity.findViewById<View>(id) ?: return
        view.visibility = visibility
    }

    fun getVisibilityById(activity: AppCompatActivity, id: Int): Int {
        val view = activity.findViewById<View>(id)
        // -1 matches none of VISIBLE (0), INVISIBLE (4) or GONE (8), so callers can tell that the
        // view was not found.
        return view?.visibility ?: -1
    }

    @SuppressLint("all")
    @JvmStatic
    fun updateWindowFlags(activity: AppCompatActivity) {
        val window = activity.window
        // The flags are ORed into one mask and added to the window's existing flags; no flag is
        // cleared.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                     or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                     or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                     or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                     or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
    }

    @SuppressLint("all")
    @JvmStatic
    fun immersiveMode(activity: Activity?) {
        if (activity == null) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // The LAYOUT_* flags let content draw behind the hidden bars, and IMMERSIVE keeps the bars
        // hidden until the user swipes in from an edge.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_LOW_PROFILE
        or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    @JvmStatic
    fun setAutoBrightness(activity: AppCompatActivity) {
        // The window's own brightness from setBrightness would override the system's mode.
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = layoutParams

        val currentMode: Int
        try {
            // getInt throws when the setting is absent; the method then returns without changing
            // the mode.
            currentMode = Settings.System.getInt(
                    activity.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
            )
        } catch (e: Exception) {
            Log.w(LogTag, "Could not get brightness mode")
            return
        }

        // The mode is already automatic, so nothing needs to be written.
        if (currentMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            return

        try {
            // Writing system settings needs the WRITE_SETTINGS permission; a failure is only
            // logged.
            Settings.System.putInt(
                    activity.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            )
        } catch (e: Exception) {
            Log.w(LogTag, "Could not set brightness mode to automatic")
        }
    }

    @SuppressLint("all")
    @JvmStatic
    fun setWindowLock(activity: AppCompatActivity) {
        val window = activity.window
        // These are the same flags as updateWindowFlags without ALLOW_LOCK_WHILE_SCREEN_ON, plus
        // LAYOUT_IN_SCREEN.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    }

    //brightness is percentage
    @JvmStatic
    fun setBrightness(activity: AppCompatActivity, brightness:Int) {
        val window: Window = activity.window
        val layoutParams = window.attributes
        // Zero or negative input falls back to 50, so setBrightness(0) gives 0.5 and
        // setBrightness(80) gives 0.8.
        val newval: Int = if (brightness > 0) brightness else 50
        layoutParams.screenBrightness = newval.toFloat() / 100
        window.attributes = layoutParams
    }

    fun getViewByName(activity: AppCompatActivity, viewIdName: String): View? {
        // getIdentifier returns 0 when no id resource has that name, so the method returns null
        // without searching the views.
        val id = activity.resources.getIdentifier(viewIdName, "id", activity.packageName)
        return if (id == 0) {
            null
        } else {
            activity.findViewById(id)
        }
    }

    @JvmStatic
    fun getViewByName(context: Context, where: View, viewIdName: String): View? {
        // This is the same lookup as the activity variant, but the search covers only the subtree
        // of where.
        val id = context.resources.getIdentifier(
                viewIdName,
                "id",
                context.packageName
        )
        return if (id == 0) {
            null
        } else {
            where.findViewById(id)
        }
    }


}
