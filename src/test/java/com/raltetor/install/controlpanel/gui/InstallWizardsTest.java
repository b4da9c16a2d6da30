package com.raltetor.install.controlpanel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.EngineLoader;
import com.raltetor.install.controlpanel.engine.EngineRegistry;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.*;

// the install wizard (ProductsPageArea flow 0) and the batch tool (ToolsPageArea flow 4), their
// screens driven as the page areas drive them (the page areas need an AppArea, which the hidden
// layout constraints keep from being built)
class InstallWizardsTest {

    @TempDir
    Path dir;

    private final InputStream console = System.in;
    private final List<Object> services = new ArrayList<>();

    @BeforeEach
    void services() throws Exception {
        // error reports without a window read their answer from the console
        System.setIn(new ByteArrayInputStream(new byte[0]));
        notWindows();
        // what Install (EngineLoader, EngineRegistry) and ListenerSetup create
        services.add(new EngineLoader());
        services.add(new EngineRegistry());
        services.add(new PersistentSettingsListener());
    }

    @AfterEach
    void tearDown() {
        System.setIn(console);
        for (Object s : services) {
            ((CPMessage.CPMessageListener) s).removeAllMsgListeners();
        }
    }

    // the platform flag Install.detectCurrentDir sets from os.name (no Windows here)
    static void notWindows() throws Exception {
        java.lang.reflect.Field windows = Install.class.getDeclaredField("isWindows");
        windows.setAccessible(true);
        windows.set(null, false);
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    // a release in the layout BatchScriptWriter writes (see EngineInstallTest)
    private Path repository() throws Exception {
        return repository("");
    }

    // entries: the package's entries (writeComponent), none for a package the engine does not load
    private Path repository(String entries) throws Exception {
        Path release = Files.createDirectories(dir.resolve("repo/rel1"));
        String doc = "<x>\n\t<h n=\"Prod\" p=\"rel1\" v=\"1.0\"/>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n" + entries + "\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n"
                + "\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n";
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(Files.newOutputStream(release.resolve("m.gz"))), "UTF-8")) {
            w.write(doc);
        }
        return dir.resolve("repo");
    }

    @Test
    void installWizardTakesSourceAndTargetThenStopsAtTheReleaseIcon() throws Exception {
        String repo = repository().toString();
        String target = Files.createDirectories(dir.resolve("target")).toString();
        CPMessageBroker.sendMessage(new CPAddTargetMsg(target));

        Settings.getInstance().reset(); // as startInstallProducts does
        // step 1: the persisted target is offered, the pair goes to the engine, the target is locked
        IPWSourceTargetCA sourceTarget = new IPWSourceTargetCA();
        try {
            sourceTarget.initScreen();
            assertEquals(target, find(sourceTarget, JComboBox.class).get(1).getItemAt(0));
            sourceTarget.setSource(repo);
            sourceTarget.setTarget(target);
            assertTrue(sourceTarget.isValidExitState());
            assertEquals(target, EngineInfo.installPath);
            assertEquals(1, EngineInfo.sourceSession.getChildCount());
            assertTrue(new java.io.File(target, Install.getLockName()).exists());

            // step 2: the release table is built from the engine's source info, but its button
            // icon has a hidden resource name: the error report stops at Install.normalizePath
            Settings.getInstance().setSourceAndTarget(sourceTarget.getSource(), sourceTarget.getTarget());
            IPWReleaseCA release = new IPWReleaseCA();
            assertThrows(IllegalArgumentException.class, release::setSource);
            assertEquals(1, release.getReleaseCount());
            release.removeAllMsgListeners();
        } finally {
            sourceTarget.removeAllMsgListeners();
        }
    }

    @Test
    void platformStepTakesTheReleasesPlatformWhenTheOneChosenBeforeIsNotOffered() throws Exception {
        String repo = repository("\t\t<m k=\"\" s=\"a\" n=\"a\" t=\"a\"/>\n").toString();
        CPMessageBroker.sendMessage(new IPWSetSourceTargetMsg(repo, null, repo, null));
        com.raltetor.install.controlpanel.engine.Component3 rel = EngineInfo.sourceSession.getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
        IPWPlatformSelectionCA platform = new IPWPlatformSelectionCA();
        try {
            // a platform taken for another release
            CPMessageBroker.sendMessage(new IPWSetSelectedOSMsg("WIN", null));
            platform.setSelection(new ArrayList(List.of(rel.getContentHolder())));
            assertTrue(find(platform, JRadioButton.class).get(0).isSelected());
        } finally {
            platform.removeMsgListeners();
        }
    }

    @Test
    void batchToolCollectsServerInstallerSourcesAndTarget() throws Exception {
        String repo = repository().toString();
        Path installer = Files.writeString(dir.resolve("setup.bin"), "x");
        // step 1: server platform (Windows, from this other platform)
        BTPart1ServerCA server = new BTPart1ServerCA();
        server.setSelection();
        find(server, JRadioButton.class).get(0).setSelected(true);
        BatchToolPojo bt = server.getBTData();
        assertTrue(bt.isWindows());
        // step 2: installer
        BTInstallerPathCA installerPath = new BTInstallerPathCA();
        installerPath.setBTData(bt);
        installerPath.setSelection();
        find(installerPath, JTextField.class).get(0).setText(installer.toString());
        assertTrue(installerPath.isValidExitState());
        assertEquals(installer.toString(), bt.getBatchServerMSI());
        // step 3: sources only; another platform asks for the client (alternate) source too
        IPWSourceTargetCA source = new IPWSourceTargetCA();
        try {
            source.setBatchToolMode(true, Install.isEnabled2() != bt.isWindows());
            source.setSource(repo);
            source.initScreen();
            find(source, JComboBox.class).get(1).getEditor().setItem(dir.toString());
            assertTrue(source.isValidExitState());
            // step 5 as ToolsPageArea:1008-1028 enters it
            bt.setBatchServerSource(source.getSource());
            bt.setBatchClientSource(source.getAlternateSource());
        } finally {
            source.removeAllMsgListeners();
        }
        assertEquals(dir.toString(), bt.getBatchClientSource());
        BTTargetCA target = new BTTargetCA();
        target.setBTData(bt);
        target.setSelection();
        find(target, JTextField.class).get(0).setText("/opt/products");
        assertTrue(target.isValidExitState());
        assertEquals("/opt/products", bt.getBatchTarget());
        // step 6 (IPWReleaseCA.setSource) stops at the release table's hidden icon name, as in
        // the install wizard; the advanced page stops at BTAdvancedCA:1243
    }
}
