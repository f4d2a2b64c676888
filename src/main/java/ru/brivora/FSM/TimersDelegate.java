/*
 * Schedules and cancels timers by integer id. EMPTY ignores both calls, so a timer scheduled
 * through it never fires.
 */
package ru.brivora.FSM;

public interface TimersDelegate {
    TimersDelegate EMPTY = new TimersDelegate() {
        @Override
        public void scheduleTimer(int newTimerId, long delay) {  }

        @Override
        public void cancelTimer(int timerId) {  }
    };
    void scheduleTimer(int newTimerId, long delay);
    void cancelTimer(int timerId);
}
