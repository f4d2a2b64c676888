/*
 * Shows a dialog with a numeric text field and hands the result to the hosting activity through
 * PasswordCheckerListener. OK passes the typed text to check; any other button calls cancel.
 * onAttach makes sure the host implements the interface, and listener casts the activity again on
 * each use.
 */
package ru.brivora.locker

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.brivora.R

class PasswordDialogFragment : DialogFragment(), DialogInterface.OnClickListener {
    var userInput: EditText? = null

    interface PasswordCheckerListener {
        fun check(password: String?)
        fun cancel()
    }

    init {
        // retainInstance keeps this fragment across activity recreation, and isCancelable = false
        // stops Back or a tap outside from dismissing it.
        retainInstance = true
        isCancelable = false
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails at attach time, so a host that lacks the interface is caught before any button is
        // pressed.
        if (activity !is PasswordCheckerListener) {
            throw ClassCastException("$activity must implement PasswordCheckerListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        userInput = EditText(activity)
        userInput!!.inputType = InputType.TYPE_CLASS_NUMBER
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.accessibility_service_label))
            .setMessage(R.string.enter_password_label)
            .setView(userInput)
            .setPositiveButton(android.R.string.ok, this)
            .setNegativeButton(android.R.string.cancel, this)
            .setCancelable(false)
            .create()
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (which) {
            // The negative button, and any other value of which, goes to cancel.
            DialogInterface.BUTTON_POSITIVE -> checkPassword()
            else -> cancel()
        }
    }

    private fun checkPassword() {
        listener.check(userInput!!.text.toString())
        // The field is cleared after use, so a later onClick depends on onCreateDialog having run
        // again.
        userInput = null
    }

    private fun cancel() {
        listener.cancel()
        userInput = null
    }

    private val listener: PasswordCheckerListener
        get() = activity as PasswordCheckerListener
}
