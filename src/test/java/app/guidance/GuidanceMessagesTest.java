/*
 * Round-trip tests of the guidance protobuf messages: each builds a message, serialises it with
 * toByteArray, parses the bytes with the parser from a default instance and expects an equal
 * message. Comparisons with the default instance show that a built message really carries data,
 * since an empty message would also survive a round trip. Several builders are driven through
 * static helpers that take the builder and the value packed together in an Object array.
 */
package app.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import java.util.List;
import org.junit.Test;

public class GuidanceMessagesTest {

    @Test
    public void samplesAndTimedStatusesSurviveTheWireFormat() throws Exception {
        Sample first = Sample.newBuilder().setTimestamp(40).setX(0.25f).setY(-1.5f).setZ(9.75f).build();
        // Only timestamp and x are set; the other fields keep their defaults and the round trip
        // must still match.
        Sample second = Sample.newBuilder().setTimestamp(80).setX(1f).build();
        SampleList samples = SampleList.newBuilder().addAllSamples(List.of(first, second)).build();
        SampleList parsed = SampleList.getDefaultInstance().getParserForType().parseFrom(samples.toByteArray());
        assertEquals(samples, parsed);
        // Parsing the first sample alone must not give the default, so its fields reached the
        // wire.
        assertNotEquals(Sample.getDefaultInstance(), Sample.getDefaultInstance().getParserForType().parseFrom(first.toByteArray()));

        // Timed samples carry a face status enum as well as the timestamp.
        TimedSampleList events = TimedSampleList.newBuilder().addAllSamples(List.of(
                TimedSample.newBuilder().setTimestamp(120).setFaceStatus(FaceStatus.MOVE_CLOSER).build(),
                TimedSample.newBuilder().setTimestamp(300).setFaceStatus(FaceStatus.READY).build())).build();
        assertEquals(events, TimedSampleList.getDefaultInstance().getParserForType().parseFrom(events.toByteArray()));

        SettingsMessage settings = SettingsMessage.newBuilder().setAndroidPlatform().setVersion("1.0").setDuration(2.5)
                .setNoFaceSamples(samples).setMoveCloserSamples(null).setStatusEvents(events).build();
        // The parser here comes from a freshly built empty message rather than from
        // getDefaultInstance.
        SettingsMessage back = SettingsMessage.newBuilder().build().getParserForType().parseFrom(settings.toByteArray());
        assertEquals(settings, back);
    }

    @Test
    public void aFrameSurvivesTheWireFormat() throws Exception {
        FrameMessage.FrameMessageBuilder builder = FrameMessage.newBuilder();
        // setFrame is static: it takes the builder and the bytes in one array and returns the
        // builder.
        FrameMessage frame = FrameMessage.FrameMessageBuilder.setFrame(new Object[]{builder, ByteString.copyFromUtf8("frame")}).build();
        assertNotEquals(FrameMessage.getDefaultInstance(), frame);
        assertEquals(frame, FrameMessage.getDefaultInstance().getParserForType().parseFrom(frame.toByteArray()));
    }

    @Test
    public void payloadsAreSetOrMergedAndSurviveTheWireFormat() throws Exception {
        Struct first = Struct.newBuilder().putFields("a", Value.newBuilder().setNumberValue(1).build()).build();
        Struct second = Struct.newBuilder().putFields("b", Value.newBuilder().setStringValue("two").build()).build();
        // mergeFrom on a Struct combines the field maps, so both holds a = 1 and b = "two".
        Struct both = first.toBuilder().mergeFrom(second).build();

        PayloadMessage payload = PayloadMessage.newBuilder().setPayload(both).build();
        assertNotEquals(PayloadMessage.getDefaultInstance(), payload);
        assertEquals(payload, PayloadMessage.getDefaultInstance().getParserForType().parseFrom(payload.toByteArray()));

        MergedPayloadMessage.Builder merged = MergedPayloadMessage.newBuilder();
        // Merging first and then second builds up both fields; the PayloadMessage bytes parsed as
        // a MergedPayloadMessage must equal the result, which holds only if both types write the
        // struct the same way.
        MergedPayloadMessage.Builder.mergeStruct(new Object[]{merged, first});
        MergedPayloadMessage.Builder.mergeStruct(new Object[]{merged, second});
        assertEquals(MergedPayloadMessage.defaultInstance().getParserForType().parseFrom(payload.toByteArray()), merged.build());

        SecondaryMessage.SecondaryBuilder secondary = SecondaryMessage.newBuilder();
        // The same check for SecondaryMessage, merged through its own static helper.
        SecondaryMessage.SecondaryBuilder.mergeStruct(new Object[]{secondary, first});
        SecondaryMessage.SecondaryBuilder.mergeStruct(new Object[]{secondary, second});
        assertEquals(SecondaryMessage.defaultInstance().getParserForType().parseFrom(payload.toByteArray()), secondary.build());
    }

    @Test
    public void aComponentsTimeoutSurvivesTheWireFormat() throws Exception {
        ServiceComponent.Builder builder = ServiceComponent.newBuilder();
        // The builder is set through dispatch with the value 2.5 in the array; the result must
        // differ from the default and survive the round trip.
        ServiceComponent component = ServiceComponent.Builder.dispatch(new Object[]{builder, 2.5}, 3, 0, 0).build();
        assertNotEquals(ServiceComponent.getDefaultInstance(), component);
        assertEquals(component, ServiceComponent.getDefaultInstance().getParserForType().parseFrom(component.toByteArray()));
    }

    @Test
    public void statusNumbersMapBackToTheirStatuses() {
        GuidanceStateMap map = new GuidanceStateMap();
        for (FaceStatus status : FaceStatus.values()) {
            // UNRECOGNIZED is skipped; every other status must map back from its number.
            if (status != FaceStatus.UNRECOGNIZED) {
                assertEquals(status, map.findValueByNumber(status.getNumber()));
            }
        }
    }
}
