/*
 * Swing frame version of the receiver form, taking a server name and TCP port. The constructor
 * lays out the panels and attaches one anonymous listener to each button through connectServer and
 * disconnectServer. Connect builds a ReceptSwing from the shared video frame and this form; only
 * if initialize succeeds does it swap the buttons, mark the synchronize thread connected, start it
 * and enlarge the window. Disconnect closes the receiver and, on success, clears the connected
 * flag, empties the video panel and shrinks the frame. main shows the form, and closing it ends
 * the program.
 */
package org.oblefen.form;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.oblefen.cam.ReceptSwing;
import org.oblefen.cam.VideoFrameSwing;

public class FormReceptSwing extends JFrame {

    /**
     * Static, so the latest receiver created by Connect is the one Disconnect closes.
     */
    public static ReceptSwing recept = null;
    public JPanel panelVideo;
    public JPanel panelCentral;
    public JPanel panelServer;
    public JPanel panelButton;
    public JPanel panelCommands;
    public JLabel nameServer;
    public JLabel namePort;
    public final JButton connect;
    public final JButton disconnect;
    /**
     * Read through getServer and getPort.
     */
    private final JTextField server;
    private final JTextField port;
    private final JTextField message;
    public static VideoFrameSwing videoFrame;
    public static String session;
    /**
     * Gives the anonymous listeners a reference to the frame, since inside them this is the
     * listener.
     */
    public FormReceptSwing formRecept = this;

    public JPanel getPanelVideo() {
        return panelVideo;
    }

    public FormReceptSwing() {

        this.setSize(400, 300);
        this.setTitle("Receptor");
        panelCentral = new JPanel();
        panelServer = new JPanel();
        nameServer = new JLabel("Servidor: ");
        server = new JTextField("203.0.113.10");
        server.setColumns(15);
        port = new JTextField("1235");
        port.setColumns(5);
        message = new JTextField("esperando");
        message.setColumns(15);
        panelServer.add(nameServer);
        panelServer.add(server);
        namePort = new JLabel("Porta TCP: ");
        panelServer.add(namePort);
        panelServer.add(port);

        panelVideo = new JPanel();

        panelButton = new JPanel();
        // LINE_AXIS puts the two buttons side by side in one row.
        panelButton.setLayout(new BoxLayout(panelButton, BoxLayout.LINE_AXIS));
        connect = new JButton("Conectar");
        connect.setEnabled(true);
        disconnect = new JButton("Desconectar");
        disconnect.setEnabled(false);
        // Each helper takes the button it listens on first and the button it toggles second, hence
        // the swapped arguments.
        connectServer(connect, disconnect);
        disconnectServer(disconnect, connect);

        panelButton.add(connect);
        panelButton.add(disconnect);
        panelCommands = new JPanel();
        // Column layout for command components stacked under the video panel.
        panelCommands.setLayout(new BoxLayout(panelCommands, BoxLayout.Y_AXIS));
        panelCentral.add(panelVideo);
        panelCentral.add(panelCommands);

        getContentPane().add(panelServer, BorderLayout.PAGE_START);
        getContentPane().add(panelCentral, BorderLayout.CENTER);
        getContentPane().add(panelButton, BorderLayout.PAGE_END);

        // Closing the window ends the whole program, not just the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    private void disconnectServer(final JButton disconnect, final JButton connect) {
        disconnect.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Nothing changes if close reports failure, so Disconnect stays enabled for
                // another try.
                if (recept.close()) {
                    recept.getSynchronizeThread().setConnected(false);
                    connect.setEnabled(true);
                    disconnect.setEnabled(false);
                    getPanelVideo().removeAll();
                    // Shrinks back to the compact size main starts with, once the video panel is
                    // empty.
                    setSize(400, 150);
                }
            }
        }
        );
    }

    private void connectServer(final JButton connect, final JButton disconnect) {
        connect.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // A new receiver is built on every Connect; formRecept is passed because this here
                // is the listener.
                recept = new ReceptSwing(videoFrame, formRecept);
                if (recept.initialize()) {
                    System.out.println("iniciou receptor");
                    connect.setEnabled(false);
                    disconnect.setEnabled(true);
                    recept.getSynchronizeThread().setConnected(true);
                    recept.getSynchronizeThread().start();
                    // Enlarges the frame to make room for the video panel.
                    setSize(600, 400);
                } else {
                    System.out.println("Não Iiniciou Receptor");
                }
            }
        }
        );

    }

    public String getServer() {
        return server.getText();
    }

    /**
     * Returns the port exactly as typed, without parsing.
     */
    public String getPort() {
        return port.getText();
    }

    public static void main(String args[]) {
        FormReceptSwing receptGUI = new FormReceptSwing();
        // Replaces the 400 by 300 size set in the constructor with the compact size Disconnect
        // also uses.
        receptGUI.setSize(400, 150);
        receptGUI.setVisible(true);
    }
}
