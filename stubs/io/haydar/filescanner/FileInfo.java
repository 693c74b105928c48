/*
 * Stand-in for the file scanner's result, which no registry serves: one found file.
 */
package io.haydar.filescanner;

import java.io.File;

public class FileInfo {
    private final File file;

    FileInfo(File file) {
        this.file = file;
    }

    public String getFilePath() {
        return file.getPath();
    }

    @Override
    public String toString() {
        return "FileInfo{path=" + file.getPath() + ", size=" + file.length() + "}";
    }
}
