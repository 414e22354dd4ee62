package vn.renrirex.ekyc.jallelor.data.response

/** The claimed session token. */
data class JalleLorTokenResponse(val token: String?)
