package vn.renrirex.ekyc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JalleLorConstantTest {
    @Test
    public void livenessServerIsThisMachineUnlessTheSettingNamesAnother() {
        System.clearProperty("jallelor.url");
        assertTrue(JalleLorConstant.getBaseUrl().startsWith("ws://127.0.0.1:"));
        System.setProperty("jallelor.url", "ws://localhost:9000/ws");
        try {
            assertEquals("ws://localhost:9000/ws", JalleLorConstant.getBaseUrl());
        } finally {
            System.clearProperty("jallelor.url");
        }
    }
}
