/*
 * Tracks up to five controller sessions for one host address in parallel per-slot arrays, where a
 * ctlrNo of -1 marks a free slot. addCtlr places a Device in a free slot. connect takes its
 * read-only lock and starts event logging and polling. disconnect stops polling and releases the
 * lock for each occupied slot. buildStatusTree turns one connected controller into a nested
 * Hashtable for the host's tree.
 */
package grem;

import com.infortrend.raidclass.Channel;
import com.infortrend.raidclass.Device;
import com.infortrend.raidclass.Eventlog;
import com.infortrend.raidclass.SAFTEDevice;
import com.infortrend.raidclass.SAFTELogicalUnit;
import com.infortrend.raidclass.method.Method;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EWCtlr
{
   /**
    * Sizes every per-slot array, so one host address holds at most five controllers.
    */
   public static final int MAX_CONNECT_NO = 5;

   ResourceBundle res = EvtWatch.messages;

   public static String[] color =
   {"yellow", "cyan", "light green", "blue", "orange", "purple",
    "green", "magenta"};

   EWHost eh; // Host
   String ip;
   /**
    * Controller id per slot; -1 means free and makes disconnect, getCtlrVect and buildStatusTree
    * skip the slot.
    */
   int[] ctlrNo = new int[MAX_CONNECT_NO];
   Eventlog[] log = new Eventlog[MAX_CONNECT_NO];
   EWPolling[] ep = new EWPolling[MAX_CONNECT_NO];
   EWEvtLog[] evtLog = new EWEvtLog[MAX_CONNECT_NO];
   boolean[] isConnect = new boolean[MAX_CONNECT_NO];
   boolean[] hasNewEvent = new boolean[MAX_CONNECT_NO];

   /**
    * Set true by buildSafteMap when a unit of the matching type code is reported.
    */
   public boolean[] isSafteControllerExist = new boolean[MAX_CONNECT_NO];
   public boolean[] isIicBusControllerExist = new boolean[MAX_CONNECT_NO];
   public boolean[] isRaidBoardSensorExist = new boolean[MAX_CONNECT_NO];

   public SAFTELogicalUnit[] iic = new SAFTELogicalUnit[MAX_CONNECT_NO];
   SAFTELogicalUnit[] board = new SAFTELogicalUnit[MAX_CONNECT_NO];
   SAFTELogicalUnit[] lu;
   /**
    * Per slot, maps each logical drive to a color name by list position, rebuilt on each
    * buildStatusTree call.
    */
   Hashtable[] ldColorHash = new Hashtable[MAX_CONNECT_NO];

   Device[] ctlr = new Device[MAX_CONNECT_NO];

   boolean isLocal = false;
   /**
    * Shared slot number: findEmptySlot sets it for addCtlr, and connect overwrites it with its cnt
    * argument.
    */
   int index;

   EWCtlr(EWHost eh, String ip)
   {
      try
      {

         this.eh = eh;
         this.ip = ip;
         resetSlots();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void resetSlots()
   {
      try
      {

         for (int i = 0; i < MAX_CONNECT_NO; i++)
         {
            ctlrNo[i] = -1;
            log[i] = null;
            evtLog[i] = null;
            ctlr[i] = null;
            isConnect[i] = false;
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Polls device.readOnlyLock every 100 ms until it returns 0. The test retryCount++ > 60 first
    * passes on the 62nd failed try, about 6.2 s, and then asks the user. Cancel returns false with
    * the slot untouched, and OK resets the counter for another round.
    */
   public boolean connect(Method myMethod, Device device, int cnt)
   {

      index = cnt;
      int retryCount = 0;

      int readOnlyLock = 0;
      while ((readOnlyLock = device.readOnlyLock(myMethod)) != 0)
      {
         try
         {
            Thread.sleep(100);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
         if (retryCount++ > 60)
         {
            if (JOptionPane.showConfirmDialog(eh.ef,
                                              res.getString("Connet_to_controller") +
                                              String.valueOf(readOnlyLock) + " )",
                                              res.getString("Warning"),
                                              JOptionPane.OK_CANCEL_OPTION,
                                              JOptionPane.WARNING_MESSAGE) ==
                JOptionPane.CANCEL_OPTION)
            {
               return false;
            }
            retryCount = 0;
         }
      }

      ctlrNo[index] = device.getMyId();
      eh.ef.displayCtlrNo = ctlrNo[index];
      evtLog[index] = new EWEvtLog(eh.ef, this, index);
      isConnect[index] = true;
      ep[index] = new EWPolling(this, index);
      return true;
   }

   /**
    * Dereferences ep[i] and ctlr[i] for each slot whose id is set, so connect and addCtlr must
    * have filled them; always returns 0.
    */
   public int disconnect()
   {
      for (int i = 0; i < MAX_CONNECT_NO; i++)
      {
         if (ctlrNo[i] == -1)continue;

         isConnect[i] = false;
         ctlrNo[i] = -1;
         ep[i].stop();
         ep[i] = null;
         evtLog[i] = null;
         ctlr[i].setStatistic(false);
         // The lock is released only after unlockCheck reports 0, checked every 100 ms.
         while (ctlr[i].unlockCheck() != 0)
         {
            try
            {
               Thread.sleep(100);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         int reloadNo = 0;
         // Retries unlock every 100 ms until it returns 0; a result of 13 or 14 reinitialises the
         // device and ends the retries.
         while ( (reloadNo = ctlr[i].unlock()) != 0)
         {
            if ( (reloadNo == 13) || (reloadNo == 14))
            {
               ctlr[i].reinit();
               break;
            }
            try
            {
               Thread.sleep(100);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }

         // A null Device makes the slot free for findEmptySlot again.
         ctlr[i] = null;
         log[i] = null;
      }

      return 0;
   }

   public boolean isHostConnect()
   {
      return eh.isConnect(ip);
   }

   // get free slot number
   private boolean findEmptySlot()
   {
      // Takes the lowest slot with no Device: with slots 0 and 1 filled, index becomes 2.
      for (int i = 0; i < MAX_CONNECT_NO; i++)
      {
         if (ctlr[i] == null)
         {
            index = i;
            return true;
         }
      }
      return false;
   }

   /**
    * Returns 1 when all five slots are taken, otherwise 0 after storing controller.
    */
   public int addCtlr(Device controller)
   {
      if (findEmptySlot() == false)return 1;

      ctlr[index] = controller;

      return 0;
   }

   /**
    * Free slots are skipped, so an id of -1 never matches and gives null.
    */
   Device getCtlrVect(int id)
   {
      for (int i = 0; i < MAX_CONNECT_NO; i++)
      {
         if (ctlrNo[i] == -1 || ctlrNo[i] != id)
         {
            continue;
         }
         return ctlr[i];
      }
      return null;
   }

   /**
    * Handles only the first slot connected to ctlrId. The stored tree maps the Logical Drive key
    * to the drive list, and Physical View to the channels plus optional SAF-TE, IIC and fault-bus
    * entries.
    */
   void buildStatusTree(int hostIndex, int ctlrId)
   {
      for (int i = 0; i < MAX_CONNECT_NO; i++)
      {
         if (ctlrNo[i] == -1 || ctlrNo[i] != ctlrId)
         {
            continue;
         }

         Hashtable topHash = new Hashtable();

         Vector faultBus = new Vector();

         // Fault Bus
         if (hasFaultBit(ctlr[i], 1))
         {
            faultBus.addElement(res.getString("Power Supply "));
         }

         if (hasFaultBit(ctlr[i], 2))
         {
            faultBus.addElement(res.getString("Fan "));
         }

         if (hasFaultBit(ctlr[i], 4))
         {
            faultBus.addElement(res.getString("Temperature "));
         }

         if (hasFaultBit(ctlr[i], 8))
         {
            faultBus.addElement("UPS ");
         }

         // Logical Drive
         Vector logicalDrive = ctlr[i].getLogicalDriveList();

         // With three drives the colors are yellow, cyan and light green, in list order.
         ldColorHash[i] = new Hashtable();

         int ord = 0;

         for (Enumeration e = logicalDrive.elements(); e.hasMoreElements(); )
         {
            ldColorHash[i].put(e.nextElement(), color[ord++]);
         }

         // Physical View
         Vector channelVect = ctlr[i].getScsiChannelList();

         Hashtable channelHash = buildChannelMap(channelVect);

         // SAF-TE Devices
         Hashtable safteHash = buildSafteMap(i);

         // Keys with nothing under them are left out of Physical View.
         if (!safteHash.isEmpty())
         {
            channelHash.put("SAF-TE Controllers", safteHash);
         }

         // The flag and iic entry tested here come from the buildSafteMap call above, so that call
         // must come first.
         if (isIicBusControllerExist[i])
         {
            channelHash.put("IIC Bus", buildIicMap(i));
         }

         if (!faultBus.isEmpty())
         {
            channelHash.put("Fault Bus", faultBus);
         }

         topHash.put(res.getString("Logical Drive"), logicalDrive);
         topHash.put(res.getString("Physical View"), channelHash);
         eh.hostHash[hostIndex].put(ctlr[i], topHash);

         break;
      }
   }

   /**
    * Skips type 64 channels. Mode 0 maps a channel to its disk list, or to a No Drive placeholder
    * when the list is empty. Other modes merge getAllIdString(true) entries, then
    * getAllIdString(false) entries, so [a] and [b, c] give [a, b, c], or No ID when both are
    * empty.
    */
   private Hashtable buildChannelMap(Vector channels)
   {
      Hashtable channelHash = new Hashtable();

      for (int i = 0; i < channels.size(); i++)
      {
         Channel tmp_channel = (Channel) channels.elementAt(i);

         // channel type 64 is skipped
         if (tmp_channel.getChannelType() == 64)
         {
            continue;
         }

         if (tmp_channel.getMode() == 0)
         {
            Vector diskVect;

            if ( (diskVect = tmp_channel.getScsiDiskList()).isEmpty())
            {
               diskVect.addElement(res.getString("No Drive"));
            }
            channelHash.put(tmp_channel, diskVect);
         }
         else
         {
            Vector idVect = new Vector();

            Vector ndVect = tmp_channel.getAllIdString(true);
            Vector diskVect = tmp_channel.getAllIdString(false);

            if (ndVect.isEmpty() && diskVect.isEmpty())
            {
               idVect.addElement("No ID");
            }
            else
            {
               if (!ndVect.isEmpty())
               {
                  for (Enumeration e = ndVect.elements(); e.hasMoreElements(); )
                  {
                     idVect.addElement(e.nextElement());
                  }
               }

               if (!diskVect.isEmpty())
               {
                  for (Enumeration e = diskVect.elements(); e.hasMoreElements(); )
                  {
                     idVect.addElement(e.nextElement());
                  }
               }
            }
            channelHash.put(tmp_channel, idVect);
         }
      }
      return channelHash;
   }

   /**
    * Returns an empty map when the controller has no units. Type 1 units map to their devices, or
    * to a No SAF-TE Devices placeholder. Type 2 and 3 units only set the flags and board or iic,
    * and a later unit replaces an earlier one.
    */
   private Hashtable buildSafteMap(int ctlrIndex)
   {
      Hashtable safteHash = new Hashtable();

      SAFTELogicalUnit[] safteController = ctlr[ctlrIndex].getSafteLogicalUnit();

      if (safteController != null)
      {
         for (int j = 0; j < safteController.length; j++)
         {
            // type code 1: SAF-TE controller, 2: RAID board sensor, 3: IIC bus
            if (safteController[j].getTypeCode() == 1)
            {
               isSafteControllerExist[ctlrIndex] = true;

               Vector safteDevices = new Vector();
               SAFTEDevice[] devices = safteController[j].getDevices();

               for (int k = 0; k < devices.length; k++)
               {
                  devices[k].getDeviceTypeCode();
                  safteDevices.addElement(devices[k]);
               }

               if (safteDevices.isEmpty())
               {
                  safteDevices.addElement(res.getString("No SAF-TE Devices"));
               }

               safteHash.put(safteController[j], safteDevices);

            }
            else if (safteController[j].getTypeCode() == 2)
            {
               isRaidBoardSensorExist[ctlrIndex] = true;
               board[ctlrIndex] = safteController[j];
            }
            else if (safteController[j].getTypeCode() == 3)
            {
               isIicBusControllerExist[ctlrIndex] = true;
               iic[ctlrIndex] = safteController[j];
            }
         }
      }
      return safteHash;
   }

   /**
    * Relies on iic[ctlrIndex] from buildSafteMap and yields a one-entry map to its devices, or to
    * a No IIC Bus Devices placeholder.
    */
   private Hashtable buildIicMap(int ctlrIndex)
   {
      Vector iicDevices = new Vector();
      Hashtable iicHash = new Hashtable();

      SAFTEDevice[] devices = iic[ctlrIndex].getDevices();

      for (int k = 0; k < devices.length; k++)
      {
         iicDevices.addElement(devices[k]);
      }
      if (iicDevices.isEmpty())
      {
         iicDevices.addElement(res.getString("No IIC Bus Devices"));
      }

      iicHash.put(iic[ctlrIndex], iicDevices);

      return iicHash;
   }

   /**
    * For a one-bit mask the quotient is 1 or 0: status 5 gives true for bit 4 (4/4) and false for
    * bit 2 (0/2).
    */
   private boolean hasFaultBit(Device ctlr, int bit)
   {
      int faultBusStatus = ctlr.getFaultBusStatus();

      return (faultBusStatus & bit) / bit != 0;
   }

}
