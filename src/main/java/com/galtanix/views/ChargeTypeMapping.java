/*
 * Builds a static table from each ChargeType ordinal to a fixed case number, from SPEED as 1
 * through STOP as 5, for lookups by ordinal.
 */
package com.galtanix.views;

import com.galtanix.model.ChargeType;

final class ChargeTypeMapping {
	// Maps each charge type to its switch case index.
	static final int[] $SwitchMap$com$charging$model$ChargeType = new int[ChargeType.values().length];

	static {
		// Each entry is set in its own try block, so a constant that no longer exists leaves only
		// its slot at 0 instead of failing class initialization.
		try {
			$SwitchMap$com$charging$model$ChargeType[ChargeType.SPEED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$charging$model$ChargeType[ChargeType.CONTINUOUS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$charging$model$ChargeType[ChargeType.TRICKLE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$charging$model$ChargeType[ChargeType.FULL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$charging$model$ChargeType[ChargeType.STOP.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
