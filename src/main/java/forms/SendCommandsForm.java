/*
 * Sends typed data to the serial port described by the midlet's SerialConnection. run opens the
 * connection and output stream and then shows the form; until it succeeds, sendCommand reports
 * that there is no connection. Numerico and Texto switch the field's input constraint, which
 * decides whether Enviar writes one byte from a parsed number or one byte per character. Salir
 * closes the stream and returns to the menu.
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
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import main.MainApp;

public class SendCommandsForm extends Form implements CommandListener, Runnable, ItemStateListener {

	final int SEND_STR = 0;
	final int SEND_NUM = 1;
	Command exit;
	Command send;
	Command sendNum;
	Command sendStr;
	TextField texto;
	MainApp midlet;
	OutputStream os;
	CommConnection comm;
	
	public SendCommandsForm(MainApp midlet) {
		super("Send Commands");
		this.midlet = midlet;
		send = new Command("Enviar", Command.OK, 1);
		sendNum = new Command("Numerico", Command.ITEM, 1);
		sendStr = new Command("Texto", Command.ITEM, 2);
		exit = new Command("Salir", Command.EXIT, 3);
		
		this.addCommand(send);
		this.addCommand(sendNum);
		this.addCommand(sendStr);
		this.addCommand(exit);
		
		texto = new TextField("Enviar", "", 64, TextField.ANY);
		this.append(texto);
		
		try {
			this.setCommandListener(this);
			this.addCommand(exit);
		} catch (Exception e) {
			mostrarMsgError(e.getMessage());
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			 // The SerialConnection's string form serves as the Connector URL. On IOException os
			 // stays null and the error is shown.
			 comm = (CommConnection) Connector.open(midlet.getSerialConn().toString());
			os = comm.openOutputStream();
			this.midlet.getPantalla().setCurrent(this);
		} catch (IOException ioe) {
			mostrarMsgError(ioe.getMessage());
		}
	}

	public void commandAction(Command command, Displayable d) {
		if (command == exit) {
			try {
				// Close errors are ignored, and both fields are cleared anyway, so sendCommand
				// afterwards reports no connection.
				if (os != null) os.close();
				if (comm != null) comm.close();
			} catch (IOException ioe) { }
			os = null;
			comm = null;
			this.midlet.verMenu();
		} else if (command == sendNum) {
			System.out.println("sendNum");
			// In MIDP, setConstraints empties the field when its text breaks the new constraint,
			// so "abc" is cleared on switching to NUMERIC.
			texto.setConstraints(TextField.NUMERIC);
			
		} else if (command == sendStr) {
			System.out.println("sendStr");
			texto.setConstraints(TextField.ANY);
		} else if (command == send) {
			System.out.println("SEND");
			sendCommand();
		}
		
	}
	
	public void itemStateChanged(Item item) {
		System.out.println(item.getLabel()); 
	}
	
	private void sendCommand() {
		System.out.println("sendCommand");
		if (os == null) {
			mostrarMsgError("No hay conexi\u00f3n con el puerto");
			return;
		}
		try {
			if (texto.getConstraints() == TextField.NUMERIC) {
				System.out.println("numerico");
				// write(int) sends only the low eight bits: 65 sends 0x41, and 321 sends 0x41 as
				// well (321 - 256).
				os.write(Integer.parseInt(texto.getString()));
				System.out.println("envi\u00f3 " + Integer.parseInt(texto.getString()));
			} else if (texto.getConstraints() == TextField.ANY) {
				System.out.println("cadena");
				char chr[] = texto.getString().toCharArray();
				System.out.println("va a entrar al for");
				for (int i = 0; i < chr.length; i++) {
					// Each char goes out as one byte, its low eight bits, so characters above 255
					// lose their high byte.
					os.write(chr[i]);
					System.out.print(chr[i]);
				}
				System.out.println("envi\u00f3 " + texto.getString());
			}
		} catch (IOException ioe) {
			System.out.println("Hubo una excepcion en sendCommand");
			ioe.printStackTrace();
			mostrarMsgError(ioe.getMessage());
		}
	}
	
	private void mostrarMsgError(String msg) {
		Alert alert = new Alert("ERROR", msg, null, AlertType.ALARM);
		try {
			Image image = Image.createImage("/icons/alert.gif");
			alert.setImage(image);
			midlet.getPantalla().setCurrent(alert, this);
		} catch (IOException x) { }
	}

}
