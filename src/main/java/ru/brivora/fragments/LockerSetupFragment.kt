/*
 * Setup step for the settings locker. A button opens the system accessibility settings, and Next
 * asks the activity-wide view model to move on. Touches anywhere on the screen and the settings
 * button report activity to the shared view model. While the view is at least started, the
 * fragment collects this step's own view model state. It paints Next red until that state reports
 * the locker running, then restores the button's original colours.
 */
package ru.brivora.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.brivora.R
import ru.brivora.databinding.LockerSetupFragmentBinding
import ru.brivora.viewmodels.LockerSetupViewModel
import ru.brivora.viewmodels.RetailRotorViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Setup step that sends the user to the accessibility settings to enable the settings locker.
 * Next goes on to the step the shared view model chooses.
 */
@AndroidEntryPoint
class LockerSetupFragment : Hilt_LockerSetupFragment() {

    /**
     * Scoped to the activity, so all setup steps share one instance for navigation and touch
     * tracking.
     */
    private val sharedViewModel by activityViewModels<RetailRotorViewModel>()
    /**
     * Scoped to this fragment. It supplies the uiState that decides the Next colour.
     */
    private val viewModel by viewModels<LockerSetupViewModel>()
    /**
     * The binding is bound to the root that onCreateView inflates.
     */
    private val binding by viewBinding(LockerSetupFragmentBinding::bind)

    /**
     * Holds the button's colours from its layout. It is null until onViewCreated stores them, so
     * the let below skips restoring before that.
     */
    private var nextTextColors: ColorStateList? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LockerSetupFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches are reported without being consumed, so they only reset the idle count.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        binding.apply {
            // Captured before any state is collected, so it holds the layout colours rather than
            // the red one.
            nextTextColors = nextButton.textColors

            launchLockerSettings.setOnClickListener {
                sharedViewModel.onTouch()
                try {
                    // The catch covers a device with no activity for this action. The user then
                    // sees a toast instead of the app crashing.
                    startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                } catch (e: Exception) {
                    Log.e(TAG, "Cannot start the accessibility settings", e)
                    Toast.makeText(
                        requireActivity(),
                        R.string.cannot_start_accessibility_window,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            nextButton.setOnClickListener {
                // Next is not disabled while the locker is off; only its colour changes.
                sharedViewModel.goToNext()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return. A user coming back from
            // the accessibility settings therefore gets a fresh state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // Next stays red while the locker is not enabled yet.
                    if (state.isLockerRunning) {
                        // Falls back to doing nothing if the colours were not captured.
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

    companion object {
        const val TAG = "LockerSetupFragment"
    }
}
