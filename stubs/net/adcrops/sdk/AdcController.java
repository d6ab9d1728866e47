// Stand-in for the ADCrops ad SDK, which no registry serves: only what this project calls.
package net.adcrops.sdk;

import android.view.View;

import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;

public class AdcController {
    public enum OptionalPropertiesType {
        DEFAULT, OPTIONAL1, OPTIONAL2, OPTIONAL3, OPTIONAL4, OPTIONAL5, OPTIONAL6, OPTIONAL7,
        OPTIONAL8, OPTIONAL9, OPTIONAL10, OPTIONAL11, OPTIONAL12, OPTIONAL13, OPTIONAL14,
        OPTIONAL15, OPTIONAL16, OPTIONAL17, OPTIONAL18, OPTIONAL19
    }

    private final OptionalPropertiesType type;
    private View view;

    public AdcController(OptionalPropertiesType type) {
        this.type = type;
    }

    // Registers the view that shows this controller's ads
    public void setActivity(View view) throws AdcInitNotReachableNextworkExcepsion {
        this.view = view;
    }
}
