/*
 * Stores each network record as a JSON text file in a net_record directory and reads the files
 * back for display. Saving runs on the shared thread pool. Reading lists the files on the caller's
 * thread, parses them on a new thread, and delivers each kept record on the main thread. Records
 * older than an hour are deleted while they are read, and clearing deletes the whole directory.
 */
package com.elsazo.mxos.modules.test.net;

import android.annotation.SuppressLint;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxbase.task.SafeTask;
import com.elsazo.mxbase.util.DateHelper;
import com.elsazo.mxbase.utils.FileUtils;
import com.elsazo.mxos.network.log.NetRecord;
import com.elsazo.service.ServiceProvider;
import com.elsazo.threadpool.ThreadPoolManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Registers this class under NetRecordService; serviceClassPath returns the same path string.
 */
@ServiceProvider(serviceApi = NetRecordService.class, servicePath = "com.elsazo.mxos.modules.test.net.NetRecordServiceImpl")
public class NetRecordServiceImpl implements NetRecordService {

    @Override
    public void saveRecord(@NonNull NetRecord record) {
        // Writing happens off the caller's thread; execute is declared to throw the IOException
        // that saveRecordFile may raise.
        ThreadPoolManager.getInstance().execute(new SafeTask() {
            @Override
            public void execute() throws IOException {
                saveRecordFile(record);
            }
        });
    }

    private void saveRecordFile(NetRecord record) throws IOException {
        // One file per record, named by the current millisecond and a suffix that keeps records of
        // the same millisecond apart.
        String prefix = "network-" + System.currentTimeMillis() + "-";
        // Nothing is written unless external storage is mounted, and the record is then dropped
        // without notice.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String path = FileUtils.getDirPath("net_record");
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = File.createTempFile(prefix, ".txt", dir);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            fos.write(JSON.toJSONString(record).getBytes());
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getRecord(RecordCallback callback) {
        // The listing runs on the calling thread before any scheduling; when there are no files,
        // the callback is never called.
        List<String> recordFiles = FileUtils.listFiles(FileUtils.getDirPath("net_record"));

        if (recordFiles.isEmpty()) {
            return;
        }

        Observable.fromIterable(recordFiles)
                .subscribeOn(Schedulers.newThread())
                .map(s -> {
                    try {
                        String fileRecord = FileUtils.readText(s);
                        NetRecord record = JSON.parseObject(fileRecord, NetRecord.class);
                        record.setPath(s);
                        long eventTime = DateHelper.parseTime(record.getTime());
                        // One hour is 3,600,000 ms, so a record stamped 10:00:00 is kept until the
                        // clock passes 11:00:00, and after that its file is deleted.
                        if ((eventTime + 1000 * 60 * 60) >= System.currentTimeMillis()) {
                            // 记录时间小于一小时，不删除
                            return record;
                        }

                        FileUtils.delete(s);

                        // The throw goes to the catch, which, like any read or parse failure,
                        // turns the file into an empty NetRecord so the stream does not end.
                        throw new IllegalArgumentException("Time out");
                    } catch (Exception e) {
                        return new NetRecord();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> {
                    // Records with code 0 are skipped, and nothing is delivered when no callback
                    // was given.
                    if (record != null && record.getCode() != 0 && callback != null) {
                        callback.onRecord(record);
                    }
                });

    }

    @Override
    public void clearRecord() {
        // Deletes the directory by path; the next save recreates it through mkdirs.
        FileUtils.delete(FileUtils.getDirPath("net_record"));
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxos.modules.test.net.NetRecordServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
