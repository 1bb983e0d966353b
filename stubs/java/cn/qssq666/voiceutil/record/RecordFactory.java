/* Stand-in for voiceutil (cn.qssq666), which no registry serves: only the members this app calls. */
package cn.qssq666.voiceutil.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import java.io.File;
import java.io.IOException;

/**
 * Makes voice recorders. They record with Android's MediaRecorder, which has no MP3 encoder, so
 * the "MP3" recorder writes AAC (ADTS, .aac files).
 */
public class RecordFactory {

    public static RecordManagerI getMp3RecordInstance() {
        return new MediaRecorderRecord();
    }

    /**
     * Stops a recording still running on this recorder and frees the device, without reporting it.
     */
    public static void release(RecordManagerI recordManager) {
        if (recordManager instanceof MediaRecorderRecord) {
            ((MediaRecorderRecord) recordManager).finish();
        }
    }

    /**
     * Counts the seconds on the main thread, reports each one, stops at the limit, and reports a
     * stop (by the limit or by stopRecord) on the main thread.
     */
    private static final class MediaRecorderRecord implements RecordManagerI {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private MediaRecorder mRecorder;
        private File mFile;
        private int mSeconds;
        private int mMaxSeconds;
        private OnTimeSecondChanage mOnTimeSecondChanage;
        private OnTimeOutStopListener mOnTimeOutStopListener;

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                mSeconds++;
                if (mOnTimeSecondChanage != null) {
                    mOnTimeSecondChanage.onSecondChnage(mSeconds);
                }
                if (mSeconds >= mMaxSeconds) {
                    stopRecord();
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };

        @Override
        public synchronized void startRecordCreateFile(int maxSeconds) throws IOException {
            File file = new File(MediaDirectoryUtils.getRecordDirectory(), "record_" + System.currentTimeMillis() + ".aac");
            MediaRecorder recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                recorder.release();
                throw e;
            }
            mRecorder = recorder;
            mFile = file;
            mSeconds = 0;
            mMaxSeconds = maxSeconds;
            mHandler.postDelayed(mTick, 1000);
        }

        @Override
        public void stopRecord() {
            if (finish() && mOnTimeOutStopListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnTimeOutStopListener.onStop();
                    }
                });
            }
        }

        /**
         * Ends a running recording; false when none was running.
         */
        synchronized boolean finish() {
            if (mRecorder == null) {
                return false;
            }
            mHandler.removeCallbacks(mTick);
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio was captured: the file stays empty.
            }
            mRecorder.release();
            mRecorder = null;
            return true;
        }

        @Override
        public synchronized boolean isRecordIng() {
            return mRecorder != null;
        }

        @Override
        public int getCurrenttime() {
            return mSeconds;
        }

        @Override
        public File getFile() {
            return mFile;
        }

        @Override
        public void setOnTimeSecondChanage(OnTimeSecondChanage onTimeSecondChanage) {
            mOnTimeSecondChanage = onTimeSecondChanage;
        }

        @Override
        public void setOnTimeOutStopListener(OnTimeOutStopListener onTimeOutStopListener) {
            mOnTimeOutStopListener = onTimeOutStopListener;
        }
    }
}
