/*
 * Runs a MIDlet whose main menu leads to four screens for working with a serial port, all sharing
 * one SerialConnection. The constructor builds the shared connection first, then the menu, then
 * the four forms, each of which receives this MIDlet. commandAction handles every command from the
 * menu: exit ends the MIDlet, and any other command opens or starts a screen according to the
 * menu's selected index. The forms can reach the display, the shared connection and the stored
 * connection parameters through the getters and setters.
 */
package main;

import forms.ConfigForm;
import forms.FindPortsForm;
import forms.SendCommandsForm;
import forms.TestCommForm;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import utils.SerialConnection;

public class MainApp extends MIDlet implements CommandListener
{

	/**
	 * These are positions in the opciones array built in the constructor, so each constant must
	 * match the position of its label there; commandAction compares them with the menu's selected
	 * index.
	 */
	final int PORT_DETECT=0;
	final int PORT_CONFIG=1;
	final int TEST_CONECT=2;
	final int SEND_COMMND=3;
	private String cnxParameters;

	//Atributos gui
	private Display pantalla;
	Command detectPorts;
	Command configPort;
	Command ioCommands;
	Command salir;
	Command volver;
	List menu;

	/**
	 * One instance is created in the constructor and is exposed through getSerialConn and
	 * setSerialConn to any code holding this MIDlet.
	 */
	private SerialConnection serialConn;

	//formularios de la aplicacion
	ConfigForm configForm=null;
	FindPortsForm findPortsForm=null;
	TestCommForm testCommForm=null;
	SendCommandsForm sendCommandForm=null;

	public MainApp()
	{
		System.out.println("## Iniciando MainApp");
		// The connection is created before the forms, so it already exists when their constructors
		// receive this object.
		setSerialConn( new SerialConnection());

		// MIDP definicion de la GUI
		try
		{

			setPantalla(Display.getDisplay(this));

			//comandos
			salir=new Command("Salir",Command.EXIT,1);

			String[] opciones={"Detectar Puertos","Configurar Puerto","Probar Conexion","Send Commands" };

			//crea menu con comandos
			menu=new List("Menu Principal", Choice.IMPLICIT, opciones, null );
			System.out.println("## creo el menu");

			menu.addCommand(salir);
			System.out.println("## agrego el menu");
			menu.setCommandListener(this);
			System.out.println("## grego el listener");

			//forms
			configForm=new ConfigForm(this);
			testCommForm=new TestCommForm(this);
			findPortsForm=new FindPortsForm(this);
			sendCommandForm=new SendCommandsForm(this);

			System.out.println("## se crearon los forms");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void startApp()
	{
		// MIDP calls startApp on the first start and again on every resume, so the MIDlet always
		// comes back to the main menu.
		pantalla.setCurrent(menu);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	//manejo de todos los comandos de la aplicacion

	public void commandAction(Command c, Displayable d)
	{
		// The exit command is checked first; every other command, including the implicit select of
		// the List, is routed by the menu's current selected index.
		if (c==salir)
		{
			destroyApp(false);
			notifyDestroyed();
		}else if (menu.getSelectedIndex() == PORT_DETECT)
		{
			pantalla.setCurrent(findPortsForm);
		}else if (menu.getSelectedIndex() == PORT_CONFIG)
		{
			pantalla.setCurrent(configForm);
		}else if (menu.getSelectedIndex() == TEST_CONECT)
		{
			//la prueba de conexion corre en un hilo aparte
			new Thread(testCommForm).start();
		}else if(menu.getSelectedIndex() == SEND_COMMND)
		{
			System.out.println("entro a Send");
			try
			{
				// The form is run as a Runnable, so its work stays off the event thread that calls
				// commandAction; each selection starts another thread on the same form object.
				new Thread(sendCommandForm).start();
			}
			catch (Exception e)
			{
				System.out.println("sendCommandForm - ERROR");
				e.printStackTrace();
			}

		}
	}

	//funcionamiento de los setCurrent
	public void verMenu()
	{
		pantalla.setCurrent(menu);
	}



	//getters and setters

	public String getCnxParameters() {
		return cnxParameters;
	}

	public void setCnxParameters(String cnxParameters) {
		this.cnxParameters = cnxParameters;
	}

	public Display getPantalla() {
		return pantalla;
	}

	public void setPantalla(Display pantalla) {
		this.pantalla = pantalla;
	}

	public SerialConnection getSerialConn() {
		return serialConn;
	}

	public void setSerialConn(SerialConnection serialConn) {
		this.serialConn = serialConn;
	}
}
