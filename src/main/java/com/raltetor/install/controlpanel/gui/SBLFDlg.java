package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.SBLFCompletedMsg;
import com.raltetor.install.controlpanel.messaging.SBLFServerMsg;
import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SBLFDlg extends JDialog implements SBLFCompletedMsg.Listener, SBLFServerMsg.Listener {
    private static final int[] DIALOG_KEY = {117, 85, 80, 29, 76};
    private static final String[] dialogStrings = {
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
            decode("", DIALOG_KEY),
    };

    CPPushButton button = null;
    private static SBLFDlg instance = null;
    private static boolean sblfDone = false;
    private JPanel buttonPanel = null;
    private ArrayList serverNames;
    private ArrayList serverStates;
    private SBLFTableModel tableModel = new SBLFTableModel();
    
    // Decodes an obfuscated string by XOR with a repeating key.
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            chars[index] = (char) (chars[index] ^ key[index % key.length]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    // Table model implemented as an inner class.  This is used for table data.
    public class SBLFTableModel extends AbstractTableModel {
    	
    	private final static int[] HEADER_KEY = {114, 43, 67, 19, 99};
    	private final static String[] headers = new String[]{
    			decode("", HEADER_KEY),
    			decode("", HEADER_KEY),
    	};    	
    	
        final String[] columnNames = new String[] {
        		Messages.getString(headers[1]),
        		Messages.getString(headers[0])
        	};
        public int getColumnCount() { return columnNames.length; }
        public int getRowCount()  { 
        	if(serverNames == null) {
        		return 0;
        	}
        	return serverNames.size(); 
        }
        
        public String getColumnName(int col) { return columnNames[col]; }
        
        public Object getValueAt(int row, int col)  { 
        	if(col == 0) {
        		if(serverNames == null) {
        			return null;
        		}
        		if(row >= serverNames.size()) {
        			return null;
        		}
        		return serverNames.get(row);
        	} else {
        		if(serverStates == null) {
        			return null;
        		}
        		if(row >= serverStates.size()) {
        			return null;
        		}
        		return serverStates.get(row);
        	}
        }
    
        public Class getColumnClass(int column) {
	        	return getValueAt(0,column).getClass();
        }
        
        public boolean isCellEditable(int row, int col) { return false; }
    
    }
	// Table cell renderer implemented as an inner class.
    // Provides a transparent background.
	public class SBLFTableLabel extends JLabel implements TableCellRenderer {
		public SBLFTableLabel(JTable table) {
			setOpaque(false);
      setFont(table.getFont());
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,	boolean hasFocus, int row, int column) {
        setText((String)value);
        return this;
		}
	}

	public SBLFTableModel getTableModel() {
	    if (tableModel == null) {
	        tableModel = new SBLFTableModel();
	    }
	    return tableModel;
	}
	
    public static SBLFDlg getInstance() {
        if(null == instance) {
            if(SwingUtilities.isEventDispatchThread()) {
                instance = new SBLFDlg(InstallGUI.getApp());
            } else {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            instance = new SBLFDlg(InstallGUI.getApp());
                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }
    
    public static SBLFDlg getInstance(final JFrame owner) {
        if(null == instance) {
            if(SwingUtilities.isEventDispatchThread()) {
                instance = new SBLFDlg(owner);
            } else {
                try
                {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            instance = new SBLFDlg(owner);
                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }
    
    public SBLFDlg(JFrame owner) {
        super(owner, Messages.getString(dialogStrings[0]), true);
        
        // The dialog is closed programmatically only.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        serverNames = new ArrayList();
        serverStates = new ArrayList();
        
        CPMessageBroker.addMsgListener(SBLFServerMsg.getInstance(), this);
        CPMessageBroker.addMsgListener(SBLFCompletedMsg.getInstance(), this);
        
        setPreferredSize(new Dimension(700, 500));
        setupChildren();
        
        // Center over the owner, or over the screen when there is no owner.
        Rectangle parentBounds = null;

        if(owner == null) {
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            parentBounds = new Rectangle(0,0,dim.width,dim.height);
        } else {
            parentBounds = owner.getBounds();
        }
        
        Point dialogLocation = new Point();
        dialogLocation.x =
            parentBounds.x + ((parentBounds.width / 2) - (this.getSize().width / 2));
        if(dialogLocation.x < 0) {
            dialogLocation.x = 0;
        }
        
        dialogLocation.y =
            parentBounds.y + ((parentBounds.height / 2) - (this.getSize().height / 2));
        
        if(dialogLocation.y < 0) {
            dialogLocation.y = 0;
        }
        
        setLocation(dialogLocation);
        
        setBackground(Color.white);
    }
    
    private void setupChildren() {
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        
        
        content.add(Box.createVerticalStrut(20));
        content.setBorder(new EmptyBorder(0, 20, 0, 20));
        content.setOpaque(true);
        content.setBackground(Color.white);
        
        if (tableModel != null) {
            JTable table = new JTable(tableModel);

            table.setPreferredScrollableViewportSize(new Dimension(500, 100));
            table.setDefaultRenderer(String.class, new SBLFTableLabel(table));
            table.setShowVerticalLines(false);
	    table.setShowHorizontalLines(false);
            table.setBackground(Color.white);
            table.setOpaque(false);
            table.setCellSelectionEnabled(false);

            TableColumn stateColumn = table.getColumnModel().getColumn(1);
            stateColumn.setMaxWidth(140);
            stateColumn.setMinWidth(140);

            JScrollPane scrollPane = new JScrollPane(table);
            
            scrollPane.getHorizontalScrollBar().setName(new String(dialogStrings[4]));
            scrollPane.getVerticalScrollBar().setName(new String(dialogStrings[6]));			

            scrollPane.getViewport().setBackground(Color.white);

            JPanel scrollPanel = new JPanel(new BorderLayout());
            scrollPanel.setOpaque(false);
            scrollPanel.setBackground(table.getBackground());
            scrollPanel.setBorder(new BevelBorder(1, Color.gray, Color.gray));
            scrollPanel.add(scrollPane, dialogStrings[3]);
            content.add(scrollPanel);
        }
        
        JPanel info = new JPanel(new BorderLayout());
        info.setBorder(new EmptyBorder(0, 20, 10, 20));
        info.setBackground(Color.white);
        InstallGUI.MIPTextPane pane = new InstallGUI.MIPTextPane(Messages.getString(dialogStrings[5]));
        pane.setBorder(new EmptyBorder(0, 20, 20, 20));
        pane.setFont(new Font(Install.fontFamily, Font.BOLD, Install.fontSize));
        info.add(pane, dialogStrings[1]);
        
        InstallGUI.MIPTextPane pane2 = new InstallGUI.MIPTextPane(Messages.getString(dialogStrings[8]));
				pane2.setBorder(new EmptyBorder(0, 20, 10, 20));
				info.add(pane2, dialogStrings[7]);
        
        content.add(Box.createVerticalStrut(20));
        content.add(info);
        
        buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        
        button = new CPPushButton(dialogStrings[2],
        new AbstractAction() {
					private final static int[] ACTION_KEY = {15, 115, 78, 117, 58};
					private final static String[] actionStrings = new String[]{
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
						decode("", ACTION_KEY),
					};  	
					public void actionPerformed(ActionEvent e) {
	        	((JButton)e.getSource()).getModel().setRollover(false);
	        	if(Settings.getInstance().hasError()) {
	        		Install.showDialog(1,
	        				actionStrings[7],
	        				new StringBuffer(Messages.getString(actionStrings[0])),
	        				new StringBuffer(Messages.getString(actionStrings[6])),
	        				new ErrorDetail(Messages.getString(actionStrings[1])),
	        				10);
	        	} else {
	        		CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(256, 1, actionStrings[2],
	        				new StringBuffer(Messages.getString(actionStrings[3])),
	        				new StringBuffer(Messages.getString(actionStrings[4])),
	        				new ErrorDetail(Messages.getString(actionStrings[5])), null));
            	}
            	CPMessageBroker.sendMessage(SBLFCompletedMsg.getInstance());
	        }
    	});

        buttonPanel.add(button);
        content.add(buttonPanel);
        
        
        // Disable tab traversal in this dialog
      	content.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                                                Collections.EMPTY_SET);
      	content.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                                                Collections.EMPTY_SET);
      	content.setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS,
                                                Collections.EMPTY_SET);
      	content.setFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS,
                                                Collections.EMPTY_SET);
        
      	getContentPane().add(content);
        pack();
        
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e)
            {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if(button != null) {
                            button.requestFocus();
                            InstallGUI.setBusyFocus(button);
                            button.setSelected(true);
                        }
                    }
                });
            }
        });
    }
    
    public synchronized boolean isSBLFDone() {
        return sblfDone;
    }
    
    public synchronized void setSBLFDone(boolean done) {
        sblfDone = done;
    }
    
    public void setVisible() {
        if (isSBLFDone()) {
            super.setVisible(false);
        } else {
            super.setVisible(true);
        }
    }
    
    public void sblfServerMsgSent(SBLFServerMsg msg) {
        String serverName = msg.getServerName();
        String serverState = msg.getServerState();
        int index = serverNames.indexOf(serverName);
        if (index < 0) {
            serverNames.add(serverName);
            serverStates.add(serverState);
        } else {
            if (index < serverStates.size()) {
                serverStates.set(index, serverState);
            } else {
                Install.console.out().println(dialogStrings[9]);
                Install.console.out().flush();
                return;
            }
        }
        
        if (tableModel != null) {
            tableModel.fireTableDataChanged();
        }
    }
    
    public void sblfCompletedMsgSent() {
        setSBLFDone(true);
        setVisible(false);
    }
    
    public void removeAllMsgListeners() {
        removeMsgListenersHelper();
    }
    
    private void removeMsgListenersHelper() {
        CPMessageBroker.removeMsgListener(SBLFServerMsg.getInstance(), this);
        CPMessageBroker.removeMsgListener(SBLFCompletedMsg.getInstance(), this);
    }
    
    public void freeResources() {
        removeMsgListenersHelper();
    }
}
