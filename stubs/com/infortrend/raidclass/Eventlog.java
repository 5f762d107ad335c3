/*
 * Stand-in for a controller's event log (see Device.getEventlog): its lines, oldest first.
 */
package com.infortrend.raidclass;

import java.util.Vector;

public class Eventlog
{
   Vector events = new Vector();

   public Vector getEventList()
   {
      return events;
   }
}
