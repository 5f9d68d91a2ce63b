package com.elsazo.mxos.network

/**
 * Addresses on the server of the current environment (EnvSwitch).
 */
object ApiUrls {
    val baseUrl: String
        get() = EnvSwitch.getBaseUrl()

    val privacyPolicyUrl: String
        get() = "$baseUrl/privacy.html"

    val uploadPayUrl: String
        get() = "$baseUrl/api/upload/pay"

    val uploadBackUrl: String
        get() = "$baseUrl/api/upload/back"
}
