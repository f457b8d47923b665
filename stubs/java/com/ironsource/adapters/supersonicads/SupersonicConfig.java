// Stand-in for the IronSource SDK (ad service, not rebuilt): the class whose presence tells the
// mediation (AdPlatform) that IronSource is bundled.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
}
