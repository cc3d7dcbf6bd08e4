package org.oblefen.cam;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * While connected, reads each next frame from the camera server and hands it to the video frame.
 * It ends when the connection closes or it is no longer connected.
 */
public class SynchronizeThread extends Thread {

    private final DataInputStream input;
    private final VideoFrame videoFrame;
    /**
     * Volatile, so that a change made on another thread reaches the loop.
     */
    private volatile boolean connected;

    SynchronizeThread(DataInputStream input, VideoFrame videoFrame) {
        this.input = input;
        this.videoFrame = videoFrame;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void run() {
        try {
            // Connected starts false, so setConnected(true) must come before start, or run returns
            // at once.
            while (connected) {
                videoFrame.setFrame(readFrame(input));
            }
        } catch (IOException ex) {
            // The connection closed.
        }
    }

    /**
     * Reads one frame: its length as a 4-byte big-endian int, then its bytes.
     */
    static byte[] readFrame(DataInputStream input) throws IOException {
        // Each frame gets a new array, which read hands on as it is.
        byte[] frame = new byte[input.readInt()];
        input.readFully(frame);
        return frame;
    }
}
