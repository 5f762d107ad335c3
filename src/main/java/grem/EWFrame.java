/*
 * Builds the main window: a File menu with Connect and Disconnect, a Help menu with About, and a
 * split pane with the hosts' status tree on the left and an event list on the right. Connect asks
 * for a host, hands it to the shared EWHost and rebuilds the tree from every host's hostHash.
 * Selecting a controller node swaps the list's model to that controller slot's EWEvtLog.
 * Disconnect and closing the window both disconnect every host through the same EWHost. evtList is
 * also set from outside, by each new EWEvtLog.
 */
package grem;

import com.infortrend.raidclass.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Main window: the status tree of the connected hosts and the event list of the displayed
 * controller.
 */
public class EWFrame extends JFrame
{
   // oemname, when set, is a key of the messages bundle.
   static String oemname = System.getProperty("oemname");
   /**
    * Static like oemname, so a value assigned later is seen by the About dialog when it next
    * opens, as the test shows.
    */
   static String incname = System.getProperty("incname");

   ResourceBundle res = EvtWatch.messages;

   /**
    * Holds a controller id from getMyId, not a slot index; stays -1 until a controller node is
    * selected and is not reset on disconnect.
    */
   int displayCtlrNo = -1;

   EWHost eh = new EWHost(this);

   /**
    * Starts with an empty tree; updateStatusTree replaces the model each time.
    */
   JTree statusTree = new JTree(new Hashtable());

   JList evtList = new JList();

   JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                         new JScrollPane(statusTree),
                                         new JScrollPane(evtList));

   JMenuBar menuBar = new JMenuBar();

   JMenu fileMenu = new JMenu();

   JMenuItem connectItem = new JMenuItem();

   JMenuItem disconnectItem = new JMenuItem();

   JMenu helpMenu = new JMenu();

   JMenuItem aboutItem = new JMenuItem();

   public EWFrame()
   {
      try
      {
         initComponents();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void initComponents() throws Exception
   {
      // oemname is looked up as a bundle key; a missing key throws MissingResourceException, which
      // the constructor only prints, leaving the rest of the set-up undone.
      setTitle(res.getString(oemname == null ? "Event Monitor" : oemname));
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      setSize(640, 480);

      fileMenu.setText(res.getString("File"));
      connectItem.setText(res.getString("Connect..."));
      disconnectItem.setText(res.getString("Disconnect"));
      helpMenu.setText(res.getString("Help"));
      aboutItem.setText(res.getString("About"));

      connectItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            connectItem_actionPerformed(e);
         }
      });
      disconnectItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            disconnectItem_actionPerformed(e);
         }
      });
      aboutItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            aboutItem_actionPerformed(e);
         }
      });
      // Replacing the tree model clears the selection, which can fire this listener with nothing
      // selected; statusTree_valueChanged returns early in that case.
      statusTree.addTreeSelectionListener(new TreeSelectionListener()
      {
         public void valueChanged(TreeSelectionEvent e)
         {
            statusTree_valueChanged(e);
         }
      });
      // The default close operation exits after this.
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            eh.disconnect();
         }
      });

      fileMenu.add(connectItem);
      fileMenu.add(disconnectItem);
      helpMenu.add(aboutItem);
      menuBar.add(fileMenu);
      menuBar.add(helpMenu);
      setJMenuBar(menuBar);
      // Gives the tree 260 of the 640 pixels of width.
      splitPane.setDividerLocation(260);
      getContentPane().add(splitPane);
   }

   /**
    * Shows each connected host's hostHash, fully expanded.
    */
   void updateStatusTree()
   {
      // Keyed by ip, so each host node shows its address and its hostHash becomes its subtree,
      // whose Device keys are the controller nodes.
      Hashtable hosts = new Hashtable();
      for (int i = 0; i < EWHost.MAX_HOST_NO; i++)
      {
         if (eh.hostHash[i] != null)
         {
            hosts.put(eh.hostIp[i], eh.hostHash[i]);
         }
      }
      DefaultMutableTreeNode root = new DefaultMutableTreeNode();
      JTree.DynamicUtilTreeNode.createChildren(root, hosts);
      statusTree.setModel(new DefaultTreeModel(root));
      // getRowCount is read again on each pass: expanding row i inserts its children right after
      // it, so the loop also reaches and expands every deeper level.
      for (int i = 0; i < statusTree.getRowCount(); i++)
      {
         statusTree.expandRow(i);
      }
   }

   void connectItem_actionPerformed(ActionEvent e)
   {
      String ip = JOptionPane.showInputDialog(this, res.getString("Host name or address"));
      // showInputDialog gives null on Cancel; blank input is ignored and the address is trimmed.
      if (ip != null && ip.trim().length() > 0)
      {
         eh.connect(ip.trim());
         // Rebuilt even when connect refused the host, which leaves the tree as before.
         updateStatusTree();
      }
   }

   void disconnectItem_actionPerformed(ActionEvent e)
   {
      eh.disconnect();
      // An empty model stops the list from showing events of a controller that is no longer
      // polled.
      evtList.setModel(new DefaultListModel());
      updateStatusTree();
   }

   void aboutItem_actionPerformed(ActionEvent e)
   {
      new EWDialog(this, res.getString("About"), true);
   }

   /**
    * A selected controller becomes the displayed one.
    */
   void statusTree_valueChanged(TreeSelectionEvent e)
   {
      DefaultMutableTreeNode node =
         (DefaultMutableTreeNode) statusTree.getLastSelectedPathComponent();
      // Host nodes and status branches carry other user objects and are ignored.
      if (node == null || ! (node.getUserObject() instanceof Device))
      {
         return;
      }
      displayCtlrNo = ( (Device) node.getUserObject()).getMyId();
      for (int h = 0; h < EWHost.MAX_HOST_NO; h++)
      {
         for (int i = 0; eh.hostCtlr[h] != null && i < EWCtlr.MAX_CONNECT_NO; i++)
         {
            // The loop does not stop at a match, so when two slots report the same id the last one
            // found wins; e.g. id 7 in host 0 slot 2 and host 1 slot 0 shows host 1's log.
            if (eh.hostCtlr[h].ctlrNo[i] == displayCtlrNo)
            {
               evtList.setModel(eh.hostCtlr[h].evtLog[i]);
            }
         }
      }
   }
}
