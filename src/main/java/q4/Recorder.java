package q4;

import java.util.ArrayList;
import java.util.List;

/**
 * A take being recorded: rawEvents holds each hit with its wall-clock time, events the finished
 * take, where each hit holds the delay to the next one.
 */
public final class Recorder {
    public boolean recording;
    /**
     * Hits with wall-clock times while recording; events receives the finished take as delays.
     */
    public List<RecordEvent> rawEvents = new ArrayList<>();
    public List<RecordEvent> events = new ArrayList<>();
    public RecordEvent currentEvent;
}
