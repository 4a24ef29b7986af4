/*
 * Shows a canvas with a text box; tapping inside the box opens the overlay edit field with the
 * current text, and tapping elsewhere closes it. The listener callback stores each reported action
 * type in a static field. The canvas worker thread polls that field every 100 ms and logs it. On
 * INPUT_COMPLETED, the worker copies the field's text into the shared string, which is painted
 * with a cycling counter.
 */
import com.samsung.util.OverlayEditField;
import com.samsung.util.OverlayEditFieldListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * <code>OverlayEditFieldTest</code><br>
 * Test MIDlet that opens an <code>OverlayEditField</code> when the text box on the canvas is tapped.
 */
public class OverlayEditFieldTest extends MIDlet implements OverlayEditFieldListener {
    /**
     * Painted followed by the counter, and passed as the starting text whenever the overlay opens.
     */
    private static String inputStr = "Test";
	/**
	 * The canvas thread re-reads this on every tick, so the same event keeps being logged until a
	 * new one replaces it.
	 */
	private static int currentActionType = 0;
    //MIDlet variables
    Display display = null;

    //OverlayEditFieldCanvas
    OverlayEditFieldCanvas overlayEditFieldCanvas = null;

	//overlayEditField
	OverlayEditField overlayEditField = null;

    /**
     * Creates a new instance of the <code>OverlayEditFieldTest</code> object.
     */
    public OverlayEditFieldTest() {
        display = Display.getDisplay(this);
        overlayEditFieldCanvas = new OverlayEditFieldCanvas(this);
		overlayEditField = OverlayEditField.getInstance();
		// Registers this MIDlet so that edit field events reach notifyEditFieldEvent.
		overlayEditField.setListener(this);
    }

    //Methods implemented from the MIDlet Class
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        display.setCurrent(overlayEditFieldCanvas);
    }
	
	/**
	* Notify for the edit field events.
	* @param actionType. The action type reported by the edit field
	*/

	public void notifyEditFieldEvent(int actionType){
		// Stored before the checks so the worker thread sees every action type, including
		// INPUT_COMPLETED, which is not handled here.
		currentActionType  = actionType;
		if (currentActionType == overlayEditField.LSK_PRESSED )
			overlayEditField.setString("overlayEditField.LSK_PRESSED");
        
		if (currentActionType == overlayEditField.RSK_PRESSED )
			overlayEditField.setString("overlayEditField.RSK_PRESSED");
	}

    /**
     * The <code>OverlayEditFieldCanvas</code> class.
     * This class can be used to set OverlayEditField
     */
    private static class OverlayEditFieldCanvas extends Canvas implements Runnable {
        private boolean showCanvas;
        private int counter;
        private Thread worker;
        private final OverlayEditFieldTest midlet;

        /**
         * Creates a new instance of the <code>OverlayEditFieldCanvas</code> object.
         */
        public OverlayEditFieldCanvas(OverlayEditFieldTest midlet) {
            this.midlet = midlet;
            showCanvas = true;
            counter = 0;
        }

        protected void paint(Graphics g) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(0x000000);
			g.drawRect( 10, 10, getWidth() -20, 40 );

			g.drawString(inputStr+counter, 12, 12, g.LEFT|g.TOP);
			g.setColor(0xffff00);    
			// Yellow band 200 pixels high whose bottom edge sits 10 pixels above the canvas
			// bottom.
			g.fillRect(10, getHeight() - 210, getWidth()-20, 200);
        }

        public void run() {
            // hideNotify, or a newer thread from showNotify, ends this loop.
            while (showCanvas && worker == Thread.currentThread()) {
                // Keeps the counter between 1 and 11: when it is 11, the next tick resets it to 0
                // and then increments it to 1.
                if (counter > 10) {
                    counter = 0;
                }
                counter++;
                repaint();

				if(currentActionType == midlet.overlayEditField.LSK_PRESSED )
				System.out.println(" LSK_PRESSED");
				else if(currentActionType == midlet.overlayEditField.RSK_PRESSED )
				System.out.println(" RSK_PRESSED");
				else if(currentActionType == midlet.overlayEditField.INPUT_COMPLETED )
				{
					System.out.println("  INPUT_COMPLETED");
					// The edited text is copied back only on completion, and it appears on the
					// next repaint.
					inputStr = midlet.overlayEditField.getString();
				}

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }

        protected void hideNotify() {
            showCanvas = false;
        }

        /**
         * Each showing starts a fresh worker, and reassigning worker makes any older thread fail
         * the identity check and exit.
         */
        protected void showNotify() {
            showCanvas = true;
            (worker = new Thread(this)).start();
        }

        protected void pointerPressed(int x, int y) {

			// Hit test against the box drawn at (10,10), 40 pixels high; on a 240-pixel-wide
			// canvas, x must be 11 to 229 and y must be 11 to 49.
			if ((x > 10) && (y > 10) && (x < ((getWidth() -20) + 10)) && (y < 50))
			{
                midlet.overlayEditField.launchOverlayEditField(inputStr, 50, 0, "BACK", "EXIT");
			}else
			{
				// Any tap outside the box closes the overlay.
				midlet.overlayEditField.close();
			}
        }

        
    }
}
