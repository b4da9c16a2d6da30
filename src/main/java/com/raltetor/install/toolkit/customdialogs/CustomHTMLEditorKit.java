package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Messages;

import java.awt.Component;
import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.FormView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.text.html.InlineView;
import javax.swing.text.html.ObjectView;
import javax.swing.text.html.ParagraphView;

public class CustomHTMLEditorKit extends HTMLEditorKit
{

	private RichUIDialog richUIDialog;
	private final static String expandableKey;
	static
	{
		char[] _t = "".toCharArray();
		for(int i=0; _t.length>i; i++)
		{
			switch (i%5) {
				case 0:
					_t[i] ^= 48;
					break;
				case 1:
					_t[i] ^= 5;
					break;
				case 2:
					_t[i] ^= 115;
					break;
				case 3:
					_t[i] ^= 106;
					break;
				default:
					_t[i] ^= 116;
					break;
			}
		}
		expandableKey = new String(_t).intern();
	}
	
	private boolean isExpandable(View view, int axis)
	{
		AttributeSet attributes = view.getElement().getAttributes();
		String expandableKey = "";
		if(axis == View.X_AXIS)
		{
			expandableKey += CustomHTMLEditorKit.expandableKey;
		} else
		{
			expandableKey += CustomHTMLEditorKit.expandableKey;
		}
		return attributes != null && attributes.getAttribute(expandableKey) != null && (Boolean.valueOf(attributes.getAttribute(expandableKey).toString())).booleanValue();
	}

	public CustomHTMLEditorKit(RichUIDialog richUIDialog)
	{
		this.richUIDialog = richUIDialog;
	}

	public ViewFactory getViewFactory()
	{
		return new HTMLFactory()
		{
			private static final String[] tagNames;
			static
			{
				String[] encoded = {"", "", "", "", "", "", ""};
				tagNames = new String[encoded.length];
				for(int j=0; encoded.length>j; j++)
				{
					char[] _t = encoded[j].toCharArray();
					for(int i=0; _t.length>i; i++)
					{
						switch (i%5) {
							case 0:
								_t[i] ^= 109;
								break;
							case 1:
								_t[i] ^= 48;
								break;
							case 2:
								_t[i] ^= 33;
								break;
							case 3:
								_t[i] ^= 28;
								break;
							default:
								_t[i] ^= 84;
								break;
						}
					}
					tagNames[j] = new String(_t).intern();
				}
			}
			

			public View create(Element element)
			{
				if(element.getName().equalsIgnoreCase(tagNames[3]))
				{
					return new TK_INLINE_View(element);
				}
				if(element.getName().equalsIgnoreCase(tagNames[4]))
				{
					ObjectView objectView = new ObjectView(element)
					{
						float lastWidth = 0.0f;

						private boolean isExpandable(int axis)
						{
							return CustomHTMLEditorKit.this.isExpandable(this, axis);
						}

						public int getResizeWeight(int axis)
						{
							return isExpandable(axis) ? 1 : 0;
						}

						public float getMaximumSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							}
							if(isExpandable(axis))
							{
								return Integer.MAX_VALUE;
							} else
							{
								return super.getMaximumSpan(axis);
							}
						}

						public float getMinimumSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							} else
							{
								return super.getMinimumSpan(axis);
							}
						}

						public float getPreferredSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							} else
							{
								return super.getPreferredSpan(axis);
							}
						}

						public void setSize(float width, float height)
						{
							super.setSize(width, height);
							if(lastWidth != width)
							{
								lastWidth = width;
								getComponent().setSize((int)width, (int)height);
							}
						}
					};
					return objectView;
				}
				if(element.getName().equalsIgnoreCase(tagNames[5]) || element.getName().equalsIgnoreCase(tagNames[2]) || element.getName().equalsIgnoreCase(tagNames[0]))
				{
					FormView formView = new FormView(element)
					{
						protected Component createComponent()
						{
							Component comp = super.createComponent();
							Component child = comp;
							if(child instanceof JScrollPane)
							{
								((JScrollPane)comp).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
								((JScrollPane)comp).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
								((JScrollPane)comp).setAlignmentY(0.5f);
								child = ((JScrollPane)comp).getViewport().getComponent(0);
							}
							if(isExpandable(View.X_AXIS))
							{
								if(child instanceof JTextField)
								{
									((JTextField)child).setColumns(0);
								}
								if(child instanceof JTextArea)
								{
									((JTextArea)child).setColumns(0);
								}
							}
							if(isExpandable(View.Y_AXIS) && (child instanceof JTextArea))
							{
								((JTextArea)child).setRows(1);
							}
							return comp;
						}

						protected void submitData(String data)
						{
							if((data != null) && (data.length() > 1))
							{
								super.submitData(data);
							}
						}

						private boolean isExpandable(int axis)
						{
							return CustomHTMLEditorKit.this.isExpandable(this, axis);
						}

						public int getResizeWeight(int axis)
						{
							return isExpandable(axis) ? 1 : 0;
						}

						public float getMaximumSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							}
							if(isExpandable(axis))
							{
								return Integer.MAX_VALUE;
							} else
							{
								return super.getMaximumSpan(axis);
							}
						}

						public float getMinimumSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							} else
							{
								return super.getMinimumSpan(axis);
							}
						}

						public float getPreferredSpan(int axis)
						{
							if((getComponent() != null) && (!getComponent().isVisible()))
							{
								return 0;
							} else
							{
								return super.getPreferredSpan(axis);
							}
						}
					};

					return formView;
				}
				if(element.getName().equalsIgnoreCase(tagNames[1]))
				{
					return new TK_TableView(element, this);
				}
				if(element.getName().equalsIgnoreCase(tagNames[6]))
				{
					ImageView view = new ImageView(element)
					{
						private boolean visible = true;
						private boolean reported;

						public URL getImageURL()
						{
							String src = (String)getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
							Object name = getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
							if(name != null)
							{
								src = BoundProperties.boundProperties.lookupProperty(name.toString(), src);
							}
							return RichUIDialog.getExistingResource(src);
						}

						public Image getImage()
						{
							Image image = super.getImage();
							if((image == null) && (!reported) )
							{
								reported = true;
								String src = (String)getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
								Object name = getElement().getAttributes().getAttribute(HTML.Attribute.NAME);
								if(name != null)
								{
									src = BoundProperties.boundProperties.lookupProperty(name.toString(), src);
								}
								ErrorLogger.logError(imageStrings[1], MessageFormat.format(Messages.getString(imageStrings[0]), new Object[]{
										name, src}));
							}
							return image;
						}

						public void setVisible(boolean b)
						{
							visible = b;
						}

						public boolean isVisible()
						{
							return visible;
						}

						public float getMaximumSpan(int axis)
						{
							return (isVisible() ? super.getMaximumSpan(axis) : 0);
						}

						public float getPreferredSpan(int axis)
						{
							return (isVisible() ? super.getPreferredSpan(axis) : 0);
						}

						private static final String[] imageStrings;
						static
						{
							String[] encoded = {"", ""};
							imageStrings = new String[encoded.length];
							for(int j=0; encoded.length>j; j++)
							{
								char[] _t = encoded[j].toCharArray();
								for(int i=0; _t.length>i; i++)
								{
									switch (i%5) {
										case 0:
											_t[i] ^= 55;
											break;
										case 1:
											_t[i] ^= 85;
											break;
										case 2:
											_t[i] ^= 105;
											break;
										case 3:
											_t[i] ^= 77;
											break;
										default:
											_t[i] ^= 45;
											break;
									}
								}
								imageStrings[j] = new String(_t).intern();
							}
						}
					};
					view.setLoadsSynchronously(true);
					return view;
				}

				View view = super.create(element);
				if(view instanceof ParagraphView)
				{
					return new ParagraphView(element)
					{
						private String getPreferredSize(int axis)
						{
							Object value = getAttributes().getAttribute(axis == View.X_AXIS ? CSS.Attribute.WIDTH : CSS.Attribute.HEIGHT);
							return value == null ? null : value.toString();
						}

						private int getPreferredAbsoluteSize(int axis)
						{
							String size = getPreferredSize(axis);
							return getAbsolute(size);
						}

						private int getAbsolute(String size)
						{
							if((size == null) || (size.indexOf('%') != -1))
							{
								return -1;
							} else
							{
								try
								{
									size = size.trim();
									return Integer.parseInt(size);
								} catch(Exception e)
								{
									return -1;
								}
							}
						}

						protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r)
						{
							r = super.calculateMinorAxisRequirements(axis, r);
							SizeRequirements requirements = r == null ? new SizeRequirements() : new SizeRequirements(r.minimum, r.preferred, r.maximum, r.alignment);
							if(getPreferredAbsoluteSize(axis) == -1)
							{
								requirements.minimum = 0;
								float min = 0f;
								for(int i = 0, count = getLayoutViewCount();i < count;i++)
								{
									View view = getLayoutView(i);
									if(!(view instanceof InlineView))
									{
										min = Math.max(view.getMinimumSpan(axis), min);
									}
								}
								requirements.minimum = Math.max(requirements.minimum, (int)min);
								requirements.preferred = Math.max(requirements.minimum, requirements.preferred);
								requirements.maximum = Math.max(requirements.preferred, requirements.maximum);
							}
							return requirements;
						}
					};
				}
				return view;
			}
		};
	}

}
