/*
 * Service contract for uploading a local file to an endpoint, with results reported to an
 * UploadListener.
 */
package com.elsazo.mxos.modules.upload

import com.elsazo.service.IService

interface UploadService : IService {
    enum class FileExt {
        JPEG, MP4
    }

    fun uploadFile(api: String?, filePath: String, ext: FileExt, listener: UploadListener?)
}
