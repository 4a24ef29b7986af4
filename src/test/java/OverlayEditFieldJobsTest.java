/*
 * Runs the OverlayEditFieldTest MIDlet in a headless MicroEmulator and checks it three ways:
 * through what it paints, through the Swing window of the overlay edit field, and through what it
 * prints to standard out. start redirects System.out into a shared buffer before launching, so
 * ticks can read the MIDlet's prints. The static midlet and display are shared across tests, and
 * the tests depend on running in name order: t2 opens the field that t3 and t4 use, t5 closes it,
 * and t6 destroys the MIDlet. Timing rests on fixed sleeps.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.*;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.swing.*;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.*;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OverlayEditFieldJobsTest {
    /**
     * Collects everything printed to System.out after start; ticks clears and reads it.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static OverlayEditFieldTest midlet;
    private static DisplayAccess display;

    @BeforeClass
    public static void start() throws Exception {
        // This must come before Headless.main so the MIDlet's prints land in console; autoflush
        // pushes each println through at once.
        System.setOut(new PrintStream(console, true));
        Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "OverlayEditFieldTest"});
        midlet = (OverlayEditFieldTest) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private static String paint() {
        // Records only setColor, fillRect, drawRect and drawString, one token each; e.g.
        // setColor(0xffff00) then fillRect(10,110,220,200) gives "ffff00:fill 10,110,220,200;".
        // Hex has no leading zeros, so black shows as "0:".
        final StringBuffer calls = new StringBuffer();
        display.paint(new Graphics() {
            public void setColor(int rgb) { calls.append(Integer.toHexString(rgb) + ":"); }
            public void fillRect(int x, int y, int w, int h) { calls.append("fill " + x + "," + y + "," + w + "," + h + ";"); }
            public void drawRect(int x, int y, int w, int h) { calls.append("rect " + x + "," + y + "," + w + "," + h + ";"); }
            public void drawString(String s, int x, int y, int anchor) { calls.append(s + ";"); }
        });
        return calls.toString();
    }

    /** The edit field's left key, field and right key, null while hidden. */
    private static Component[] overlay() throws Exception {
        Thread.sleep(300);
        // The window's content pane holds the left button, field and right button in that order,
        // because the stub adds them WEST, CENTER, EAST.
        for (Window window : Window.getWindows())
            if (window.isShowing())
                return ((JFrame) window).getContentPane().getComponents();
        return null;
    }

    /** What the MIDlet prints in three ticks, in whole lines. */
    private static String ticks() throws Exception {
        // PrintStream.println locks the stream itself, so holding that lock keeps a line from
        // being cut in half by the reset or the read.
        synchronized (System.out) { console.reset(); }
        Thread.sleep(300);
        synchronized (System.out) { return console.toString(); }
    }

    @Test
    public void t1_startShowsBoxWithRunningCounterAboveBand() throws Exception {
        Thread.sleep(300);
        int w = display.getCurrent().getWidth(), h = display.getCurrent().getHeight();
        String first = paint();
        // Expects a white clear, the box outline, "Test" plus a counter of 1 to 11, then a yellow
        // band 210 above the bottom. For example, with w=240 and h=320 this gives "rect
        // 10,10,220,40" and "fill 10,110,220,200".
        assertTrue(first, first.matches("ffffff:fill 0,0," + w + "," + h + ";0:rect 10,10," + (w - 20)
                + ",40;Test([1-9]|1[01]);ffff00:fill 10," + (h - 210) + "," + (w - 20) + ",200;"));
        Thread.sleep(200);
        // The counter must have moved within 200 ms.
        assertFalse(first.equals(paint()));
    }

    @Test
    public void t2_tapInBoxOpensFieldWithBoxText() throws Exception {
        // (20,20) lies inside the box, which spans y 10 to 50.
        display.pointerPressed(20, 20);
        Component[] parts = overlay();
        assertEquals("BACK", ((AbstractButton) parts[0]).getText());
        assertEquals("Test", ((JTextField) parts[1]).getText());
        assertEquals("EXIT", ((AbstractButton) parts[2]).getText());
        ((JTextField) parts[1]).setText(new String(new char[60]));
        // Sixty NUL chars are cut by the document filter to maxSize minus the current length, so
        // 50 means the launch set a limit of 50.
        assertEquals(50, midlet.overlayEditField.getString().length());
    }

    @Test
    public void t3_enterCompletesInputIntoBox() throws Exception {
        JTextField field = (JTextField) overlay()[1];
        field.setText("typed");
        // This fires the field's action listener, which the stub reports as INPUT_COMPLETED.
        field.postActionEvent();
        assertTrue(ticks().contains("  INPUT_COMPLETED\n"));
        assertTrue(paint().matches(".*;typed\\d+;.*"));
        field.setText("");
        field.postActionEvent();
        ticks();
        // Empty input leaves only the counter digits in the box.
        assertTrue(paint().matches(".*;\\d+;.*"));
    }

    @Test
    public void t4_softKeysReplaceFieldTextWithTheirName() throws Exception {
        // doClick fires the buttons' listeners, which report LSK_PRESSED and RSK_PRESSED.
        Component[] parts = overlay();
        ((AbstractButton) parts[0]).doClick();
        assertEquals("overlayEditField.LSK_PRESSED", midlet.overlayEditField.getString());
        // The pattern requires every printed line in the window to name the event.
        assertTrue(ticks().matches("( LSK_PRESSED\n)+"));
        ((AbstractButton) parts[2]).doClick();
        assertEquals("overlayEditField.RSK_PRESSED", midlet.overlayEditField.getString());
        assertTrue(ticks().matches("( RSK_PRESSED\n)+"));
    }

    @Test
    public void t5_tapOutsideBoxClosesField() throws Exception {
        // y=100 is below the box's bottom edge at y=50.
        display.pointerPressed(20, 100);
        assertNull(overlay());
    }

    @Test
    public void t6_showAgainRestartsCounterLoopDestroyEndsIt() throws Exception {
        midlet.display.setCurrent(new Form(""));
        ticks();
        midlet.display.setCurrent(midlet.overlayEditFieldCanvas);
        // One to four lines in 300 ms show the loop has restarted with the last event.
        assertTrue(ticks().matches("( RSK_PRESSED\n){1,4}"));
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        // Once the Launcher is current, nothing more may print.
        assertFalse(ticks().contains("RSK_PRESSED"));
    }
}
