/*
 * Shows a small applet with start and stop buttons that report the current state in a text field,
 * and paints a remote image below them. init builds the button panel once and registers the applet
 * as listener on both buttons. actionPerformed swaps which button is enabled, so only one of the
 * pair can be pressed at a time. paint fetches and draws the image on every repaint.
 */
package org.me.hello;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MyApplet extends Applet implements ActionListener {

    public Panel panelCentral;
    public TextField message;
    public Button botaoStart,  botaoStop;
    public Label name;

    @Override
    public void paint(Graphics g) {

        Image image = null;
        // A malformed address is logged and leaves image null; the call to drawImage still runs.
        try {
            image = this.getImage(new URL("http://upload.wikimedia.org/wikipedia/commons/1/1e/Stonehenge.jpg"));
        } catch (MalformedURLException ex) {
            Logger.getLogger(MyApplet.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Scales the image to 800 by 562 pixels at (30, 50); passing the applet as observer lets
        // it repaint as image data arrives.
        g.drawImage(image, 30, 50, 800, 562, this);
    }

    /**
     * Initialization method that will be called after the applet is loaded into
     * the browser.
     */
    @Override
    public void init() {
        panelCentral = new Panel();
        botaoStart = new Button("Iniciar");
        // Start begins enabled and Stop disabled, the same state a Stop click restores.
        botaoStart.setEnabled(true);
        botaoStart.addActionListener(this);
        panelCentral.add(botaoStart);
        botaoStop = new Button("Parar");
        botaoStop.setEnabled(false);
        botaoStop.addActionListener(this);
        panelCentral.add(botaoStop);
        name = new Label();
        name.setText("estado");
        panelCentral.add(name);
        message = new TextField();
        message.setText("esperando");
        panelCentral.add(message);
        add(panelCentral);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Two separate source checks; each disables the button just pressed and enables the other
        // one.
        if (event.getSource() == botaoStart) {
            message.setText("Iniciou!");
            botaoStop.setEnabled(true);
            botaoStart.setEnabled(false);
        }
        if (event.getSource() == botaoStop) {
            message.setText("Parou!");
            botaoStop.setEnabled(false);
            botaoStart.setEnabled(true);
        }
    }
}
