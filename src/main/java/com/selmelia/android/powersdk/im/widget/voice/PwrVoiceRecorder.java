/*
 * Records microphone audio to an AMR-NB file named by a fresh guid in the voice directory, then
 * reports that file's duration or id, or deletes it. The recorder field is non-null only between a
 * successful start and the next stop, and getAmplitude reads it live. start does nothing while a
 * recording is running or when no SD card is present. stop does not clear the file name and id, so
 * duration, id and delete all refer to the last recording begun.
 */
package com.selmelia.android.powersdk.im.widget.voice;

import android.media.MediaRecorder;

import com.selmelia.android.powersdk.component.util.PWRAppUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.im.utils.PwrMediaTimeLengthUtil;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制
 */
public class PwrVoiceRecorder {

    private MediaRecorder recorder;
    private String voiceFileName;
    private String voiceFileId;

    /**
     * 开始录音
     */
    public void start() throws Exception {
        if(!PWRAppUtil.hasSdCard()) {
            return;
        }
        if(recorder != null) {
            return;
        }

        String dir = PWRFileUtil.getVoiceDir();

        // MediaRecorder needs the audio source set before the output format, and the format before
        // the encoder; any other order throws IllegalStateException.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        // Each recording gets a new guid, so files never overwrite each other. getVoiceFileName
        // returns this id, not the full path.
        voiceFileId = PWRUiUtil.guid();
        voiceFileName = dir + voiceFileId + ".amr";
        recorder.setOutputFile(voiceFileName);

        // Failures here release and clear the recorder, then are passed on to the caller.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            throw e;
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        if(recorder == null) {
            return;
        }
        recorder.setOnErrorListener(null);
        // stop throws a RuntimeException when no valid audio was captured, such as right after
        // start. It is caught so that reset and release still run and the field is cleared.
        try{
            recorder.stop();
        } catch (RuntimeException e){
            e.printStackTrace();
        }
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    /**
     * 删除录音文件
     */
    public void deleteVoiceFile() {
        if(voiceFileName == null) {
            return;
        }

        File file = new File(voiceFileName);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取录音时长
     */
    public long getVoiceFileLength() {
        if(voiceFileName == null) {
            return 0;
        }
        long length = 0;
        try {
            length =  PwrMediaTimeLengthUtil.getAmrDuration(voiceFileName);
            // A -1 result and an IOException both give 0, so callers get 0 whenever no duration
            // can be read.
            if(length == -1){
                length = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 获取语音文件ID
     */
    public String getVoiceFileName() {
        return voiceFileId == null ? "" : voiceFileId;
    }
    
    /**
     * 获取振幅(即音量大小)
     */
    public float getAmplitude() {
        if (recorder == null){
            return 0;
        }
        // getMaxAmplitude returns the peak since the previous call on a 16-bit scale, so dividing
        // by 32768 gives a fraction, for example 16384 gives 0.5. The clamp keeps the result at
        // most 1.
        float amp = (float) recorder.getMaxAmplitude() / 32768;
        if(amp > 1){
        	amp = 1;
        }
        return amp;
    }

}
