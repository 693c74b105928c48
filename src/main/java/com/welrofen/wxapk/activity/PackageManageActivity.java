package com.welrofen.wxapk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wlljzd.com.wxapk.R;

import com.sakuramomoko.searchinganimview.SearchingAnimView;

import app.support.common.util.FileHelper;

import io.haydar.filescanner.FileInfo;
import io.haydar.filescanner.FileScanner;

import java.io.File;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Screen for downloaded APK files. It starts a storage scan and a search animation, and shows text
 * sent to its handler in tvShow.
 */
public class PackageManageActivity extends StoragePermissionActivity implements View.OnClickListener {
    private String statusFlag = "1";
    private Context context;
    private TextView tvShow;
    private RecyclerView apkRecycler;
    private ImageView ivBack;
    private File apkFile;
    /**
     * Created on the main thread, so messages are handled on its looper. Only what == 0 is acted
     * on, and obj must then be non-null because toString() is called on it.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvShow.setText(msg.obj.toString());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_manage);
        // Views must be bound first: setupScanning uses ivBack.
        bindViews();
        setupScanning();
    }

    private void setupScanning() {
        ivBack.setOnClickListener(this);
        // The scan runs once storage read permission is granted; a denial closes the screen.
        requestStoragePermission(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                scanApkFiles();
                return Unit.INSTANCE;
            }
        });
        SearchingAnimView searchingAnimView = (SearchingAnimView) findViewById(R.id.searching_anim_view);
        searchingAnimView.startAnim();
        // This fixed file is removed every time the screen is created.
        File file = new File("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download/e.apk");
        delete(Uri.fromFile(file));
    }

    private void bindViews() {
        context = this;
        tvShow = (TextView) findViewById(R.id.tv_show);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        apkRecycler = (RecyclerView) findViewById(R.id.re_apkRecy);
        apkRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private void scanApkFiles() {
        Message msg = new Message();
        FileScanner.getInstance(this).clear();
        // Every scan callback logs under tag "TAG". At the end, the found paths, one a line, go
        // to tvShow through the handler.
        FileScanner.getInstance(this).setEnding(".1").start(new FileScanner.ScannerListener() {
            // Scan started.
            @Override
            public void onScanBegin() {
                Log.d("TAG", "onScanBegin: ");
            }

            // Progress while scanning.
            @Override
            public void onScanning(String dir, int count) {
                Log.d("TAG", "onScanning: " + count);
            }

            // A matching file was found.
            @Override
            public void onScanningFiles(FileInfo file, int count) {
                Log.d("TAG", "onScanningFiles: info=" + file.toString());
            }

            // Scan finished; log every result and show them all.
            @Override
            public void onScanEnd() {
                StringBuilder paths = new StringBuilder();
                Iterator<FileInfo> iterator = FileScanner.getInstance(PackageManageActivity.this).getFiles().iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next().getFilePath();
                    Log.d("TAG", "fileScanner: " + path);
                    paths.append(path).append('\n');
                }
                msg.obj = paths;
                handler.sendMessage(msg);
            }
        });
    }

    public void delete(Uri uri) {
        DocumentFile file = DocumentFile.fromFile(new File(uri.getPath()));
        file.delete();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, whatever the request or result code, and installs the
        // current apkFile.
        FileHelper.installApk(apkFile);
    }
}
