/*
 * Stand-in for the file scanner's result, which no registry serves: one found file.
 */
package io.haydar.filescanner;

import java.io.File;

public class a {
    private final File file;

    a(File file) {
        this.file = file;
    }

    public String b() {
        return file.getPath();
    }

    @Override
    public String toString() {
        return "a{path=" + file.getPath() + ", size=" + file.length() + "}";
    }
}
