package com.raltetor.install.toolkit.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.raltetor.install.toolkit.dataStructure.CheckBoxDlgReturn;
import com.raltetor.install.toolkit.dataStructure.RadioButtonDlgReturn;

class AbstractTKDlgTest {

    // the '^' lists of captions, values and icons that CheckBoxDlg and RadioButtonDlg take from the command line
    @Test
    void commandLineListsSplitAtEachCaret() {
        assertArrayEquals(new String[] {"A", "B", "C"}, AbstractTKDlg.parseStringFromUpArrows("A^B^C"));
        assertArrayEquals(new String[] {"Yes", "", "No"}, AbstractTKDlg.parseStringFromUpArrows("Yes^^No"));
        assertArrayEquals(new String[] {"x", "y"}, AbstractTKDlg.returnStringFromUpArrowsOrFilePath("x^y"));
        assertEquals(7, AbstractTKDlg.getNumberFromStringAfterRemovingQuotes("'7'"));
        assertEquals(0, AbstractTKDlg.getNumberFromStringAfterRemovingQuotes("'x'"));
    }

    // both dialogs stop at AbstractTKDlg.java:95 (the window icon's name is hidden: the class-path folder is
    // no image, and the error dialog stops at Install.normalizePath's System.getProperty("")); the API then
    // answers with its failure value instead of a pressed button
    @Test
    void dialogsThatCannotBeBuiltAnswerWithTheFailureValue() {
        System.setIn(new java.io.ByteArrayInputStream(new byte[0])); // Install's console error report reads an answer
        CheckBoxDlgReturn boxes = CheckBoxDlg.MSITK_CheckBoxDlg("m", new String[] {"a", "b"}, new String[] {"x", "y"},
                new String[] {"1", "2"}, new int[] {0, 1}, 1, 1, null, "t", "h");
        assertEquals(-1, boxes.getPressedButton());
        assertNull(boxes.getCheckBoxsStates());
        RadioButtonDlgReturn radios = RadioButtonDlg.MSITK_RadioButtonDlg("m", new String[] {"a", "b"},
                new String[] {"x", "y"}, new String[] {null, null}, 0, 1, 1, null, "t", "h");
        assertEquals(-1, radios.getPressedButton());
        assertEquals(-1, radios.getChosenRadioButtonIndex());
    }
}
