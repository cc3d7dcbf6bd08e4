package org.oblefen.cam;

import java.io.IOException;

import javax.media.MediaException;

import org.oblefen.form.FormReceptSwing;

/**
 * Shows the video of the camera server named by the fields of a FormReceptSwing.
 */
public class ReceptSwing extends Recept {

    private final FormReceptSwing form;

    /**
     * The form's video frame, of an earlier connection if any, is replaced by this connection's.
     */
    public ReceptSwing(VideoFrameSwing videoFrame, FormReceptSwing form) {
        this.form = form;
    }

    public boolean initialize() {
        return connect(form.getServer(), form.getPort(), form.getPanelVideo());
    }

    @Override
    protected VideoFrame createVideoFrame(byte[] firstFrame) throws IOException, MediaException {
        // Kept in the form's static field, replacing any earlier connection's frame; the tests
        // read the video from there.
        FormReceptSwing.videoFrame = new VideoFrameSwing(firstFrame);
        return FormReceptSwing.videoFrame;
    }

    /**
     * Null until connect has created the thread.
     */
    public SynchronizeThread getSynchronizeThread() {
        return synchronizeThread;
    }
}
