package ru.brivora.views.interfaces

import ru.brivora.domain.ProductProperty

/**
 * A view that shows one product property; the adapter and the grid manager bind items to it.
 */
interface ProductPropertyBindable {
  /**
   * May be called with null, so implementations must handle a missing property.
   */
  fun bind(property: ProductProperty?)
}
