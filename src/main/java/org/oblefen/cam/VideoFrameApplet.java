package org.oblefen.cam;

import java.io.IOException;

import javax.media.MediaException;

/**
 * The video of a connection of FormReceptApplet.
 */
public class VideoFrameApplet extends VideoFrame {

    public VideoFrameApplet(byte[] firstFrame) throws IOException, MediaException {
        // Same as VideoFrame; the first frame must be JPEG.
        super(firstFrame);
    }
}
