package vn.renrirex.ekyc.jallelor.data.response

/** The server's verdict on a validated token. */
data class JalleLorValidateResponse(val status: String?)
