package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Messages;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.DocumentParser;
import javax.swing.text.html.parser.ParserDelegator;
import javax.swing.text.html.parser.TagElement;

public class TK_IteratorHelper {
   class IteratorCustomHTMLEditorKit extends CustomHTMLEditorKit {
      private DTD dtd;
      private TK_CustomHTMLDocument document;

      @SuppressWarnings("deprecation")
      public IteratorCustomHTMLEditorKit(DTD argDTD) {
         super(null);
         this.dtd = argDTD;
      }

      @Override
      public Document createDefaultDocument() {
         this.document = new TK_CustomHTMLDocument();
         this.document.setParser(this.getParser());
         return this.document;
      }

      @Override
      protected HTMLEditorKit.Parser getParser() {
         return new ParserDelegator() {

            @Override
            public void parse(Reader r, HTMLEditorKit.ParserCallback cb, boolean ignoreCharSet) throws IOException {
               new DocumentParser(IteratorCustomHTMLEditorKit.this.dtd) { // unlike the default ParserDelegator,
                  // this parser treats all tags as strict.
                  {
                     this.strict = true;
                  }

                  @Override
                  protected TagElement makeTag(javax.swing.text.html.parser.Element elem, boolean isFictional) {
                     return new ModifiedTagElement(elem, isFictional);
                  }
               }.parse(r, cb, ignoreCharSet);
            }
         };
      }
   }

   public class TK_CustomHTMLDocument extends HTMLDocument {
      private void _writeLock() {
         this.writeLock();
      }

      private void _writeUnlock() {
         this.writeUnlock();
      }

      @Override
      public HTMLEditorKit.ParserCallback getReader(int pos) {
         return new TK_CustomHTMLReader(pos);
      }

      class TK_CustomHTMLReader extends HTMLDocument.HTMLReader {
         public TK_CustomHTMLReader(int offset) {
            super(offset);
            this.registerTag(TK_IteratorHelper.this.ITERATOR, new HTMLDocument.HTMLReader.BlockAction());
            this.registerTag(TK_IteratorHelper.this.REPEATABLE, new HTMLDocument.HTMLReader.BlockAction());
         }
      }
   }

   public class TK_CustomTag extends HTML.Tag {
      public TK_CustomTag(String id) {
         super(id);
      }

      public TK_CustomTag(String id, boolean breakParagraph, boolean isBlockTag) {
         super(id, breakParagraph, isBlockTag);
      }

      @Override
      public boolean equals(Object obj) {
         return super.equals(obj);
      }

      @Override
      public int hashCode() {
         return super.hashCode();
      }
   }

   /** Custom tag for iterator elements. */
   private final TK_CustomTag ITERATOR = new TK_CustomTag(TK_IteratorHelper.strings[7], false, true);
   /** TagElement that maps iterator and repeatable elements to the custom tags. */
   class ModifiedTagElement extends TagElement {
      private HTML.Tag _htmlTag = super.getHTMLTag();
      private static final String[] strings;

      static {
         strings = new String[2];
         strings[0] = TK_IteratorHelper.decode("", 23, 119, 68, 21, 88);
         strings[1] = TK_IteratorHelper.decode("", 23, 119, 68, 21, 88);
      }

      public ModifiedTagElement(javax.swing.text.html.parser.Element elem, boolean oTerm) {
         super(elem, oTerm);
         if (this._htmlTag instanceof HTML.UnknownTag) {
            this._htmlTag = this.getHTMLTag();
         }
      }

      @Override
      public HTML.Tag getHTMLTag() {
         if (this.getElement().getName().equalsIgnoreCase(ModifiedTagElement.strings[1])) {
            return TK_IteratorHelper.this.ITERATOR;
         }
         if (this.getElement().getName().equalsIgnoreCase(ModifiedTagElement.strings[0])) {
            return TK_IteratorHelper.this.REPEATABLE;
         }
         return super.getHTMLTag();
      }

      @Override
      public boolean breaksFlow() {
         return this._htmlTag.breaksFlow();
      }

      @Override
      public boolean isPreformatted() {
         return this._htmlTag.isPreformatted();
      }
   }

   private final TK_CustomTag REPEATABLE = new TK_CustomTag(TK_IteratorHelper.strings[8], false,
            true);

   /** Splits an attribute specifier into its key and value parts. */
   private static final Pattern iteratableSpecifierPattern;
   /** Splits a type item into its id tag and attribute list. */
   private static final Pattern iteratableAttributesPattern;
   private static final String[] strings;

   /** Reverses the string obfuscation applied to the literals of this class. */
   private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = k0;
               break;
            case 1:
               key = k1;
               break;
            case 2:
               key = k2;
               break;
            case 3:
               key = k3;
               break;
            default:
               key = k4;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
      };
      strings = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         strings[i] = decode(encoded[i], 112, 38, 3, 118, 104);
      }
      iteratableSpecifierPattern = Pattern.compile(decode("", 112, 38, 3, 118, 104));
      iteratableAttributesPattern = Pattern.compile(decode("", 112, 38, 3, 118, 104));
   }

   /** Iteration element most recently found by {@link #bindElements(Element, String)}. */
   private Element lastIteration;

   /** Creates an editor kit whose DTD allows the iterator and repeatable elements inside the elements defined before them. */
   public IteratorCustomHTMLEditorKit createModifiedEditorKit() throws IOException {
      final boolean breakEarly = ErrorLogger.b != 0;

      // loads the default DTD
      new ParserDelegator();
      DTD MYDTD = DTD.getDTD(TK_IteratorHelper.strings[32]);

      IteratorCustomHTMLEditorKit editorKit;
      javax.swing.text.html.parser.Element iteratorElem;
      javax.swing.text.html.parser.Element repeatableElem;
      try {
         editorKit = new IteratorCustomHTMLEditorKit(MYDTD);
      } catch (Throwable e) {
         iteratorElem = MYDTD.getElement(TK_IteratorHelper.strings[34]);
         repeatableElem = MYDTD.getElement(TK_IteratorHelper.strings[36]);
         for (int i = 0; i < repeatableElem.getIndex(); i++) {
            if (MYDTD.getElement(i).inclusions == null) {
               MYDTD.getElement(i).inclusions = new BitSet();
            }
            BitSet inc = MYDTD.getElement(i).inclusions;
            inc.set(iteratorElem.getIndex());
            inc.set(repeatableElem.getIndex());
            if (breakEarly) {
               break;
            }
         }
         throw e;
      }
      iteratorElem = MYDTD.getElement(TK_IteratorHelper.strings[33]);
      repeatableElem = MYDTD.getElement(TK_IteratorHelper.strings[35]);
      for (int i = 0; i < repeatableElem.getIndex(); i++) {
         if (MYDTD.getElement(i).inclusions == null) {
            MYDTD.getElement(i).inclusions = new BitSet();
         }
         BitSet inc = MYDTD.getElement(i).inclusions;
         inc.set(iteratorElem.getIndex());
         inc.set(repeatableElem.getIndex());
         if (breakEarly) {
            break;
         }
      }
      return editorKit;
   }

   /** Returns HTML for the subtree rooted at ancestorElement. */
   private String getHTML(final Element ancestorElement) throws BadLocationException,
            IOException {
      StringWriter sw = new StringWriter();
      HTMLDocument doc = (HTMLDocument) ancestorElement.getDocument();
      new HTMLWriter(sw, doc, ancestorElement.getStartOffset(), ancestorElement.getEndOffset()) {
         @Override
         protected boolean inRange(Element cand) {
            if (cand == null) {
               return false;
            }
            else if (cand == ancestorElement) {
               return true;
            }
            return this.inRange(cand.getParentElement());
         }
      }.write();
      sw.flush();
      return sw.toString();
   }

   /** Rewrites the bindable attributes of the named elements below bindElement so that they refer to idTag and the current iteration. */
   private void bindElements(Element bindElement, String idTag) throws IOException,
            BadLocationException {
      final boolean breakEarly = ErrorLogger.b != 0;
      for (int i = 0; i < bindElement.getElementCount(); i++) {
         Element el = bindElement.getElement(i);
         bind: {
            if (el.getName().equalsIgnoreCase(TK_IteratorHelper.strings[25])) {
               this.lastIteration = el;
               if (!breakEarly) {
                  break bind;
               }
            }
            if (this.lastIteration == null) {
               break bind; // to recursive call.
            }

            if (el.getAttributes().getAttribute(HTML.Attribute.NAME) != null) {
               String type = (String) el.getAttributes().getAttribute(
                        TK_IteratorHelper.strings[26]);
               if (type != null && type.length() > 0) {
                  for (String elemTypeItem : type.split("")) {
                     Matcher m = TK_IteratorHelper.iteratableAttributesPattern.matcher(elemTypeItem);
                     if (m.matches() && m.groupCount() == 2 && m.group(1).trim().equals(idTag)) {
                        type = m.group(2).trim();
                        break;
                     }
                     if (breakEarly) {
                        break;
                     }
                  }
               }
               if (type == null || type.length() == 0) {
                  type = TK_IteratorHelper.strings[21]; // default.
               }
               Object[] attribs = Arrays.asList(type.split("")).toArray(new Object[0]);
               for (int j = 0; j < attribs.length; j++) {
                  if (((String) attribs[j]).equalsIgnoreCase(TK_IteratorHelper.strings[22])) {
                     attribs[j] = HTML.Attribute.NAME;
                  }
                  if (breakEarly) {
                     break;
                  }
               }
               for (Object key : attribs) {
                  Object newAttribValue = null;
                  HTML.Attribute htmlAttrKey = null;
                  String elemName = idTag + TK_IteratorHelper.strings[27]
                           + this.lastIteration.getAttributes().getAttribute(
                                    TK_IteratorHelper.strings[23]) + "";
                  Matcher nm = TK_IteratorHelper.iteratableSpecifierPattern.matcher(key.toString());
                  if (nm.matches()) {
                     key = nm.group(1);
                     newAttribValue = nm.group(2);
                  }
                  if ((htmlAttrKey = HTML.getAttributeKey(key.toString())) != null) {
                     key = htmlAttrKey;
                  }
                  Object value = el.getAttributes().getAttribute(key);
                  if (newAttribValue != null) {
                     newAttribValue = value.toString().replaceAll(
                              TK_IteratorHelper.strings[28] + newAttribValue
                                       + TK_IteratorHelper.strings[29],
                              TK_IteratorHelper.strings[30] + elemName + TK_IteratorHelper.strings[24]);
                     if (breakEarly) {
                        newAttribValue = elemName + value;
                     }
                  }
                  else {
                     newAttribValue = elemName + value;
                  }
                  ((AbstractDocument.AbstractElement) el).addAttribute(key, newAttribValue);
                  if (breakEarly) {
                     break;
                  }
               }
            }
         }
         this.bindElements(el, idTag);
         if (breakEarly) {
            break;
         }
      }
   }

   /** Replaces an &lt;iterator> element in its document with its expanded content. */
   private void expandIterator(final Element iterator) throws BadLocationException, IOException {
      final StringBuffer collectedPrefixText = new StringBuffer();
      final StringBuffer collectedIteratedText = new StringBuffer();
      final StringBuffer collectedSuffixText = new StringBuffer();
      int repeat;
      final String idTag = (String) iterator.getAttributes().getAttribute(HTML.Attribute.NAME);
      final String iteratorPropName = idTag + TK_IteratorHelper.strings[20];
      // look up the repeat count in the bound property named after the
      // iterator; if that is not set, use the iterator's attribute.
      try {
         if (BoundProperties.boundProperties.lookupProperty(iteratorPropName) != null
                  && BoundProperties.boundProperties.lookupProperty(iteratorPropName).toString()
                           .length() != 0) {
            repeat = Integer.parseInt(BoundProperties.boundProperties
                     .lookupProperty(iteratorPropName).toString());
         }
         else {
            repeat = Integer.parseInt(iterator.getAttributes().getAttribute(
                     TK_IteratorHelper.strings[18]).toString());
            if (ErrorLogger.b != 0) {
               repeat = Integer.parseInt(BoundProperties.boundProperties
                        .lookupProperty(iteratorPropName).toString());
            }
         }
      }
      // Repeats not specified, or specified and invalid.
      catch (Exception e) {
         repeat = 1;
         ErrorLogger.logError(TK_IteratorHelper.strings[19],
                  MessageFormat.format(Messages.getString(TK_IteratorHelper.strings[17]), idTag));
      }
      this.parseIterator(iterator, collectedPrefixText, collectedIteratedText, collectedSuffixText);
      this.expandRepeatable(collectedIteratedText, repeat);
      this.bindRepeatable(collectedIteratedText, idTag);

      this.replaceIterator(iterator, collectedPrefixText.toString()
               + collectedIteratedText.toString() + collectedSuffixText.toString());
   }

   /** Scans an &lt;iterator> element in an HTML document and finds the prefix, iterated, and suffix segments. */
   private void parseIterator(Element iterator, StringBuffer collectedPrefixText,
            StringBuffer collectedIteratedText, StringBuffer collectedSuffixText)
            throws IOException, BadLocationException {
      String content = this.getHTML(iterator);
      Pattern prefixPattern = Pattern.compile(TK_IteratorHelper.strings[4]);
      Matcher m = prefixPattern.matcher(content);
      m.find();
      String frontHTML = m.group(1);
      String repeatableHTML = m.group(2);
      String backHTML = m.group(3);
      collectedPrefixText.append(frontHTML.replaceAll(TK_IteratorHelper.strings[1],
               TK_IteratorHelper.strings[2]));
      collectedIteratedText.append(repeatableHTML.replaceAll(TK_IteratorHelper.strings[6],
               TK_IteratorHelper.strings[0]));
      collectedSuffixText.append(backHTML.replaceAll(TK_IteratorHelper.strings[5],
               TK_IteratorHelper.strings[3]));
   }

   /** Replaces html with its content repeated repeat times, each copy followed by a numbered marker. */
   private void expandRepeatable(StringBuffer html, int repeat) {
      final boolean breakEarly = ErrorLogger.b != 0;

      StringBuffer buffer = new StringBuffer(TK_IteratorHelper.strings[9]);
      for (int i = 2; i <= repeat + 1; i++) {
         buffer.append(html);
         buffer.append(TK_IteratorHelper.strings[10] + i + "");
         if (breakEarly) {
            break;
         }
      }
      html.setLength(0);
      html.append(buffer);
   }

   /** Expands the &lt;iterator> elements in the subtree rooted at element, children first. */
   public void processIterators(final Element element) throws IOException, BadLocationException {
      final boolean breakEarly = ErrorLogger.b != 0;

      for (int i = 0; i < element.getElementCount(); i++) {
         this.processIterators(element.getElement(i));
         if (breakEarly) {
            break;
         }
      }
      AttributeSet attr = null;
      if ((attr = element.getAttributes()) == null) {
         return;
      }
      Object elname = null;
      if ((elname = attr.getAttribute(StyleConstants.NameAttribute)) == null
               || !elname.toString().equalsIgnoreCase(TK_IteratorHelper.strings[31])) {
         return;
      }
      this.expandIterator(element);
   }

   /** Returns the given html with its &lt;iterator> elements expanded. */
   public String processIterators(final String html) throws IOException, BadLocationException {
      IteratorCustomHTMLEditorKit editorKit;

      editorKit = this.createModifiedEditorKit();
      editorKit.createDefaultDocument();
      editorKit.read(new StringReader(html), editorKit.document, 0);
      Element rootElement = editorKit.document.getDefaultRootElement();
      this.processIterators(rootElement);
      return this.getHTML(rootElement);
   }

   /** Parses the repeated html, binds its elements to idTag and writes the resulting html back into iteratedText. */
   @SuppressWarnings("deprecation")
   private void bindRepeatable(StringBuffer iteratedText, String idTag)
            throws BadLocationException, IOException {

      EditorKit editorKit = this.createModifiedEditorKit();
      TK_CustomHTMLDocument doc;
      doc = (TK_CustomHTMLDocument) editorKit.createDefaultDocument();

      editorKit.read(
               new StringReader(TK_IteratorHelper.strings[11] + iteratedText), doc, 0);
      doc._writeLock();
      this.bindElements(doc.getDefaultRootElement(), idTag);
      doc._writeUnlock();

      iteratedText.setLength(0);
      iteratedText.append(this.getHTML(doc.getDefaultRootElement()));
      // post-process the serialized markup
      String iteratedTextString = iteratedText.toString();
      iteratedTextString = iteratedTextString.replaceAll(TK_IteratorHelper.strings[14],
               TK_IteratorHelper.strings[13]);
      iteratedTextString = iteratedTextString.replaceAll(TK_IteratorHelper.strings[15], "");
      iteratedTextString = iteratedTextString.replaceAll(TK_IteratorHelper.strings[12],
               TK_IteratorHelper.strings[16]);
      iteratedText.setLength(0);
      iteratedText.append(iteratedTextString);
   }

   /** Replace outerhtml of <code>iterator</code> with <code>html</code>. */
   @SuppressWarnings("deprecation")
   private void replaceIterator(Element iterator, String html) throws IOException,
            BadLocationException {
      ((HTMLDocument) iterator.getDocument()).setOuterHTML(iterator, TK_IteratorHelper.strings[37]
               + html);
   }


}
