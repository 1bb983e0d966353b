/* Stand-in for voiceutil (cn.qssq666), which no registry serves: only the members this app calls. */
package cn.qssq666.voiceutil.utils;

import java.io.File;

/**
 * Where recordings go: a folder in the process's temporary directory (the app's cache folder on
 * Android).
 */
public class MediaDirectoryUtils {

    public static File getRecordDirectory() {
        File directory = new File(System.getProperty("java.io.tmpdir"), "voice");
        directory.mkdirs();
        return directory;
    }

    /**
     * A new, not yet created, temporary file name for a recording.
     */
    public static File getTempMp3FileName() {
        return new File(getRecordDirectory(), "temp_" + System.currentTimeMillis() + ".mp3");
    }
}
