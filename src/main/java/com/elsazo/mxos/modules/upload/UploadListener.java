/*
 * Reports an upload's outcome: a nullable response, or an error code and message.
 */
package com.elsazo.mxos.modules.upload;

import org.jetbrains.annotations.Nullable;

public interface UploadListener {
    void onSuccess(@Nullable UploadResponse response);

    void onFailure(int errorCode, @Nullable String errorMsg);
}
