/*
 * Receives non-null message callbacks and UI state callbacks typed by the SDK's API.
 */
package app.frame;

import com.jallelor.sdk.api.JalleLor;

import org.jetbrains.annotations.NotNull;

public interface UiStateListener {
    void onMessage(@NotNull JalleLor.i_2 message);

    void onUiState(@NotNull JalleLor.UIState uiState);
}
