package com.galtanix.core;

import com.galtanix.model.ChargeType;

/** Hears the battery level (percent), the stage of the charge and the texts of the charging screen. */
public interface ChargingListener {
    void setProgress(int progress);

    void setChargingState(ChargeType state);

    void setTexts(CharSequence... texts);
}
