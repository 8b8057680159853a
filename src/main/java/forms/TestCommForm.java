/*
 * Checks whether the configured serial port can be opened and written to, then reports the result
 * in an alert. run executes on the thread ConfigForm starts and calls isConectable. That method
 * opens a connection from the midlet's SerialConnection string, writes a fixed test message one
 * char at a time and closes it. Any exception yields false and leaves its message in msgPort.
 */
package forms;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.CommConnection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import main.MainApp;

public class TestCommForm extends Form implements CommandListener, Runnable {
	CommConnection comm;
	MainApp midlet;
	Command volver;
	Alert alert;
	Image image;
	String msgPort;
	
	public TestCommForm(MainApp midlet) {
		super("");
		try {
			System.out.println("## Inicando TestCommForm");
			this.midlet = midlet;
			this.volver = new Command("volver", Command.BACK, 1);
			this.setCommandListener(this);
			this.addCommand(volver);
			this.addCommand(new Command("Exit", Command.EXIT, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		boolean conectable = isConectable();
		System.out.println(conectable);
		if(conectable) {
			alert = new Alert("EXITO", "La prueba fue exitosa", null, AlertType.INFO);
			try {
				image = Image.createImage("/icons/inform.gif");
				alert.setImage(image);
			} catch (IOException x) { }
		} else {
			// msgPort holds the caught exception's message, so for an exception without one the
			// text reads "null".
			alert = new Alert("FALLO", "La prueba fall\u00f3: " + msgPort + ".", null, AlertType.ALARM);
			try {
				image = Image.createImage("/icons/alert.gif");
				alert.setImage(image);
			} catch (IOException x) { }
		}
		this.midlet.getPantalla().setCurrent(alert, this);
	}
	
	public boolean isConectable() {
		String MSG_TEST = "test Connection";
		try {
			this.comm = (CommConnection) Connector.open(this.midlet.getSerialConn().toString());
			OutputStream os = comm.openOutputStream();
			char[] chr = MSG_TEST.toCharArray();
			for (int i = 0; i < MSG_TEST.length(); i++) {
				os.write(chr[i]);
			}
			os.close(); comm.close();
		} catch (Exception e) {
			msgPort = e.getMessage();
			return false;
		}
		return true;
	}
	
	public void commandAction(Command command, Displayable d) {
		if(command == volver)
			midlet.verMenu();
	}
	
	public void start() {
		midlet.getPantalla().setCurrent(this);
	}
}
