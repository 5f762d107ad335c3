package grem;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * The event lines of one controller slot, the model of the frame's event list while that
 * controller is the displayed one.
 */
public class EWEvtLog extends DefaultListModel
{
   EWCtlr ec;
   int index;

   EWEvtLog(EWFrame ef, EWCtlr ec, int index)
   {
      this.ec = ec;
      this.index = index;
      // EWCtlr.connect has just made this slot's controller the displayed one.
      ef.evtList.setModel(this);
   }

   /**
    * Takes the entries of ec.log[index] that it does not hold yet.
    */
   void takeEvents()
   {
      if (!ec.hasNewEvent[index])
      {
         return;
      }
      Vector events = ec.log[index].getEventList();
      for (int i = getSize(); i < events.size(); i++)
      {
         addElement(events.elementAt(i));
      }
      ec.hasNewEvent[index] = false;
   }
}
