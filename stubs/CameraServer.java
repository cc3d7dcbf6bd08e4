/*
 * Stand-in for the camera server, a device outside this project, that FormReceptSwing and
 * FormReceptApplet connect to. It listens on the port given on its command line (default 1235)
 * and sends each client, one after another, JPEG frames that it draws itself, each preceded by
 * its length as a 4-byte big-endian int, about ten a second, until the client goes.
 *
 * Start: java stubs/CameraServer.java [port]
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

public class CameraServer {

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1235;
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Camera stand-in listening on port " + port);
            while (true) {
                try (Socket client = server.accept()) {
                    DataOutputStream output = new DataOutputStream(client.getOutputStream());
                    for (int count = 0; ; count++) {
                        byte[] frame = drawFrame(count);
                        output.writeInt(frame.length);
                        output.write(frame);
                        output.flush();
                        Thread.sleep(100);
                    }
                } catch (IOException ex) {
                    System.out.println("Client gone: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * A 320x240 JPEG image with the frame's number and a mark that moves with it.
     */
    static byte[] drawFrame(int count) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.ORANGE);
        g.fillOval(count * 5 % 300, 110, 20, 20);
        g.setColor(Color.WHITE);
        g.drawString("Frame " + count, 10, 20);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", bytes);
        return bytes.toByteArray();
    }
}
