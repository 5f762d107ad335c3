package grem;

import com.infortrend.raidclass.Device;
import com.infortrend.raidclass.method.Method;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The connected hosts. The arrays below are parallel and share one host slot index; a slot with
 * no ip is free.
 */
public class EWHost
{
   public static final int MAX_HOST_NO = 8;

   ResourceBundle res = EvtWatch.messages;

   EWFrame ef;
   String[] hostIp = new String[MAX_HOST_NO];
   EWCtlr[] hostCtlr = new EWCtlr[MAX_HOST_NO];
   /**
    * Each host's status tree: its controllers, as EWCtlr.buildStatusTree puts them.
    */
   Hashtable[] hostHash = new Hashtable[MAX_HOST_NO];

   EWHost(EWFrame ef)
   {
      this.ef = ef;
   }

   /**
    * Connects the host's controllers, up to the five slots of its EWCtlr.
    */
   public void connect(String ip)
   {
      int hostIndex = 0;
      while (hostIndex < MAX_HOST_NO && hostIp[hostIndex] != null)
      {
         hostIndex++;
      }
      Method method = new Method(ip);
      Vector devices = method.getDeviceList();
      if (hostIndex == MAX_HOST_NO || devices == null)
      {
         JOptionPane.showMessageDialog(ef, devices == null ?
                                       res.getString("Cannot connect to host") + ip :
                                       res.getString("No free host slot"),
                                       res.getString("Warning"),
                                       JOptionPane.WARNING_MESSAGE);
         return;
      }

      hostIp[hostIndex] = ip;
      hostHash[hostIndex] = new Hashtable();
      EWCtlr ec = new EWCtlr(this, ip);
      hostCtlr[hostIndex] = ec;
      for (int i = 0; i < devices.size(); i++)
      {
         Device device = (Device) devices.elementAt(i);
         if (ec.addCtlr(device) == 1)
         {
            break;
         }
         if (ec.connect(method, device, ec.index))
         {
            ec.buildStatusTree(hostIndex, device.getMyId());
         }
      }
   }

   /**
    * Disconnects every host and frees its slot.
    */
   public void disconnect()
   {
      for (int i = 0; i < MAX_HOST_NO; i++)
      {
         if (hostCtlr[i] != null)
         {
            hostCtlr[i].disconnect();
         }
         hostIp[i] = null;
         hostCtlr[i] = null;
         hostHash[i] = null;
      }
   }

   public boolean isConnect(String ip)
   {
      for (int i = 0; i < MAX_HOST_NO; i++)
      {
         if (ip.equals(hostIp[i]))
         {
            return true;
         }
      }
      return false;
   }
}
