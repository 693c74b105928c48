/*
 * Stand-in for the file scanner, which no registry serves: one scanner walks external storage on
 * a worker thread for files whose names end with the given ending.
 */
package io.haydar.filescanner;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner {
    private static FileScanner scanner;
    private final List<FileInfo> found = new ArrayList<>();
    private String ending = "";

    /** Scan events, all called on the worker thread. */
    public interface ScannerListener {
        void onScanBegin();

        void onScanning(String dir, int count);

        void onScanningFiles(FileInfo file, int count);

        void onScanEnd();
    }

    public static synchronized FileScanner getInstance(Context context) {
        if (scanner == null) {
            scanner = new FileScanner();
        }
        return scanner;
    }

    public void clear() {
        found.clear();
    }

    public FileScanner setEnding(String ending) {
        this.ending = ending;
        return this;
    }

    public void start(final ScannerListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onScanBegin();
                walk(Environment.getExternalStorageDirectory(), listener, new int[1]);
                listener.onScanEnd();
            }
        }).start();
    }

    private void walk(File dir, ScannerListener listener, int[] dirs) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        listener.onScanning(dir.getPath(), ++dirs[0]);
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, listener, dirs);
            } else if (file.getName().endsWith(ending)) {
                FileInfo match = new FileInfo(file);
                found.add(match);
                listener.onScanningFiles(match, found.size());
            }
        }
    }

    public List<FileInfo> getFiles() {
        return found;
    }
}
