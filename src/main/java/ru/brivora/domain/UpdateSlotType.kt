/*
 * Kinds of update slot. isValid rejects INVALID.
 */
package ru.brivora.domain

enum class UpdateSlotType {
  FULL,
  META_ONLY,
  INVALID
}
