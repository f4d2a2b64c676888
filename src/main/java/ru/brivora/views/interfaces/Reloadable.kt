package ru.brivora.views.interfaces

/**
 * A view that refills itself from the current data when asked (RotationLayer.reloadViews).
 */
interface Reloadable {
  fun reload()
}
