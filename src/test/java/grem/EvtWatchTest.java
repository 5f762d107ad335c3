/*
 * Drives the monitor through its menus and host objects, with each host given by a properties file
 * in a temporary folder that raidclass.hosts points the controller library at. The library reads
 * the file again at each call, so rewriting a file mid-test changes what a controller reports
 * next. Menu items that open modal dialogs are clicked on a thread of their own; the test finds
 * the dialog, fills in its JOptionPane, closes it by setting a value and then joins the thread.
 * Each test gets a new frame, and after each one every host is disconnected so that no polling
 * thread keeps reading files.
 */
package grem;

import static org.junit.jupiter.api.Assertions.*;

import com.infortrend.raidclass.Device;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The jobs of the event monitor, run against host files written into a temporary folder.
 */
@Timeout(30)
public class EvtWatchTest
{
   static File dir;

   EWFrame ef = new EWFrame();

   @BeforeAll
   static void hosts() throws Exception
   {
      dir = Files.createTempDirectory("hosts").toFile();
      // Set once before any test connects; every later read of a host file resolves against this
      // folder.
      System.setProperty("raidclass.hosts", dir.getPath());
   }

   @AfterEach
   void close()
   {
      // Ends the polling threads of any host the test left connected.
      ef.eh.disconnect();
      ef.dispose();
   }

   static void host(String name, String text) throws Exception
   {
      // FileWriter replaces the whole file, so the next read sees only the new text.
      FileWriter w = new FileWriter(new File(dir, name + ".properties"));
      w.write(text);
      w.close();
   }

   /**
    * doClick does not return until a modal dialog it opens is closed, so it runs here while the
    * caller handles the dialog and then joins.
    */
   static Thread click(final JMenuItem item)
   {
      Thread t = new Thread()
      {
         public void run()
         {
            item.doClick();
         }
      };
      t.start();
      return t;
   }

   static JDialog dialog() throws Exception
   {
      // Polls up to 100 times, 100 ms apart, about ten seconds, and returns the first showing
      // JDialog in getWindows order.
      for (int i = 0; i < 100; i++)
      {
         Window[] w = Window.getWindows();
         for (int j = 0; j < w.length; j++)
         {
            if (w[j] instanceof JDialog && w[j].isShowing())
            {
               return (JDialog) w[j];
            }
         }
         Thread.sleep(100);
      }
      throw new AssertionError("no dialog");
   }

   static JOptionPane pane() throws Exception
   {
      // A JOptionPane dialog holds the pane as the first component of its content pane.
      return (JOptionPane) dialog().getContentPane().getComponent(0);
   }

   /** The map with each key and value as its text. */
   static Hashtable names(Object map)
   {
      // Keys and values become their text, so assertions can compare names of Channel, Device or
      // list objects.
      Hashtable names = new Hashtable();
      for (Enumeration e = ((Hashtable) map).keys(); e.hasMoreElements(); )
      {
         Object key = e.nextElement();
         names.put(key.toString(), ((Hashtable) map).get(key).toString());
      }
      return names;
   }

   @Test
   void start()
   {
      EvtWatch.main(new String[0]);
      Frame[] frames = Frame.getFrames();
      // Takes the last frame in getFrames as the one main just made.
      EWFrame main = (EWFrame) frames[frames.length - 1];
      assertTrue(main.isShowing());
      assertEquals("Event Monitor", main.getTitle());
      assertEquals("File", main.getJMenuBar().getMenu(0).getText());
      assertEquals("Disconnect", main.getJMenuBar().getMenu(0).getItem(1).getText());
      assertEquals("About", main.getJMenuBar().getMenu(1).getItem(0).getText());
      main.dispose();
   }

   @Test
   void connectTakesFiveControllersAndRefusesUnknownHost() throws Exception
   {
      String text = "controllers=6\n";
      for (int i = 0; i < 6; i++)
      {
         // Six controllers with ids 10 to 15; the host object has five slots, so the sixth is
         // refused and the loop stops: slot 4 holds id 14 and id 15 is never found.
         text += "c" + i + ".id=" + (10 + i) + "\nc" + i + ".name=C" + i + "\n";
      }
      host("six", text);
      Thread t = click(ef.connectItem);
      JOptionPane input = pane();
      input.setInputValue("six");
      // Setting the input value and then the OK value acts like typing and pressing OK, and closes
      // the dialog.
      input.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
      t.join();
      EWCtlr ec = ef.eh.hostCtlr[0];
      assertTrue(ec.isHostConnect());
      assertEquals(14, ec.ctlrNo[4]);
      assertEquals(14, ec.getCtlrVect(14).getMyId());
      assertNull(ec.getCtlrVect(15));
      TreeModel tree = ef.statusTree.getModel();
      // The root's only child is the host node; its children are the five connected controllers.
      assertEquals(5, tree.getChildCount(tree.getChild(tree.getRoot(), 0)));

      t = click(ef.connectItem);
      input = pane();
      input.setInputValue("unknown");
      input.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
      // No file exists for this host, so the device list is null and the warning names the
      // address.
      assertEquals("Cannot connect to host unknown", pane().getMessage());
      pane().setValue(Integer.valueOf(JOptionPane.OK_OPTION));
      t.join();
      assertFalse(ef.eh.isConnect("unknown"));
      assertNull(ef.eh.hostIp[1]);
      tree = ef.statusTree.getModel();
      assertEquals(1, tree.getChildCount(tree.getRoot()));
   }

   @Test
   void statusTree() throws Exception
   {
      // faultBus 9 sets bits 1 and 8, power supply and UPS. Channel A lists disks, B has none, C
      // in mode 1 lists the true ids then the false ones, D in mode 2 has none, and E with type 64
      // is left out. SAF-TE unit S0 of type 1 lists device names, S1 of type 2 is left out and S2
      // of type 3 has no devices, giving the 7 entries checked below.
      host("tree", "controllers=1\nc0.id=7\nc0.faultBus=9\nc0.logicalDrives=LD0,LD1\n"
           + "c0.channels=A,B,C,D,E\nc0.channel.0.disks=d1,d2\n"
           + "c0.channel.2.mode=1\nc0.channel.2.ids.true=P\nc0.channel.2.ids.false=S\n"
           + "c0.channel.3.mode=2\nc0.channel.4.type=64\n"
           + "c0.saftes=S0,S1,S2\nc0.safte.0.type=1\nc0.safte.0.devices=fan:2\n"
           + "c0.safte.1.type=2\nc0.safte.2.type=3\n");
      // Called directly, so no dialog is shown and the tree is not rebuilt; the test reads
      // hostHash instead.
      ef.eh.connect("tree");
      Hashtable top = (Hashtable) ef.eh.hostHash[0].get(ef.eh.hostCtlr[0].ctlr[0]);
      assertEquals("[LD0, LD1]", top.get("Logical Drive").toString());
      Hashtable view = names(top.get("Physical View"));
      assertEquals("[Power Supply, UPS ]", view.get("Fault Bus"));
      assertEquals("[d1, d2]", view.get("A"));
      assertEquals("[No Drive]", view.get("B"));
      assertEquals("[P, S]", view.get("C"));
      assertEquals("[No ID]", view.get("D"));
      assertNull(view.get("E"));
      assertEquals("{S0=[fan]}", view.get("SAF-TE Controllers"));
      assertEquals("{S2=[No IIC Bus Devices]}", view.get("IIC Bus"));
      assertEquals(7, view.size());
   }

   @Test
   void eventsReachTheDisplayedControllersList() throws Exception
   {
      String text = "controllers=2\nc0.id=1\nc0.event.0=first\nc1.id=2\n";
      host("ev", text);
      ef.eh.connect("ev");
      ef.updateStatusTree();
      EWCtlr ec = ef.eh.hostCtlr[0];
      // Each new EWEvtLog makes itself the list's model, so after connecting the last slot filled,
      // slot 1, is displayed.
      assertSame(ec.evtLog[1], ef.evtList.getModel());
      // Selecting the row whose node is controller 0's Device fires statusTree_valueChanged; the
      // loop ends once a row is selected.
      for (int row = 1; ef.statusTree.getSelectionCount() == 0; row++)
      {
         DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) ef.statusTree.getPathForRow(row).getLastPathComponent();
         if (node.getUserObject() == ec.ctlr[0])
         {
            ef.statusTree.setSelectionRow(row);
         }
      }
      assertSame(ec.evtLog[0], ef.evtList.getModel());

      // Waits up to five seconds for polling to deliver the first event before adding a second.
      for (int i = 0; i < 50 && ec.evtLog[0].getSize() < 1; i++)
      {
         Thread.sleep(100);
      }
      host("ev", text + "c0.event.1=second\n");
      for (int i = 0; i < 50 && ec.evtLog[0].getSize() < 2; i++)
      {
         Thread.sleep(100);
      }
      assertEquals("[first, second]", ec.evtLog[0].toString());
      // takeEvents clears the flag once it has copied the new entries.
      assertFalse(ec.hasNewEvent[0]);
   }

   @Test
   void disconnectStopsPollingAndReinitsOnUnlockCode() throws Exception
   {
      // With unlock 13, the test expects disconnect to turn statistics off and reinitialise the
      // device.
      host("off", "controllers=1\nc0.id=5\nc0.unlock=13\n");
      ef.eh.connect("off");
      EWCtlr ec = ef.eh.hostCtlr[0];
      EWPolling ep = ec.ep[0];
      Device device = ec.ctlr[0];
      ef.disconnectItem.doClick();
      // Disconnect waits for the polling thread, so it is already dead here.
      assertFalse(ep.thread.isAlive());
      assertFalse(device.statistic);
      assertTrue(device.reinitialized);
      assertEquals(-1, ec.ctlrNo[0]);
      assertFalse(ec.isHostConnect());
      assertEquals(0, ef.statusTree.getRowCount());
      assertEquals(0, ef.evtList.getModel().getSize());
   }

   @Test
   void aboutShowsNameOrOemNameAndOkCloses() throws Exception
   {
      Thread t = click(ef.aboutItem);
      EWDialog about = (EWDialog) dialog();
      assertTrue(about.isModal());
      assertEquals("Event Monitor (TM)", about.label1.getText());
      assertEquals("Infortrend Technology Inc.", about.label4.getText());
      assertEquals(56, about.imageControl1.getIcon().getIconWidth());
      about.ok_But.doClick();
      t.join();
      assertFalse(about.isDisplayable());

      // oemname must be a bundle key; "Warning" is one. Both statics are reset in finally because
      // they are shared by every test.
      EWFrame.oemname = "Warning";
      EWFrame.incname = "OEM Inc.";
      try
      {
         t = click(ef.aboutItem);
         about = (EWDialog) dialog();
         assertEquals("Warning (TM)", about.label1.getText());
         assertEquals("OEM Inc.", about.label4.getText());
         about.ok_But.doClick();
         t.join();
      }
      finally
      {
         EWFrame.oemname = null;
         EWFrame.incname = null;
      }
   }

   @Test
   void lockWaitConnectsWhenReleasedAndCancelGivesUp() throws Exception
   {
      // With readOnlyLock 2 the connect waits, so it runs on its own thread until the file is
      // rewritten without the lock.
      host("lock", "controllers=1\nc0.id=3\nc0.readOnlyLock=2\n");
      Thread t = new Thread()
      {
         public void run()
         {
            ef.eh.connect("lock");
         }
      };
      t.start();
      Thread.sleep(500);
      host("lock", "controllers=1\nc0.id=3\n");
      t.join();
      assertEquals(3, ef.eh.hostCtlr[0].ctlrNo[0]);

      host("lock", "controllers=1\nc0.id=3\nc0.readOnlyLock=2\n");
      // A Thread cannot be started twice, so a new thread runs the same run method and connects
      // the host again.
      t = new Thread(t);
      t.start();
      assertTrue(pane().getMessage().toString().endsWith("Lock code 2 )"));
      // Cancelling the lock wait leaves the new host slot with no connected controller and an
      // empty status tree.
      pane().setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
      t.join();
      assertEquals(-1, ef.eh.hostCtlr[1].ctlrNo[0]);
      assertTrue(ef.eh.hostHash[1].isEmpty());
   }
}
