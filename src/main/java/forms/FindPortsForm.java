/*
 * Finds an available serial port on request and reports it in an alert. Pressing OK asks getPort
 * for the first name in the platform's comm-port list, or a fixed sentinel when there is none.
 * commandAction picks an alarm or info alert from that result, and the form returns once the alert
 * is dismissed.
 */
package forms;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import main.MainApp;

public class FindPortsForm extends Form implements CommandListener, ItemStateListener {
	Command volver;
	Command ok;
	Alert alert;
	String msgPort;
	
	Image image;

	MainApp midlet;

	public FindPortsForm(MainApp midlet) {
		super("Buscar Puertos");
		System.out.println("## Inicando FindPortsForm");
		
		this.midlet = midlet;
		
		this.append("Presione OK para comenzar la detecci\u00f3n.");
		this.volver = new Command("Volver", Command.BACK, 1);
		this.ok = new Command("OK", Command.OK, 1);

		try {
			this.setCommandListener(this); 
			this.setItemStateListener(this);
			
			this.addCommand(volver);
			this.addCommand(ok);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void commandAction(Command command, Displayable d) {
		if (command == volver) {
			this.midlet.verMenu();
		} else if (command == ok) {
			msgPort = getPort();
			// This must match the sentinel string getPort returns exactly.
			if(msgPort.equals("no PORTS")) {
				alert = new Alert("NO PORTS", "No se encontraron puertos disponibles.", null, AlertType.ALARM);
				try {
					// A missing icon is ignored, and the alert still appears without an image.
					image = Image.createImage("/icons/alert.gif");
					alert.setImage(image);
				} catch (IOException x) { }
			} else {
				alert = new Alert("PORTS", "Se encontr\u00f3 el puerto " + msgPort + ".", null, AlertType.INFO);
				try {
					image = Image.createImage("/icons/inform.gif");
					alert.setImage(image);
				} catch (IOException x) { }
			}
			this.midlet.getPantalla().setCurrent(alert, this);
		}
	}
	
	public void itemStateChanged(Item item) { }
	
	private String getPort() {
		System.out.println("## entro en getPort");
		// MIDP gives the comm ports as one comma-separated string, or null when none exist.
		String ports = System.getProperty("microedition.commports"); // AQUI TRAIGO LOS COMM PORTS.
		System.out.println("## se encontro " + ports);
		if(ports != null) {
			int comma = ports.indexOf(',');
			// Keeps only the first entry, so "COM0,COM1" yields "COM0". A comma at index 0 fails
			// this test, and then the whole string is returned.
			if (comma > 0)
				return ports.substring(0, comma); 
			else
				return ports;
		} else 
			return "no PORTS";
	}
}
