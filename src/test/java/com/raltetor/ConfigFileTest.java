/*
 * Builds a file, a section, a group and an option by hand, then checks that each can be found
 * again by name and that a name not added gives null.
 */
package com.raltetor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConfigFileTest {

    // built the way LMWQueryLicenseStatusCA parses the licence-server answer
    @Test
    void sectionsGroupsAndOptionsAreFoundAgain() {
        ConfigFile configFile = new ConfigFile(1, "status");
        ConfigSection section = new ConfigSection("feature", "feature line");
        ConfigGroup group = new ConfigGroup("user1", "user1 line");
        ConfigOption option = new ConfigOption(group, "host1");
        option.addLine("checked out");
        option.setValue("1 licence");
        group.addOption(option);
        // The option is added a second time on purpose: the group must still hold one option
        // afterwards.
        group.addOption(option);
        section.addGroup(group);
        configFile.addSection(section);

        ConfigSection foundSection = configFile.findSection("feature");
        assertSame(section, foundSection);
        assertNull(configFile.findSection("other"));
        ConfigGroup foundGroup = foundSection.findGroup("user1");
        assertSame(group, foundGroup);
        assertEquals(1, foundGroup.getOptions().size());
        ConfigOption foundOption = foundGroup.findOption("host1");
        assertEquals("1 licence", foundOption.getValue());
        // The value set with setValue must not appear among the lines, so only the one line added
        // with addLine is listed.
        assertEquals(1, foundOption.getLines().size());
        assertEquals("checked out", foundOption.getLines().get(0));
    }
}
