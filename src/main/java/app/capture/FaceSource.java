/*
 * Declares the read-only view that a capture source offers: its identifying strings, options,
 * sizes, assurance modes, hints, retry count, capture configuration and a boxed status.
 */
package app.capture;

import app.flow2.CaptureConfig;

import app.model.AssuranceType;

import com.jallelor.sdk.api.JalleLor;

public interface FaceSource {
   String getToken();

   JalleLor.g_2 getOptions();

   String getSessionKey();

   String getLabel();

   int[] getSizes();

   boolean isActive();

   AssuranceType[] getModes();

   String[] getHints();

   int getRetryCount();

   CaptureConfig getResponse();

   Boolean getStatus();
}
