package grem;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class EWDialog extends JDialog
{
   static String version = "Version 1.11M";

   String copyright = "Copyright (c) 1999-2000";

   JPanel panel1 = new JPanel();

   ResourceBundle res = EvtWatch.messages;

   JPanel panel2 = new JPanel();

   JPanel insetsPanel1 = new JPanel();

   JPanel insetsPanel2 = new JPanel();

   JPanel insetsPanel3 = new JPanel();

   JButton ok_But = new JButton();

   JLabel imageControl1 = new JLabel();

   ImageIcon imageIcon;

   JLabel label1 = new JLabel();

   JLabel label2 = new JLabel();

   JLabel label3 = new JLabel();

   JLabel label4 = new JLabel();

   FlowLayout flowLayout1 = new FlowLayout();

   FlowLayout flowLayout2 = new FlowLayout();

   GroupBox groupBox1 = new GroupBox();

   TitledBorder titledBorder1;

   BorderLayout borderLayout1 = new BorderLayout();

   BorderLayout borderLayout2 = new BorderLayout();

   BorderLayout borderLayout3 = new BorderLayout();

   VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

   public EWDialog(Frame frame, String title)
   {
      this(frame, title, false);
   }

   public EWDialog(Frame frame)
   {
      this(frame, "", false);
   }

   /**
    * Any exception from initComponents, such as a missing resource key or image class, is printed
    * and the dialog is still sized and shown.
    */
   public EWDialog(Frame frame, String title, boolean modal)
   {

      super(frame, title, modal);

      try
      {
         initComponents();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // Centres using panel1's preferred size of 450 by 200: on a 1024 by 768 screen the corner
      // lands at (287, 284).
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      int w = panel1.getPreferredSize().width;
      int h = panel1.getPreferredSize().height;

      setBounds( (d.width - w) / 2, (d.height - h) / 2, w, h);
      setResizable(false);

      // pack resizes to the layout's preferred size while the centred location stays; show on a
      // modal dialog blocks until it is closed.
      pack();
      show();
   }

   private void initComponents() throws Exception
   {
      titledBorder1 = new TitledBorder("");
      panel1.setLayout(borderLayout1);
      panel2.setLayout(borderLayout3);
      insetsPanel1.setLayout(flowLayout1);
      // insetsPanel1 and insetsPanel2 share flowLayout1, so its vertical gap of 2 set below
      // applies to both.
      insetsPanel2.setLayout(flowLayout1);
      insetsPanel2.setBorder(new EmptyBorder(10, 10, 10, 10));
      insetsPanel2.setPreferredSize(new Dimension(80, 24));

      label1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      label1.setForeground(Color.blue);
      label1.setMaximumSize(new Dimension(1000, 200));
      label1.setPreferredSize(new Dimension(260, 20));

      // With an OEM name set, that name is itself used as the resource key for the title.
      if (EWFrame.oemname == null)
      {
         label1.setText(res.getString("Event Monitor") + " (TM)");
      }
      else
      {
         label1.setText(res.getString(EWFrame.oemname) + " (TM)");
      }

      label2.setFont(new Font("Dialog", Font.BOLD, 12));
      label2.setForeground(Color.blue);
      label2.setPreferredSize(new Dimension(150, 17));
      label2.setText("Version 1.11N");

      label3.setFont(new Font("Dialog", Font.BOLD, 12));
      label3.setForeground(Color.blue);
      label3.setPreferredSize(new Dimension(150, 17));
      label3.setText("Copyright (c) 1999-2003");

      label4.setFont(new Font("Dialog", Font.BOLD, 12));
      label4.setForeground(Color.blue);
      label4.setPreferredSize(new Dimension(165, 17));

      // The company line follows the same OEM switch but takes EWFrame.incname directly, without a
      // resource lookup.
      if (EWFrame.oemname == null)
      {
         label4.setText(res.getString("Infortrend Technology Inc."));
      }
      else
      {
         label4.setText(EWFrame.incname);
      }

      insetsPanel3.setLayout(verticalFlowLayout1);
      insetsPanel3.setBorder(new EmptyBorder(10, 60, 10, 10));
      insetsPanel3.setPreferredSize(new Dimension(280, 116));
      ok_But.setMnemonic('O');
      ok_But.setText(res.getString("OK1"));

      ok_But.addActionListener(new EWDialog_ok_But_actionAdapter(this));

      insetsPanel1.setPreferredSize(new Dimension(85, 37));
      groupBox1.setLayout(borderLayout2);
      panel1.setBorder(titledBorder1);
      panel1.setPreferredSize(new Dimension(450, 200));
      flowLayout1.setVgap(2);
      panel2.setPreferredSize(new Dimension(360, 116));
      verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
      verticalFlowLayout1.setHgap(0);
      verticalFlowLayout1.setVgap(3);
      // panel1 holds the group box in the centre and the OK row at the south; panel2, inside the
      // group box, puts the image west of the vertical stack of four labels.
      panel1.add(groupBox1, BorderLayout.CENTER);
      groupBox1.add(panel2, BorderLayout.CENTER);
      panel2.add(insetsPanel2, BorderLayout.WEST);
      // The image is found relative to the grm.GrmApplet class, so that class must be loadable.
      imageControl1.setIcon(new ImageIcon(
         Class.forName("grm.GrmApplet").getResource("about-Nb.gif")));
      insetsPanel2.add(imageControl1, null);
      panel2.add(insetsPanel3, BorderLayout.CENTER);
      insetsPanel3.add(label1, null);
      insetsPanel3.add(label2, null);
      insetsPanel3.add(label3, null);

      insetsPanel3.add(label4, null);

      insetsPanel1.add(ok_But, null);
      panel1.add(insetsPanel1, BorderLayout.SOUTH);
      getContentPane().add(panel1);

      pack();
   }

   /**
    * Called through EWDialog_ok_But_actionAdapter when OK is pressed.
    */
   void ok_But_actionPerformed(ActionEvent e)
   {
      dispose();
   }
}
