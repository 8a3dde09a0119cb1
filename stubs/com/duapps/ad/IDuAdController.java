// Stand-in for the DU ad SDK's controller of one ad slot (com.duapps.ad.IDuAdController).
package com.duapps.ad;

public interface IDuAdController {
    void clearCache();

    void destroy();
}
