package grem;

import com.infortrend.raidclass.Eventlog;

import javax.swing.SwingUtilities;

/**
 * Reads the event log of one controller slot about once a second while its host is connected,
 * and hands new entries to the slot's EWEvtLog on the Swing thread.
 */
public class EWPolling implements Runnable
{
   EWCtlr ec;
   int index;
   int count = 0; // entries handed on
   volatile boolean isRunning = true;
   Thread thread = new Thread(this);

   EWPolling(EWCtlr ec, int index)
   {
      this.ec = ec;
      this.index = index;
      thread.start();
   }

   public void run()
   {
      while (isRunning && ec.isHostConnect())
      {
         Eventlog log = ec.ctlr[index].getEventlog();
         if (log.getEventList().size() > count)
         {
            count = log.getEventList().size();
            ec.log[index] = log;
            ec.hasNewEvent[index] = true;
            final EWEvtLog evtLog = ec.evtLog[index];
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  if (isRunning)
                  {
                     evtLog.takeEvents();
                  }
               }
            });
         }
         try
         {
            Thread.sleep(1000);
         }
         catch (InterruptedException e)
         {
            // stop() wakes the thread to end it.
         }
      }
   }

   /**
    * Ends the thread and waits for it; nothing is handed on after this.
    */
   public void stop()
   {
      isRunning = false;
      thread.interrupt();
      try
      {
         thread.join();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
