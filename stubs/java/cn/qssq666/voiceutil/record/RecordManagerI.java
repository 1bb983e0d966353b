/* Stand-in for voiceutil (cn.qssq666), which no registry serves: only the members this app calls. */
package cn.qssq666.voiceutil.record;

import java.io.File;
import java.io.IOException;

/**
 * A voice recorder writing to a file, with a time limit.
 */
public interface RecordManagerI {

    /**
     * Starts recording into a new file; the recording stops by itself after maxSeconds.
     */
    void startRecordCreateFile(int maxSeconds) throws IOException;

    /**
     * Stops the recording, which is then reported to the OnTimeOutStopListener.
     */
    void stopRecord();

    boolean isRecordIng();

    /** Seconds recorded so far. */
    int getCurrenttime();

    /** The file of the last recording. */
    File getFile();

    void setOnTimeSecondChanage(OnTimeSecondChanage onTimeSecondChanage);

    void setOnTimeOutStopListener(OnTimeOutStopListener onTimeOutStopListener);

    interface OnTimeSecondChanage {
        void onSecondChnage(int second);
    }

    interface OnTimeOutStopListener {
        void onStop();
    }
}
