/*
 * Hosts one fragment container whose content follows the view model's UI mode, and also handles
 * local event intents, launch extras and package-installer results. onCreate sets up the window,
 * then starts two collectors: one sends local events to the update button or to brightness, the
 * other swaps fragments or finishes the activity for each mode. onResume reads the current
 * intent's extras to choose goToVideo or goToNext. onNewIntent stores the newer intent first, so
 * that choice follows the latest launch. Brightness is applied both from the event path and after
 * the video fragment commits: auto brightness in low power mode, the stored level otherwise.
 */
package ru.brivora.activities

import android.app.Activity
import android.app.AlarmManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.brivora.R
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.LocalEventFlow
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.RetailrotorActivityBinding
import ru.brivora.energysaver.AutoEnergySaverBehaviour
import ru.brivora.fragments.AutostartSetupFragment
import ru.brivora.fragments.LockerSetupFragment
import ru.brivora.fragments.OverlaySetupFragment
import ru.brivora.fragments.PermissionsSetupFragment
import ru.brivora.fragments.SettingsFragment
import ru.brivora.fragments.VideoFragment
import ru.brivora.services.ContentManagerService
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.UIUtils
import ru.brivora.viewmodels.RetailRotorUiMode
import ru.brivora.viewmodels.RetailRotorViewModel
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject

@AndroidEntryPoint
class RetailRotorActivity: Hilt_RetailRotorActivity() {
    companion object {
        const val START_ROTATION_EXTRA = "START_ROTATION_EXTRA"

        /**
         * Builds the launch intent. NEW_TASK lets callers without an activity context start it,
         * and REORDER_TO_FRONT brings an existing instance forward, which then receives the intent
         * in onNewIntent. The boolean extra is always written, so onResume reads false rather than
         * a missing value when rotation isn't requested.
         */
        fun getIntent(context: Context, startRotation: Boolean = false): Intent {
            val i = Intent(context, RetailRotorActivity::class.java)
            i.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            i.putExtra(START_ROTATION_EXTRA, startRotation)

            return i
        }
    }

    @Inject
    lateinit var autoBehaviour: AutoEnergySaverBehaviour

    @Inject
    lateinit var energySaver: PowerConnectionService

    @Inject
    lateinit var prefs: SharedProperties

    /**
     * Scoped to this activity, so the state survives configuration changes and keeps driving the
     * fragment collector below.
     */
    private val viewModel: RetailRotorViewModel by viewModels()
    /**
     * These actions must match the branches on the event collector; an action listed here without
     * a branch is received and ignored.
     */
    private val actions = arrayOf(
        "ru.brivora.SET_BRIGHTNESS",
        "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION"
    )

    /**
     * A getter, so each read builds a new LocalEventFlow; it is read only inside the
     * repeatOnLifecycle block, once per run of that block.
     */
    private val localEvents get() = LocalEventFlow(this, *actions)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = RetailrotorActivityBinding.inflate(layoutInflater)

        // ask for the exact alarm permission if it is not granted
        if (Build.VERSION.SDK_INT >= 31) {
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            // Opens the system screen each time onCreate runs without the permission; nothing
            // waits for a result, and setup continues at once.
            if (!alarmManager.canScheduleExactAlarms()) {
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                }
                startActivity(intent)
            }
        }

        // Must come before setContentView at the end of onCreate, because window features can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Both calls go through reflection and only print the exception when the method is
        // missing, so setup still goes on.
        requestDismissKeyguard()
        legacySetShowWhenLocked()
        AlarmUtils.cancelAlarm(application)
        UIUtils.updateWindowFlags(this)
        UIUtils.setWindowLock(this)

        lifecycleScope.launch {
            // CREATED keeps both collectors running while the activity is stopped, so events and
            // mode changes can arrive in the background; they are cancelled only when the activity
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    localEvents.events().collect { intent ->
                        when (intent.action) {
                            "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION" -> {
                                showUpdateButton(intent)
                            }
                            "ru.brivora.SET_BRIGHTNESS" -> {
                                updateBrightness()
                            }
                        }
                    }
                }

                launch {
                    // Each collected state replaces the fragment for its mode, so a new state with
                    // an unchanged mode rebuilds that same fragment.
                    viewModel.uiState.collect { uiState ->
                        when (uiState.mode) {
                            RetailRotorUiMode.Rotation -> openVideoFragment()
                            RetailRotorUiMode.Settings -> openSettingsFragment()
                            RetailRotorUiMode.AutostartSetup -> openAutostartFragment()
                            RetailRotorUiMode.PermissionsSetup -> openPermissionsFragment()
                            RetailRotorUiMode.OverlaySetup -> openOverlaySetupFragment()
                            RetailRotorUiMode.LockerSetup -> openLockerSetupFragment()
                            RetailRotorUiMode.Close -> finish()
                            RetailRotorUiMode.CloseAfterIdle -> {
                                // Fills the idle timeout from
                                // PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC into the message before
                                // closing.
                                val msg = String.format(
                                    getString(R.string.prefs_idle_message),
                                    PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC
                                )
                                Toast.makeText(this@RetailRotorActivity, msg, Toast.LENGTH_SHORT).show()
                                finish()
                            }
                            else -> {

                            }
                        }

                    }
                }
            }
        }

        setContentView(binding.root)
    }

    /**
     * Each open method follows the same pattern: reordering allowed, slide animations, replace
     * into fragment_view. Only the settings and video versions add commit callbacks.
     */
    private fun openPermissionsFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<PermissionsSetupFragment>(R.id.fragment_view)
        }
    }

    private fun openLockerSetupFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<LockerSetupFragment>(R.id.fragment_view)
        }
    }

    private fun openOverlaySetupFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<OverlaySetupFragment>(R.id.fragment_view)
        }
    }

    private fun openAutostartFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<AutostartSetupFragment>(R.id.fragment_view)
        }
    }

    private fun openSettingsFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<SettingsFragment>(R.id.fragment_view)
            // runOnCommit runs after the transaction has been applied, so both services are
            // started only once SettingsFragment is in the container.
            runOnCommit {
                startService(Intent(applicationContext, ContentManagerService::class.java))
                startService(Intent(applicationContext, PowerConnectionService::class.java))
            }
        }
    }

    private fun openVideoFragment() {
        // The only commit here that allows state loss, so it can go through after the activity's
        // state has been saved.
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            replace<VideoFragment>(R.id.fragment_view)
            // Applies brightness only after VideoFragment is in place.
            runOnCommit {
                updateBrightness()
            }
        }
    }

    /**
     * Forwards the intent only when the fragment now in the container is SettingsFragment; in any
     * other mode the event is dropped.
     */
    private fun showUpdateButton(intent: Intent) =
        (supportFragmentManager.findFragmentById(R.id.fragment_view) as? SettingsFragment)?.showUpdateButton(intent)

    override fun onResume() {
        super.onResume()
        Log.d("RETAILROTOR", "onResume ${intent.action}")
        // Opens the system uninstall prompt for this package. The extra is then removed from the
        // stored intent, so a later onResume doesn't open the prompt again.
        if (intent.getBooleanExtra("ru.brivora.REMOVE_APP_EXTRA", false)) {
            val packageUri = Uri.fromParts(
                "package",
                application.applicationInfo.packageName, null
            )
            startActivity(Intent(Intent.ACTION_DELETE, packageUri))
            intent.removeExtra("ru.brivora.REMOVE_APP_EXTRA")
        }

        // Reads the intent stored by onNewIntent if one has arrived, so a relaunch with rotation
        // requested goes straight to video.
        if (intent.getBooleanExtra(START_ROTATION_EXTRA, false)) {
            Log.d("RETAILROTOR", "goToVideo")
            viewModel.goToVideo()
        } else {
            Log.d("RETAILROTOR", "goToNext")
            viewModel.goToNext()
        }
    }

    /**
     * Called from the SET_BRIGHTNESS event and from the video commit. Without low power mode it
     * uses the stored brightness, with 70 passed to getOr as the fallback.
     */
    fun updateBrightness() {
        if (energySaver.lowPowerMode()) {
            UIUtils.setAutoBrightness(this)
        } else {
            val brightness = prefs.screenBrightness.getOr(70)
            UIUtils.setBrightness(this, brightness)
        }
    }

    override fun onPause() {
        Log.d("VideoScreen", "onPause")
        super.onPause()

        // Applies the same window lock as onCreate each time the activity pauses.
        UIUtils.setWindowLock(this)
    }

    /**
     * Looks up setShowWhenLocked(boolean) on the runtime class by reflection. If it isn't found or
     * the call fails, the stack trace is printed and nothing else changes.
     */
    private fun legacySetShowWhenLocked() {
        try {
            val method = this.javaClass
                .getMethod("setShowWhenLocked", Boolean::class.javaPrimitiveType)
            method.invoke(this, true)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun requestDismissKeyguard() {
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager

        // look up the dismiss callback class and method by reflection
        val keyguardManagerClazz: Class<*> = keyguardManager.javaClass
        // Searches the public member classes of the runtime KeyguardManager class for one whose
        // canonical name ends with KeyguardDismissCallback. If there is none, it returns without
        // trying the call.
        val classes: Array<Class<*>> = keyguardManagerClazz.classes
        val callbackClass: Class<*> = classes.firstOrNull { aClass ->
            aClass.canonicalName.endsWith("KeyguardDismissCallback")
        } ?: return

        try {
            val dismissMethod = keyguardManagerClazz.getMethod(
                "requestDismissKeyguard",
                Activity::class.java, callbackClass
            )
            // Passes null as the callback, so no result of the dismiss request is reported back.
            dismissMethod.invoke(keyguardManager, this, null)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun startConfirmationActivity(target: Intent) {
        // Clears the selector and strips all four URI grant flags from the installer's intent
        // before launching it. For example, an intent with NEW_TASK and READ_URI_PERMISSION keeps
        // only NEW_TASK.
        target.selector = null
        target.flags = target.flags and (
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        ).inv()
        val resolved = target.resolveActivity(packageManager)
        // Doesn't start the intent if it resolves to this app or names this package. When nothing
        // resolves, only the package check applies.
        if (resolved?.packageName == packageName || target.`package` == packageName) {
            return
        }
        startActivity(target)
    }

    override fun onNewIntent(intent: Intent) {
        // onResume reads the newest intent's extras, such as a wake-up's START_ROTATION_EXTRA.
        setIntent(intent)
        // Intents without extras return here without reaching super.onNewIntent, but setIntent has
        // already stored them for onResume.
        val extras = intent.extras ?: return

        // Only this action is treated as a PackageInstaller status callback; intents with other
        // actions and with extras go to super.
        if ("ru.brivora.PrefsActivity.APK_INSTALLED_ACTION" == intent.action) {
            val status = extras.getInt(PackageInstaller.EXTRA_STATUS)
            val message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)

            var msg = ""

            when (status) {
                // Hands the confirmation intent from EXTRA_INTENT to startConfirmationActivity and
                // leaves msg empty.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    @Suppress("DEPRECATION")
                    startConfirmationActivity(extras[Intent.EXTRA_INTENT] as Intent)
                }
                PackageInstaller.STATUS_FAILURE -> msg += getString(R.string.update_failure)
                PackageInstaller.STATUS_FAILURE_BLOCKED -> {
                    msg += getString(R.string.update_failure_blocked)
                    // Appends the blocking package in parentheses when the installer supplies it;
                    // otherwise only the blocked message is shown.
                    val packageName = extras.getString(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME)
                    if (packageName != null) {
                        msg += "($packageName)"
                    }
                }
                PackageInstaller.STATUS_FAILURE_ABORTED -> msg += getString(R.string.update_failure_aborted)
                PackageInstaller.STATUS_FAILURE_INVALID -> msg += getString(R.string.update_failure_invalid)
                PackageInstaller.STATUS_FAILURE_CONFLICT -> msg += getString(R.string.update_failure_conflict)
                PackageInstaller.STATUS_FAILURE_STORAGE -> msg += getString(R.string.update_failure_storage)
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> msg += getString(R.string.update_failure_incompatible)
                PackageInstaller.STATUS_SUCCESS -> msg += getString(R.string.update_success)
                else -> msg += getString(R.string.update_failure_unknown)
            }

            // Logs every status except success, including the installer's own message, which is
            // formatted as "null" when absent.
            if (status != PackageInstaller.STATUS_SUCCESS) {
                Log.e("RETAILROTOR", String.format("App update failed - Status: %d, Msg: %s", status, message))
            }

            // Shown for every status in this branch, including STATUS_PENDING_USER_ACTION.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        } else {
            super.onNewIntent(intent)
        }
    }
}
