package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Messages;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ImageView;

public class ViewParser {

	public class ViewData {

		public String text = ""; //$NON-NLS-1$
		public List shapes = new ArrayList();
		public Area area = new Area();
		public Element elem;
		private Element lastElem;
		public View view;
		public int index;
		private AttributeSet attributes;

		private ViewData(String _text, Shape _shape, View _view, int _pos) {
			view = _view;
			elem = view.getElement();
			index = _pos;

			append(_text, _shape, elem);
		}

		private void append(String aText, Shape aShape, Element anElem) {
			if (anElem != lastElem) {
				lastElem = anElem;
				text += aText;
			}

			if (aShape != null) {
				Area shapeArea = new Area(aShape);
				shapes.add(shapeArea.getBounds());
				area.add(shapeArea);
			}
		}

		public String toString() {
			return text + VIEW_DATA + shapeToString();
		}

		private String shapeToString() {
			String shapes_string = ""; //$NON-NLS-1$
			for (Iterator iter = shapes.iterator(); iter.hasNext();) {
				Object aShape = iter.next();
				String separator = null;
				if (shapes_string.length() == 0) {
					separator = ""; //$NON-NLS-1$
				} else {
					separator = SHAPE_SEPARATOR;
				}
				shapes_string += separator + aShape;
			}
			return shapes_string;
		}

		public String getLabelFor() {
			AttributeSet tempAttributes = attributes;
			if (tempAttributes == null)
				tempAttributes = getSpanAttributeSet(elem.getAttributes());

			if (tempAttributes != null) {
				Object value = tempAttributes.getAttribute(LABELFOR_ATTRIBUTE);
				return value == null ? null : value.toString();
			}
			return null;
		}
	}

	private final HashMap viewMap = new HashMap();

	private int viewIndex;

	private int _TK_InlineStart = -1;
	private static View rootView;
	private String _TK_InlineName;
	
	private static final String str0;
	private static final String str1;
	private static final String str2;
	private static final String str3;
	private static final String str4;
	private static final String str5;
	private static final String str6;
	
	static
	{
		String[] encoded = { "", "", "", "", "", "", "" };
		int[] key = { 20, 103, 64, 89, 53 };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i], key);
		}
		str0 = decoded[0];
		str1 = decoded[1];
		str2 = decoded[2];
		str3 = decoded[3];
		str4 = decoded[4];
		str5 = decoded[5];
		str6 = decoded[6];
	}

	// Las cadenas constantes van cifradas con XOR sobre una clave ciclica
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}

	private static final int[] VIEW_DATA_KEY = { 78, 89, 49, 18, 69 };

	private static final String LABELFOR_ATTRIBUTE = decode("", VIEW_DATA_KEY);
	private static final String SHAPE_SEPARATOR = decode("", VIEW_DATA_KEY);
	private static final String VIEW_DATA = decode("", VIEW_DATA_KEY);

	private static final String VIEW_SEPARATOR_ATTRIBS = str1;
	
	private static final String TK_INLINE_END = str4;

	private static final String NAME_ATTRIBUTE_TK_INLINE = str3;

	private static final String MISSING_VIEW_MESSAGE_KEY = str0;

	private static final String TK_INLINE_START = str6;

	private static final String CLASS_NAME_VIEW = str5;

	private static final String CLASS_NAME_INLINETAG_VIEW = str2;

	public ViewParser() {
		analyse();
	}

	private void analyse() {
		JTextPane textPane = (JTextPane) rootView.getContainer();
		viewIndex = 0;
		_TK_InlineStart = -1;
		Rectangle area = new Rectangle(textPane.getLocation(), textPane.getSize());
		analyse(rootView, area);
	}

	private void analyse(View view, Shape shape) {
		Element elem = view.getElement();

		String class_name = view.getClass().getName();
		boolean isTK_Inline_view = class_name.endsWith(CLASS_NAME_INLINETAG_VIEW);
		
		 if(!isTK_Inline_view)
			 if(this._TK_InlineStart != -1)
			  registerView(view, shape, elem, this._TK_InlineName, "", null); //$NON-NLS-1$
		 
		if (isTK_Inline_view) {
			if (isTK_InlineStart(elem)) {
				this._TK_InlineStart = elem.getEndOffset();
				this._TK_InlineName = (String)getTK_InlineAttributes(elem).getAttribute(NAME_ATTRIBUTE_TK_INLINE);
				return;
			}  else if (isTK_InlineEnd(elem)) {
				String result = null;
				try {
					final int length = elem.getStartOffset() - this._TK_InlineStart;
					result = elem.getDocument().getText(this._TK_InlineStart, length);					
				} catch (BadLocationException exc) {
				}
				
				registerView(view, shape, elem, this._TK_InlineName, result, getTK_InlineAttributes(elem));
				this._TK_InlineStart = -1; // reset
				return;
			}
		} else if (this._TK_InlineStart == -1) {
			AttributeSet attributes = elem.getAttributes();
			// "NAME", "ID" y "SRC" son propiedades del bloque de inspeccion
			String viewName = null;
			if (attributes != null) {
				attributes = getSpanAttributeSet(attributes);
				viewName = (String) attributes.getAttribute(HTML.Attribute.NAME);
				if (viewName == null) {
					viewName = (String) attributes.getAttribute(HTML.Attribute.ID);
					if (viewName == null) {
						viewName = (String) attributes.getAttribute(HTML.Attribute.SRC);
					}
				}
			}
			String result;			
			try {
				result = elem.getDocument().getText(elem.getStartOffset(),
						elem.getEndOffset() - elem.getStartOffset());
				registerView(view, shape, elem, viewName, result, null);				
			} catch (BadLocationException exc) {				
			}
		}

		for (int i = 0; i < view.getViewCount(); i++) {
			View childView = view.getView(i);
			Shape childShape = view.getChildAllocation(i, shape);
			analyse(childView, childShape);
		}
	}

	private AttributeSet getTK_InlineAttributes(Element elem) {
		SimpleAttributeSet attributeSet = new SimpleAttributeSet();
		AttributeSet attrs = elem.getAttributes();
		String comment = (String) attrs.getAttribute(HTML.Attribute.COMMENT);
		if (comment != null) {
			Pattern pattern = Pattern.compile(VIEW_SEPARATOR_ATTRIBS);
			Matcher matcher = pattern.matcher(comment);
			while (matcher.find()) {
				String key = matcher.group(1);
				String value = matcher.group(2);
				attributeSet.addAttribute(key, value);
			}
		}
		return attributeSet;
	}

	private void registerView(View view, Shape shape, Element elem, String viewName, String result,
			AttributeSet _attributeSet) 
	{
		if (viewName != null) {
			ViewData viewData = (ViewData) viewMap.get(viewName);
			if (viewData == null) {
				viewData = new ViewData(result, shape, view, viewIndex++);
				if (ErrorLogger.b != 0) {
					viewData.append(result, shape, elem);
				}
			} else {
				viewData.append(result, shape, elem);
			}
			viewData.attributes = _attributeSet;
			viewMap.put(viewName, viewData);
		}
	}
	
	private boolean isTK_InlineEnd(Element element) {
		AttributeSet attrs = element.getAttributes();
		String comment = (String) attrs.getAttribute(HTML.Attribute.COMMENT);
		return comment.startsWith(TK_INLINE_END);
	}

	private boolean isTK_InlineStart(Element element) {
		AttributeSet attrs = element.getAttributes();
		String comment = (String) attrs.getAttribute(HTML.Attribute.COMMENT);
		return comment.startsWith(TK_INLINE_START);
	}

	private AttributeSet getSpanAttributeSet(AttributeSet tkInlineAttributeSet) {
		AttributeSet spanAttributeSet = (AttributeSet) tkInlineAttributeSet.getAttribute(HTML.Tag.SPAN);
		return spanAttributeSet != null ? spanAttributeSet : tkInlineAttributeSet;
	}

	private void checkPropertyExistence(ViewData viewData, String key) throws Error {
		String error = null;
			if (viewData == null) {

				error = Messages.getString(MISSING_VIEW_MESSAGE_KEY)
						+ key;
				throw new Error(error);
			}		
	}

	private Set getAllViewsOfType(Class imgViewClass) {
		Set viewSet = new HashSet();
		for (Object keyView : viewMap.keySet()) {
			
			ViewData viewData = (ViewData)viewMap.get(keyView);
			
			if (imgViewClass.isAssignableFrom(viewData.view.getClass())) {
				viewSet.add(keyView);
			}
		}
		return viewSet;
	}

	private Set getAllViewsOfType(String className) {
		Set viewSet = new HashSet();
		for (Object keyView : viewMap.keySet()) {
			ViewData viewData = (ViewData)viewMap.get(keyView);
			if (className.equals(viewData.view.getClass().getName())) {
				viewSet.add(keyView);
			}
		}		
		return viewSet;
	}

	/**
	 * 
	 * @param aViewName
	 * @return texto de la vista; si no existe la vista throws Error
	 */
	public String getViewText(String aViewName) {
		ViewData viewData = getView(aViewName);		
		return viewData.text;
	}

	/**
	 * 
	 * @param aViewName
	 * @return shapes de la vista
	 */
	public Shape[] getViewShape(String aViewName) {
		ViewData viewData = getView(aViewName);
		return (Shape[]) viewData.shapes.toArray(new Shape[0]);
	}

	public Rectangle getViewRect(String aViewName) {
		ViewData viewData = getView(aViewName);
		return viewData.area.getBounds();
	}

	public int getViewIndex(String key) {
		ViewData viewData = getView(key);
		return viewData.index;
	}

	public String[] getAllViews() {
		return (String[]) viewMap.keySet().toArray(new String[0]);
	}
	
	public String[] getAllTkInlineViews() {
		Set imgSet = getAllViewsOfType(CLASS_NAME_VIEW);
		return (String[]) imgSet.toArray(new String[0]);
	}

	public String[] getAllImgViews() {
		Set imgSet = getAllViewsOfType(ImageView.class);
		return (String[]) imgSet.toArray(new String[0]);
	}

	/**
	 * Retorna los datos de la vista donde se encuentra el punto
	 * especificado
	 * 
	 * @param clickedPoint
	 * @return los datos de la vista o null si no está incluido en
	 *         ninguna vista
	 */
	public ViewData getViewAt(Point clickedPoint) {
		for (Object view : viewMap.keySet()) {
			ViewData viewData = (ViewData)viewMap.get(view);
			if (viewData.area.contains(clickedPoint)) {
				return viewData;
			}
		}
		return null;
	}

	/**
	 * Retorna los datos de la vista del nombre especificado
	 * 
	 * @param aViewName
	 * @return los datos de la vista del nombre especificado
	 * @throws Error si no existe ninguna vista con ese nombre
	 */
	public ViewData getView(String aViewName) {
		ViewData viewData = (ViewData) viewMap.get(aViewName);
		checkPropertyExistence(viewData, aViewName);
		return viewData;
	}

	public static void setRootView(View view) {
		rootView = view;
	}

}
