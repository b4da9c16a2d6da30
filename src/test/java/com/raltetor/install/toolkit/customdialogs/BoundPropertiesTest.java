package com.raltetor.install.toolkit.customdialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import org.junit.jupiter.api.Test;

// The property names the toolkit uses and the pattern names are checked against are hidden (empty) texts,
// so "" is the one name that validatePropertyName lets through; its '_', '!' and dialog-qualified forms
// carry the modes and qualifiers.
class BoundPropertiesTest {

    final BoundProperties props = BoundProperties.boundProperties;

    // what the Dispatcher's set/unset commands and DirectorHelper's specifiers do with the shared table
    @Test
    void propertyCommandSetsAndUnsetsInEachMode() {
        props.clear(true);
        props.setProperties(Map.of("", "first"), 4); // nothing matches yet: set as overridable
        props.setProperties(Map.of("", "plain"), 0);
        assertEquals("first", props.lookupProperty(""));
        props.setProperties(Map.of("", "trans"), 3);
        assertEquals("trans", props.lookupProperty(""));
        props.setProperties(Map.of("", "repl"), 4); // replaces what the lookup matched
        assertEquals(Map.of("_", "first", "", "plain", "!", "repl"), props.getPropertiesCopy());

        props.unsetProperties(new String[] {""}, 4);
        assertEquals("first", props.lookupProperty(""));
        props.unsetProperties(new String[] {""}, 1);
        assertEquals("plain", props.lookupProperty(""));
        props.setProperties(Map.of("", "first"), 1);
        props.unsetProperties(new String[] {""}, 0);
        assertEquals("none", props.lookupProperty("", "none"));
        assertTrue(props.getPropertiesCopy().isEmpty());
    }

    // qualifiers NAME:setter name setters that RichUIDialog calls on the template's components
    @Test
    void dialogQualifiedValuesAndSettersWin() {
        BoundProperties p = new BoundProperties(Map.of("", "dlg", "dlg.", "scoped",
                ":setText", "hi", "dlg.:setColumns", "7", "_:setEnabled", "false",
                ":setHorizontalAlignment", "x", ":setNoSuchThing", "1"));
        assertEquals("scoped", p.lookupProperty(""));
        assertEquals(5, p.lookupPropertyQualifiers("").size());

        JTextField field = new JTextField();
        int alignment = field.getHorizontalAlignment();
        p.executeSetters(field, ""); // a bad value or an unknown setter is reported, the others still run
        assertEquals("hi", field.getText());
        assertEquals(7, field.getColumns());
        assertFalse(field.isEnabled());
        assertEquals(alignment, field.getHorizontalAlignment());
        assertNull(new BoundProperties(Map.of("", "v")).lookupPropertyQualifiers(""));
        java.util.Date date = new java.util.Date(0);
        new BoundProperties(Map.of("", "d", ":setTime", "86400000")).executeSetters(date, ""); // a long setter
        assertEquals(86400000L, date.getTime());
    }

    @Test
    void intAndBooleanLookupsFallBackOnBadValues() {
        assertEquals(12, new BoundProperties(Map.of("", " 12 ")).lookupIntProperty(""));
        assertEquals(5, new BoundProperties(Map.of("", "x1")).lookupIntProperty("", 5));
        assertEquals(3, new BoundProperties(Map.of("", "x1")).lookupIntProperty("", 3, "id", "msg"));
        assertEquals(-1, new BoundProperties(Map.of()).lookupIntProperty(""));
        assertFalse(new BoundProperties(Map.of("", "FALSE")).lookupBooleanProperty("", true));
        assertTrue(new BoundProperties(Map.of("", " True ")).lookupBooleanProperty("", false));
        assertTrue(new BoundProperties(Map.of()).lookupBooleanProperty("", true));
    }

    @Test
    void clearKeepsTransientPropertiesUnlessAskedNotTo() {
        BoundProperties p = new BoundProperties(Map.of("!a", "1", "_b", "2", "c", "3"));
        p.clear(false);
        assertEquals(Map.of("!a", "1"), p.getPropertiesCopy());
        p.clear(true);
        assertTrue(p.getPropertiesCopy().isEmpty());
    }
}
