package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

public class FeatureNode implements Comparable {
	final MessageBox owner;
private static final String[] strings = decryptStrings();
	////////////////////////////////////////
	// public entry points
	////////////////////////////////////////
    public FeatureNode(final MessageBox owner) {
        this.owner = owner;
    }
	
	@Override
	public String toString() {
		return this.owner.getLabel();
	}	
	
	public String getName() {
		return this.owner.getLabel();
	}
	
	public Component3 getParent() {
        return this.owner.component;
	}
	
	public int getRank() {
		return this.owner.getPriority();
	}
	
	public StringBuffer getBuffer() {
		return this.owner.buildBuffer();
	}
	
	public char getMark() {
		return this.owner.getMarkChar();
	}
	
	public void addIncludeName(String name) {
		if(null==this.owner.includeNames)
			this.owner.includeNames = new ArrayList();
		if(this.owner.includeNames.indexOf(name)<0) {
			this.owner.includeNames.add(name);
		}	
	}
	
	public void addExcludeName(String name) {
		if(null==this.owner.excludeNames)
			this.owner.excludeNames = new ArrayList();
		if(this.owner.excludeNames.indexOf(name)<0) {
			this.owner.excludeNames.add(name);
		}	
	}
	
	public ProductInfo[] getItems() {
        final int flag = Settings.mode;
        try {
            if (null == this.owner.items) {
                return null;
            }
        } catch (Exception ex) {
            throw ex;
        }
        final int size = this.owner.items.size();
        try {
            if (size < 1) {
                return null;
            }
        } catch (Exception ex2) {
            throw ex2;
        }
        ProductInfo[] array = new ProductInfo[size];
        int j = 0;
        Enumeration<InstallContext> enumeration = this.owner.items.keys();
        while (j < size) {
            InstallContext localConfig = enumeration.nextElement();
            InstallEngine installEngine = (InstallEngine) this.owner.items.get(localConfig);
            if (null == installEngine) {
                try {
                    final String s = strings[3] + File.separator + Install.getPid() + strings[1];
                    final File file = new File(s);
                    Install.showDialog(6, strings[2], new StringBuffer(Messages.getString(strings[4])), new StringBuffer(Messages.getString(strings[5])), new ErrorDetail(Messages.getString(strings[0]) + file.getAbsolutePath()),
                        10);
                    CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
                } catch (Exception e) {
                }
                return null;
            }
            array[j] = installEngine.getOutput();
            ++j;
            if (flag != 0) {
                break;
            }
        }
        return array;
	}
	
	public void removeItem(InstallContext x) {
		if(null==this.owner.items) {
			return;
		}
		this.owner.items.remove(x);
		return;
	}
	
	public void setState(boolean on, int charWidth) {
		MessageBox.applyState(this.owner, on, charWidth);
	}
	
	public FeatureNode[] getChildren() {
        final int flag = Settings.mode;
        if (null == this.owner.children) {
            return null;
        }
        final int size = this.owner.children.size();
        if (size < 1) {
            return null;
        }
        FeatureNode[] array = new FeatureNode[size];
        int j = 0;
        Enumeration<String> enumeration = this.owner.children.keys();
        while (j < size) {
            array[j] = ((MessageBox) this.owner.children.get(enumeration.nextElement())).toNode();
            ++j;
            if (flag != 0) {
                break;
            }
        }
        return array;
	}
	
	public boolean isVisible() {
		return this.owner.visible;
	}
	
	@Override
    public int compareTo(final Object o) {
        final int flag = Settings.mode;
        int n;
        if (this.getRank() == ((FeatureNode)o).getRank()) {
            n = 0;
            if (flag == 0) {
                return this.toString().compareToIgnoreCase(o.toString());
            }
        }
        if (this.getRank() > ((FeatureNode)o).getRank()) {
            n = -1;
            if (flag != 0) {
                n = 1;
            }
        }
        else {
            n = 1;
        }
        return n;
    }

	public int getIndex() {
		return this.owner.index;
	}
	
    public boolean isSelected() {
        final int flag = Settings.mode;
        int removeCount = 0;
        boolean hasInstalled = false;
        boolean selected = false;
        boolean anyMatch = false;
        if (this.owner.items != null && this.owner.items.size() > 0) {
            final int n = this.owner.items.size();
            final Enumeration<InstallEngine> elements = this.owner.items.elements();
            while (elements.hasMoreElements()) {
                InstallEngine installEngine;
                if (null == (installEngine = elements.nextElement()).getOutput()) {
                    ++removeCount;
                    this.owner.items.remove(installEngine.getConfig());
                    if (flag == 0) {
                        continue;
                    }
                }
                if (installEngine.getOutput().isInstalled()) {
                    hasInstalled = true;
                    if (!installEngine.getOutput().supportsOs(installEngine.getSelectedOs())) {
                        ++removeCount;
                        this.owner.items.remove(installEngine.getConfig());
                        if (flag == 0) {
                            continue;
                        }
                    }
                    if (installEngine.getOutput().matchesConfig(EngineInfo.current)) {
                        anyMatch = true;
                    }
                }
                if (flag != 0) {
                    break;
                }
            }
            if (this.owner.children != null) {
                final Enumeration<MessageBox> elements2 = this.owner.children.elements();
                while (elements2.hasMoreElements()) {
                    final MessageBox messageBox = elements2.nextElement();
                    if (messageBox.toNode().isSelected()) {
                        return true;
                    }
                    if (flag != 0) {
                        break;
                    }
                }
            }
            if (removeCount == n) {
                return false;
            }
            if (!hasInstalled) {
                return false;
            }
            if (!anyMatch) {
                return false;
            }
            return true;
        }
        else {
            if (this.owner.children == null) {
                return selected;
            }
            final Enumeration<MessageBox> elements3 = this.owner.children.elements();
            while (elements3.hasMoreElements()) {
                selected = elements3.nextElement().toNode().isSelected();
                if (selected) {
                    return true;
                }
                if (flag != 0) {
                    break;
                }
            }
            return selected;
        }
    }

	////////////////////////////////////////
	// private methods
	////////////////////////////////////////
    private static String[] decryptStrings()
    {
        String result[] = new String[6];
        int index = 0;
        String value = "";
        int stage = -1;
        do
        {
            char chars[] = value.toCharArray();
            for(int pos = 0; pos < chars.length; pos++)
            {
                char c = chars[pos];
                chars[pos] = (char)(c ^ "W2Nm]"
                        .charAt(pos % 5));
            }

            value = new String(chars);
            value = value.intern();
            switch (stage) {
                case 0: {
                    result[index++] = value;
                    value = "";
                    stage = 1;
                    continue;
                }
                case 1: {
                    result[index++] = value;
                    value = "";
                    stage = 2;
                    continue;
                }
                case 2: {
                    result[index++] = value;
                    value = "";
                    stage = 3;
                    continue;
                }
                case 3: {
                    result[index++] = value;
                    value = "";
                    stage = 4;
                    continue;
                }
                case 4: {
                    result[index++] = value;
                    return result;
                }
                default: {
                    result[index++] = value;
                    value = "";
                    stage = 0;
                    continue;
                }
            }
        } while (true);
    }
}
