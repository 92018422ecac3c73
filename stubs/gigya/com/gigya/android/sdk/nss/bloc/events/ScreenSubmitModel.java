// Stand-in for the Gigya / SAP CDC native screen-sets (nss.bloc.events.ScreenSubmitModel), which no
// registry serves here. Written from app/nss/events/ConsentScreenEvents.kt, which edits the data.
package com.gigya.android.sdk.nss.bloc.events;

import androidx.annotation.Nullable;

import java.util.Map;

public class ScreenSubmitModel {
    private final Map<String, Object> screenData;

    public ScreenSubmitModel(@Nullable Map<String, Object> screenData) {
        this.screenData = screenData;
    }

    @Nullable
    public Map<String, Object> screenData() {
        return screenData;
    }
}
