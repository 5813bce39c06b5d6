package q4;

import java.io.File;
import java.io.FileFilter;

/**
 * The saved takes of one kit: files named as the drum player saves them, the kit's type then the
 * time of saving (basic_drums_2024_05_01_18_30_00).
 */
public final class RecordFileFilter implements FileFilter {
    public final String drumType;

    public RecordFileFilter(String drumType) {
        this.drumType = drumType;
    }

    @Override
    public boolean accept(File file) {
        // The whole name must match: drumType, then a four-digit group and five two-digit groups,
        // with no extension.
        return file.isFile() && file.getName().matches(drumType + "_\\d{4}(_\\d{2}){5}");
    }
}
