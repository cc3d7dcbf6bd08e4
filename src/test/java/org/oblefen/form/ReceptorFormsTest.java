/*
 * Starts the camera server script from stubs/ once for the whole class, on a free port, and kills
 * it at the end. Each test builds a form, fills its server and port fields, and clicks connect and
 * disconnect as a user would. It then checks the buttons, the window size and the video panel, and
 * that new frames keep reaching the video frame.
 */
package org.oblefen.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.media.Buffer;
import javax.media.Controller;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.oblefen.cam.VideoFrame;

/**
 * Drives both forms as a user clicks them, against the camera server stand-in of stubs/.
 */
public class ReceptorFormsTest {

    /**
     * Shared by every test; the server handles one client at a time, so a test must disconnect
     * before the next one connects.
     */
    private static Process camera;
    private static String port;

    // The stand-in serves one client at a time: a test that fails while connected would keep the
    // next one waiting for its first frame.
    @Rule
    public Timeout timeout = Timeout.seconds(30);

    @BeforeClass
    public static void startCamera() throws Exception {
        port = freePort();
        // Runs the script through the same JVM's java launcher in source-file mode. The relative
        // path resolves against the working directory.
        camera = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/CameraServer.java", port).start();
        // The stand-in prints its first line once it listens.
        new BufferedReader(new InputStreamReader(camera.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopCamera() {
        // The server loops forever, so only killing the process ends it.
        camera.destroy();
    }

    private static String freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes on return, so the server or a
        // connect attempt can then use that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    private static FormReceptSwing swingForm(String port) {
        FormReceptSwing form = new FormReceptSwing();
        form.setSize(400, 150);
        // Shows the form, then sets its fields by position in panelServer: child 1 is the server
        // and child 3 is the port.
        form.setVisible(true);
        ((JTextField) form.panelServer.getComponent(1)).setText("127.0.0.1");
        ((JTextField) form.panelServer.getComponent(3)).setText(port);
        return form;
    }

    private static FormReceptApplet appletForm(String port) {
        FormReceptApplet form = new FormReceptApplet();
        // init builds the applet form's components, which must exist before its fields are set.
        form.init();
        form.textServer.setText("127.0.0.1");
        form.textPort.setText(port);
        return form;
    }

    private static void click(FormReceptApplet form, Object button) {
        form.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
    }

    /**
     * The panel shows the started player, which is handed each new frame that the camera sends.
     */
    private static void assertShowsVideo(Container panelVideo, VideoFrame videoFrame) throws Exception {
        // readFrame allocates a new array for each frame. At about ten frames a second, the array
        // read 500 ms later is a different object.
        Buffer before = new Buffer();
        Buffer after = new Buffer();
        videoFrame.read(before);
        Thread.sleep(500);
        videoFrame.read(after);
        assertNotSame(before.getData(), after.getData());
        assertEquals(Controller.Started, videoFrame.getPlayer().getState());
        assertSame(videoFrame.getPlayer().getVisualComponent(), panelVideo.getComponent(0));
    }

    @Test
    public void swingConnectShowsVideoAndDisconnectClearsIt() throws Exception {
        FormReceptSwing form = swingForm(port);
        form.connect.doClick();
        assertFalse(form.connect.isEnabled());
        assertTrue(form.disconnect.isEnabled());
        // Connecting grows the window from the 400x150 set in swingForm to 600x400; disconnecting
        // restores it.
        assertEquals(new Dimension(600, 400), form.getSize());
        assertShowsVideo(form.panelVideo, FormReceptSwing.videoFrame);

        form.disconnect.doClick();
        // Closing the socket makes readInt fail, which ends the thread's loop; the join waits at
        // most 2 s for that.
        FormReceptSwing.recept.getSynchronizeThread().join(2000);
        assertFalse(FormReceptSwing.recept.getSynchronizeThread().isAlive());
        assertEquals(0, form.panelVideo.getComponentCount());
        assertEquals(new Dimension(400, 150), form.getSize());
        assertTrue(form.connect.isEnabled());
        assertFalse(form.disconnect.isEnabled());
        form.dispose();
    }

    @Test
    public void appletConnectShowsVideoAndDisconnectClearsIt() throws Exception {
        FormReceptApplet form = appletForm(port);
        // Keeps this form's connect button before a second form is built and dropped. The clicks
        // below use the saved button, so the test checks that this form still works afterwards.
        Object connect = form.buttonConnect;
        appletForm(port);
        click(form, connect);
        assertEquals("Conectado", form.labelMessage.getText());
        assertFalse(form.buttonConnect.isEnabled());
        assertTrue(form.buttonDisconnect.isEnabled());
        assertShowsVideo(form.panelVideo, FormReceptApplet.videoFrame);

        click(form, form.buttonDisconnect);
        assertEquals("Desconectado", form.labelMessage.getText());
        assertEquals(0, form.panelVideo.getComponentCount());
        assertTrue(form.buttonConnect.isEnabled());
        assertFalse(form.buttonDisconnect.isEnabled());

        click(form, connect);
        form.destroy();
        // A join with no limit waits until destroy has closed the connection; the 30 s rule bounds
        // the wait.
        FormReceptApplet.recept.getSincroniaThread().join();
    }

    @Test
    public void nonNumericPortOrNoServerLeavesFormsIdle() throws Exception {
        // "12a5" makes Integer.parseInt throw. The free port has nothing listening, so the socket
        // connect fails. Either way connect returns false.
        for (String badPort : new String[]{"12a5", freePort()}) {
            FormReceptSwing swing = swingForm(badPort);
            swing.connect.doClick();
            assertTrue(swing.connect.isEnabled());
            assertFalse(swing.disconnect.isEnabled());
            swing.dispose();

            FormReceptApplet applet = appletForm(badPort);
            click(applet, applet.buttonConnect);
            assertEquals("Não Conectou Corretamente!", applet.labelMessage.getText());
            assertTrue(applet.buttonConnect.isEnabled());
        }
    }
}
