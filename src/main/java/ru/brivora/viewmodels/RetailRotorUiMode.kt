/*
 * Nine UI modes; RetailRotorUiState defaults to Initial among them.
 */
package ru.brivora.viewmodels

enum class RetailRotorUiMode {
    Initial, AutostartSetup, LockerSetup, OverlaySetup, Settings, Rotation, Close, CloseAfterIdle, PermissionsSetup
}
