/*
 * Downloads an APK from a URL read through AppManager into a download folder on external storage,
 * then asks the system installer to open it. A click on the update button shows the progress panel
 * and starts a background thread. That thread copies the stream in 1 KB chunks and posts DOWNLOAD
 * messages so mHandler redraws the progress bar on the main thread. At end of stream it posts
 * DOWNLOAD_FINISH, which leads to installApk. The cancel button sets cancelUpdate, which the copy
 * loop checks after each chunk. installApk opens the installer only when the saved file exists and
 * its package name and signatures match the running app's.
 */
package com.peldetix.medicine.lzy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class SystemUpdateActivity extends Activity {

    private Button btn_update;

    private ProgressBar mProgress;
    /**
     * Message codes for mHandler: DOWNLOAD redraws progress, DOWNLOAD_FINISH starts installation.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Set by the download thread; installApk rebuilds the file path from it, so it stays null
     * until a download thread has run with storage mounted.
     */
    private String mSavePath;
    /**
     * Percentage written by the download thread and read by mHandler on the main thread.
     */
    private int progress;
    private boolean cancelUpdate = false;
    private Button btn_cancel;
    private RelativeLayout rl_update;
    private String apk_url;
    private String apk_name;
    /**
     * Set to true only when a copy loop reaches end of stream; while false, the file is downloaded
     * again even if it already exists.
     */
    private boolean isDownloaded=false;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views that the
     * download thread must not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_update);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_update.setOnClickListener(click);
        rl_update= (RelativeLayout) findViewById(R.id.rl_update);
        mProgress= (ProgressBar) findViewById(R.id.update_progress);
        btn_cancel= (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelUpdate = true;
                rl_update.setVisibility(View.GONE);
            }
        });
        // Both values are read once here and used by every later download and install.
        apk_url=AppManager.getString("apk_url");
        apk_name=AppManager.getString("apk_name");
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDownloadDialog();
        }
    };
    private void showDownloadDialog(){
        rl_update.setVisibility(View.VISIBLE);
        downloadApk();
    }
    /**
     * Wrapped in runOnUiThread because the download thread calls it, and views may only change on
     * the main thread.
     */
    private void showOrhide(final boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show)
                    rl_update.setVisibility(View.VISIBLE);
                else
                    rl_update.setVisibility(View.GONE);

            }
        });
    }

    private void downloadApk(){

        new downloadApkThread().start();
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Cleared at the start of each run so a cancel from an earlier run does not stop
                // this one.
                cancelUpdate= false;
                // When storage is not mounted, nothing is downloaded and only the panel is hidden
                // at the end.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "download";
                    File file = new File(mSavePath);
                    if(!file.exists()){
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, apk_name);
                    // The download is skipped only when the file exists and an earlier loop in
                    // this activity reached end of stream.
                    if(!apkFile.exists()||!isDownloaded){
                        URL url = new URL(apk_url);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        // HttpURLConnection returns -1 here when the server sends no length.
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        do{
                            int numread = is.read(buf);
                            count += numread;
                            // Float division keeps the fraction, for example 512000 of 1024000
                            // bytes gives 0.5, times 100 is 50; integer division would give 0
                            // until the end.
                            progress = (int) (((float) count / length) * 100); // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // InputStream.read returns -1 at end of stream, which ends the loop
                            // and triggers installation.
                            if(numread <= 0){
                                isDownloaded=true;
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        }while(!cancelUpdate);
                        fos.close();
                        is.close();
                    }else {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    }
                }
            }catch(MalformedURLException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }

            // Reached after completion, cancel or a caught exception, so the panel is hidden in
            // each case.
            showOrhide(false);
        }
    };

    private void installApk(){
        // Runs before the checks below, so it happens even when installation is then skipped.
        AppManager.clearPreference();

        File apkfile = new File(mSavePath,apk_name);
        if (!apkfile.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the intent to the system installer.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects archives that cannot be parsed, carry no signatures, or declare a package name
        // other than this app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures, equal in the same order.
            return Arrays.equals(self.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Closes this screen; the View parameter fits the signature of a click handler.
     */
    public void back(View view){
        finish();
    }
}
