/*
 * Loads the grem.messages bundle once and opens the main window, visible.
 */
package grem;

import java.util.ResourceBundle;

/**
 * Starts the event monitor.
 */
public class EvtWatch
{
   public static ResourceBundle messages = ResourceBundle.getBundle("grem.messages");

   public static void main(String[] args)
   {
      new EWFrame().setVisible(true);
   }
}
