/*
 * Stand-in for a RAID controller of the maker's library: each call reads the controller's keys
 * (prefix c<n>.) from its host's file again (see method.Method), so an edit of the file is what
 * the controller does next. Numbers default to 0, lists are comma separated.
 */
package com.infortrend.raidclass;

import com.infortrend.raidclass.method.Method;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Device
{
   String host;
   String prefix;
   public boolean statistic = true;
   public boolean reinitialized = false;

   public Device(String host, String prefix)
   {
      this.host = host;
      this.prefix = prefix;
   }

   String get(String key)
   {
      Properties p = Method.read(host);
      return p == null ? null : p.getProperty(prefix + key);
   }

   int number(String key)
   {
      String value = get(key);
      return value == null ? 0 : Integer.parseInt(value.trim());
   }

   Vector list(String key)
   {
      Vector v = new Vector();
      String value = get(key);
      for (StringTokenizer st = new StringTokenizer(value == null ? "" : value, ",");
           st.hasMoreTokens(); )
      {
         v.addElement(st.nextToken().trim());
      }
      return v;
   }

   public int readOnlyLock(Method method)
   {
      return number("readOnlyLock");
   }

   public int getMyId()
   {
      return number("id");
   }

   public void setStatistic(boolean on)
   {
      statistic = on;
   }

   public int unlockCheck()
   {
      return number("unlockCheck");
   }

   public int unlock()
   {
      return number("unlock");
   }

   public void reinit()
   {
      reinitialized = true;
   }

   /**
    * Bits: 1 power supply, 2 fan, 4 temperature, 8 UPS.
    */
   public int getFaultBusStatus()
   {
      return number("faultBus");
   }

   public Vector getLogicalDriveList()
   {
      return list("logicalDrives");
   }

   public Vector getScsiChannelList()
   {
      Vector names = list("channels");
      Vector channels = new Vector();
      for (int i = 0; i < names.size(); i++)
      {
         channels.addElement(new Channel(this, "channel." + i + ".", names.elementAt(i)));
      }
      return channels;
   }

   /**
    * Null when the controller has no SAF-TE units.
    */
   public SAFTELogicalUnit[] getSafteLogicalUnit()
   {
      Vector names = list("saftes");
      if (names.isEmpty())
      {
         return null;
      }
      SAFTELogicalUnit[] units = new SAFTELogicalUnit[names.size()];
      for (int i = 0; i < units.length; i++)
      {
         units[i] = new SAFTELogicalUnit(this, "safte." + i + ".", names.elementAt(i));
      }
      return units;
   }

   /**
    * The lines event.0, event.1, ... up to the first one missing.
    */
   public Eventlog getEventlog()
   {
      Eventlog log = new Eventlog();
      String line;
      while ((line = get("event." + log.events.size())) != null)
      {
         log.events.addElement(line);
      }
      return log;
   }

   public String toString()
   {
      return get("name");
   }
}
