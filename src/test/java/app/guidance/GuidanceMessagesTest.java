package app.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import org.junit.Test;

public class GuidanceMessagesTest {

    @Test
    public void samplesAndTimedStatusesSurviveTheWireFormat() throws Exception {
        Sample first = Sample.newBuilder().setTimestamp(40).setX(0.25f).setY(-1.5f).setZ(9.75f).build();
        Sample second = Sample.newBuilder().setTimestamp(80).setX(1f).build();
        SampleList samples = SampleList.newBuilder().addAllSamples(List.of(first, second)).build();
        SampleList parsed = SampleList.getDefaultInstance().getParserForType().parseFrom(samples.toByteArray());
        assertEquals(samples, parsed);
        assertNotEquals(Sample.getDefaultInstance(), Sample.getDefaultInstance().getParserForType().parseFrom(first.toByteArray()));

        TimedSampleList events = TimedSampleList.newBuilder().addAllSamples(List.of(
                TimedSample.newBuilder().setTimestamp(120).setFaceStatus(FaceStatus.MOVE_CLOSER).build(),
                TimedSample.newBuilder().setTimestamp(300).setFaceStatus(FaceStatus.READY).build())).build();
        assertEquals(events, TimedSampleList.getDefaultInstance().getParserForType().parseFrom(events.toByteArray()));

        SettingsMessage settings = SettingsMessage.newBuilder().setAndroidPlatform().setVersion("1.0").setDuration(2.5)
                .setNoFaceSamples(samples).setMoveCloserSamples(null).setStatusEvents(events).build();
        SettingsMessage back = SettingsMessage.newBuilder().build().getParserForType().parseFrom(settings.toByteArray());
        assertEquals(settings, back);
    }

    @Test
    public void statusNumbersMapBackToTheirStatuses() {
        GuidanceStateMap map = new GuidanceStateMap();
        for (FaceStatus status : FaceStatus.values()) {
            if (status != FaceStatus.UNRECOGNIZED) {
                assertEquals(status, map.findValueByNumber(status.getNumber()));
            }
        }
    }
}
