/*
 * Edits the serial-port settings held in the SerialConnection object the midlet supplies. The
 * constructor fills eight text fields from that object's getters. Volver and Probar both copy the
 * field strings back through its setters and store it on the midlet again. Volver then returns to
 * the menu, and Probar starts a TestCommForm thread that reads those settings from the midlet.
 */
package forms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import main.MainApp;

import utils.SerialConnection;

public class ConfigForm extends Form implements CommandListener, ItemStateListener {
	Command volver;
	Command opciones;
	Command probar;
	MainApp midlet;
	String commParameters;
	TextField port;
	TextField baudrate;
	TextField bitsperchar;
	TextField stopbits;
	TextField parity;
	TextField blocking;
	TextField autocts;
	TextField autorts;
	
	/**
	 * Obtained from the midlet at construction; actualizaSerialConn changes it, and commandAction
	 * passes it back with setSerialConn.
	 */
	SerialConnection serialConn; 
	private TextField bauds = null;

	public ConfigForm(MainApp midlet) {
		super("Configuraci\u00f3n");
		System.out.println("## Inicando ConfigForm");
		
		this.midlet = midlet; 
		this.serialConn = midlet.getSerialConn();
		
		volver = new Command("Volver", Command.BACK, 1);
		opciones = new Command("Opciones", Command.ITEM, 1);
		probar = new Command("Probar", Command.ITEM, 1);
		
		// Each initial value must fit the field's maximum size and constraint, or MIDP's TextField
		// constructor throws IllegalArgumentException, e.g. for a seven-digit or non-numeric baud
		// rate.
		this.port = new TextField("Puerto", serialConn.getPort(), 4, TextField.ANY);
		this.baudrate = new TextField("Baudios", serialConn.getBaudrate(), 6, TextField.NUMERIC);
		// The ranges in the labels are only hints: a one-digit NUMERIC field accepts 9.
		this.bitsperchar = new TextField("Bit por caracteres (7-8)", serialConn.getBitsperchar(), 1, TextField.NUMERIC);
		this.stopbits = new TextField("Bits de parada (1-2)", serialConn.getStopbits(), 1, TextField.NUMERIC);
		this.parity = new TextField("Paridad (odd-even-none)", serialConn.getParity(), 4, TextField.ANY);
		this.blocking = new TextField("Esperar buffer lleno (on-off)", serialConn.getBlocking(), 3, TextField.ANY);
		this.autocts = new TextField("CTS (on-off)", serialConn.getAutocts(), 3, TextField.ANY);
		this.autorts = new TextField("RTS (on-off)", serialConn.getAutorts(), 3, TextField.ANY);
		
		this.append(port);
		this.append(baudrate);
		this.append(bitsperchar);
		this.append(stopbits);
		this.append(parity);
		this.append(blocking);
		this.append(autocts);
		this.append(autorts);
		
		try {
			this.setCommandListener(this); 
			this.setItemStateListener(this);
			
			this.addCommand(volver);
			this.addCommand(opciones);
			this.addCommand(probar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void commandAction(Command command, Displayable d) {
		if (command == volver) {
			System.out.println(serialConn.toString());
			// Fields are copied in before the object goes back to the midlet, so later screens see
			// the edited values.
			actualizaSerialConn();
			this.midlet.setSerialConn(serialConn);
			this.midlet.verMenu();
		} else if(command == probar) {
			actualizaSerialConn();
			this.midlet.setSerialConn(serialConn);
			// TestCommForm reads the settings through the midlet, so setSerialConn must run before
			// the thread starts.
			new Thread(new TestCommForm(midlet)).start();
		}
		
	}
	
	public void itemStateChanged(Item item) { }
	
	/**
	 * Passes each field's raw string to the matching setter without parsing, so an empty field
	 * becomes an empty string.
	 */
	private void actualizaSerialConn() {
		this.serialConn.setPort(this.port.getString());
		this.serialConn.setBaudrate(this.baudrate.getString());
		this.serialConn.setBitsperchar(this.bitsperchar.getString());
		this.serialConn.setStopbits(this.stopbits.getString());
		this.serialConn.setParity(this.parity.getString());
		this.serialConn.setBlocking(this.blocking.getString());
		this.serialConn.setAutocts(this.autocts.getString());
		this.serialConn.setAutorts(this.autorts.getString());
	}

}
