package org.oblefen.cam;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaException;
import javax.media.Player;
import javax.media.Time;
import javax.media.format.VideoFormat;
import javax.media.protocol.BufferTransferHandler;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PushBufferDataSource;
import javax.media.protocol.PushBufferStream;

/**
 * The video of one connection: a JMF data source that is its own stream and always hands the
 * newest JPEG frame received from the camera server, and the player that shows it.
 */
public class VideoFrame extends PushBufferDataSource implements PushBufferStream {

    private final VideoFormat format;
    private final Player player;
    private byte[] frame;
    private BufferTransferHandler transferHandler;

    /**
     * Takes the video size from the first frame, which must be a JPEG image, and starts a player
     * on this source.
     */
    public VideoFrame(byte[] firstFrame) throws IOException, MediaException {
        // Only the image header is read, for its width and height.
        ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(firstFrame)));
        Dimension size = new Dimension(reader.getWidth(0), reader.getHeight(0));
        reader.dispose();
        // Only the encoding and size are fixed; the largest frame length and the frame rate are
        // not specified.
        format = new VideoFormat(VideoFormat.JPEG, size, Format.NOT_SPECIFIED, Format.byteArray,
                Format.NOT_SPECIFIED);
        // Set before the player is created, because read uses frame.length.
        frame = firstFrame;
        // Blocks until the player is realized; a failure is thrown as MediaException or
        // IOException.
        player = Manager.createRealizedPlayer(this);
        player.start();
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Makes the frame the newest one and tells the player that it is there.
     */
    void setFrame(byte[] frame) {
        BufferTransferHandler handler;
        synchronized (this) {
            this.frame = frame;
            // The handler is copied under the lock and called outside it, because transferData
            // leads to read, which takes the same lock.
            handler = transferHandler;
        }
        // Until the player sets a handler, frames are only kept, and the newest one is read later.
        if (handler != null) {
            handler.transferData(this);
        }
    }

    @Override
    public synchronized void read(Buffer buffer) {
        // The array itself is handed on, not a copy; setFrame must therefore get a new array for
        // each frame.
        buffer.setData(frame);
        buffer.setOffset(0);
        buffer.setLength(frame.length);
        buffer.setFormat(format);
    }

    @Override
    public synchronized void setTransferHandler(BufferTransferHandler transferHandler) {
        this.transferHandler = transferHandler;
    }

    @Override
    public Format getFormat() {
        return format;
    }

    @Override
    public PushBufferStream[] getStreams() {
        // This source has one stream, and that stream is itself.
        return new PushBufferStream[]{this};
    }

    @Override
    public String getContentType() {
        return ContentDescriptor.RAW;
    }

    @Override
    public ContentDescriptor getContentDescriptor() {
        return new ContentDescriptor(ContentDescriptor.RAW);
    }

    @Override
    public long getContentLength() {
        return LENGTH_UNKNOWN;
    }

    @Override
    public boolean endOfStream() {
        // A live feed that never ends.
        return false;
    }

    @Override
    public Time getDuration() {
        return DURATION_UNKNOWN;
    }

    /**
     * Nothing to open or start: setFrame pushes frames without either.
     */
    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public Object getControl(String controlType) {
        return null;
    }

    @Override
    public Object[] getControls() {
        return new Object[0];
    }
}
