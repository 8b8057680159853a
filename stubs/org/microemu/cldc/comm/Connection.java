/*
 * Stand-in for the handset's serial ports, which are a device and not rebuilt here.
 * MicroEmulator's Connector loads this class for the URLs "comm:<puerto>;<parametros>".
 * The handset's ports are those listed, comma-separated, in the system property
 * microedition.commports; a port stays busy from its opening until its connection is closed.
 * What is written to a port is appended to a file named after it, in the folder that
 * the system property comm.dir names (by default the working folder).
 */
package org.microemu.cldc.comm;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.CommConnection;
import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, CommConnection {
	private static final Vector ocupados = new Vector();
	private String port;
	private int baudRate;

	public javax.microedition.io.Connection open(String name) throws IOException {
		int end = name.indexOf(';');
		port = name.substring(name.indexOf(':') + 1, end < 0 ? name.length() : end);
		String ports = "," + System.getProperty("microedition.commports", "") + ",";
		if (ports.indexOf("," + port + ",") < 0)
			throw new ConnectionNotFoundException("no existe el puerto " + port);
		if (ocupados.contains(port))
			throw new IOException("el puerto " + port + " esta ocupado");
		ocupados.addElement(port);
		return this;
	}

	public OutputStream openOutputStream() throws IOException {
		return new FileOutputStream(new File(System.getProperty("comm.dir", "."), port), true);
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	//el puerto simulado no recibe datos
	public InputStream openInputStream() {
		return new ByteArrayInputStream(new byte[0]);
	}

	public DataInputStream openDataInputStream() {
		return new DataInputStream(openInputStream());
	}

	/**
	 * This gives 0 until setBaudRate is called, because the stub ignores the URL's baudrate; a
	 * real CommConnection reports the rate the port uses.
	 */
	public int getBaudRate() {
		return baudRate;
	}

	public int setBaudRate(int baudrate) {
		int old = baudRate;
		baudRate = baudrate;
		return old;
	}

	public void close() {
		ocupados.removeElement(port);
	}
}
