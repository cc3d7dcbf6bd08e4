/*
 * Builds an applet form for a video receiver: the user enters a server name and TCP port, Connect
 * creates and initializes a ReceptApplet, and Disconnect or destroy closes it. actionPerformed
 * builds the receiver from the shared video frame and this form. Only after a successful
 * initialize does it swap the buttons and mark the receiver's synchronization thread connected
 * before starting it. recept, videoFrame and session are static, so every instance of the form in
 * the same class loader sees the same receiver and frame.
 */
package org.oblefen.form;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.oblefen.cam.ReceptApplet;
import org.oblefen.cam.VideoFrameApplet;

public class FormReceptApplet extends Applet implements ActionListener {

    /**
     * Each Connect replaces this receiver; destroy and Disconnect act on whichever one was created
     * last.
     */
    public static ReceptApplet recept = null;
    public Panel panelVideo;
    public Panel panelCentral;
    public Panel panelServer;
    public Panel panelButton;
    public Label labelPort;
    public TextField textPort;
    public Label labelServer;
    public TextField textServer;
    public Button buttonConnect;
    public Button buttonDisconnect;
    public Label labelMessage;
    /**
     * Handed to every new receiver; after connecting, its player's control panel is repainted.
     */
    public static VideoFrameApplet videoFrame;
    public static String session;

    public Panel getPanelVideo() {
        return panelVideo;
    }

    public FormReceptApplet() {
        this.setVisible(true);
    }

    /**
     * Initialization method that will be called after the applet is loaded into
     * the browser.
     */
    @Override
    public void init() {

        setName("Receptor");
        setSize(400, 600);
        // These panels keep their default FlowLayout, so the BorderLayout positions passed to add
        // below do not place anything; the order of the add calls decides the arrangement.
        panelCentral = new Panel();
        panelServer = new Panel();
        panelVideo = new Panel();
        panelButton = new Panel();
        panelCentral.setSize(400, 500);
        panelServer.setSize(100, 400);
        panelVideo.setSize(350, 450);
        panelButton.setSize(200, 400);

        buttonConnect = new Button("Conectar");
        buttonDisconnect = new Button("Desconectar");
        // Disconnect starts disabled, so it can only be pressed once a Connect has enabled it.
        buttonConnect.setEnabled(true);
        buttonConnect.addActionListener(this);
        buttonDisconnect.setEnabled(false);
        buttonDisconnect.addActionListener(this);
        labelPort = new Label("Porta TCP:");
        labelServer = new Label("Servidor:");
        labelMessage = new Label("esperando comandos!");
        textServer = new TextField("203.0.113.10");
        textServer.setColumns(15);
        textPort = new TextField("1235");
        textPort.setColumns(5);

        panelServer.add(labelServer);
        panelServer.add(textServer, BorderLayout.EAST);
        panelServer.add(labelPort, BorderLayout.PAGE_END);
        panelServer.add(textPort, BorderLayout.EAST);
        panelButton.add(buttonConnect);
        panelButton.add(buttonDisconnect);
        panelButton.add(labelMessage);
        panelCentral.add(panelVideo, BorderLayout.NORTH);
        add(panelServer, BorderLayout.NORTH);
        add(panelCentral, BorderLayout.CENTER);
        add(panelButton, BorderLayout.WEST);
    }

    @Override
    public void destroy() {
        if (recept != null) {
            recept.close();
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // A Button's action command defaults to its label, so the label of the pressed button
        // shows here until an outcome message replaces it.
        labelMessage.setText(event.getActionCommand());
        System.out.println("actionPerformed(ActionEvent event)");
        if (event.getSource() == buttonConnect) {

            System.out.println(" if (event.getSource() != buttonConnect) ");
            // A new receiver is built on every Connect, replacing the static reference.
            recept = new ReceptApplet(this.videoFrame, this);
            // On failure the buttons are left unchanged, so Connect stays available for another
            // try.
            if (recept.initialize()) {
                System.out.println(" if (recept.initialize()) ");
                labelMessage.setText("Conectado");
                buttonConnect.setEnabled(false);
                buttonDisconnect.setEnabled(true);
                recept.getSincroniaThread().setConnected(true);
                recept.getSincroniaThread().start();
                // Repaints the player's controls so they show up once the connection is made.
                videoFrame.getPlayer().getControlPanelComponent().repaint();
            } else {
                labelMessage.setText("Não Conectou Corretamente!");
            }
        }
        if (event.getSource() == buttonDisconnect) {
            System.out.println(" if (event.getSource() == buttonDisconnect) ");
            // The result of close decides the reset; only on success is the thread flagged
            // disconnected, the buttons swapped back and the video components removed.
            if (recept.close()) {
                System.out.println("  if (recept.close()) ");
                labelMessage.setText("Desconectado");
                recept.getSincroniaThread().setConnected(false);
                buttonConnect.setEnabled(true);
                buttonDisconnect.setEnabled(false);
                panelVideo.removeAll();
            } else {
                labelMessage.setText("Não Desconectou Corretamente!");
            }
        }
    }

    /**
     * Returns the field text as typed; nothing here parses or checks it.
     */
    public String getNameServer() {
        return textServer.getText();
    }

    public String getNamePort() {
        return textPort.getText();
    }
}
