/*
 * A ViewModel with no state, dependencies or actions of its own.
 */
package ru.brivora.viewmodels

import androidx.lifecycle.ViewModel

class PermissionsSetupViewModel : ViewModel()
