package org.oblefen.cam;

import java.io.IOException;

import javax.media.MediaException;

/**
 * The video of a connection of FormReceptSwing.
 */
public class VideoFrameSwing extends VideoFrame {

    public VideoFrameSwing(byte[] firstFrame) throws IOException, MediaException {
        // Same as VideoFrame; the first frame must be JPEG.
        super(firstFrame);
    }
}
