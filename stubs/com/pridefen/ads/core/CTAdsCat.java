// Stands in for the pridefen ad SDK's com.pridefen.ads.core.CTAdsCat (ad category).
package com.pridefen.ads.core;

public enum CTAdsCat {
    TYPE_DEFAULT, TYPE_GAME
}
