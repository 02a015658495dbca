package activeteam.pt;

import activeteam.pt.mainApp.ui.PTFrame;

/**
 * PTCfgApp - config app.
 */
public class PTCfgApp {

    /**
     * main.
     * 
     * @param args
     */
    public static void main(final String[] args) {
        // Opens the same frame as PTEditApp, with a null argument.
        new PTFrame(null);
    }
}
