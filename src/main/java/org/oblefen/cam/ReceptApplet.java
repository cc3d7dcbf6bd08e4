package org.oblefen.cam;

import java.io.IOException;

import javax.media.MediaException;

import org.oblefen.form.FormReceptApplet;

/**
 * Shows the video of the camera server named by the fields of a FormReceptApplet.
 */
public class ReceptApplet extends Recept {

    private final FormReceptApplet form;

    /**
     * The form's video frame, of an earlier connection if any, is replaced by this connection's.
     */
    public ReceptApplet(VideoFrameApplet videoFrame, FormReceptApplet form) {
        this.form = form;
    }

    public boolean initialize() {
        return connect(form.getNameServer(), form.getNamePort(), form.getPanelVideo());
    }

    @Override
    protected VideoFrame createVideoFrame(byte[] firstFrame) throws IOException, MediaException {
        // Kept in the form's static field, replacing any earlier connection's frame; the tests
        // read the video from there.
        FormReceptApplet.videoFrame = new VideoFrameApplet(firstFrame);
        return FormReceptApplet.videoFrame;
    }

    /**
     * Null until connect has created the thread.
     */
    public SynchronizeThread getSincroniaThread() {
        return synchronizeThread;
    }
}
