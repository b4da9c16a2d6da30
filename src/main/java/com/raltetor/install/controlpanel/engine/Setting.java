package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Messages;

import java.util.ArrayList;

public class Setting {
	public final int trueValue;
	public final int falseValue;
	private int value;
	private ArrayList values;
	private ArrayList children;
	private String text;
	private String help;	
	final Checksum owner;
private static final String strings[] = decryptStrings();
	/////////////////////////////////
	//public entry points
	/////////////////////////////////
    public Setting(final Checksum checksum) {
    	this.owner = checksum;
        this.trueValue = 1;
        this.falseValue = -1;
        this.value = 1;
        this.values = new ArrayList();
        this.children = new ArrayList();
        this.text = null;
        this.help = null;
    }
	
	public boolean isTrue() {
		return this.value==1;
	}
	
	public String getDisplayValue() {
		if(this.value==1)
			return Messages.getString(strings[1]);
		else
			return Messages.getString(strings[0]);
	}
	
	public void addValue(String value, boolean isRate) {
		if(!isRate) {
			this.value = -1;
		}
		this.values.add(value);
	}
	
	public int valueCount() {
		return this.values.size();
	}
	
	public String getValueAt(int i) {
		return (String)this.values.get(i);
	}
	
	public void copyValues(Setting setting) {
		int numberOfValues = setting.valueCount();
		for(int i=0;i<numberOfValues;i++) {
			this.addValue(setting.getValueAt(i), setting.isTrue());
			if(Settings.mode!=0)
				break;
		}
	}
	
	public void appendText(String text) {
		if(this.text==null || this.text.isEmpty()==true) {
			this.text = text;
			
		} else {
			this.text = this.text + text;
		}
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setHelp(String text) {
		this.help = text;
	}
	
	public String getHelp() {
		return this.help;
	}

	public void addChild(Entry entry) {
		if(this.children == null)
			this.children = new ArrayList();
		this.children.add(entry);
	}
	
	public int childCount() {
		if(null==this.children)
			return 0;
		else
			return this.children.size();
	}
	
	public Entry getChild(int i) {
		if(null==this.children)
			return null;
		else
			return (Entry)this.children.get(i);
	}
	
	/////////////////////////////////
	//private method
	/////////////////////////////////
    private static String[] decryptStrings()
    {
        final String result[] = new String[2];
        int index = 0;
        String value = "";
        int stage = -1;
        do
        {
            char chars[] = value.toCharArray();
            for(int pos = 0; pos < chars.length; pos++)
            {
                char c = chars[pos];
                chars[pos] = (char)(c ^ "~bl@p".charAt(pos % 5));
            }

            value = new String(chars);
            value = value.intern();
            switch(stage)
            {
            default:
                result[index++] = value;
                value = "";
                stage = 0;
                break;

            case 0: // '\0'
                result[index++] = value;
                return result;
            }
        } while(true);
    }
	
}
