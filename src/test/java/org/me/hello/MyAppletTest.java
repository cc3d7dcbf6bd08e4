/*
 * Drives MyApplet with no browser: one test clicks its start and stop buttons and checks the
 * message text and which button is enabled. The other gives it a fake host, paints it onto an
 * off-screen image and checks where the picture landed.
 */
package org.me.hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class MyAppletTest {

    /**
     * Sends the event straight to the handler, with the button as its source, so the handler has
     * run before the next assertion.
     */
    private static void click(MyApplet applet, Object button) {
        applet.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void startThenStopTogglesButtonsAndMessage() {
        MyApplet applet = new MyApplet();
        applet.init();
        click(applet, applet.botaoStart);
        assertEquals("Iniciou!", applet.message.getText());
        assertFalse(applet.botaoStart.isEnabled());
        assertTrue(applet.botaoStop.isEnabled());

        click(applet, applet.botaoStop);
        assertEquals("Parou!", applet.message.getText());
        assertTrue(applet.botaoStart.isEnabled());
        assertFalse(applet.botaoStop.isEnabled());
    }

    @Test
    public void paintDrawsTheImageScaledIntoItsBox() {
        // A 10x10 image filled with the graphics' default color, white, so each pixel of its
        // scaled copy reads as Color.WHITE.
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        image.createGraphics().fillRect(0, 0, 10, 10);
        // Plays the host: its applet context hands back the image drawn here for any URL.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppletStub.class, AppletContext.class},
                (proxy, method, args) -> method.getName().equals("getImage") ? image : proxy);
        MyApplet applet = new MyApplet();
        applet.setStub((AppletStub) host);

        BufferedImage screen = new BufferedImage(860, 640, BufferedImage.TYPE_INT_RGB);
        applet.paint(screen.createGraphics());
        // The copy covers x 30 to 829 and y 50 to 611, a box of 800 by 562. Its corner pixels are
        // white, and the pixels just past its left, right and bottom edges are not.
        int white = Color.WHITE.getRGB();
        assertEquals(white, screen.getRGB(30, 50));
        assertEquals(white, screen.getRGB(829, 611));
        assertFalse(white == screen.getRGB(29, 50));
        assertFalse(white == screen.getRGB(830, 611));
        assertFalse(white == screen.getRGB(30, 612));
    }
}
