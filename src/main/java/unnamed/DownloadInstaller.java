/*
 * Downloads app packages through the system DownloadManager and opens the installer for each
 * finished file, optionally launching the app once the system reports it installed. A single
 * shared instance registers two broadcast receivers when it is built. The completion receiver
 * matches the download id to a package, resolves the local file path and starts installation. The
 * package receiver launches apps that were queued for launch. Three shared collections record
 * pending work, and both receivers call releaseIfIdle after finishing an item, so the instance
 * unregisters itself and clears the singleton once nothing remains.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {

    // Packages of every pending download; the instance is released once this and launchOnInstallPackages are empty
    public List<String> pendingPackages;
    // Packages to launch as soon as they have been installed
    public List<String> launchOnInstallPackages;

    public BroadcastReceiver packageAddedReceiver;
    public BroadcastReceiver downloadCompleteReceiver;

    /**
     * Maps each enqueued download id to its package name, or to an empty string when none was
     * given. ConcurrentHashMap rejects null values, and a null lookup result is what marks an id
     * as not enqueued here.
     */
    public ConcurrentHashMap<Long,String> downloadIdToPackage;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile DownloadInstaller instance;
    /**
     * Created on the first enqueue; the completion receiver only queries it for ids already in
     * downloadIdToPackage, and those exist only after an enqueue.
     */
    public DownloadManager downloadManager;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton keeps no
     * Activity alive.
     */
    public Context context;

    public DownloadInstaller(Context context) {
        this.context = context.getApplicationContext();

        pendingPackages =  Collections.synchronizedList(new ArrayList<String>());
        launchOnInstallPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * After destroy clears instance, the next call builds a new one, which registers fresh
     * receivers.
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Blocking setup, which downloadAsync runs on a new thread. Failures while building or
     * enqueueing the request are caught and reported with a toast posted to the main thread,
     * because this may not be running on it.
     */
    public final void enqueueDownload(final String title, String url, String packageName, boolean launchAfterInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(TextResolver.decode(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // A null title falls back to the current millis, e.g. "1234567", before the fixed
            // suffix is appended when missing.
            String fileName = title != null ? title : String.valueOf(System.currentTimeMillis());
            if (!fileName.endsWith(TextResolver.decode(""))) {
                fileName = fileName + TextResolver.decode("");
            }

            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription(title != null ? title + TextResolver.decode("") : TextResolver.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(TextResolver.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long downloadId = downloadManager.enqueue(request);
            downloadIdToPackage.put(downloadId, TextUtils.isEmpty(packageName) ? "" : packageName);

            // Only named packages are tracked for release and launch; an unnamed download is still
            // installed by the completion receiver but leaves nothing in these lists.
            if (!TextUtils.isEmpty(packageName)) {
                pendingPackages.add(packageName);
                if (launchAfterInstall) {
                    launchOnInstallPackages.add(packageName);
                }
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, title + TextResolver.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * All three collections must be empty, so a package still waiting to be launched keeps both
     * receivers registered after every download has finished.
     */
    public final void releaseIfIdle() {
        if (pendingPackages.isEmpty() && launchOnInstallPackages.isEmpty() && downloadIdToPackage.isEmpty()) {
            destroy();
        }
    }

    /**
     * Unregisters both receivers and clears instance so getInstance will create a replacement;
     * this object is not used again through getInstance.
     */
    public final void destroy() {
        context.unregisterReceiver(packageAddedReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        launchOnInstallPackages.clear();
        downloadIdToPackage.clear();
        instance = null;
    }

    public void downloadAsync(final String title, final String url, final String packageName, final boolean launchAfterInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, url, packageName, launchAfterInstall);
            }
        }).start();
    }

    public final void registerReceivers() {
        packageAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(TextResolver.decode(""))) {
                    // The package name is the data Uri's scheme-specific part; only packages
                    // queued for launch are acted on, each launched once and then dropped.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (launchOnInstallPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        launchOnInstallPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextResolver.decode(""));
        filter.addDataScheme(TextResolver.decode(""));
        context.registerReceiver(packageAddedReceiver, filter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(TextResolver.decode(""))) {
                    // A missing extra gives -1, which is never a key, so such broadcasts are
                    // ignored like ids that were not enqueued here.
                    long downloadId = intent.getLongExtra(TextResolver.decode(""), -1);
                    // remove both looks up and claims the id, so a repeated broadcast for the same
                    // id is ignored.
                    String packageName = downloadIdToPackage.remove(downloadId);
                    if (packageName == null) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String downloadPath = null;

                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the path is parsed out of a URI column; on older
                            // versions a column holding a plain path is read directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uri = cursor.getString(cursor.getColumnIndex(TextResolver.decode("")));
                                if (uri != null) {
                                    downloadPath = Uri.parse(uri).getPath();
                                }
                            } else {
                                downloadPath = cursor.getString(cursor.getColumnIndex(TextResolver.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // When no path was found the installer is skipped, but the package still
                    // leaves pendingPackages so the instance can be released.
                    if (downloadPath != null) {
                        AppUtils.gotoInstall(DownloadInstaller.this.context, new File(downloadPath));
                    }

                    pendingPackages.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(TextResolver.decode("")));
    }
}
