package ru.brivora.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.brivora.databinding.PermissionsSetupFragmentBinding
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.viewmodels.RetailRotorViewModel

/**
 * Setup step that asks for the runtime permissions PermissionsInfoProvider checks, and goes on to
 * the next step once all of them are granted.
 */
class PermissionsSetupFragment : Fragment() {

    private val sharedViewModel by activityViewModels<RetailRotorViewModel>()

    /**
     * This is registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val permissionsRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // A refused permission keeps this step on screen.
            if (results.values.all { it }) {
                sharedViewModel.goToNext()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PermissionsSetupFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches are reported without being consumed, so they only reset the idle count.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        // Only permissions not yet granted are requested. An empty list, below API 33 or with
        // everything granted, skips the step at once.
        val missing = PermissionsInfoProvider.runtimePermissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            sharedViewModel.goToNext()
        } else {
            permissionsRequest.launch(missing.toTypedArray())
        }
    }
}
