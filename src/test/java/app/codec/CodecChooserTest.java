/*
 * CodecChooser, given the session's codec, looks through the codecs registered in
 * ShadowMediaCodecList for encoders of that codec's MIME type. It puts an OMX-named one first and
 * another second, and uses the same codec for both roles when there is only one. It also reports a
 * color format, or -1. addCodec registers one codec with its name, MIME type, encoder flag and
 * color formats.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class CodecChooserTest {

    private static void addCodec(String name, String mime, boolean encoder, int... colorFormats) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(encoder).setColorFormats(colorFormats).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(encoder).setCapabilities(capabilities).build());
    }

    @Test
    public void encodersOfTheSessionCodecAreChosenOmxFirstWithTheFirstYuv420Format() {
        // This codec is registered first yet chosen second, so registration order does not outrank
        // the OMX name.
        addCodec("c2.android.avc.encoder", "video/avc", true, 0x7F420888, 21);
        addCodec("OMX.vendor.avc.encoder", "video/avc", true, 0x7F000789, 19, 21);
        // The decoder of the same type and the HEVC encoder below are both passed over.
        addCodec("OMX.vendor.avc.decoder", "video/avc", false, 19);
        addCodec("OMX.vendor.hevc.encoder", "video/hevc", true, 19);

        CodecChooser chooser = new CodecChooser(new CodecConfig(VideoCodec.AVC, new ParsedData()));
        assertEquals("OMX.vendor.avc.encoder", chooser.getFirstCodec().getName());
        assertEquals("c2.android.avc.encoder", chooser.getSecondCodec().getName());
        // 19 follows 0x7F000789 in the OMX encoder's list, so that earlier value is not taken.
        assertEquals(19, chooser.getColorFormat());
    }

    @Test
    public void aSingleEncoderServesAsBothAndNoYuv420FormatGivesMinusOne() {
        addCodec("c2.android.vp8.encoder", "video/x-vnd.on2.vp8", true, 0x7F420888);

        CodecChooser chooser = new CodecChooser(new CodecConfig(VideoCodec.VP8, new ParsedData()));
        assertEquals("c2.android.vp8.encoder", chooser.getFirstCodec().getName());
        assertEquals(chooser.getFirstCodec(), chooser.getSecondCodec());
        // The only listed format, 0x7F420888, is not counted, so the result is -1.
        assertEquals(-1, chooser.getColorFormat());
    }
}
