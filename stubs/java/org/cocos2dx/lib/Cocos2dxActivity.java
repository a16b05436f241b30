/*
 * Stand-in for the cocos2d-x engine's activity: no renderer. It keeps the running activity,
 * gives the GL thread one thread of its own, and switches between the splash, the update
 * view and a plain view that stands for the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ralratia.util.ShineView;
import com.ralratia.util.UpdateView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Cocos2dxActivity extends Activity {
    // time the engine takes to make its surface before the GL thread's first event
    private static final long GL_START_MS = 500L;
    private static Cocos2dxActivity sContext = null;
    private final ScheduledExecutorService glThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });
    private UpdateView updateView = null;

    public static Cocos2dxActivity getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only records the activity for getContext, while cocos2d-x's onCreate also builds the GL
        // surface view.
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x queues this on its GLSurfaceView's render thread; here the daemon executor
        // runs it.
        glThread.execute(runnable);
    }

    public void switchToShineView() {
        ShineView shineView = new ShineView(this);
        setContentView(shineView);
        shineView.startShine();
    }

    public void switchToUpdateView() {
        updateView = new UpdateView(this);
        setContentView(updateView);
        updateView.startUpdate();
    }

    public void beginSwitchToGlView() {
        final UpdateView loadingView = updateView;
        loadingView.startUpdate2();
        glThread.schedule(() -> runOnUiThread(() -> {
            loadingView.stopUpdate();
            View glView = new View(this);
            glView.setBackgroundColor(Color.BLACK);
            setContentView(glView);
        }), GL_START_MS, TimeUnit.MILLISECONDS);
    }
}
