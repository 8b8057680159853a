/*
 * Holds the settings for a J2ME serial connection as strings and joins them into a "comm:"
 * connection URL. Each field starts with a default, and the setters replace a value without
 * checking it. toString appends the port first, then seven name=value pairs in a fixed order,
 * separated by semicolons.
 */
package utils;

/**
 * Objeto que contiene toda la informacion para establecer una conexion serial en J2ME
 */
public class SerialConnection
{

	/**
	 * These defaults are what toString uses until a setter changes a field.
	 */
	private String port="IR0";
	private String baudrate = "9600";
	private String bitsperchar = "8";
	private String stopbits ="1";
	private String parity="none";
	private String blocking ="on";
	private String autocts = "on";
	private String autorts="on";

	public SerialConnection() {
	}

	/**
	 * Only the port changes; the seven other settings keep their defaults.
	 */
	public SerialConnection(String port) {
		setPort(port);
	}


	/**
	 * Entrega los parametros de la conexion serie
	 * @return la URL "comm:" con todos los parametros de la conexion
	 */
	public String toString() {

		// With all defaults this builds
		// "comm:IR0;baudrate=9600;bitsperchar=8;stopbits=1;parity=none;blocking=on;autocts=on;autorts=on".
		// Every value is followed by a semicolon except the last, and values are inserted exactly
		// as stored.
		StringBuffer cnxParameters = new StringBuffer();
		cnxParameters.append("comm:");
		cnxParameters.append(getPort()+";");
		cnxParameters.append("baudrate=");
		cnxParameters.append(getBaudrate()+";");
		cnxParameters.append("bitsperchar=");
		cnxParameters.append(getBitsperchar()+";");
		cnxParameters.append("stopbits=");
		cnxParameters.append(getStopbits()+";");
		cnxParameters.append("parity=");
		cnxParameters.append(getParity()+";");
		cnxParameters.append("blocking=");
		cnxParameters.append(getBlocking()+";");
		cnxParameters.append("autocts=");
		cnxParameters.append(getAutocts()+";");
		cnxParameters.append("autorts=");
		cnxParameters.append(getAutorts());

		return cnxParameters.toString();
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(String baudrate) {
		this.baudrate = baudrate;
	}

	public String getBitsperchar() {
		return bitsperchar;
	}

	public void setBitsperchar(String bitsperchar) {
		this.bitsperchar = bitsperchar;
	}

	public String getStopbits() {
		return stopbits;
	}

	public void setStopbits(String stopbits) {
		this.stopbits = stopbits;
	}

	public String getParity() {
		return parity;
	}

	public void setParity(String parity) {
		this.parity = parity;
	}

	public String getBlocking() {
		return blocking;
	}

	public void setBlocking(String blocking) {
		this.blocking = blocking;
	}

	public String getAutocts() {
		return autocts;
	}

	public void setAutocts(String autocts) {
		this.autocts = autocts;
	}

	public String getAutorts() {
		return autorts;
	}

	public void setAutorts(String autorts) {
		this.autorts = autorts;
	}

}
