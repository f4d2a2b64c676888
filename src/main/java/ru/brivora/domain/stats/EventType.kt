/*
 * Event kinds kept in event_stats. ORMLite stores them by name, and the aggregate query reads them
 * back with valueOf, so a renamed constant no longer matches old rows.
 */
package ru.brivora.domain.stats

enum class EventType {
    PLAY,
    START,
    OPEN,
    CLOSE,
    PRICE_LIST,
    UPDATE_STARTED,
    UPDATE_FINISHED,
    UPDATE_FAILED,
    RUNNING,
    LOCKER_STARTED,
    LOCKER_DIALOG_OPENED,
    LOCKER_UNLOCKED_CODE,
    LOCKER_UNLOCKED_MASTER,
    LOCKER_WRONG_PASS,
    SERVICE_START,
    SERVICE_SHUTDOWN,
    BATTERY_LOW,
    BATTERY_OK,
    CHARGING_OFF,
    CHARGING_ON,
    LOCKER_UNBIND,
    MANUAL_SCHEDULED_SLEEP,
    MANUAL_SCHEDULED_WAKE,
    LOCKER_RUNNING,
    CLOCKMODE
}
