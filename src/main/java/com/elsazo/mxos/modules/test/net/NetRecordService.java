/*
 * Service contract for storing captured network records, handing them back one per callback, and
 * clearing them all.
 */
package com.elsazo.mxos.modules.test.net;

import androidx.annotation.NonNull;

import com.elsazo.mxos.network.log.NetRecord;
import com.elsazo.service.IService;

public interface NetRecordService extends IService {

    void saveRecord(@NonNull NetRecord record);

    void getRecord(RecordCallback callback);

    void clearRecord();

    interface RecordCallback {
        void onRecord(@NonNull NetRecord record);
    }
}
