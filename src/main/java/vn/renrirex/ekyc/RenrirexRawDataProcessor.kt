package vn.renrirex.ekyc

import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI

/** Where a step's pictures go; the host may give its own, the default uploads them to the backend. */
interface IRenrirexRawDataProcessor {
    fun processCaptureData(base64: String, mediaType: RenrirexSDKMediaType, listener: Client.RequestListener)
    fun processLivenessData(base64: String, listener: Client.RequestListener)
}

class RenrirexRawDataProcessor : IRenrirexRawDataProcessor {
    override fun processCaptureData(base64: String, mediaType: RenrirexSDKMediaType, listener: Client.RequestListener) {
        RenrirexAPI.uploadCard(base64, mediaType, listener)
    }

    override fun processLivenessData(base64: String, listener: Client.RequestListener) {
        RenrirexAPI.uploadLiveness(base64, listener)
    }
}
