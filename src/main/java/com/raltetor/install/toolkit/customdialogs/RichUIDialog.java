package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.gui.ButtonNavArea;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.toolkit.components.TK_Header_Area;
import com.raltetor.install.toolkit.dialogs.AbstractTKDlg;
import com.raltetor.install.toolkit.dialogs.SplashScreenModule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.text.AttributeSet;
import javax.swing.text.ComponentView;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class RichUIDialog {
    private static final Pattern specifierPattern;
    private Object timeoutMonitor;
    private boolean dialogTimeout;

    private String frameTitle;
    private static boolean stringButtonIDsUsed;

    private TK_Codelet tk_Codelet;

    private String lastLoadedCodeletName;

    private JFrame frame;
    private HashMap radioButtonsMap;

    private static RichUIDialog richUIDialog;
    private static RichUIDialog hiddenRichUIDialog;

    private Container hiddenContentPane;


    private BufferedImage bufferedImage;
    private static boolean dismissed;
    private HyperWizard hyperWizard;
    private Timer timeoutTimer;
    private static SwingPropertyChangeSupport swingPropertyChangeSupport;
    private String templatePath;
    private boolean shown;
    private boolean renderingCompleted;

    private TK_IteratorHelper iteratorHelper;
    private ButtonNavArea buttonNavArea1;
    private JScrollPane jScrollPane1;

    private JTextPane jTextPane1;
    private MsgButtonPanel msgButtonPanel;

    private BorderLayout borderLayout1;
    private JPanel separatorPanel;

    private TK_Header_Area tK_Header_Area1;
    private JPanel contentPanel;
    private JPanel javaPanel;

    private JPanel htmlPanel;
    private JComponent bufferimageComponent;
    private JLayeredPane jLayeredPanel;

    private BorderLayout borderLayout2;
    private static Component originalGlassPane;
    private ComponentAdapter resizeListener;
    private static boolean initFonts;
    public static int shownCount;
    // control counter, changed by the toolkit dialogs
    public static int b;

    private static final String[] strings;
    private static final String[] focusStrings;
    private static final String timerString;
    private static final String renderString;
    private static final String[] bindThreadStrings;
    private static final String layoutString;
    private static final String[] showStrings;
    private static final String[] buttonPanelStrings;

    public RichUIDialog() {

        timeoutMonitor = new Object();
        hyperWizard = new HyperWizard();

        iteratorHelper = new TK_IteratorHelper();
        buttonNavArea1 = new ButtonNavArea(false);
        jScrollPane1 = new JScrollPane();

        jTextPane1 = new JTextPane() {
            public boolean getScrollableTracksViewportWidth() {
                return true;
            }

            public void paint(Graphics g) {
                super.paint(g);
                if (RichUIDialog.this.renderingCompleted) {
                    bufferimageComponent.setVisible(false);
                }
            }
        };

        msgButtonPanel = new MsgButtonPanel();
        borderLayout1 = new BorderLayout();
        separatorPanel = new JPanel();
        contentPanel = new JPanel();
        javaPanel = null;

        htmlPanel = new JPanel() {
            public void paint(Graphics g) {
                if (!bufferimageComponent.isVisible()) {

                    if (bufferedImage == null || bufferedImage.getWidth() != getWidth() || bufferedImage.getHeight() != getHeight()) {
                        bufferedImage = getGraphicsConfiguration().createCompatibleImage(getWidth(), getHeight());
                    }

                    Graphics offScreenG = bufferedImage.getGraphics();
                    super.paint(offScreenG);
                    offScreenG.dispose();

                }
                if (bufferedImage != null) {
                    g.drawImage(bufferedImage, 0, 0, null);
                    return;
                }

                super.paint(g);
            }
        };

        bufferimageComponent = new JComponent() {
            public void paint(Graphics g) {
                if (bufferedImage != null) {
                    g.drawImage(bufferedImage, 0, 0, null);
                }

            }
        };

        jLayeredPanel = new JLayeredPane() {
            public Dimension getPreferredSize() {
                return RichUIDialog.this.jScrollPane1.getPreferredSize();
            }
        };
        borderLayout2 = new BorderLayout();
        this.resizeListener = new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                RichUIDialog.this.sizeSet();
                checkScreenSizeConstraints();
            }
        };

        if (!BoundProperties.boundProperties.isUnattended()) {
            this.frame = new TK_Frame();
        }

        richUIDialog = this;

        ViewParser.setRootView(getRootView());

        this.jTextPane1.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jTextPane1_propertyChange(evt);
            }
        });

        getRootView().setSize(0.0F, 0.0F);

        try {
            jbInit();
        } catch (Exception e) {
            ErrorLogger.handleError(e);
        }

        if (this.frame != null) {
            this.frame.setDefaultCloseOperation(0);

            this.frame.getContentPane().add(this.msgButtonPanel, strings[48]);
            URL iconURL = getExistingResource(BoundProperties.boundProperties.lookupProperty(strings[51], strings[52]));

            if (iconURL == null) {
                iconURL = getExistingResource(strings[52]);
            }
            if (iconURL != null) {
                this.frame.setIconImage(new ImageIcon(iconURL).getImage());
            }
            if (this.tK_Header_Area1 != null) {
                this.frame.getContentPane().remove(this.tK_Header_Area1);
            }

            this.tK_Header_Area1 = new TK_Header_Area(BoundProperties.boundProperties.lookupProperty(strings[19]));
            this.frame.getContentPane().add(this.tK_Header_Area1, strings[53]);
        }

        this.msgButtonPanel.add(this.buttonNavArea1, BoundProperties.boundProperties.isWizard() ? strings[50] : strings[49]);

        if (BoundProperties.boundProperties.isWizard()) {
            this.msgButtonPanel.add(this.separatorPanel, strings[53]);
        }

        this.jLayeredPanel.add(this.jScrollPane1);
        this.jLayeredPanel.add(this.bufferimageComponent, new Integer(2));
        this.bufferimageComponent.setVisible(false);
        this.htmlPanel.add(this.jLayeredPanel, strings[49]);

        if (this.frame != null) {
            this.frame.setBackground(Color.WHITE);
        }


		MouseAdapter _render = new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if ((evt.getButton() == 1) && ((evt.getModifiers() & 2) != 0)) {
                    render();

				}
			}
		};
		this.buttonNavArea1.addMouseListener(_render);
		this.msgButtonPanel.addMouseListener(_render);


        this.jTextPane1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent ev) {

                ViewParser vp = new ViewParser();
                ViewParser.ViewData vd = vp.getViewAt(ev.getPoint());


                if (vd != null) {
                    View v = RichUIDialog.getView(vd.getLabelFor());

                    if ((v instanceof ComponentView)) {
                        Component c = ((ComponentView) v).getComponent();

                        if (c != null) {
                            c.requestFocus();

                            if ((c instanceof JToggleButton)){
                                JToggleButton tb = (JToggleButton) c;
                                tb.setSelected(!tb.isSelected());
                            }

                        }
                    }
                }
            }
        });
        addSizeChangeListener();
    }

    private void addSizeChangeListener() {
        if ((this.frame != null) && (!Arrays.asList(this.frame.getComponentListeners()).contains(this.resizeListener))) {
            this.frame.addComponentListener(this.resizeListener);
        }
    }

    private void removeSizeChangeListener() {
        if ((this.frame != null) && (Arrays.asList(this.frame.getComponentListeners()).contains(this.resizeListener))) {
            this.frame.removeComponentListener(this.resizeListener);
        }
    }

    public void setPage(String templatePath) {
        this.templatePath = templatePath;
        render();
    }

    private void setButtons(String btnsSt, String defEnterStr, boolean dialogResultButtons) {
        int[] buttons = {-1, -1, -1, -1};
        int btnIty = 0;
        boolean noDefaultButton = false;

        String[] tmpButtons = btnsSt.split(strings[81]);

        List buttonList = Arrays.asList(tmpButtons);

        Collections.reverse(buttonList);

        tmpButtons = (String[]) buttonList.toArray(tmpButtons);
        for (String s : tmpButtons) {
            s = s.trim();
            int val = s.isEmpty() ? -1 : ButtonNavArea.getButtonValue(s);
            if (s.isEmpty()) {
                continue;
            }
            if (val != -1) {
                buttons[(btnIty++)] = val;
            } else {
                try {
                    buttons[btnIty] = ButtonNavArea.getCorspondingMSI_buttonCode(Integer.parseInt(s));
                    btnIty++;
                } catch (Exception e) {
                    if (dialogResultButtons) {
                        ErrorLogger.logError(strings[78], Messages.getString(strings[84]) + strings[16] + s + strings[79]);
                    }
                }
            }
        }

        int enterButtonCorspondingInt = -1;
        if (dialogResultButtons) {
            noDefaultButton = (defEnterStr.equalsIgnoreCase(strings[82])) | (defEnterStr.equalsIgnoreCase(""));

            enterButtonCorspondingInt = defEnterStr != null && !defEnterStr.isEmpty() ? ButtonNavArea.getButtonValue(defEnterStr) : -1;
            if ((enterButtonCorspondingInt == -1) && (defEnterStr != null) && (!defEnterStr.isEmpty()) && (!defEnterStr.equalsIgnoreCase(strings[82]))) {
                try {
                    enterButtonCorspondingInt = ButtonNavArea.getCorspondingMSI_buttonCode(Integer.parseInt(defEnterStr));
                } catch (Exception e) {
                    if (dialogResultButtons) {
                        ErrorLogger.logError(strings[83], Messages.getString(strings[80]) + strings[16] + defEnterStr + strings[76] + Messages.getString(strings[77]));
                    }
                }
            }
        }
        if (!btnsSt.trim().equalsIgnoreCase(strings[82])) {
            createButtonNavArea(dialogResultButtons, btnIty, enterButtonCorspondingInt, buttons, noDefaultButton);
        }
        stringButtonIDsUsed = true;
    }

    private void setButtons(int btnMask, int defBtnNr, boolean dialogResultButtons) {
        int[] buttons = {-1, -1, -1, -1};

        int count = 0;
        int index = 0;
        for (int i = 15; i >= 0; i--) {
            if ((btnMask & 1 << i) != 0) {
                count++;
            }
        }

        if (((btnMask & 0x4000) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(16384);
        }

        if (((btnMask & 0x40) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(64);
        }

        if (((btnMask & 0x10) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(16);
        }

        if (((btnMask & 0x400) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(1024);
        }

        if (((btnMask & 0x800) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(2048);
        }

        if (((btnMask & 0x200) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(512);
        }

        if (((btnMask & 0x8) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(8);
        }

        if (((btnMask & 0x1) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(1);
        }

        if (((btnMask & 0x4) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(4);
        }

        if (((btnMask & 0x100) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(256);
        }

        if (((btnMask & 0x80) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(128);
        }

        if (((btnMask & 0x20) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(32);
        }

        if (((btnMask & 0x2000) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(8192);
        }

        if (((btnMask & 0x1000) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(4096);
        }

        if (((btnMask & 0x2) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(2);
        }

        if (((btnMask & 0x8000) != 0) && (index < count)) {
            buttons[(index++)] = ButtonNavArea.getCorspondingMSI_buttonCode(32768);
        }

        createButtonNavArea(dialogResultButtons, count, ButtonNavArea.getCorspondingMSI_buttonCode(defBtnNr), buttons, defBtnNr == 0);

        stringButtonIDsUsed = false;
    }

    private void createButtonNavArea(boolean dialogResultButtons, int count, int defEnterBtnNr, int[] buttons, boolean noDefaultButton) {
        int buttonIndexToFocus = -1;
        if ((dialogResultButtons) && (!noDefaultButton)) {

            if (defEnterBtnNr != -1) {
                if ((defEnterBtnNr == buttons[0]) && (defEnterBtnNr != -1)) {
                    buttonIndexToFocus = 1;
                } else if ((defEnterBtnNr == buttons[1]) && (defEnterBtnNr != -1)) {
                    buttonIndexToFocus = 2;
                } else if ((defEnterBtnNr == buttons[2]) && (defEnterBtnNr != -1)) {
                    buttonIndexToFocus = 3;
                } else if ((defEnterBtnNr == buttons[3]) && (defEnterBtnNr != -1)) {
                    buttonIndexToFocus = 4;
                } else {
                    buttonIndexToFocus = count;
                    ErrorLogger.logError(strings[83], Messages.getString(strings[88]) + strings[16] + defEnterBtnNr + strings[76] + Messages.getString(strings[85]));
                }
            } else {
                buttonIndexToFocus = count;
            }
        }

        ButtonNavArea.Configuration conf = null;
        switch (count) {
            case 0:
                conf = new ButtonNavArea.Configuration(ButtonNavArea.getCorspondingMSI_buttonCode(1), 1);
                break;
            case 1:
                conf = new ButtonNavArea.Configuration(buttons[0], buttonIndexToFocus);
                break;
            case 2:
                conf = new ButtonNavArea.Configuration(buttons[1], buttons[0], buttonIndexToFocus);
                break;
            case 3:
                conf = new ButtonNavArea.Configuration(buttons[2], buttons[1], buttons[0], buttonIndexToFocus);
                break;
            case 4:
                conf = new ButtonNavArea.Configuration(buttons[3], buttons[2], buttons[1], buttons[0], buttonIndexToFocus);
                break;
            default:
                ErrorLogger.logError(strings[86], Messages.getString(strings[87]));
                conf = new ButtonNavArea.Configuration(buttons[3], buttons[2], buttons[1], buttons[0], buttonIndexToFocus);
        }

        this.buttonNavArea1.setButtons(conf);


        if (dialogResultButtons) {
            final int finalButtonIndexToFocus = buttonIndexToFocus;

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (finalButtonIndexToFocus != -1) {
                        RichUIDialog.this.buttonNavArea1.setFocusDefault();
                    } else {
                        RichUIDialog.this.buttonNavArea1.transferFocusUpCycle();
                    }
                }
            });
        }
    }

    private void createButtons(boolean dialogResultButtons) {
        String btnsSt = BoundProperties.boundProperties.lookupProperty(strings[96]);
        try {
            Integer.parseInt(btnsSt);

            int btnMask = BoundProperties.boundProperties.lookupIntProperty(strings[96], -1, strings[95], strings[92]);
            if (btnMask == -1) {
                btnMask = 1;
            }

            int defEnterBtnNr = !dialogResultButtons ? -1 : BoundProperties.boundProperties.lookupIntProperty(strings[94], -1, strings[91], strings[90]);

            if (dialogResultButtons) {
                if ((defEnterBtnNr == -1) && (BoundProperties.boundProperties.lookupIntProperty(strings[94], -1, strings[91], strings[90]) == BoundProperties.boundProperties.lookupIntProperty(strings[94], -2, strings[91], strings[90]))) {
                    ErrorLogger.logError(strings[83], Messages.getString(strings[93]) + strings[16] + defEnterBtnNr + strings[79] + strings[89]);
                }
            }
            setButtons(btnMask, defEnterBtnNr, dialogResultButtons);
        } catch (Exception e) {
            String defEnterStr = null;
            if (dialogResultButtons) {
                defEnterStr = BoundProperties.boundProperties.lookupProperty(strings[94]);
            }
            setButtons(btnsSt, defEnterStr, dialogResultButtons);
        }

        this.msgButtonPanel.validate();
    }

    private void patchViewTree(View v) {
        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if (c == null) {
                return;
            }

            ((JComponent) c).setAlignmentY(0.5F);

            if ((c instanceof JTextComponent)) {
                ((JComponent) c).setAlignmentY(0.7F);
            }

            if ((c instanceof JLabel)) {
                ((JComponent) c).setAlignmentY(0.7F);
            }

            if ((c instanceof TK_NonStretchingStaticText)) {
                ((JComponent) c).setAlignmentY(0.8F);
            }

            if ((c instanceof JRadioButton)) {
                ((JComponent) c).setAlignmentY(0.7F);

                JRadioButton rb = (JRadioButton) c;

                adjustToggleFocus(rb, strings[43]);

                rb.setOpaque(false);

                if (v.getAttributes().getAttribute(HTML.Attribute.TEXT) != null) {
                    rb.setText(v.getAttributes().getAttribute(HTML.Attribute.TEXT).toString());
                }
            }

            if ((c instanceof JCheckBox)) {
                ((JComponent) c).setAlignmentY(0.7F);

                JCheckBox ck = (JCheckBox) c;

                adjustToggleFocus(ck, strings[44]);


                ck.setOpaque(false);

                if (v.getAttributes().getAttribute(HTML.Attribute.TEXT) != null) {
                    ck.setText(v.getAttributes().getAttribute(HTML.Attribute.TEXT).toString());
                }
            }

            if ((c instanceof JComboBox)) {
                ((JComponent) c).setAlignmentY(0.7F);
                ((JComboBox) c).setBackground(Color.white);
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            patchViewTree(v.getView(i));
        }
    }

    private void adjustCommentViewTree(View v) {
        Element element = v.getElement();

        if (element.getName().equalsIgnoreCase(strings[42])) {
            Component comp = ((ComponentView) v).getComponent();

            if (comp != null) {
                comp.setVisible(false);
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            adjustCommentViewTree(v.getView(i));
        }
    }

    private void adjustToggleFocus(final JToggleButton button, final String buttonName) {
        button.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource(strings[2] + buttonName + strings[0])));
        button.setIcon(new ImageIcon(ClassLoader.getSystemResource(strings[2] + buttonName + strings[1])));
        button.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                button.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource(focusStrings[2] + buttonName + focusStrings[1])));
                button.setIcon(new ImageIcon(ClassLoader.getSystemResource(focusStrings[2] + buttonName + focusStrings[0])));
            }

            public void focusLost(FocusEvent e) {
                button.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource(focusStrings[2] + buttonName + focusStrings[3])));
                button.setIcon(new ImageIcon(ClassLoader.getSystemResource(focusStrings[2] + buttonName + focusStrings[4])));
            }
        });
    }

    private void updateProperties(View v, Map retMap, Set uncheckedBoxesNames, Set allNamesSet) {
        Object name = null;

        if (v.getAttributes() != null) {
            name = v.getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if (name == null) {
            name = v.getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if (name != null) {
            allNamesSet.add(name);

            if ((v instanceof ComponentView)) {
                Component c = ((ComponentView) v).getComponent();

                if (c != null) {
                    if ((c instanceof JTextComponent)) {
                        retMap.put(name.toString(), ((JTextComponent) c).getText());
                    }
                    if ((c instanceof JLabel)) {
                        retMap.put(name.toString(), ((JLabel) c).getText());
                    }
                    if ((c instanceof TK_NonStretchingStaticText)) {
                        retMap.put(name.toString(), ((TK_NonStretchingStaticText) c).getText());
                    }

                    if (((c instanceof JRadioButton)) && (((JRadioButton) c).isSelected())) {
                        retMap.put(name.toString(), v.getAttributes().getAttribute(HTML.Attribute.VALUE).toString());
                    }

                    if ((c instanceof JCheckBox)) {
                        if (((JCheckBox) c).isSelected()) {
                            retMap.put(name.toString(), v.getAttributes().getAttribute(HTML.Attribute.VALUE).toString());
                        } else {
                            uncheckedBoxesNames.add(name.toString());
                        }
                    }

                    if ((c instanceof JComboBox)) {
                        if (((JComboBox) c).getSelectedItem() != null) {
                            retMap.put(name.toString(), ((JComboBox) c).getSelectedItem().toString());
                        }
                    }
                }
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            updateProperties(v.getView(i), retMap, uncheckedBoxesNames, allNamesSet);
        }
    }

    private void applyProperties(View v) {
        HTMLDocument doc = (HTMLDocument) v.getDocument();
        Object name = null;
        Object autoname = v;

        if (v.getAttributes() != null) {
            name = v.getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if (name == null) {
            name = v.getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if ((v instanceof TK_INLINE_View)) {
            try {
                if (v.getElement().getAttributes().getAttribute(HTML.Attribute.ENDTAG) == null) {
                    String valueProp = BoundProperties.boundProperties.lookupProperty(name.toString());

                    if ((valueProp.length() == 0) && (v.getElement().getAttributes().getAttribute(HTML.Attribute.VALUE) != null)) {
                        valueProp = v.getElement().getAttributes().getAttribute(HTML.Attribute.VALUE).toString();
                    }

                    HashMap queryMap = BoundProperties.boundProperties.lookupPropertyQualifiers(name.toString());
                    if ((queryMap == null) || (queryMap.isEmpty())) {
                        ((TK_INLINE_View) v).setHTML(valueProp);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.handleError(e);
            }
        }

        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if (c != null) {
                AttributeSet attr = doc.getStyleSheet().getViewAttributes(v);

                c.setFont(doc.getFont(attr));
                c.setBackground(doc.getBackground(attr));
                c.setForeground(doc.getForeground(attr));

                if ((c instanceof JScrollPane)) {
                    JScrollPane p = (JScrollPane) c;

                    p.setHorizontalScrollBarPolicy(30);
                    p.setVerticalScrollBarPolicy(21);

                    c = ((JScrollPane) c).getViewport().getComponent(0);
                }

                if ((c instanceof JTextArea)) {
                    boolean notEditable = false;

                    if (v.getAttributes().getAttribute(strings[6]) != null) {
                        notEditable = true;
                    }

                    ((JTextArea) c).setEditable(!notEditable);
                    ((JTextArea) c).setLineWrap(true);
                    ((JTextArea) c).setWrapStyleWord(true);
                }
            }

            if (name != null) {
                if (BoundProperties.boundProperties.lookupProperty(name.toString(), null) != null) {
                    String valueProp = BoundProperties.boundProperties.lookupProperty(name.toString());

                    if ((c instanceof JTextComponent)) {
                        ((JTextComponent) c).setText(valueProp);
                    }
                    if ((c instanceof JLabel)) {
                        ((JLabel) c).setText(valueProp);
                    }
                    if ((c instanceof TK_NonStretchingStaticText)) {
                        ((TK_NonStretchingStaticText) c).setText(valueProp);
                    }

                    if ((c instanceof JRadioButton)) {
                        ((JRadioButton) c).setSelected(valueProp.equals(v.getAttributes().getAttribute(HTML.Attribute.VALUE)));
                    }
                    if ((c instanceof JCheckBox)) {
                        ((JCheckBox) c).setSelected(valueProp.equals(v.getAttributes().getAttribute(HTML.Attribute.VALUE)));
                    }
                    if ((c instanceof JComboBox)) {
                        String cbValue = valueProp;
                        ComboBoxModel comboBoxModel = ((JComboBox) c).getModel();

                        for (int i = 0; i < comboBoxModel.getSize(); i++) {
                            if (cbValue.equalsIgnoreCase(comboBoxModel.getElementAt(i).toString())) {
                                ((JComboBox) c).setSelectedItem(comboBoxModel.getElementAt(i));
                            }
                        }
                    }
                }
                autoname = c;
            }
        }

        if (name != null) {
            BoundProperties.boundProperties.executeSetters(autoname, name.toString());
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            applyProperties(v.getView(i));
        }
    }

    private void scanRadioButtons(View v, Map groups) {
        Object name = null;

        if (v.getAttributes() != null) {
            name = v.getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if (name == null) {
            name = v.getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
        }

        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if ((name != null) && (c != null)) {
                if ((c instanceof JRadioButton)) {
                    registerRadioButton(name.toString(), (JRadioButton) c);
                }
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            scanRadioButtons(v.getView(i), groups);
        }
    }

    private void loadMetaProperties(Element element) {
        if (element.getAttributes() != null) {
            Object name = element.getAttributes().getAttribute(HTML.Attribute.NAME);
            Object content = element.getAttributes().getAttribute(HTML.Attribute.CONTENT);

            if ((name != null) && (content != null)) {
                if (DirectorHelper.getProperty(name.toString()).length() == 0) {
                    DirectorHelper.setProperty(name.toString(), content.toString(), 1);
                }
            }

        }

        for (int i = 0; i < element.getElementCount(); i++) {
            loadMetaProperties(element.getElement(i));
        }
    }

    private void registerRadioButton(String group, JRadioButton rb) {
        List l = (List) this.radioButtonsMap.get(group);
        if (l == null) {
            l = new ArrayList();
            this.radioButtonsMap.put(group, l);
        }
        l.add(rb);
    }

    private void adjustButtonsSelections() {
        for (Object o : this.radioButtonsMap.values()) {
            List l = (List) o;

            boolean selectionFound = false;
            for (Object b : l) {
                if (((JRadioButton) b).isSelected()) {
                    selectionFound = true;
                }
            }

            if ((!selectionFound) && (!l.isEmpty())) {
                ((JRadioButton) l.get(0)).setSelected(true);
            }
        }
        this.radioButtonsMap.clear();
    }

    private void completeFileReadersInitialization(View v) {
        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if ((c != null) && ((c instanceof TK_FileReader))) {
                TK_FileReader fp = (TK_FileReader) c;

                fp.initializationComplete();

                fp.invalidate();

                fp.getVerticalScrollBar().setValue(0);
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            completeFileReadersInitialization(v.getView(i));
        }
    }

    private void completeScrollPanesInitialization(View v) {
        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if ((c != null) && ((c instanceof JScrollPane))) {
                JScrollPane p = (JScrollPane) c;

                p.setVerticalScrollBarPolicy(20);
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            completeScrollPanesInitialization(v.getView(i));
        }
    }

    private void invalidateViews(View v) {
        v.preferenceChanged(v, true, true);

        if ((v instanceof ComponentView)) {
            Component c = ((ComponentView) v).getComponent();

            if (c != null) {
                c.getParent().doLayout();
            }

        }

        for (int i = 0; i < v.getViewCount(); i++) {
            invalidateViews(v.getView(i));
        }
    }

    private void jbInit()
            throws Exception {
        this.jTextPane1.setBorder(null);
        this.jTextPane1.setFocusCycleRoot(false);
        this.jTextPane1.setFocusable(false);
        this.jScrollPane1.setBorder(null);
        this.msgButtonPanel.setLayout(this.borderLayout1);

        this.separatorPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        this.separatorPanel.setPreferredSize(new Dimension(14, 2));
        this.htmlPanel.setLayout(this.borderLayout2);

        this.msgButtonPanel.setBackground(Color.white);

        this.jScrollPane1.getViewport().add(this.jTextPane1);
    }

    private void render() {
        URL currentTemplate = getTemplateURL();

        if (!BoundProperties.boundProperties.isDirector) {
            BoundProperties.boundProperties.readPropertiesFile();
            BoundProperties.boundProperties.setProperty(strings[3], Integer.toString(-1));
        }

        if (this.tK_Header_Area1 != null) {
            this.tK_Header_Area1.setHeader(BoundProperties.boundProperties.lookupProperty(strings[19]));
        }

        this.frameTitle = (isSigned(currentTemplate) ? "" : Messages.getString(strings[21])) + BoundProperties.boundProperties.lookupProperty(strings[25], Messages.getString(strings[12]));

        if (this.frame != null) {
            this.frame.setTitle(this.frameTitle);

            boolean isResizable = !Boolean.valueOf(BoundProperties.boundProperties.lookupProperty(strings[18])).booleanValue();
            if (this.frame.isResizable() != isResizable) {
                this.frame.setResizable(isResizable);
            }
            Rectangle bounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

            int maxWidth = (int) (bounds.width * 0.8D);
            int maxHeight = (int) (bounds.height * 0.8D);

            this.frame.setMaximizedBounds(new Rectangle((int) (bounds.width * 0.1D), (int) (bounds.height * 0.1D), maxWidth, maxHeight));
        }

        if (!this.shown) {
            createButtons(false);
        }

        this.bufferimageComponent.setVisible(true);

        this.renderingCompleted = false;
        this.dialogTimeout = false;

        this.jTextPane1.setEditable(false);
        this.jTextPane1.setEditorKit(new CustomHTMLEditorKit(this));

        if (this.frame != null) {
            this.frame.setCursor(Cursor.getPredefinedCursor(3));
        }

        if (currentTemplate == null) {
            ErrorLogger.RichUIError.throwError(strings[15], Messages.getString(strings[22]) + strings[16] + this.templatePath + "");
        }

        int timeout = BoundProperties.boundProperties.lookupIntProperty(strings[23], -1, strings[17], strings[26]);

        if (timeout != -1) {
            this.timeoutTimer = new Timer(timeout, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    synchronized (RichUIDialog.this.timeoutMonitor) {
                        BoundProperties.boundProperties.setProperty(timerString, Integer.toString(-1));
						if (renderingCompleted) {
							dismissTimeout();
                        } else {
                            dialogTimeout = true;
                        }
                    }
                }
            });
            this.timeoutTimer.start();
        }

        boolean successfullyLoaded = false;
        try {
            String htmlFileString = TK_FileReader.getFileContents(currentTemplate);

            TK_IteratorHelper.IteratorCustomHTMLEditorKit iteratorEditorKit = this.iteratorHelper.createModifiedEditorKit();

            Document doc = iteratorEditorKit.createDefaultDocument();
            iteratorEditorKit.read(new StringReader(htmlFileString), doc, 0);

            loadMetaProperties(doc.getDefaultRootElement());

            TK_Codelet tk_Codelet_ = getCodeletClass();
            if (tk_Codelet_ != null) {
                tk_Codelet_.preLoad();
            }

            htmlFileString = this.iteratorHelper.processIterators(htmlFileString);

            ((HTMLDocument) this.jTextPane1.getDocument()).setBase(currentTemplate);

            this.jTextPane1.setText(htmlFileString);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    RichUIDialog.this.jTextPane1.firePropertyChange(renderString, false, true);
                }
            });
            successfullyLoaded = true;
        } catch (SecurityException e) {
            ErrorLogger.handleError(strings[27], Messages.getString(strings[13]) + strings[16] + currentTemplate + "", e);

        } catch (IOException e) {
            ErrorLogger.handleError(strings[15], Messages.getString(strings[20]) + strings[16] + this.templatePath + "", e);

        } catch (Exception e) {
            ErrorLogger.handleError(strings[14], Messages.getString(strings[24]) + strings[16] + this.templatePath + "", e);
        }

        if (!successfullyLoaded)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
					RichUIDialog.dismiss(true);
				}
			});
    }

    private URL getTemplateURL() {
        return ClassLoader.getSystemResource(strings[5] + this.templatePath);
    }


    private TK_Codelet getCodeletClass() {
        return getCodeletClass(false);
    }

    private TK_Codelet getCodeletClass(boolean reloadCodelet) {
        String codeletName = BoundProperties.boundProperties.lookupProperty(strings[45]);

        if ((codeletName != null) && (codeletName.length() > 0)) {
            if ((reloadCodelet) || (this.lastLoadedCodeletName == null) || (this.tk_Codelet == null) || (!codeletName.equals(this.lastLoadedCodeletName)))
                try {
                    this.tk_Codelet = ((TK_Codelet) Class.forName(codeletName).newInstance());
                    this.lastLoadedCodeletName = codeletName;
                } catch (Throwable t) {
                    ErrorLogger.handleError(strings[47], MessageFormat.format(Messages.getString(strings[46]), new Object[]{codeletName, this.templatePath}), t);
                }
        }
        return this.tk_Codelet;
    }

    private boolean isSigned(URL file) {
        if (file == null) {
            return false;
        }
        try {
            String classUri = file.toString();

            int end = classUri.indexOf('!');
            if (end == -1) {
                return false;
            }

            classUri = classUri.substring(0, end);
            classUri = classUri.substring("jar:".length());
            ClassLoader cl = URLClassLoader.newInstance(new URL[]{new URL(classUri)}, null);

            Class<?> cls = cl.loadClass(strings[9]);

            for (int i = 0; i < cls.getSigners().length; i++) {
                if (((X509Certificate) cls.getSigners()[i]).getSerialNumber().longValue() == 1180356087L) {
                    return true;
                }
            }

            return false;
        } catch (Exception ex) {
            ErrorLogger.handleError(strings[11], MessageFormat.format(Messages.getString(strings[10]), new Object[]{file}), ex);
        }
        return false;
    }

    public void jTextPane1_propertyChange(final PropertyChangeEvent evt) {
        if (!evt.getPropertyName().equals(strings[4])) {
            return;
        }

        Thread t = new Thread(new Runnable() {
			public void run() {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                TK_Codelet codelet = getCodeletClass();
                                if (codelet != null) {
                                    codelet.preBind();
                                }
                                RichUIDialog.this.radioButtonsMap = new HashMap();

                                RichUIDialog.this.scanRadioButtons(RichUIDialog.getRootView(), RichUIDialog.this.radioButtonsMap);

                                RichUIDialog.this.adjustButtonsSelections();

                                RichUIDialog.this.patchViewTree(RichUIDialog.getRootView());

                                RichUIDialog.this.applyProperties(RichUIDialog.getRootView());

                                if (codelet != null) {
                                    codelet.postBind();
                                }
                            } catch (Throwable t) {
                                ErrorLogger.handleError(t);
                            }
                            RichUIDialog.this.jTextPane1.repaint();
                        }
                    });
                    if (BoundProperties.boundProperties.isUnattended()) {
                        RichUIDialog.this.msgButtonPanel.navButtonSelected(ButtonNavArea.getCorspondingMSI_buttonCode(BoundProperties.boundProperties.lookupIntProperty(bindThreadStrings[2], -1, bindThreadStrings[3], bindThreadStrings[0])));
                    } else {

                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                RichUIDialog.this.jScrollPane1.setVerticalScrollBarPolicy(22);

                                View rootView = RichUIDialog.getRootView();

                                RichUIDialog.this.jTextPane1.getParent().remove(RichUIDialog.this.jTextPane1);

                                Dimension vSize = Toolkit.getDefaultToolkit().getScreenSize();

                                rootView.setSize((int) (vSize.width * 0.8D) - 2, vSize.height);
                                RichUIDialog.this.invalidateViews(RichUIDialog.getRootView());

                                RichUIDialog.this.jTextPane1.setPreferredSize(new Dimension((int) rootView.getPreferredSpan(0), (int) rootView.getPreferredSpan(1)));

                                RichUIDialog.this.adjustCommentViewTree(RichUIDialog.getRootView());

                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        RichUIDialog.this.jTextPane1.setPreferredSize(null);
                                    }
                                });
                                RichUIDialog.this.jScrollPane1.getViewport().add(RichUIDialog.this.jTextPane1);

                                if ((!RichUIDialog.this.shown) || (Boolean.valueOf(BoundProperties.boundProperties.lookupProperty(layoutString)).booleanValue())) {
                                    Dimension dim = RichUIDialog.this.frame.getPreferredSize();

                                    RichUIDialog.this.adjustSize(dim);
                                }

                                if (RichUIDialog.this.frame.getState() == 1) {
                                    RichUIDialog.this.frame.setState(0);

                                    if (!RichUIDialog.this.shown) {
                                        Insets packZone = RichUIDialog.this.frame.getInsets();
                                        Dimension dim = RichUIDialog.this.frame.getSize();
                                        dim.width += packZone.left + packZone.right;
                                        dim.height += packZone.top + packZone.bottom;

                                        RichUIDialog.this.adjustSize(dim);
                                    }
                                }

                                RichUIDialog.this.jScrollPane1.setVerticalScrollBarPolicy(20);

                                RichUIDialog.this.completeScrollPanesInitialization(RichUIDialog.getRootView());
                                RichUIDialog.richUIDialog.frame.update(RichUIDialog.richUIDialog.frame.getGraphics());

                                RichUIDialog.this.completeFileReadersInitialization(RichUIDialog.getRootView());
                                RichUIDialog.this.bufferimageComponent.setVisible(false);

                                RichUIDialog.this.frame.setCursor(null);
                                RichUIDialog.this.createButtons(true);
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        RichUIDialog.this.jScrollPane1.setVerticalScrollBarPolicy(21);

                                        RichUIDialog.this.jScrollPane1.invalidate();
                                        RichUIDialog.this.jScrollPane1.validate();
                                        RichUIDialog.this.jScrollPane1.setVerticalScrollBarPolicy(20);
                                        synchronized (RichUIDialog.this.timeoutMonitor) {
                                            if (RichUIDialog.this.dialogTimeout) {
                                                RichUIDialog.this.dismissTimeout();
                                                return;
                                            }
                                            RichUIDialog.this.renderingCompleted = true;
                                        }
                                        RichUIDialog.this.jTextPane1.repaint();
                                    }
                                });

                                RichUIDialog.this.shown = true;
								if (ErrorLogger.a) {
                                    RichUIDialog.shownCount += 1;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogger.handleError(bindThreadStrings[5], Messages.getString(bindThreadStrings[4]) + bindThreadStrings[1] + RichUIDialog.this.templatePath + "", e);

                    RichUIDialog.displayCriticalError();
                    RichUIDialog.dismiss(true);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        RichUIDialog.swingPropertyChangeSupport.firePropertyChange(evt);
                    }
                });
            }
        });
        t.start();
    }

    private void adjustSize(Dimension dim)
            throws HeadlessException {
        if ((!Boolean.valueOf(BoundProperties.boundProperties.lookupProperty(strings[7])).booleanValue()) && (BoundProperties.boundProperties.lookupProperty(strings[8], null) == null)) {

            checkAspectRatio(dim);
        }

        checkScreenSizeConstraints(dim);

        this.frame.setSize(dim);
        this.frame.setLocation(calcLocationToCenter());

        this.frame.setSize(dim);
    }

    void sizeSet() {
        this.frame.validate();
        this.jScrollPane1.setSize(this.htmlPanel.getSize());
        this.bufferimageComponent.setSize(this.htmlPanel.getSize());
        this.jLayeredPanel.setSize(this.htmlPanel.getSize());
        this.frame.validate();
        this.jTextPane1.repaint();
    }

    private void checkScreenSizeConstraints()
            throws HeadlessException {
        Dimension dim = this.frame.getSize();
        if (checkScreenSizeConstraints(dim)) {
            this.frame.setSize(dim);
        }
    }

    private boolean checkScreenSizeConstraints(Dimension dim)
            throws HeadlessException {
        boolean retVal = false;

        Rectangle screenSize = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        int mScreenextWidth = (int) (screenSize.width * 0.8D);
        int mScreenextHeight = (int) (screenSize.height * 0.8D);
        Insets insets = this.frame.getInsets();

        int MAX_SCREEN_SCREEN_WIDTH = mScreenextWidth + insets.left + insets.right;
        int MAX_SCREEN_SCREEN_HEIGHT = mScreenextHeight + insets.top + insets.bottom;

        int maxSizeFromProps = BoundProperties.boundProperties.lookupIntProperty(strings[73], -1, strings[68], strings[70]);
        int maxSizeFromProVal;
        if (maxSizeFromProps == -1) {
            maxSizeFromProVal = MAX_SCREEN_SCREEN_WIDTH;
            if (ErrorLogger.a)
                maxSizeFromProVal = Math.min(maxSizeFromProVal, MAX_SCREEN_SCREEN_WIDTH);
        } else {
            maxSizeFromProVal = Math.min(maxSizeFromProps, MAX_SCREEN_SCREEN_WIDTH);
        }

        if (dim.width > maxSizeFromProVal) {
            dim.width = maxSizeFromProVal;
            retVal = true;
        }

        maxSizeFromProps = BoundProperties.boundProperties.lookupIntProperty(strings[72], _getMinimumSize().width, strings[65], strings[66]);
        if ((maxSizeFromProps != -1) &&
                (dim.width < maxSizeFromProps)) {
            dim.width = maxSizeFromProps;
            retVal = true;
        }

        maxSizeFromProps = BoundProperties.boundProperties.lookupIntProperty(strings[62], -1, strings[64], strings[63]);
        if (maxSizeFromProps == -1) {
            maxSizeFromProVal = MAX_SCREEN_SCREEN_HEIGHT;
            if (ErrorLogger.a)
                maxSizeFromProVal = Math.min(maxSizeFromProVal, MAX_SCREEN_SCREEN_HEIGHT);
        } else {
            maxSizeFromProVal = Math.min(maxSizeFromProps, MAX_SCREEN_SCREEN_HEIGHT);
        }

        if (dim.height > maxSizeFromProVal) {
            dim.height = maxSizeFromProVal;
            retVal = true;
        }

        maxSizeFromProps = BoundProperties.boundProperties.lookupIntProperty(strings[69], _getMinimumSize().height, strings[71], strings[67]);
        if ((maxSizeFromProps != -1) &&
                (dim.height < maxSizeFromProps)) {
            dim.height = maxSizeFromProps;
            retVal = true;
        }

        return retVal;
    }

    private boolean checkAspectRatio(Dimension dim) {
        int newWidth = dim.height * 5 / 3;

        if (dim.width < newWidth) {
            dim.width = newWidth;
            return true;
        }

        return false;
    }

    private Point calcLocationToCenter() {
        Rectangle screenSize = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        int xPoint = Math.max((int) screenSize.getX(), (int) (screenSize.getWidth() - this.frame.getWidth()) / 2);

        int yPoint = Math.max((int) screenSize.getY(), (int) (screenSize.getHeight() - this.frame.getHeight()) / 2);

        return new Point(xPoint, yPoint);
    }

    public static synchronized int getDismissBtn() {
        BoundProperties.boundProperties.setProperty(strings[3], Integer.toString(-1));
        if (!dismissed) {
            try {
                if ((richUIDialog == null) || (!richUIDialog.hyperWizard.hyperWizardMode)) {
					RichUIDialog.class.wait();
                    if (richUIDialog != null) {
                        richUIDialog.hyperWizard.hyperWizardMode = false;
                    }
                } else {
                    synchronized (HyperWizard.class) {
                        if (!richUIDialog.hyperWizard.hyperWizardDismissed) {
                            HyperWizard.class.wait();
                        }
                    }
                }
            } catch (InterruptedException e) {
                ErrorLogger.handleError(e);
            }
        }
        return BoundProperties.boundProperties.lookupIntProperty(strings[3]);
    }

    private static void displayCriticalError() {
        if ((!BoundProperties.boundProperties.isDirector) || (AbstractTKDlg.legacyMode)) {
            File executableFile = null;
            if (Install.isEnabled2()) {
                executableFile = new File(strings[41] + File.separator + strings[33] + strings[34]);
            } else {
                executableFile = new File(strings[41] + File.separator + strings[33]);
            }

            String errHdr = richUIDialog == null ? Messages.getString(strings[37]) : Messages.getString(strings[35]) + strings[16] + richUIDialog.templatePath + "";

            String infoMessage = "" + errHdr + "";

            String commandLine = "" + executableFile.getAbsolutePath() + strings[38] + infoMessage + strings[39];
            try {
                Runtime.getRuntime().exec(commandLine, Install.getEnvArray());
            } catch (Exception e) {
                ErrorLogger.handleError(strings[36], Messages.getString(strings[40]) + infoMessage, e);
            }
        }
    }

    public static void initShowDialog() {
        Toolkit.getDefaultToolkit().getSystemEventQueue();
        if (EventQueue.isDispatchThread()) {

            ErrorLogger.RichUIError.throwError(strings[30], Messages.getString(strings[31]));
        }

        if (!initFonts) {
            Install.initLookAndFeel();
            initFonts = true;
        }

        if ((!dismissed) && (richUIDialog != null)) {
            if (richUIDialog.timeoutTimer != null) {
                richUIDialog.timeoutTimer.stop();
            }
            synchronized (HyperWizard.class) {
                richUIDialog.hyperWizard.hyperWizardDismissed = false;
            }
            richUIDialog.hyperWizard.wasInHyperWizardMode = richUIDialog.hyperWizard.hyperWizardMode;
            richUIDialog.hyperWizard.hyperWizardMode = true;
            richUIDialog.hyperWizard.hyperWizardImplicitDismiss = true;
            try {
                dismiss(richUIDialog.hyperWizard.hyperWizardDismissButton);
            } finally {
                richUIDialog.hyperWizard.hyperWizardImplicitDismiss = false;
            }
        }

        dismissed = false;
    }

    public static synchronized int showDialog(JPanel _javaPanel) {
        boolean initialFlag = ErrorLogger.a;
		initShowDialog();
        if (richUIDialog == null)
            new RichUIDialog();
        boolean isResizable = !Boolean.valueOf(BoundProperties.boundProperties.lookupProperty(strings[18])).booleanValue();
        if (richUIDialog.frame.isResizable() != isResizable) {
            richUIDialog.frame.setResizable(isResizable);
        }
        if ((!richUIDialog.shown) || (Boolean.valueOf(BoundProperties.boundProperties.lookupProperty(strings[75])).booleanValue())) {
            Dimension dim = richUIDialog.frame.getPreferredSize();

            richUIDialog.adjustSize(dim);
        }

        if (richUIDialog.frame.getState() == 1) {
            richUIDialog.frame.setState(0);

            if (!richUIDialog.shown) {
                Insets packZone = richUIDialog.frame.getInsets();
                Dimension dim = richUIDialog.frame.getSize();
                dim.width += packZone.left + packZone.right;
                dim.height += packZone.top + packZone.bottom;

                richUIDialog.adjustSize(dim);
            }
        }

        richUIDialog.javaPanel = _javaPanel;

        richUIDialog.frame.getContentPane().remove(richUIDialog.contentPanel);
        richUIDialog.contentPanel = richUIDialog.javaPanel;
        richUIDialog.contentPanel.setOpaque(true);
        richUIDialog.contentPanel.setBackground(Color.WHITE);
        richUIDialog.frame.getContentPane().add(richUIDialog.contentPanel, strings[49]);

        richUIDialog.createButtons(true);

        if (richUIDialog.tK_Header_Area1 != null) {
            richUIDialog.tK_Header_Area1.setHeader(BoundProperties.boundProperties.lookupProperty(strings[19]));
        }

        richUIDialog.frameTitle = BoundProperties.boundProperties.lookupProperty(strings[25], Messages.getString(strings[74]));

        richUIDialog.frame.setTitle(richUIDialog.frameTitle);

        _javaPanel.repaint();
        richUIDialog.frame.getContentPane().repaint();
        richUIDialog.frame.getContentPane().validate();
        richUIDialog.activateDialog();
        int result = getDismissBtn();
        if (shownCount != 0) {
            ErrorLogger.a = !initialFlag;
        }
        return result;
    }

    private void activateDialog() {
        richUIDialog.frame.setVisible(true);

        int extendedState = richUIDialog.frame.getExtendedState();

        extendedState &= -2;

        richUIDialog.frame.setExtendedState(extendedState);
        richUIDialog.frame.setAlwaysOnTop(true);
        richUIDialog.frame.toFront();
        richUIDialog.frame.requestFocus();
        richUIDialog.frame.setAlwaysOnTop(false);
    }

    public static synchronized int showDialog(String _templatePath) {
        initShowDialog();
		if ((richUIDialog != null) && (richUIDialog.javaPanel != null)) {
            richUIDialog.frame.getContentPane().remove(richUIDialog.contentPanel);
            richUIDialog.javaPanel = null;
            richUIDialog.bufferedImage = null;
            richUIDialog.contentPanel = richUIDialog.htmlPanel;
            richUIDialog.frame.getContentPane().add(richUIDialog.htmlPanel, strings[49]);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    String lowerCase = _templatePath.toLowerCase(Locale.ENGLISH);
                    if ((lowerCase.endsWith(showStrings[2])) || (lowerCase.endsWith(showStrings[0])) || (lowerCase.endsWith(showStrings[11])) || (lowerCase.endsWith(showStrings[10])))
                    {
                        URL imageURL = RichUIDialog.getExistingResource(_templatePath);

                        if (imageURL == null) {
                            ErrorLogger.RichUIError.throwError(showStrings[7], Messages.getString(showStrings[3]) + showStrings[6] + _templatePath + "");
                        }

                        if (!BoundProperties.boundProperties.isDirector) {
                            BoundProperties.boundProperties.readPropertiesFile();
                            BoundProperties.boundProperties.setProperty(showStrings[8], Integer.toString(-1));
                        }

                        SplashScreenModule.MSITK_showSplash(imageURL, BoundProperties.boundProperties.lookupIntProperty(showStrings[5], -1, showStrings[9], showStrings[4]));

                        return;
                    }

                    if ((RichUIDialog.hiddenRichUIDialog != null) && (RichUIDialog.hiddenRichUIDialog.hiddenContentPane != null) && (RichUIDialog.hiddenRichUIDialog.frame != null)) {
                        RichUIDialog.richUIDialog = RichUIDialog.hiddenRichUIDialog;
                        RichUIDialog.richUIDialog.frame.getContentPane().removeAll();
                        for (ComponentListener cl : RichUIDialog.richUIDialog.frame.getComponentListeners()) {
                            RichUIDialog.richUIDialog.frame.removeComponentListener(cl);

                            if (ErrorLogger.a) {
                                break;
                            }
                        }

                        RichUIDialog.richUIDialog.frame.setContentPane(RichUIDialog.richUIDialog.hiddenContentPane);
                        RichUIDialog.hiddenRichUIDialog = null;
                    }

                    if (RichUIDialog.richUIDialog == null) {
                        new RichUIDialog();

                        RichUIDialog.richUIDialog.contentPanel = RichUIDialog.richUIDialog.htmlPanel;
                        RichUIDialog.richUIDialog.frame.getContentPane().add(RichUIDialog.richUIDialog.htmlPanel, showStrings[1]);

                        if (RichUIDialog.richUIDialog.frame != null) {
                            RichUIDialog.richUIDialog.frame.setState(1);
                        }
                    }

                    RichUIDialog.richUIDialog.setPage(_templatePath);

                    RichUIDialog.richUIDialog.addSizeChangeListener();
                    RichUIDialog.richUIDialog.sizeSet();

                    RichUIDialog.richUIDialog.checkScreenSizeConstraints();

                    if (RichUIDialog.richUIDialog.frame != null) {
                        RichUIDialog.richUIDialog.activateDialog();
                    }
                } catch (Throwable e) {
                    ErrorLogger.handleError(e);
                    RichUIDialog.displayCriticalError();
                    RichUIDialog.dismiss(true);
                }
            }
        });
        return getDismissBtn();
    }

    public static void dismiss(int buttonPressed) {
        dismiss(buttonPressed, false);
    }

    public static void dismiss(int buttonPressed, boolean forceDismiss) {
        if (richUIDialog != null) {
            if ((!richUIDialog.hyperWizard.wasInHyperWizardMode) || (!richUIDialog.hyperWizard.hyperWizardImplicitDismiss)) {
                try {
                    ArrayList<String> logProps = new ArrayList(Arrays.asList(BoundProperties.boundProperties.getProperties()));
                    for (int i = logProps.size() - 1; i >= 0; i--) {
                        String p = (String) logProps.get(i);
                        if ((p.toLowerCase().contains(strings[56])) || (p.toLowerCase().contains(strings[54]))) {
                            logProps.remove(i);
                        }
                        if (ErrorLogger.a) {
                            break;
                        }
                    }

                    CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(32, 15, richUIDialog.templatePath, new StringBuffer(richUIDialog.frameTitle), new StringBuffer(strings[61]), new ErrorDetail(strings[58] + ButtonNavArea.getButtonName(buttonPressed) + strings[55] + strings[60] + strings[59] + richUIDialog.getTemplateURL() + ""), logProps));
                } catch (NullPointerException e) {
                    System.err.println(strings[57]);
                }
            }

            richUIDialog.htmlPanel.repaint();
        }

        if ((forceDismiss) || (richUIDialog == null) || (!richUIDialog.hyperWizard.hyperWizardMode)) {
            if (richUIDialog != null) {
                synchronized (HyperWizard.class) {
                    richUIDialog.dismissHyperWizard();
                    richUIDialog.hyperWizard = richUIDialog.new HyperWizard();
                }
            }
            dismiss(forceDismiss);
            return;
        }
        synchronized (HyperWizard.class) {
            richUIDialog.dismissHyperWizard();
            richUIDialog.hyperWizard = richUIDialog.new HyperWizard();
        }
    }

    public static synchronized void dismiss(boolean forceDismiss) {
        if (richUIDialog != null) {
            if (richUIDialog.timeoutTimer != null) {
                richUIDialog.timeoutTimer.stop();
            }
            if (richUIDialog.frame != null) {
                busy(false);
            }

            if ((forceDismiss) || (!BoundProperties.boundProperties.isWizard()))
                if (!richUIDialog.hyperWizard.hyperWizardMode) {
                    if (richUIDialog.frame != null) {
                        richUIDialog.frame.dispose();
                    }
                    richUIDialog = null;
                }
        }
        BoundProperties.boundProperties.clearTemporaryProperties();
        if (!BoundProperties.boundProperties.isDirector) {
            BoundProperties.boundProperties.savePropertiesFile();
        }
        dismissed = true;
        RichUIDialog.class.notifyAll();
    }

    private void dismissHyperWizard() {
        synchronized (HyperWizard.class) {
            if (!dismissed) {
                BoundProperties.boundProperties.clearTemporaryProperties();
            }
            if (!this.hyperWizard.hyperWizardImplicitDismiss) {
                this.hyperWizard.hyperWizardDismissed = true;
                HyperWizard.class.notifyAll();
            }
        }
    }

    private void dismissTimeout() {
        dismiss(-1);
    }

    public static boolean isStringButtonIDsUsed() {
        return stringButtonIDsUsed;
    }

    public static String getButtonName(int buttonNumber) {
        return ButtonNavArea.getButtonName(ButtonNavArea.getCorspondingMSI_buttonCode(buttonNumber));
    }

    public Dimension _getMinimumSize() {
        Insets insets = this.frame.getInsets();

        Dimension headerDim = this.tK_Header_Area1.getPreferredSize();
        Dimension navButtonsDim = this.buttonNavArea1.getPreferredSize();

        return new Dimension(Math.max(500, insets.left + insets.right + navButtonsDim.width), Math.max(200, insets.top + insets.bottom + headerDim.height + navButtonsDim.height));
    }

    public static View getRootView() {
        return richUIDialog.jTextPane1.getUI().getRootView(richUIDialog.jTextPane1);
    }

    public static <T> T getComponent(String id, Class<T> type) {
        View view = getView(id);
        if ((view == null) || (!(view instanceof ComponentView))) {
            return null;
        }

        Component comp = ((ComponentView) view).getComponent();
        if (type.isAssignableFrom(comp.getClass())) {
            return (T) comp;
        }

        return null;
    }

    public static View getView(String id) {
        if (id == null) {
            return null;
        }

        String attrName = null;
        String attrValue = null;


        Matcher m = specifierPattern.matcher(id);
        if (m.find()) {
            id = m.group(1).trim();
            if (m.groupCount() == 3) {
                attrName = m.group(2).trim();
                attrValue = m.group(3).trim();
            }
        }

        if (id == null) {
            return null;
        }

        return richUIDialog.getView(getRootView(), id, attrName, attrValue);
    }

    private View getView(View v, String id, String attrName, String attrValue) {
        if (v == null) {
            return null;
        }

        if (v.getAttributes() != null) {
            Object name = v.getAttributes().getAttribute(HTML.Attribute.NAME);
            if (name == null) {
                name = v.getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
            }

            if ((name != null) && (name.equals(id))) {
                if (attrName == null) {
                    return v;
                }
                Object objAttrName = HTML.getAttributeKey(attrName);
                if (objAttrName == null) {
                    objAttrName = attrName;
                }

                Object attrValueObj = v.getElement().getAttributes().getAttribute(objAttrName);
                if ((attrValueObj != null) && (attrValue.equals(attrValueObj.toString())))

                    return v;
                if (ErrorLogger.a)
                    return v;
            }
        }

        for (int i = 0; i < v.getViewCount(); i++) {
            View sv = getView(v.getView(i), id, attrName, attrValue);

            if (sv != null) {
                return sv;
            }

            if (ErrorLogger.a) {
                break;
            }
        }

        return null;
    }

    public static URL getExistingResource(String id) {
        URL res = null;

        try {
            res = urlIfResouceExists(new URL(id));
        } catch (Exception ee) {
            res = null;
        }

        if (res == null) {
            try {
                res = urlIfResouceExists(ClassLoader.getSystemResource(new URI(strings[5] + richUIDialog.getTemplatePath()).resolve(id).toString()));
            } catch (Exception ee) {
                res = null;
            }

        }

        if (res == null) {
            res = urlIfResouceExists(ClassLoader.getSystemResource(strings[5] + id));
        }
        if (res == null) {
            res = urlIfResouceExists(ClassLoader.getSystemResource(strings[32] + id));
        }

        if (res == null) {
            try {
                res = urlIfResouceExists(new File(id).toURI().toURL());
            } catch (MalformedURLException e) {
                res = null;
            }
        }

        return res;
    }

    private static URL urlIfResouceExists(URL url) {
        try {
            if (null != url) {
                url.openConnection().getInputStream().close();
            }
        } catch (Exception ee) {
            url = null;
        }

        return url;
    }

    public static void addPagePropertyListener(PropertyChangeListener listener) {
        swingPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public static void removePagePropertyListener(PropertyChangeListener listener) {
        swingPropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public static void addHyperlinkListener(HyperlinkListener listener) {
        if ((richUIDialog != null) && (richUIDialog.jTextPane1 != null)) {
            richUIDialog.jTextPane1.addHyperlinkListener(listener);
        }
    }

    public static void removeHyperlinkListener(HyperlinkListener listener) {
        if ((richUIDialog != null) && (richUIDialog.jTextPane1 != null)) {
            richUIDialog.jTextPane1.removeHyperlinkListener(listener);
        }
    }

    public static String getTemplatePath() {
        return richUIDialog == null ? null : richUIDialog.templatePath;
    }

    public static String getCurrentTitle() {
        return richUIDialog == null ? null : richUIDialog.frameTitle;
    }

    public static RichUIDialog getInstance() {
        return richUIDialog;
    }

    public static Window getWindow(boolean hide) {
        if (richUIDialog == null) {
            return null;
        }

        JFrame window = richUIDialog.frame;

        if (hide) {
            hiddenRichUIDialog = richUIDialog;
            richUIDialog = null;

            hiddenRichUIDialog.hiddenContentPane = hiddenRichUIDialog.frame.getContentPane();

            JPanel emptyPanel = new JPanel();
            emptyPanel.setLayout(new BorderLayout());

            hiddenRichUIDialog.frame.setContentPane(emptyPanel);

            hiddenRichUIDialog.removeSizeChangeListener();
        }
        return window;
    }

    public static Window getWindow() {
        return getWindow(false);
    }

    public static void busy(boolean isBusy) {
        if (richUIDialog != null) {
            richUIDialog.frame.setCursor(isBusy ? Cursor.getPredefinedCursor(3) : null);

            JComponent glassPane = new JComponent() {
            };
            glassPane.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
                    e.consume();
                }

                public void mousePressed(MouseEvent e) {
                    e.consume();
                }

                public void mouseReleased(MouseEvent e) {
                    e.consume();
                }

                public void mouseEntered(MouseEvent e) {
                    e.consume();
                }

                public void mouseExited(MouseEvent e) {
                    e.consume();
                }
            });
            originalGlassPane = richUIDialog.frame.getGlassPane();

            richUIDialog.frame.setGlassPane(isBusy ? glassPane : originalGlassPane);

            glassPane.setVisible(true);
            originalGlassPane.setVisible(false);
        }
    }

    public String test() {
        System.out.println(strings[28]);

        return TestHooksServer.getViewText(strings[29]);
    }

    // Strings of one character get an extra mask on their first character.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    // Reverses the cyclic XOR masking of a stored string.
    private static String decode(char[] chars, int key0, int key1, int key2, int key3, int key4) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static String decodeString(String s) {
        return decode(unmask(s), 3, 67, 30, 47, 75);
    }

    private class HyperWizard {
        private boolean hyperWizardMode;

        private boolean wasInHyperWizardMode;

        private boolean hyperWizardDismissed;

        private boolean hyperWizardImplicitDismiss;

        private int hyperWizardDismissButton;

        private HyperWizard() {
            this.hyperWizardDismissButton = -1;
        }
    }

    private class MsgButtonPanel extends JPanel implements ButtonNavArea.Listener {
        private MsgButtonPanel() {
        }

        public void navButtonSelected(int buttonNumber) {
            int buttonValue = ButtonNavArea.getCorspondingTK_buttonCode(buttonNumber);

            RichUIDialog.this.hyperWizard.hyperWizardDismissButton = buttonNumber;

            Map map = new HashMap();
            Set uncheckedBoxNames = new HashSet();
            Set allNames = new HashSet();

            RichUIDialog.this.updateProperties(RichUIDialog.getRootView(), map, uncheckedBoxNames, allNames);


            TK_Codelet codelet = RichUIDialog.this.getCodeletClass();
            if (codelet != null) {
                if (!codelet.doDismiss(buttonValue, BoundProperties.boundProperties.getPropertiesCopy(), map)) {
                    return;
                }
            }

            BoundProperties.boundProperties.setProperties(map);

            if (!uncheckedBoxNames.isEmpty()) {
                BoundProperties.boundProperties.unsetProperties((String[]) uncheckedBoxNames.toArray(new String[0]), 0);
            }

            BoundProperties.boundProperties.setProperty(buttonPanelStrings[2], Integer.toString(buttonValue));

            String usedVariables = "";
            for (Object getKey : map.keySet()) {
                usedVariables = usedVariables + (usedVariables.length() > 0 ? "" : "") + getKey;

                if (ErrorLogger.a) {
                    break;
                }
            }

            BoundProperties.boundProperties.setProperty(buttonPanelStrings[1], usedVariables);

            String definedVariables = "";

            for (Object name : allNames) {
                definedVariables = definedVariables + (definedVariables.length() > 0 ? "" : "") + name;

                if (ErrorLogger.a) {
                    break;
                }
            }

            BoundProperties.boundProperties.setProperty(buttonPanelStrings[0], definedVariables);


            RichUIDialog.dismiss(buttonNumber);
        }
    }

	static {
        strings = new String[]{
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
                decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        };
        specifierPattern = Pattern.compile(decodeString(""));
        dismissed = true;
        swingPropertyChangeSupport = new SwingPropertyChangeSupport(RichUIDialog.class);
        initFonts = false;

        focusStrings = new String[]{
                decode("".toCharArray(), 56, 53, 121, 27, 108),
                decode("".toCharArray(), 56, 53, 121, 27, 108),
                decode("".toCharArray(), 56, 53, 121, 27, 108),
                decode("".toCharArray(), 56, 53, 121, 27, 108),
                decode("".toCharArray(), 56, 53, 121, 27, 108)
        };
        timerString = decode("".toCharArray(), 107, 120, 51, 63, 45);
        renderString = decode("".toCharArray(), 123, 16, 114, 31, 9);
        bindThreadStrings = new String[]{
                decode("".toCharArray(), 104, 102, 4, 114, 77),
                decode("".toCharArray(), 104, 102, 4, 114, 77),
                decode("".toCharArray(), 104, 102, 4, 114, 77),
                decode("".toCharArray(), 104, 102, 4, 114, 77),
                decode("".toCharArray(), 104, 102, 4, 114, 77),
                decode("".toCharArray(), 104, 102, 4, 114, 77)
        };
        layoutString = decode("".toCharArray(), 86, 113, 18, 104, 33);
        showStrings = new String[]{
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41),
                decode("".toCharArray(), 118, 24, 33, 18, 41)
        };
        buttonPanelStrings = new String[]{
                decode("".toCharArray(), 50, 21, 106, 4, 13),
                decode("".toCharArray(), 50, 21, 106, 4, 13),
                decode("".toCharArray(), 50, 21, 106, 4, 13)
        };
    }
}
