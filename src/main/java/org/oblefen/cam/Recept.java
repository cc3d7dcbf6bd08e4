package org.oblefen.cam;

import java.awt.Container;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.MediaException;

/**
 * One connection to the camera server, whose video is shown in a form's video panel.
 */
public abstract class Recept {

    private Socket socket;
    private VideoFrame videoFrame;
    protected SynchronizeThread synchronizeThread;

    /**
     * Connects to the server, reads the first frame and shows the video in the panel. False when
     * any of that fails.
     */
    protected boolean connect(String server, String port, Container panelVideo) {
        try {
            // parseInt rejects a port like "12a5" with NumberFormatException, which is caught
            // below.
            socket = new Socket(server, Integer.parseInt(port));
            DataInputStream input = new DataInputStream(socket.getInputStream());
            // The first frame is read before the video frame exists, because its JPEG header gives
            // the video size.
            videoFrame = createVideoFrame(SynchronizeThread.readFrame(input));
            // The thread reads the same stream, so it goes on from the second frame; it is not
            // started here.
            synchronizeThread = new SynchronizeThread(input, videoFrame);
            panelVideo.add(videoFrame.getPlayer().getVisualComponent());
            panelVideo.revalidate();
            return true;
        } catch (IOException | MediaException | NumberFormatException ex) {
            Logger.getLogger(Recept.class.getName()).log(Level.WARNING, null, ex);
            // Releases whatever was opened before the failure; fields still null are skipped.
            close();
            return false;
        }
    }

    /**
     * Creates the form's video frame for this connection from its first frame.
     */
    protected abstract VideoFrame createVideoFrame(byte[] firstFrame) throws IOException, MediaException;

    /**
     * Ends the player and the connection, which stops the thread. False when the connection could
     * not be closed.
     */
    public boolean close() {
        if (videoFrame != null) {
            videoFrame.getPlayer().close();
        }
        try {
            if (socket != null) {
                // Closing the socket makes the thread's blocked read throw, which ends its loop.
                socket.close();
            }
            return true;
        } catch (IOException ex) {
            Logger.getLogger(Recept.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }
    }
}
