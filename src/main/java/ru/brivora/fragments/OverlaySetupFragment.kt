package ru.brivora.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.brivora.R
import ru.brivora.databinding.OverlaySetupFragmentBinding
import ru.brivora.viewmodels.RetailRotorViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Setup step that sends the user to the "display over other apps" permission screen, either the
 * app's own page or the list of all apps. Next goes on to the step the shared view model chooses.
 */
@AndroidEntryPoint
class OverlaySetupFragment : Hilt_OverlaySetupFragment() {

    private val sharedViewModel by activityViewModels<RetailRotorViewModel>()
    private val binding by viewBinding(OverlaySetupFragmentBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = OverlaySetupFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches are reported without being consumed, so they only reset the idle count.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        binding.apply {
            launchOverlaySettings.setOnClickListener {
                // Opening the dialog counts as activity for the idle count, like a touch on the
                // screen.
                sharedViewModel.onTouch()
                showOverlayDialog()
            }
            nextButton.setOnClickListener {
                sharedViewModel.goToNext()
            }
        }
    }

    private fun showOverlayDialog() {
        // The positive button opens this app's own page through a "package:" URI. The neutral
        // button passes null and opens the list of all apps.
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.overlay_dialog_text)
            .setPositiveButton(R.string.launch_overlay_label) { _, _ ->
                launchOverlaySettings(
                    Uri.fromParts("package", requireActivity().packageName, null)
                )
            }
            .setNeutralButton(R.string.overlay_settings_all) { _, _ ->
                launchOverlaySettings(null)
            }
            .show()
    }

    /**
     * Opens the overlay permission screen for the given package, or for all apps when it is null.
     */
    private fun launchOverlaySettings(packageUri: Uri?) {
        try {
            // Failures are only logged. The dialog has already closed and the user stays on this
            // step.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri))
        } catch (e: Exception) {
            Log.e(TAG, "Cannot start the overlay settings", e)
        }
    }

    companion object {
        const val TAG = "OverlaySetupFragment"
    }
}
