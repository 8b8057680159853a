/*
 * Starts the MIDlet headless through MicroEmulator and offers the static helpers that FormsTest
 * also uses: start, wait for a screen title, and pick a menu entry. Its own tests check the menu
 * and the exit command.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Arranca el MIDlet sin ventana, como lo hace MicroEmulator, y lo usa como un usuario.
 */
public class MainAppTest {

	MainApp midlet;

	@Before
	public void setUp() throws Exception {
		midlet = arrancar();
	}

	public static MainApp arrancar() throws Exception {
		// Set before launch so the stub serial connection finds exactly the ports IR0 and COM1.
		System.setProperty("microedition.commports", "IR0,COM1");
		Headless.main(new String[] {"--usesystemclassloader", "main.MainApp"});
		MainApp midlet = (MainApp) MIDletBridge.getCurrentMIDlet();
		esperar(midlet, "Menu Principal");
		return midlet;
	}

	/** Espera, un tiempo acotado, a que la pantalla actual tenga ese titulo. */
	public static Displayable esperar(MainApp midlet, String titulo) throws InterruptedException {
		// 250 tries 20 ms apart, about five seconds, before failing with the screen actually
		// shown.
		for (int i = 0; i < 250; i++) {
			Displayable d = Display.getDisplay(midlet).getCurrent();
			if (d != null && titulo.equals(d.getTitle()))
				return d;
			Thread.sleep(20);
		}
		throw new AssertionError("no se mostro " + titulo + ", sino " + Display.getDisplay(midlet).getCurrent());
	}

	public static void elegir(MainApp midlet, int opcion) {
		// Selects the entry and sends SELECT_COMMAND, as a user pressing select would.
		midlet.menu.setSelectedIndex(opcion, true);
		midlet.commandAction(List.SELECT_COMMAND, midlet.menu);
	}

	@Test
	public void muestraElMenuConSusCuatroOpciones() {
		assertEquals(4, midlet.menu.size());
		assertEquals("Detectar Puertos", midlet.menu.getString(0));
		assertEquals("Send Commands", midlet.menu.getString(3));
	}

	@Test
	public void salirTerminaElMidlet() throws Exception {
		midlet.commandAction(midlet.salir, midlet.menu);
		// Same bounded poll as esperar, waiting for the bridge to stop reporting this MIDlet.
		for (int i = 0; i < 250 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(20);
		assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
	}
}
