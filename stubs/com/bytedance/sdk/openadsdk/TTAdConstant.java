// Stand-in of the CSJ ad SDK for this library's tests and example: not the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { GAME_GIFT_BONUS, HOME_OPEN_BONUS, CUSTOMIZE_SCENES }
}
