/*
 * Adds each regular file met during a file tree walk to the scanner's entry list, with its owner's
 * name. It adds the file's size to the scanner's byte total and sets the scanner's flags on
 * failures and finished directories. Every callback returns CONTINUE.
 */
package com.raltetor;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

// Walks a folder tree for FileScanner: every regular file becomes an entry with its owner
class TreeVisitor extends SimpleFileVisitor<Path> {

    final FileScanner scanner;

    TreeVisitor(FileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        if (attrs.isRegularFile()) {
            InstallOptions entry = new InstallOptions();
            entry.setPath(file);
            // An IOException from getOwner leaves visitFile itself, so it is not counted in
            // failed.
            entry.setUser(Files.getOwner(file).getName());
            scanner.entries.add(entry);
            scanner.totalBytes += attrs.size();
            if (scanner.verbose) {
                System.out.println(file);
            }
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) {
        // An unreadable file only sets failed, and the walk goes on.
        scanner.failed = true;
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
        // done turns true after any directory finishes, nested ones included.
        scanner.done = true;
        return FileVisitResult.CONTINUE;
    }
}
