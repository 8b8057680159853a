/*
 * Drives each form from the MIDlet's main menu, checking the screen shown next and the bytes the
 * stub serial connection appended to a file per port. Every test starts a new MIDlet with ports
 * IR0 and COM1 and points comm.dir at a fresh temporary folder, so port files only hold this
 * test's writes.
 */
package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;

import main.MainApp;
import main.MainAppTest;

import org.junit.Before;
import org.junit.Test;

/**
 * Usa cada formulario desde el menu del MIDlet, con el puerto serie simulado de stubs/.
 */
public class FormsTest {

	MainApp midlet;
	File dir;

	@Before
	public void setUp() throws Exception {
		// Set before anything writes, since the stub reads comm.dir each time it opens an output
		// stream.
		dir = Files.createTempDirectory("comm").toFile();
		System.setProperty("comm.dir", dir.getPath());
		midlet = MainAppTest.arrancar();
	}

	String enviado(String puerto) throws Exception {
		// Whole file as ISO-8859-1, one char per byte written.
		return new String(Files.readAllBytes(new File(dir, puerto).toPath()), "ISO-8859-1");
	}

	@Test
	public void detectarPuertosMuestraElPrimerPuerto() throws Exception {
		MainAppTest.elegir(midlet, 0);
		FindPortsForm form = (FindPortsForm) MainAppTest.esperar(midlet, "Buscar Puertos");
		form.commandAction(form.ok, form);
		Alert alert = (Alert) MainAppTest.esperar(midlet, "PORTS");
		assertTrue(alert.getString().indexOf("IR0") >= 0);

		// With no ports listed, the same OK now ends in the NO PORTS alert.
		System.clearProperty("microedition.commports");
		form.commandAction(form.ok, form);
		MainAppTest.esperar(midlet, "NO PORTS");
	}

	@Test
	public void configurarPuertoCambiaLaUrlYVuelveAlMenu() throws Exception {
		MainAppTest.elegir(midlet, 1);
		ConfigForm form = (ConfigForm) MainAppTest.esperar(midlet, "Configuraci\u00f3n");
		form.port.setString("COM1");
		form.baudrate.setString("19200");
		form.parity.setString("even");
		form.autorts.setString("off");
		form.commandAction(form.volver, form);
		MainAppTest.esperar(midlet, "Menu Principal");
		assertEquals("comm:COM1;baudrate=19200;bitsperchar=8;stopbits=1;parity=even;blocking=on;autocts=on;autorts=off",
				midlet.getSerialConn().toString());
	}

	@Test
	public void probarConexionEscribeEnElPuerto() throws Exception {
		MainAppTest.elegir(midlet, 2);
		MainAppTest.esperar(midlet, "EXITO");
		assertEquals("test Connection", enviado("IR0"));
	}

	@Test
	public void probarDesdeConfiguracionUsaElPuertoEscrito() throws Exception {
		MainAppTest.elegir(midlet, 1);
		ConfigForm form = (ConfigForm) MainAppTest.esperar(midlet, "Configuraci\u00f3n");
		form.port.setString("COM1");
		form.commandAction(form.probar, form);
		MainAppTest.esperar(midlet, "EXITO");
		assertEquals("test Connection", enviado("COM1"));

		form.port.setString("COM9");
		form.commandAction(form.probar, form);
		// COM9 is not listed, so opening fails and the alert text names the port.
		Alert alert = (Alert) MainAppTest.esperar(midlet, "FALLO");
		assertTrue(alert.getString().indexOf("COM9") >= 0);
	}

	@Test
	public void enviarTextoYNumero() throws Exception {
		MainAppTest.elegir(midlet, 3);
		SendCommandsForm form = (SendCommandsForm) MainAppTest.esperar(midlet, "Send Commands");
		form.texto.setString("AT");
		form.commandAction(form.send, form);
		form.commandAction(form.sendNum, form);
		form.texto.setString("65");
		form.commandAction(form.send, form);
		// AT goes as text, sendNum adds nothing by itself, and sending 65 then adds the single
		// byte 65, an A.
		assertEquals("ATA", enviado("IR0"));

		form.commandAction(form.exit, form);
		MainAppTest.elegir(midlet, 2);
		MainAppTest.esperar(midlet, "EXITO");
		// The stub appends, so the new bytes follow the old ones; reaching EXITO also shows the
		// form's exit left IR0 not busy.
		assertEquals("ATAtest Connection", enviado("IR0"));
	}

	@Test
	public void enviarSinPuertoMuestraElError() throws Exception {
		MainAppTest.elegir(midlet, 3);
		SendCommandsForm form = (SendCommandsForm) MainAppTest.esperar(midlet, "Send Commands");
		form.commandAction(form.exit, form);
		midlet.getSerialConn().setPort("COM9");
		MainAppTest.elegir(midlet, 3);
		MainAppTest.esperar(midlet, "ERROR");
		form.texto.setString("AT");
		form.commandAction(form.send, form);
		// COM9 is absent, so both reopening the form and sending show ERROR and no byte reaches
		// IR0.
		MainAppTest.esperar(midlet, "ERROR");
		assertEquals("", enviado("IR0"));
	}
}
