package q4;

/**
 * One hit of a take: the drum's index in the kit, 0 for its sound or 1 for its alternate sound,
 * and a time (the hit's clock time while recording, then the delay to the next hit, -1 for the
 * last hit).
 */
public final class RecordEvent {
    public int drumIndex;
    public int hitState;
    /**
     * As a delay it is in milliseconds, and -1 marks the final hit.
     */
    public long time;
}
