/*
 * Controls views by arrays of ids: declaring the controlled set, showing some of them exclusively,
 * and reloading them. EMPTY does nothing on each call and never throws.
 */
package ru.brivora.FSM;

public interface ViewsControlDelegate {
    ViewsControlDelegate EMPTY = new ViewsControlDelegate() {
        @Override public void prepareControlledViewsSet(int[] ids) throws IllegalArgumentException {}
        @Override public void showExclusive(int[] ids) { }
        @Override public void reloadViews(int[] ids) { }
    };
    void prepareControlledViewsSet(int[] viewIDs) throws IllegalArgumentException;
    void showExclusive(int[] ids);
    void reloadViews(int[] ids);
}
