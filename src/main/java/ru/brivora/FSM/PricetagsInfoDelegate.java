/*
 * Reports whether pricetags exist for the current orientation. EMPTY is a default that always
 * answers false.
 */
package ru.brivora.FSM;

public interface PricetagsInfoDelegate {
    PricetagsInfoDelegate EMPTY = new PricetagsInfoDelegate() {
        @Override
        public boolean hasPricetagsForCurrentOrientation() {
            return false;
        }
    };
    boolean hasPricetagsForCurrentOrientation();
}
