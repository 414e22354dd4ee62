package vn.renrirex.ekyc.jallelor.data.request

/** Body of the validate call: the account's key and secret and the token to validate. */
data class JalleLorValidateRequest(val api_key: String, val secret: String, val token: String)
