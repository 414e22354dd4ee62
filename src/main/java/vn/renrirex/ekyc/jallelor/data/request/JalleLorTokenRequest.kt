package vn.renrirex.ekyc.jallelor.data.request

/** Body of the claim-token call: the account's key and secret and the user the claim is for. */
data class JalleLorTokenRequest(val api_key: String, val secret: String, val user_id: String)
