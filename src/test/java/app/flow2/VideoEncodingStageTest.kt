/*
 * Feeds camera frames through VideoEncodingStage on shadow media codecs and reads them back as
 * FrameEncoded values on the encoded flow; the frame count from the codec chooser decides which
 * frame is marked final. Every input of the stage is a state or shared flow held in a field, so
 * each test drives it by setting those and reads outcomes and status back from them. The encoded
 * flow has no buffer, so the tests that read it subscribe with an undispatched async before
 * sending anything. tearDown cancels the stage's job so no encoder work outlives a test.
 */
package app.flow2

import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.util.Size
import android.view.Surface
import app.camera2.ReleaseHook
import app.camera3.CameraInfoProvider
import app.camera3.CameraFrame
import app.codec.CodecChooser
import app.codec.CodecConfig
import app.codec.Frame
import app.codec.VideoCodec
import app.codec.util.JsonParser
import app.frame.CameraOutcome
import app.frame.ClipShape
import app.frame.FrameEncoded
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import java.nio.ByteBuffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class VideoEncodingStageTest {
    private val width = 4
    private val height = 2
    /**
     * A YUV 4:2:0 frame of 4x2 is 8 luma bytes plus 2 U and 2 V, 12 in all, used for both input
     * and output buffer sizes.
     */
    private val frameBytes = width * height * 3 / 2
    private val encoderName = "c2.test.avc.encoder"

    private val info = MutableStateFlow<CameraInfoProvider?>(null)
    private val previewSize = MutableStateFlow<Size?>(null)
    private val chooser = MutableStateFlow<CodecChooser?>(null)
    private val status = MutableStateFlow<String?>(null)
    /**
     * The extra buffer lets emit return without waiting for the stage to take each entry.
     */
    private val entries = MutableSharedFlow<ClipShape>(extraBufferCapacity = 8)
    /**
     * Replays the last four outcomes, so a wait that starts after the stage reported still sees
     * the report.
     */
    private val outcomes = MutableSharedFlow<CameraOutcome>(replay = 4)
    // No buffer: each encoded frame waits for its collector, so send suspends.
    private val encoded = MutableSharedFlow<FrameEncoded>()
    private val job = Job()

    @After
    fun tearDown() {
        job.cancel()
    }

    /**
     * Registers a single encoder under the given name that offers video/avc in YUV420 planar.
     */
    private fun addEncoder(name: String) {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
            .setIsEncoder(true).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)).build()
        // MediaCodecList keeps the list it read first: another test's codecs could stay in it.
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(capabilities).build())
    }

    /**
     * An AVC chooser whose parsed config carries only frameCount, which sets which frame is marked
     * final.
     */
    private fun codec(frameCount: Int) =
        CodecChooser(CodecConfig(VideoCodec.AVC, JsonParser.parseJson(arrayOf(JSONObject().put("frameCount", frameCount)))))

    /**
     * Builds the stage on this test's fields, with a release hook that does nothing.
     */
    private fun navigation() = VideoEncodingStage(
        RuntimeEnvironment.getApplication(), info, previewSize, chooser, status, entries, outcomes, encoded,
        ReleaseHook { }, job,
    )

    private class Camera : CameraInfoProvider {
        override fun getLensFacing() = null
        override fun getOrientation() = 0
        override fun getFocalLength() = 1f
    }

    /**
     * Returns the same bytes whatever format is asked for, and no bitmaps.
     */
    private class TimedFrame(private val time: Long, private val bytes: ByteArray) : CameraFrame {
        override fun getTimestamp() = time
        override fun getBitmap(downscaling: Int): Bitmap? = null
        override fun getBytes(format: Int) = bytes
        override fun getPreview(): Bitmap? = null
    }

    /**
     * Each byte is the timestamp plus its index, cut to a byte, so every frame differs: time 2
     * gives 2, 3, 4 and so on.
     */
    private fun entry(time: Long, region: RectF) =
        ClipShape.ClipEntry(TimedFrame(time, ByteArray(frameBytes) { (time + it).toByte() }), false, 0, region)

    @Test
    fun cameraFramesGoThroughTheEncoderToTheServerFlowAndTheLastOfTheCountIsFinal() = runBlocking {
        addEncoder(encoderName)
        // The shadow encoder copies each input buffer to its output, so the encoded data equals
        // the frame's bytes.
        ShadowMediaCodec.addEncoder(encoderName, ShadowMediaCodec.CodecConfig(frameBytes, frameBytes) { input, output -> output.put(input) })
        val navigation = navigation()
        // Subscribed at once: the encoded flow keeps nothing for a late collector.
        val sent = async(start = CoroutineStart.UNDISPATCHED) { encoded.take(3).toList() }
        // The chooser, preview size and camera info are set one after another; the wait then ends
        // at the first IdleOutcome the stage reports.
        chooser.value = codec(frameCount = 2)
        previewSize.value = Size(width, height)
        info.value = Camera()
        withTimeout(5000) { outcomes.first { it == CameraOutcome.IdleOutcome } }
        // The status holds the name of the encoder in use.
        assertEquals(encoderName, status.value)
        assertTrue(VideoEncodingStage.cameraSync(navigation) != null)

        val region = RectF(0.1f, 0.2f, 0.9f, 0.8f)
        for (time in 1L..3L) {
            entries.emit(entry(time, region))
            // Yielding after each emit lets the stage take the entries one at a time.
            yield()
        }
        val frames = withTimeout(5000) { sent.await() }.map { it.encodedFrame }
        assertEquals(listOf(1L, 2L, 3L), frames.map { it.timestamp })
        // The second frame had timestamp 2, so its bytes are 2, 3, 4 and so on.
        assertArrayEquals(ByteArray(frameBytes) { (2 + it).toByte() }, frames[1].data)
        assertEquals(region, frames[0].cropRectFNormalised)
        // previewRect is the preview size in pixels, while the crop region stays normalised.
        assertEquals(RectF(0f, 0f, width.toFloat(), height.toFloat()), frames[0].previewRect)
        assertEquals(VideoCodec.AVC, frames[0].encoderType)
        // The count is two: the second frame is the final one, the third comes after it.
        assertEquals(listOf(false, true, false), frames.map { it.isFinal })
        // Each of the three frames moved the cursor on by one, to 4; in the next test a single
        // step reaches 2, so it starts at 1.
        assertEquals(4, navigation.cursor)
    }

    @Test
    fun codecConfigIsHeldAndGoesOutInFrontOfTheNextFrameWhichAdvancesTheCursor() = runBlocking {
        addEncoder(encoderName)
        val navigation = navigation()
        // Subscribed at once: the encoded flow keeps nothing for a late collector.
        val sent = async(start = CoroutineStart.UNDISPATCHED) { encoded.take(2).toList() }
        yield()
        // The preview and a chooser with a count of 1 are given directly instead of through the
        // flows.
        navigation.updatePreview(Size(width, height), codec(frameCount = 1))
        // Two pending buffers are queued, the second marked supplementary.
        navigation.queue.add(SyncBuffer(5L, RectF(), null, isSupplementary = false))
        navigation.queue.add(SyncBuffer(6L, RectF(), null, isSupplementary = true))
        val collector = FrameCollector(navigation)

        // A codec config buffer is held rather than sent, so both queued buffers are still
        // waiting.
        collector.emit(Frame(byteArrayOf(0, 0, 1), MediaCodec.BUFFER_FLAG_CODEC_CONFIG))
        assertEquals(2, navigation.queue.size)
        // The key frame consumes the first buffer; latest() is expected to be null afterwards.
        collector.emit(Frame(byteArrayOf(7, 8), MediaCodec.BUFFER_FLAG_KEY_FRAME))
        assertNull(navigation.latest())
        // A supplementary frame leaves the cursor where it is.
        collector.emit(Frame(byteArrayOf(9), 0))

        val (first, second) = withTimeout(5000) { sent.await() }.map { it.encodedFrame }
        // The held config bytes 0, 0, 1 are sent in front of the key frame's 7, 8 in a single
        // frame.
        assertArrayEquals(byteArrayOf(0, 0, 1, 7, 8), first.data)
        // With a count of 1 the first frame is final, and the supplementary one after it is not.
        assertTrue(first.isFinal)
        assertArrayEquals(byteArrayOf(9), second.data)
        assertFalse(second.isFinal)
        // Only the non-supplementary frame moved the cursor, from 1 to 2, and both queued buffers
        // are used up.
        assertEquals(2, navigation.cursor)
        assertTrue(navigation.queue.isEmpty())
    }

    @Test
    fun anEncoderThatCannotStartIsReportedAndCameraFramesAreThenSkipped() = runBlocking {
        addEncoder(encoderName)
        // configure throws, so the encoder never starts.
        ShadowMediaCodec.addEncoder(encoderName, ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) = Unit
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) =
                throw IllegalStateException("no such format")
        }))
        val navigation = navigation()
        chooser.value = codec(frameCount = 1)
        navigation.updatePreview(Size(width, height), chooser.value!!)
        // The first outcome reported is an error.
        assertTrue(withTimeout(5000) { outcomes.first() } is CameraOutcome.ErrorOutcome)
        // After the failure there is no camera sync and no encoder name in the status.
        assertNull(VideoEncodingStage.cameraSync(navigation))
        assertNull(status.value)

        // With no running encoder the entry is dropped, so nothing is queued.
        FaceFeatureCollector(navigation).emit(entry(1L, RectF()))
        assertTrue(navigation.queue.isEmpty())
    }
}
