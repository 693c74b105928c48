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

public class b_2 {
    private static b_2 scanner;
    private final List<io.haydar.filescanner.a> found = new ArrayList<>();
    private String ending = "";

    /** Scan events, all called on the worker thread. */
    public interface a {
        void d();

        void c(String dir, int count);

        void b(io.haydar.filescanner.a file, int count);

        void a();
    }

    public static synchronized b_2 c(Context context) {
        if (scanner == null) {
            scanner = new b_2();
        }
        return scanner;
    }

    public void a() {
        found.clear();
    }

    public b_2 f(String ending) {
        this.ending = ending;
        return this;
    }

    public void g(final a listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.d();
                walk(Environment.getExternalStorageDirectory(), listener, new int[1]);
                listener.a();
            }
        }).start();
    }

    private void walk(File dir, a listener, int[] dirs) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        listener.c(dir.getPath(), ++dirs[0]);
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, listener, dirs);
            } else if (file.getName().endsWith(ending)) {
                io.haydar.filescanner.a match = new io.haydar.filescanner.a(file);
                found.add(match);
                listener.b(match, found.size());
            }
        }
    }

    public List<io.haydar.filescanner.a> b() {
        return found;
    }
}
