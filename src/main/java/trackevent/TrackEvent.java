package trackevent;

/**
 * Where in a hooked method a report is taken: METHOND_AFTER means once the method (the click or
 * touch handler) has run, so the view's state after it is what gets reported.
 */
public enum TrackEvent {
    METHOND_AFTER
}
