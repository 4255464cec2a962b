/*
 * Measures main-thread lag per frame: while registered with FrameManager, each doFrame ends the
 * detection opened by the previous frame with the elapsed uptime and opens a new one. start and
 * resume register, pause and stop unregister, and pause also closes any open detection;
 * onForeground and onBackground map to resume and pause.
 */
package com.tencent.bugly.proguard;

import android.os.Looper;
import android.os.SystemClock;

import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.looper.IFrame;

public class VsyncLagMonitor extends LooperLagMonitor implements IFrame, AppContextHolder {
    public static final String TAG = "VelleVel_lag_vsync";
    public final AppStateWatcher mFrameDetector = new AppStateWatcher(this);
    /**
     * Uptime of the last frame that opened a detection; 0 means none is open.
     */
    public long mLastFrameTime = 0;

    public VsyncLagMonitor(LagParam param) {
        super(param);
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void onForeground() {
        resume();
    }

    @Override
    public void onBackground() {
        pause();
    }

    @Override
    public Thread getMonitoredThread() {
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            return null;
        }
        return looper.getThread();
    }

    @Override
    public void pause() {
        super.pause();
        FrameManager.Companion.unRegister(this);
        // Closing here keeps the paused gap from being measured as one long frame when the next
        // frame arrives.
        finishFrame(SystemClock.uptimeMillis());
        BuglyLog.logger.d(TAG, "pause");
    }

    @Override
    public void resume() {
        super.resume();
        FrameManager.Companion.register(this);
        BuglyLog.logger.d(TAG, "resume");
    }

    @Override
    public void start() {
        super.start();
        this.mFrameDetector.start();
        FrameManager.Companion.register(this);
        BuglyLog.logger.d(TAG, "start");
    }

    @Override
    public void stop() {
        FrameManager.Companion.unRegister(this);
        this.mFrameDetector.stop();
        super.stop();
        BuglyLog.logger.d(TAG, "stop");
    }

    @Override
    public void onDetectionTag(String tag) {
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long currentFrameTime = SystemClock.uptimeMillis();
        // E.g. frames at 1000 and 1050 ms give endDetection(1050, 50), then a new detection
        // starting at 1050.
        finishFrame(currentFrameTime);
        this.mLastFrameTime = currentFrameTime;
        beginDetection(currentFrameTime);
    }

    // Ends the detection started by the previous frame, if any.
    public final void finishFrame(long currentFrameTime) {
        long j = this.mLastFrameTime;
        if (j != 0) {
            endDetection(currentFrameTime, currentFrameTime - j);
        }
        this.mLastFrameTime = 0;
    }
}
