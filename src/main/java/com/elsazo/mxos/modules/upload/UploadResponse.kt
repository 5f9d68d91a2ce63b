/*
 * Carries the file URL that a successful upload returns, taken from the reply's data field.
 */
package com.elsazo.mxos.modules.upload

data class UploadResponse(val url: String)
