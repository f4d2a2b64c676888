/*
 * Wires the three buttons of the autostart setup screen and recolours Next from the screen's
 * state. Both launch buttons ask for confirmation in a dialog before trying a screen. Both also
 * report a touch, while Next goes straight to goToNext. The fragment-scoped model supplies the
 * launch and uiState, and the activity-scoped one handles touches and steps.
 */
package ru.brivora.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.brivora.R
import ru.brivora.autostart.AutostartManagerInfo
import ru.brivora.databinding.AutostartManagerFragmentBinding
import ru.brivora.viewmodels.AutostartManagerViewModel
import ru.brivora.viewmodels.RetailRotorViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Setup step that lets the user allow the app to start by itself: the vendor's autostart screen,
 * or the Xiaomi one. Next goes on to the step the shared view model chooses.
 */
@AndroidEntryPoint
class AutostartSetupFragment : Hilt_AutostartSetupFragment() {

    /**
     * Obtained from the activity, so it outlives this fragment and is shared with whatever else
     * asks the activity for it.
     */
    private val sharedViewModel by activityViewModels<RetailRotorViewModel>()
    /**
     * Scoped to this fragment; it supplies uiState and tryLaunchActivity.
     */
    private val viewModel by viewModels<AutostartManagerViewModel>()
    private val binding by viewBinding(AutostartManagerFragmentBinding::bind)

    /**
     * Next's colours as inflated, kept so the red override can be undone when the state changes
     * back.
     */
    private var nextTextColors: ColorStateList? = null

    /**
     * Inflated without attaching to container; the fragment machinery adds the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AutostartManagerFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches are reported without being consumed, so they only reset the idle count.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        binding.apply {
            nextTextColors = nextButton.textColors

            launchAutostartSettings.setOnClickListener {
                sharedViewModel.onTouch()
                showAutostartDialog { viewModel.tryLaunchActivity(requireActivity()) }
            }
            launchAutostartSettingsXiaomi.setOnClickListener {
                sharedViewModel.onTouch()
                showAutostartDialog { launchXiaomiAutostart() }
            }
            nextButton.setOnClickListener {
                // Next is not blocked while battery optimisation is on; the red colour is the only
                // sign of it.
                sharedViewModel.goToNext()
            }
        }

        // repeatOnLifecycle stops collecting when the view falls below STARTED and starts again on
        // return, so binding is only touched while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // Next stays red while the app is still under battery optimisation.
                    if (state.isIgnoringBatteryOptimizations) {
                        // The colours were saved before collection began, so the let always has a
                        // value here.
                        nextTextColors?.let { binding.nextButton.setTextColor(it) }
                    } else {
                        binding.nextButton.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.launch_next_red_color)
                        )
                    }
                }
            }
        }
    }

    /**
     * The dialog calls launch only from its positive button. A false result is only logged and
     * nothing is shown to the user.
     */
    private fun showAutostartDialog(launch: () -> Boolean) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.autostart_dialog_title)
            .setMessage(R.string.autostart_dialog_text)
            .setPositiveButton(R.string.autostart_dialog_button_text) { _, _ ->
                if (!launch()) {
                    Log.d(TAG, "No autostart settings screen could be started")
                }
            }
            .show()
    }

    /**
     * Opens the Xiaomi (MIUI) autostart manager, whatever the device's vendor; true when it started.
     */
    private fun launchXiaomiAutostart(): Boolean {
        // With onlyAvailable false the miui entry is kept even if it does not resolve, and VENDORS
        // lists it, so showTargetActivity decides by trying.
        return AutostartManagerInfo.getKnownAutostartManagers(requireContext(), false)
            .firstOrNull { it.vendor == "miui" }
            ?.showTargetActivity(requireActivity()) ?: false
    }

    companion object {
        const val TAG = "AutostartSetupFragment"
    }
}
