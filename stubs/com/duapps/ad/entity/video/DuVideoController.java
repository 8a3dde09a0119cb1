// Stand-in for the DU ad SDK's video ad controller (com.duapps.ad.entity.video.DuVideoController); the ads here have
// no video.
package com.duapps.ad.entity.video;

public interface DuVideoController {
}
