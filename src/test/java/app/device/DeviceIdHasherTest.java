/*
 * digestDeviceId gives the lowercase SHA-256 hex of a string. Given a Context instead, it hashes
 * the android_id from Settings.Secure followed by a fixed suffix.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHasherTest {
    @Test
    public void deviceIdIsTheSha256HexOfTheSaltedAndroidId() {
        // Selector 1 hashes the string itself; bytes below 0x10 keep their leading zero.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                DeviceIdHasher.digestDeviceId(new Object[]{"abc"}, 0, 1, 0));

        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's Settings.Secure store gives the context a known android_id.
        Settings.Secure.putString(context.getContentResolver(), "android_id", "1234abcd");
        String expected = DeviceIdHasher.digestDeviceId(new Object[]{"1234abcdjalleLor"}, 0, 1, 0);
        assertEquals(expected, DeviceIdHasher.digestDeviceId(new Object[]{context}, 0, 0, 0));
        // 32 digest bytes at two hex digits each give 64 characters.
        assertEquals(64, expected.length());
    }
}
