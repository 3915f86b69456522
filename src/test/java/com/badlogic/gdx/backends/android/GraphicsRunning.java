package com.badlogic.gdx.backends.android;

/** Test helper: lets the activity pause without waiting for a GL frame that never comes. */
public class GraphicsRunning {
    public static void stop(AndroidGraphics graphics) {
        graphics.running = false;
    }
}
