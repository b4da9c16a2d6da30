/*
 * Checks the engine's rules for loading, selecting, sizing and reading manifests by sending the
 * messages the wizards send. Answers are read back from the sent messages or from local listeners.
 * Most tests write a gzipped release document under the temp folder, using gzip and crc borrowed
 * from EngineRemoveVerifyTest, then set it as the source, load rel1's content and select a
 * product. The broker, the EngineInfo sessions, Settings and EngineLoader.repositories are static
 * and outlive a test. So the repository list is cleared before each test, and the loader and
 * registry listeners are removed after it.
 */
package com.raltetor.install.controlpanel.engine;

import static com.raltetor.install.controlpanel.engine.EngineRemoveVerifyTest.crc;
import static com.raltetor.install.controlpanel.engine.EngineRemoveVerifyTest.gzip;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.raltetor.install.controlpanel.FileChecksum;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.*;

// The rules the engine jobs rest on, through the messages the wizards send.
class EngineRulesTest {

    @TempDir
    Path base;
    EngineLoader loader;
    EngineRegistry registry;

    @BeforeEach
    void listen() {
        loader = new EngineLoader();
        registry = new EngineRegistry();
        CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
    }

    @AfterEach
    void stopListening() throws Exception {
        loader.removeAllMsgListeners();
        registry.removeAllMsgListeners();
        // archives are unpacked into the temp folder, and left there by the loader
        for (Object repo : EngineLoader.repositories) {
            // Every repository the loader holds is a SourceRepoNode; its path is where its
            // releases were read or unpacked.
            Path p = Path.of(((SourceRepoNode) repo).getPath());
            if (!p.startsWith(base)) {
                try (java.util.stream.Stream<Path> s = Files.walk(p)) {
                    // Reverse order sorts each path after its children, e.g. p/a/b before p/a
                    // before p, so every folder is empty when its turn comes; the results of
                    // delete are ignored.
                    s.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
        }
    }

    // release rel1: package pkgA whose manifest records a.txt (with locale and pattern) and b.txt with a
    // checksum it no longer has; product ProdA
    private Path repository() throws Exception {
        // a.txt keeps the content its recorded checksum came from, while b.txt holds other content
        // than its recorded checksum. A check of the source files against the manifest therefore
        // finds one mismatch.
        Path rel = Files.createDirectories(base.resolve("repo/rel1/bin"));
        Files.writeString(rel.resolve("a.txt"), "hello");
        Files.writeString(rel.resolve("b.txt"), "changed");
        gzip(base.resolve("repo/rel1/m.gz"), "<x>\n\t<h n=\"Prod\" p=\"rel1\" v=\"1.0\"/>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n"
                + "\t\t<m k=\"\" s=\"bin/a.txt\" n=\"a.txt\" t=\"doc/a.txt\" c=\"" + crc("hello") + "\" l=\"de\" p=\"*.txt\"/>\n"
                + "\t\t<m k=\"\" s=\"bin/b.txt\" n=\"b.txt\" t=\"bin/b.txt\" c=\"" + crc("original") + "\"/>\n\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n"
                + "\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n");
        // Returns the repository root, the folder that holds the release folder rel1.
        return base.resolve("repo");
    }

    /**
     * Sends the source and target as both pairs. The caller reads isSuccess from the returned
     * message, which the broker fills in while handling it.
     */
    private static IPWSetSourceTargetMsg setSourceTarget(Path source, Path target) {
        IPWSetSourceTargetMsg m = new IPWSetSourceTargetMsg(source.toString(), target.toString(), source.toString(), target.toString());
        CPMessageBroker.sendMessage(m);
        return m;
    }

    // writes release rel1's document and loads the release as the wizard's source
    private Component3 loadRelease(String doc) throws Exception {
        // Overwrites rel1's document, so each call replaces the release the earlier calls wrote.
        gzip(base.resolve("repo/rel1/m.gz"), doc);
        assertTrue(setSourceTarget(base.resolve("repo"), base.resolve("target")).isSuccess());
        Component3 rel = EngineInfo.sourceSession.getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
        return rel;
    }

    private static boolean loads(Path where) {
        ENGLoadReleasesMsg m = new ENGLoadReleasesMsg(new SourceLocation(where.toString()), true);
        CPMessageBroker.sendMessage(m);
        // True only when the load succeeded and exactly one release was found; an empty folder or
        // a broken document fails either way.
        return m.isSuccess() && m.getRepository().getChildCount() == 1;
    }

    private static void zip(Path zip, String name, byte[] content) throws Exception {
        // Closing the stream writes the archive's directory, without which the archive cannot be
        // read.
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip))) {
            z.putNextEntry(new ZipEntry(name));
            z.write(content);
        }
    }

    @Test
    void repositoriesThatCannotBeReadAreRefusedAndZipArchivesAreUnpacked() throws Exception {
        // The bytes of a valid gzipped release document, reused whole in the archive and halved
        // for the cut copy.
        byte[] release = Files.readAllBytes(repository().resolve("rel1/m.gz"));
        // a folder without release documents, and a release whose document is cut short
        assertFalse(loads(Files.createDirectories(base.resolve("empty"))));
        // Half the gzip bytes: the stream ends before its end, so reading it fails.
        Files.write(Files.createDirectories(base.resolve("cut/rel1")).resolve("m.gz"), Arrays.copyOf(release, release.length / 2));
        assertFalse(loads(base.resolve("cut")));
        // The wizard's source-and-target message refuses the same cut repository.
        IPWSetSourceTargetMsg st = setSourceTarget(base.resolve("cut"), base.resolve("target"));
        assertFalse(st.isSuccess());
        // a zip archive of a repository loads
        zip(base.resolve("repo.zip"), "rel1/m.gz", release);
        assertTrue(loads(base.resolve("repo.zip")));
    }

    @Test
    void theRepositorysLastVersionIsItsHighestReleaseVersionByNumber() throws Exception {
        // Compared as text, 9 sorts after 10, so an answer of 10 shows the versions were compared
        // as numbers.
        for (String v : new String[] { "9", "10" }) {
            gzip(base.resolve("repo/rel" + v + "/m.gz"), "<x>\n\t<h n=\"Prod\" p=\"rel" + v + "\" v=\"" + v + "\"/>\n</x>\n");
        }
        ENGLoadReleasesMsg m = new ENGLoadReleasesMsg(new SourceLocation(base.resolve("repo").toString()), true);
        CPMessageBroker.sendMessage(m);
        assertEquals("10", m.getRepository().getLastVersion());
    }

    @Test
    void onlyASelectionPassesAndItsSourceFilesAreCheckedAgainstTheManifest() throws Exception {
        Path repo = repository();
        assertTrue(setSourceTarget(repo, base.resolve("target")).isSuccess());
        Component3 rel = EngineInfo.sourceSession.getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
        // The ProdA product info that the product page selects.
        ProductInfo product = ((InstallEngine) rel.copyItems().get(0)).getOutput();

        IPWCheckProductSelectionMsg check = new IPWCheckProductSelectionMsg();
        CPMessageBroker.sendMessage(check);
        // With nothing selected, the check fails, and FileChecksum's verify still passes.
        assertFalse(check.isSuccess());
        assertTrue(FileChecksum.getInstance().verify());

        // as the product page selects it
        product.setSelected(true, 0);
        // Selecting the product and sending the product page's message brings in pkgA, whose b.txt
        // differs from its recorded checksum, so verify now fails.
        CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, product));
        check = new IPWCheckProductSelectionMsg();
        CPMessageBroker.sendMessage(check);
        assertTrue(check.isSuccess());
        assertFalse(FileChecksum.getInstance().verify());
    }

    @Test
    void aPackagesFileKeepsTheTargetLocaleAndPatternTheReleaseRecords() throws Exception {
        assertTrue(setSourceTarget(repository(), base.resolve("target")).isSuccess());
        Component3 rel = EngineInfo.sourceSession.getChild(0);
        CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
        // Item 0 of the loaded content is pkgA; its action's file map is keyed by the source path
        // bin/a.txt.
        ManifestEntry a = (ManifestEntry) ((ComponentItem) rel.getAllValues().get(0)).getAction().getFiles().get("bin/a.txt");
        // Target, locale and pattern come straight from the entry: doc/a.txt, de and *.txt.
        assertEquals(List.of("doc/a.txt", "de", "*.txt"), Arrays.asList(a.getTarget(), a.getLocale(), a.getPattern()));
    }

    @Test
    void theSummaryEnablesTheFilesOfTheSelectedProductsPackagesOnly() throws Exception {
        Path rel1 = Files.createDirectories(base.resolve("repo/rel1"));
        // Only a.txt is written to the source; b.bin is referenced but never created.
        Files.writeString(rel1.resolve("a.txt"), "hello");
        Component3 rel = loadRelease("<x>\n\t<h n=\"Prod\" p=\"rel1\" v=\"1.0\"/>\n"
                + "\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n\t\t<m k=\"\" s=\"a.txt\" n=\"a\" t=\"doc/a.txt\"/>\n\t</c>\n"
                + "\t<c n=\"pkgB\" v=\"1.0\" p=\"LINUX\">\n\t\t<m k=\"\" s=\"b.bin\" n=\"b\" t=\"b\"/>\n\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n\t\t\t</p>\n\t\t</s>\n"
                + "\t\t<s n=\"ProdB\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgB\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n\t\t\t</p>\n\t\t</s>\n"
                + "\t</w>\n</x>\n");
        for (Object p : rel.copyItems()) {
            InstallEngine product = (InstallEngine) p;
            // Only ProdA is selected; ProdB stays unselected.
            if (product.getConfig().getName().equals("ProdA")) {
                product.getOutput().setSelected(true, 0);
                CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, product.getOutput()));
            }
        }
        PackageFile[] files = rel.getContentHolder().getFiles();
        // Sorting puts a.txt before b.bin so the assertions can index the files; this needs
        // PackageFile to be comparable.
        Arrays.sort(files);
        assertEquals(2, files.length);
        // The location is the entry's target path and the size is the 5 bytes of hello. The file
        // is enabled because pkgA belongs to the selected ProdA, while b.bin of ProdB's pkgB stays
        // disabled.
        assertEquals(List.of("a.txt", "doc/a.txt", 5L, true), List.of(files[0].getName(), files[0].getLocation(), files[0].getSize(), files[0].isEnabled()));
        assertEquals(List.of("b.bin", false), List.of(files[1].getName(), files[1].isEnabled()));
    }

    @Test
    void diskSpaceAvailableIsTheTargetsFreeSpace() throws Exception {
        Path target = Files.createDirectories(base.resolve("target"));
        List<Long> answers = new ArrayList<>();
        IPWSetDiskSpaceAvailableMsg.Listener screen = new IPWSetDiskSpaceAvailableMsg.Listener() {
            public void setDiskSpaceAvailableMsgSent(IPWSetDiskSpaceAvailableMsg m) { answers.add(m.getSize()); }
            public void removeAllMsgListeners() { CPMessageBroker.removeMsgListener(IPWSetDiskSpaceAvailableMsg.getInstance(), this); }
        };
        CPMessageBroker.addMsgListener(IPWSetDiskSpaceAvailableMsg.getInstance(), screen);
        try {
            setSourceTarget(repository(), target);
            // The request goes out after the target is set; the answer comes back as a separate
            // set message, caught by screen.
            CPMessageBroker.sendMessage(IPWGetDiskSpaceAvailableMsg.getInstance());
        } finally {
            screen.removeAllMsgListeners();
        }
        // in megabytes, as the product page compares it
        long free = target.toFile().getFreeSpace() >> 20;
        // Allows 16 megabytes of slack, as the free space can change between the engine's reading
        // and this one.
        assertTrue(Math.abs(answers.get(answers.size() - 1) - free) <= 16, answers + " " + free);
    }

    @Test
    void requiredSpaceIsTheRecordedPackageSizeOrItsFilesSizes() throws Exception {
        // as writeSettings lays out a package reference: name, label, version, platform, flag, size;
        // pkgB has no recorded size, its file b.bin counts
        Files.write(Files.createDirectories(base.resolve("repo/rel1")).resolve("b.bin"), new byte[4096]);
        // pkgA's reference ends with a size text of 5000000, while pkgB's has none, so pkgB's
        // 4096-byte file counts instead.
        gzip(base.resolve("repo/rel1/m.gz"), "<x>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n"
                + "\t\t<m k=\"\" s=\"a\" n=\"a\" t=\"a\"/>\n\t</c>\n\t<c n=\"pkgB\" v=\"1.0\" p=\"LINUX\">\n"
                + "\t\t<m k=\"\" s=\"b.bin\" n=\"b\" t=\"b\"/>\n\t</c>\n\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n"
                + "\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\" f=\"\" z=\"5000000\"/>\n"
                + "\t\t\t\t<r n=\"pkgB\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n");
        List<Long> answers = new ArrayList<>();
        IPWDiskSpaceRequiredMsg.Listener page = new IPWDiskSpaceRequiredMsg.Listener() {
            public void diskSpaceRequiredMsgSent(IPWDiskSpaceRequiredMsg m) { answers.add(m.getSize()); }
            public void removeAllMsgListeners() { CPMessageBroker.removeMsgListener(IPWDiskSpaceRequiredMsg.getInstance(), this); }
        };
        CPMessageBroker.addMsgListener(IPWDiskSpaceRequiredMsg.getInstance(), page);
        try {
            setSourceTarget(base.resolve("repo"), base.resolve("target"));
            Component3 rel = EngineInfo.sourceSession.getChild(0);
            CPMessageBroker.sendMessage(new ENGLoadReleaseContentMsg(rel, true));
            ProductInfo product = ((InstallEngine) rel.copyItems().get(0)).getOutput();
            product.setSelected(true, 0);
            // Selecting the product is what sends the required-space answer that page records.
            CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, product));
        } finally {
            page.removeAllMsgListeners();
        }
        // a size text is taken whole; the files are rounded to blocks (4096 is whole blocks of any usual size)
        assertEquals(5000000L + 4096L, answers.get(answers.size() - 1));
    }

    @Test
    void aPackageReferenceOfNameLabelAndSizeOnlyLoads() throws Exception {
        // The reference gives only a name, an empty label and a size, with no version or platform.
        Component3 rel = loadRelease("<x>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n\t\t<m k=\"\" s=\"a\" n=\"a\" t=\"a\"/>\n\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" z=\"5000\"/>\n"
                + "\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n");
        assertEquals("ProdA", ((InstallEngine) rel.copyItems().get(0)).getConfig().getName());
    }

    // a product selected before all its packages are loaded gets the others selected once they are
    @Test
    void packagesLoadedAfterTheSelectionAreSelected() throws Exception {
        // The product references pkgB, but the document has no pkgB package, so only pkgA loads at
        // first.
        Component3 rel = loadRelease("<x>\n\t<c n=\"pkgA\" v=\"1.0\" p=\"LINUX\">\n\t\t<m k=\"\" s=\"a\" n=\"a\" t=\"a\"/>\n\t</c>\n"
                + "\t<w>\n\t\t<s n=\"ProdA\">\n\t\t\t<p n=\"LINUX\">\n\t\t\t\t<r n=\"pkgA\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n"
                + "\t\t\t\t<r n=\"pkgB\" l=\"\" v=\"1.0\" p=\"LINUX\"/>\n\t\t\t</p>\n\t\t</s>\n\t</w>\n</x>\n");
        ProductInfo product = ((InstallEngine) rel.copyItems().get(0)).getOutput();
        // The static platform choice is saved here and restored in the finally, as later tests
        // read it.
        String os = InstallEngine.selectedOs;
        MessageDlg.showOsWarnings = false; // the warning for the missing package is turned off, as its "all" answer does
        try {
            CPMessageBroker.sendMessage(new IPWSetSelectedOSMsg("LINUX", null)); // the platform page's choice
            product.setMode(true, 0); // as the release's defaults switch it on (ProductSelection.applyDefaults)
            product.setSelected(true, 0);
            CPMessageBroker.sendMessage(new IPWProductSelectMsg(true, product)); // its size leaves out the missing package
            // Only pkgA is loaded at this point.
            assertEquals(1, rel.getAllValues().size());

            // pkgB's document is written as its own gzip file beside m.gz, then loaded into the
            // same release.
            gzip(base.resolve("repo/rel1/pkgB.gz"), "<x>\n\t<c n=\"pkgB\" v=\"1.0\" p=\"LINUX\">\n\t\t<m k=\"\" s=\"b\" n=\"b\" t=\"b\"/>\n\t</c>\n</x>\n");
            CPMessageBroker.sendMessage(new ENGLoadPackagesMsg(rel, "pkgB", true));
        } finally {
            InstallEngine.selectedOs = os;
            MessageDlg.showOsWarnings = true;
        }
        assertEquals(2, rel.getAllValues().size());
        // Both items end up selected, including pkgB, which was loaded after the selection.
        for (Object item : rel.getAllValues()) {
            assertTrue(((ComponentItem) item).isSelected(), ((ComponentItem) item).getName());
        }
    }
}
