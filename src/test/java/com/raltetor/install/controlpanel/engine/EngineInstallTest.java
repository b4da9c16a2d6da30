package com.raltetor.install.controlpanel.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.messaging.*;

class EngineInstallTest {

    @TempDir
    Path base;

    // the error reports (their titles hidden, so taken for questions) read an answer from the
    // console; without one at hand they would wait for the test runner's own input
    private final java.io.InputStream console = System.in;

    @org.junit.jupiter.api.BeforeEach
    void noConsoleInput() {
        System.setIn(new java.io.ByteArrayInputStream(new byte[0]));
    }

    @org.junit.jupiter.api.AfterEach
    void restoreConsole() {
        System.setIn(console);
    }

    // a release in the element layout BatchScriptWriter writes (its element and attribute
    // names are hidden texts, so the loader goes by depth and attribute order)
    private Path writeRepository() throws Exception {
        Path release = base.resolve("repo/rel1");
        Files.createDirectories(release.resolve("bin"));
        Files.writeString(release.resolve("bin/a.txt"), "hello");
        String doc = "<x>\n\t<h n=\"Prod\" p=\"rel1\" v=\"1.0\"/>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n"
                + "\t\t<m k=\"\" s=\"bin/a.txt\" n=\"a.txt\" t=\"bin/a.txt\"/>\n\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n"
                + "\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n";
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(Files.newOutputStream(release.resolve("m.gz"))), "UTF-8")) {
            w.write(doc);
        }
        return base.resolve("repo");
    }

    @Test
    void repositoryLoadsAndSelectedProductIsCopiedIntoTheTarget() throws Exception {
        Path repo = writeRepository();
        Path target = Files.createDirectories(base.resolve("target"));
        EngineLoader loader = new EngineLoader();
        EngineRegistry registry = new EngineRegistry();

        ENGLoadReleasesMsg load = new ENGLoadReleasesMsg(new SourceLocation(repo.toString()), true);
        CPMessageBroker.sendMessage(load);
        assertTrue(load.isSuccess());
        assertEquals(1, load.getRepository().getChildCount());
        Component3 release = load.getRepository().getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(release, true));
        assertEquals(1, release.getAllValues().size());
        assertEquals(1, release.copyItems().size());

        IPWSetSourceTargetMsg sourceTarget = new IPWSetSourceTargetMsg(repo.toString(), target.toString(), repo.toString(), target.toString());
        CPMessageBroker.sendMessage(sourceTarget);
        assertTrue(sourceTarget.isSuccess());
        InstallEngine product = (InstallEngine) EngineInfo.sourceSession.getChild(0).copyItems().get(0);
        CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, product.getOutput()));

        // the files are copied; writing the deinstall list then stops at BatchScriptWriter's
        // hidden (empty) charset name
        assertThrows(IllegalArgumentException.class,
                () -> CPMessageBroker.sendMessage(new IPWInstallProductMsg(repo.toString(), target.toString())));
        assertEquals("hello", Files.readString(target.resolve("bin/a.txt")));
    }
}
