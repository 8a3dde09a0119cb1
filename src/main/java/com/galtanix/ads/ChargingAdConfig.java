package com.galtanix.ads;

/** Whether the charging screen may show ads: not to a user who paid. */
public class ChargingAdConfig {
    private static boolean sPrimeUser;

    public static void setPrimeUser(boolean primeUser) {
        sPrimeUser = primeUser;
    }

    public static boolean isPrimeUser() {
        return sPrimeUser;
    }
}
