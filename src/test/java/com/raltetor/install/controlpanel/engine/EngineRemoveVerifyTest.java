/*
 * Drives the verify and remove jobs end to end through CPMessageBroker. Before each test, a
 * gzipped repository with two releases is built, set as the engine's source beside a target
 * folder, and rel1's content is loaded so that product holds its first InstallEngine. Each test
 * then writes a gzipped deinstall list into the target and sends the wizard's messages. The
 * broker's listener lists, the EngineInfo sessions, Settings and System.in are shared static
 * state. So the loader and registry made in sourceAndTarget are detached after each test and the
 * console is restored.
 */
package com.raltetor.install.controlpanel.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;
import com.raltetor.install.controlpanel.messaging.*;

// The remove wizard (RPWRemoveSelectCA/RPWRemoveStatusCA) and the verify tool (VTResultsCA)
// on a target whose deinstall list the test writes where BatchScriptWriter puts it (the
// record's release path; the list's element and attribute names are hidden texts).
class EngineRemoveVerifyTest {

    @TempDir
    Path base;
    Path target;
    EngineLoader loader;
    EngineRegistry registry;
    /**
     * The first item copied out of rel1's loaded content; chosen pairs it with a target record.
     */
    InstallEngine product;
    /**
     * Kept so stopListening can put System.in back after sourceAndTarget swaps in an empty stream.
     */
    final InputStream console = System.in;

    /**
     * Creates the parent folders, then writes doc as UTF-8 into a gzip file; EngineRulesTest
     * imports it statically. Closing the writer finishes the gzip stream, so the file can be read
     * back whole.
     */
    static void gzip(Path file, String doc) throws Exception {
        Files.createDirectories(file.getParent());
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(Files.newOutputStream(file)), "UTF-8")) {
            w.write(doc);
        }
    }

    // a delete section (action = DeinstallList.deleteAction()) as GraphEngine records an installed
    // file: path and, when known, checksum
    static String section(Path file, long sum) {
        // A sum of 0 leaves the checksum attribute out, so the section carries the path alone;
        // section(x, 42) appends a third attribute holding 42. The path is inserted with
        // Path.toString, unescaped.
        return "\t<s a=\"\" p=\"" + file + (sum != 0 ? "\" c=\"" + sum : "") + "\"/>\n";
    }

    /**
     * Gets the checksum the engine records for this content by writing it to a temporary file and
     * running Checksum.compute on it. The finally deletes the file even when compute throws. The
     * expected sums in the lists are therefore computed the same way as the sums of the target's
     * files.
     */
    static long crc(String content) throws Exception {
        Path p = Files.createTempFile("crc", null);
        Files.writeString(p, content);
        try {
            return Checksum.compute(p.toFile());
        } finally {
            Files.delete(p);
        }
    }

    @BeforeEach
    void sourceAndTarget() throws Exception {
        Path repo = base.resolve("repo");
        gzip(repo.resolve("rel1/m.gz"), "<x>\n\t<h n=\"Prod\" p=\"rel1\" v=\"1.0\"/>\n\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n"
                + "\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n");
        // rel2 has a header and no product section.
        gzip(repo.resolve("rel2/m.gz"), "<x>\n\t<h n=\"Prod\" p=\"rel2\" v=\"2.0\"/>\n</x>\n");
        target = Files.createDirectories(base.resolve("target"));
        // the error reports (their titles hidden, so taken for questions) read an answer from the console
        System.setIn(new ByteArrayInputStream(new byte[0]));
        loader = new EngineLoader();
        registry = new EngineRegistry();
        // Sent before the new source so that repositories loaded by an earlier test are not left
        // in the engine's list.
        CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
        IPWSetSourceTargetMsg st = new IPWSetSourceTargetMsg(repo.toString(), target.toString(), repo.toString(), target.toString());
        CPMessageBroker.sendMessage(st);
        // Every test rests on this; a false here means the repository could not be read.
        assertTrue(st.isSuccess());
        Component3 rel = EngineInfo.sourceSession.getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
        // Loading the content fills rel1's items; index 0 is ProdA, the only product the release
        // declares.
        product = (InstallEngine) rel.copyItems().get(0);
    }

    @AfterEach
    void stopListening() {
        System.setIn(console);
        loader.removeAllMsgListeners();
        registry.removeAllMsgListeners();
    }

    // the chosen product nodes as the screens hand them over
    private ArrayList<Object> chosen(boolean verify) {
        // Verify wraps the pair as VerifyProductInfo (record first), remove as
        // ProductTargetDataNode (product first). It is put in a mutable ArrayList, as the screens
        // hand it over.
        Component3 rec = EngineInfo.targetSession.getChild(0);
        return new ArrayList<>(List.of(verify ? new VTVerifyProductsMsg.VerifyProductInfo(rec, product)
                : new ProductTargetTreeModel.ProductTargetDataNode(product, rec)));
    }

    @Test
    void verifyListsTheMissingAndChangedFilesOnly() throws Exception {
        // ok keeps the content its recorded checksum came from, changed differs from its recorded
        // content, and gone is never created.
        Path ok = target.resolve("bin/ok.txt"), changed = target.resolve("bin/changed.txt"), gone = target.resolve("bin/gone.txt");
        Files.createDirectories(ok.getParent());
        Files.writeString(ok, "same");
        Files.writeString(changed, "edited");
        // The list is the gzip file target/rel1 itself, named after the release, not a folder.
        gzip(target.resolve("rel1"), "<l>\n" + section(ok, crc("same")) + section(changed, crc("original"))
                + section(gone, crc("x")) + "</l>\n");

        List<String> results = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // Stands in for the results screen: it records every results text and every progress
        // percentage, and detaches itself from both message types.
        class Screen implements VTVerifyResultsMsg.Listener, VTVerifyingProductMsg.Listener {
            public void verfiyResultsMsgSent(VTVerifyResultsMsg m) { results.add(m.getResults()); }
            public void verifyingProductMsgSent(VTVerifyingProductMsg m) { progress.add(m.getPercentComplete()); }
            public void removeAllMsgListeners() {
                CPMessageBroker.removeMsgListener(VTVerifyResultsMsg.getInstance(), this);
                CPMessageBroker.removeMsgListener(VTVerifyingProductMsg.getInstance(), this);
            }
        }
        Screen screen = new Screen();
        CPMessageBroker.addMsgListener(VTVerifyResultsMsg.getInstance(), screen);
        CPMessageBroker.addMsgListener(VTVerifyingProductMsg.getInstance(), screen);
        try {
            // Verify runs inside sendMessage, so both lists are filled when it returns. The
            // finally detaches the screen so that later verify messages do not reach it.
            CPMessageBroker.sendMessage(new VTVerifyProductsMsg(new ArrayList<>(), chosen(true), 0));
        } finally {
            screen.removeAllMsgListeners();
        }
        // Only the last results text is checked, as the job may send more than one.
        String r = results.get(results.size() - 1);
        assertTrue(r.contains(changed.toString()) && r.contains(gone.toString()), r);
        assertFalse(r.contains(ok.toString()), r);
        // After the single product, the last progress message reports 100 percent.
        assertEquals(100, progress.get(progress.size() - 1));
    }

    @Test
    void removeDeletesTheListedFilesAndKeepsTheOthers() throws Exception {
        // own sits in bin but is not listed, so remove must leave it; lib is two folders below the
        // target, so the removal of emptied folders can be seen.
        Path a = target.resolve("bin/a.txt"), changed = target.resolve("bin/b.txt"), own = target.resolve("bin/own.txt");
        Path lib = target.resolve("lib/sub/c.txt");
        Files.createDirectories(a.getParent());
        Files.createDirectories(lib.getParent());
        Files.writeString(a, "hello");
        Files.writeString(changed, "edited");
        Files.writeString(own, "user file");
        Files.writeString(lib, "lib");
        // b.txt is listed with the checksum of other content, so it counts as changed.
        gzip(target.resolve("rel1"), "<l>\n" + section(a, crc("hello")) + section(changed, crc("original"))
                + section(lib, crc("lib")) + "</l>\n");

        // Hands the remove wizard its selection before the remove message that acts on it.
        CPMessageBroker.sendMessage(new RPWSetProductsMsg(chosen(false), 1));
        // the listed files go (a changed one too, when a user runs it); writing the emptied
        // list back then stops at BatchScriptWriter's hidden (empty) charset name
        assertThrows(IllegalArgumentException.class, () -> CPMessageBroker.sendMessage(RPWRemoveProductsMsg.getInstance()));
        assertFalse(Files.exists(a));
        assertFalse(Files.exists(changed));
        assertEquals("user file", Files.readString(own));
        // the folders it empties below the target go, the target stays
        assertFalse(Files.exists(target.resolve("lib")));
        assertTrue(Files.isDirectory(target));
    }

    @Test
    void aTargetBesideAnAddedTargetThatItsNameBeginsWithIsNotBelowIt() {
        // the remove wizard adds each target it lists and asks for the part below it
        Settings.getInstance().addTarget(base.resolve("prod").toString());
        // prod2 begins with the text prod yet lies beside prod, not below it, so the result is the
        // empty string; prod/rel1 is below prod and yields rel1.
        assertEquals("", Settings.getInstance().getRootProduct(base.resolve("prod2/rel1").toFile()));
        assertEquals("rel1", Settings.getInstance().getRootProduct(base.resolve("prod/rel1").toFile()));
    }

    @Test
    void unattendedRemoveKeepsTheChangedFiles() throws Exception {
        Path a = target.resolve("bin/a.txt"), changed = target.resolve("bin/b.txt"), unknown = target.resolve("bin/c.txt");
        Files.createDirectories(a.getParent());
        Files.writeString(a, "hello");
        Files.writeString(changed, "edited");
        Files.writeString(unknown, "any");
        // a checksum of 0: not known when it was installed
        gzip(target.resolve("rel1"), "<l>\n" + section(a, crc("hello")) + section(changed, crc("original")) + section(unknown, 0) + "</l>\n");

        CPMessageBroker.sendMessage(new RPWSetProductsMsg(chosen(false), 1));
        // Auto run makes the remove unattended; the finally turns it off again because Settings is
        // a singleton the other tests read.
        Settings.getInstance().setAutoRun(true);
        try {
            assertThrows(IllegalArgumentException.class, () -> CPMessageBroker.sendMessage(RPWRemoveProductsMsg.getInstance()));
        } finally {
            Settings.getInstance().setAutoRun(false);
        }
        // Unattended, the files that match or have no recorded checksum are deleted, while the
        // changed file stays with its edited content.
        assertFalse(Files.exists(a));
        assertFalse(Files.exists(unknown));
        assertEquals("edited", Files.readString(changed));
    }

    @Test
    void cancelledVerifyStopsAfterTheCurrentProduct() throws Exception {
        Path gone1 = target.resolve("bin/gone1.txt"), gone2 = target.resolve("bin/gone2.txt");
        // Each list records one file that is never created; a nonzero sum keeps the checksum in
        // the section.
        gzip(target.resolve("rel1"), "<l>\n" + section(gone1, 1) + "</l>\n");
        gzip(target.resolve("rel2"), "<l>\n" + section(gone2, 1) + "</l>\n");
        ArrayList<Object> both = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Pairs each of the first two target records with the same product.
            both.add(new VTVerifyProductsMsg.VerifyProductInfo(EngineInfo.targetSession.getChild(i), product));
        }
        List<String> results = new ArrayList<>();
        // the user cancels (ToolsPageArea) once the first product is done
        class Screen implements VTVerifyResultsMsg.Listener, VTVerifyingProductMsg.Listener {
            public void verfiyResultsMsgSent(VTVerifyResultsMsg m) { results.add(m.getResults()); }
            public void verifyingProductMsgSent(VTVerifyingProductMsg m) {
                // The cancel is sent from inside the progress callback, so the job sees it while
                // it is on the first product and before it starts the second.
                CPMessageBroker.sendMessage(new VTCancelVerifyProductMsg(VTCancelVerifyProductMsg.CANCEL));
            }
            public void removeAllMsgListeners() {
                CPMessageBroker.removeMsgListener(VTVerifyResultsMsg.getInstance(), this);
                CPMessageBroker.removeMsgListener(VTVerifyingProductMsg.getInstance(), this);
            }
        }
        Screen screen = new Screen();
        CPMessageBroker.addMsgListener(VTVerifyResultsMsg.getInstance(), screen);
        CPMessageBroker.addMsgListener(VTVerifyingProductMsg.getInstance(), screen);
        try {
            CPMessageBroker.sendMessage(new VTVerifyProductsMsg(new ArrayList<>(), both, 0));
        } finally {
            screen.removeAllMsgListeners();
        }
        String r = results.get(results.size() - 1);
        // The first product's missing file is reported; the second product's is not, because the
        // job stopped before checking it.
        assertTrue(r.contains(gone1.toString()), r);
        assertFalse(r.contains(gone2.toString()), r);
    }
}
