package activeteam.pt;

import activeteam.pt.mainApp.ui.PTFrame;

/**
 * PTEditApp - project edit app.
 */
public class PTEditApp {

    /**
     * main.
     * 
     * @param args
     */
    public static void main(final String[] args) {
        // Opens the same frame as PTCfgApp, with a null argument.
        new PTFrame(null);
    }
}
