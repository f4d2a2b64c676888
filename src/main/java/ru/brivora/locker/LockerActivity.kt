/*
 * Shows a full-screen numeric keypad that asks for a code before unlocking, with a countdown that
 * locks and returns to the home screen when it runs out. Digits build up in the pass view, and
 * submit runs check. check compares the entry with the stored master password and with the digits
 * of the stored showcase code. On a match it broadcasts UNLOCK and finishes; otherwise it shows a
 * toast and calls cancel, which broadcasts LOCK and launches the home screen. A fresh open, each
 * unlock and each wrong entry are written through eventsWriter, and the remaining seconds and
 * typed text survive recreation through the saved-state bundle.
 */
package ru.brivora.locker

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.LockerActivityBinding
import ru.brivora.domain.stats.EventType
import ru.brivora.utils.EventsWriter

@AndroidEntryPoint
class LockerActivity : Hilt_LockerActivity(),
    PasswordDialogFragment.PasswordCheckerListener {

    companion object {
        private const val COUNTDOWN_VALUE = "countdown_timer_value"
        private const val TEMPORARY_PASS = "temp_pass"
    }

    private lateinit var binding: LockerActivityBinding

    @Inject lateinit var eventsWriter: EventsWriter
    @Inject lateinit var prefs: SharedProperties

    enum class PasswordType {
        WRONG, CODE, MASTER }

    var timer: CountDownTimer? = null
    val pass: TextView by lazy { binding.pass }
    val timerView: TextView by lazy { binding.timerView }

    private var passText: String = ""
    /**
     * Starting number of seconds for the countdown; onCreate replaces it with the saved value
     * after recreation.
     */
    private var countdownValue = 30

    var broadcastManager = LocalBroadcastManager.getInstance(this)

    var handler = Handler()
    var cancelCallback = Runnable { cancel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LockerActivityBinding.inflate(layoutInflater)

        if (savedInstanceState == null) {
            lifecycleScope.launch {
                eventsWriter.write(EventType.LOCKER_DIALOG_OPENED)
            }
        } else {
            // A missing key falls back to 30 seconds and an empty entry.
            countdownValue = savedInstanceState.getInt(COUNTDOWN_VALUE, 30)
            passText = savedInstanceState.getString(TEMPORARY_PASS, "")
        }

        setContentView(binding.root)

        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Parsing the timer text can throw if it is not a whole number; the exception is
        // swallowed, so the key is left out and onCreate uses 30.
        try {
            outState.putInt(
                COUNTDOWN_VALUE,
                timerView.text.toString().toInt()
            )
        } catch (_: Exception) {
        }

        try {
            outState.putString(
                TEMPORARY_PASS,
                pass.text.toString()
            )
        } catch (_: Exception) {
        }

        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // countdownValue changes only in onCreate, so after a pause without recreation the
        // countdown starts again from that value, not from the time last shown.
        startCountdownTimer(countdownValue)
    }

    fun init() {
        pass.text = passText
        timerView.text = countdownValue.toString()
    }

    private fun startCountdownTimer(secs: Int) {
        timer?.cancel()
        // For secs = 30 this runs 30000 ms and ticks once per second.
        timer = object : CountDownTimer((secs * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds rounded down: 29999 ms left shows 29.
                timerView.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // Qualified so the activity's cancel runs (LOCK broadcast and go home) rather than
                // CountDownTimer.cancel.
                this@LockerActivity.cancel()
            }
        }
        timer?.start()
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    fun onBoardNumberButtonClicked(v: View) {
        // Resolves the clicked view's id to its resource name; a name ending in 7 appends "7".
        val resourceName = resources.getResourceName(v.id).takeIf { it.isNotEmpty() } ?: return
        // The digit is the last character of the button's resource name
        val digit = resourceName.substring(resourceName.lastIndex)
        binding.pass.text = binding.pass.text.toString() + digit
    }

    fun onBoardSubmitButtonClicked(v: View) {
        check(binding.pass.text.toString())
    }

    fun onBoardBackspaceButtonClicked(v: View) {
        val passBefore = binding.pass.text.toString()
        if (passBefore.isEmpty()) return
        // Drops only the last character; an empty entry is left unchanged.
        val passwordFixed = passBefore.substring(0, passBefore.lastIndex)
        binding.pass.text = passwordFixed
    }

    fun checkPassword(password: String): PasswordType {
        val showcaseCode = prefs.showcaseCode.getOr("")
        // \D already matches any non-digit, dot included, so only digits remain: "12-34" becomes
        // "1234".
        val pattern = Regex("[\\D.]")
        val fixedShowCaseCode = pattern.replace(showcaseCode, "")
        val masterPassword = prefs.masterPassword.getOr("")

        // The master password is tested first, and an empty stored value never matches, so an
        // empty entry is always WRONG.
        return when {
            masterPassword.isNotEmpty() && masterPassword == password -> PasswordType.MASTER
            fixedShowCaseCode.isNotEmpty() && fixedShowCaseCode == password -> PasswordType.CODE
            else -> PasswordType.WRONG
        }
    }

    private fun goHome() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        finish()
    }

    override fun check(password: String?) {
        handler.removeCallbacks(cancelCallback)
        // A null entry is treated as a wrong password.
        val passwordType = if (password == null) PasswordType.WRONG else checkPassword(password)

        val eventType : EventType = if (passwordType != PasswordType.WRONG) {
            if (passwordType == PasswordType.MASTER){
                EventType.LOCKER_UNLOCKED_MASTER
            } else {
                EventType.LOCKER_UNLOCKED_CODE
            }
        } else {
            Toast.makeText(
                this,
                ru.brivora.R.string.wrong_password_label,
                Toast.LENGTH_SHORT
            ).show()
            // A wrong entry ends the session at once: cancel broadcasts LOCK and leaves for the
            // home screen.
            cancel()
            EventType.LOCKER_WRONG_PASS
        }

        if (passwordType != PasswordType.WRONG) {
            broadcastManager.sendBroadcast(Intent(RetailRotorSettingsLocker.UNLOCK))
            finish()
        }

        lifecycleScope.launch {
            eventsWriter.write(eventType)
        }
    }

    override fun cancel() {
        handler.removeCallbacks(cancelCallback)
        // Stops the countdown so onFinish cannot run cancel a second time.
        timer!!.cancel()
        broadcastManager.sendBroadcast(Intent(RetailRotorSettingsLocker.LOCK))
        goHome()
    }

    fun onCancelClicked(v: View) {
        cancel()
    }
}
