// Stand-in for the mobile ads SDK (com.google.android.gms.ads): no ad can be served here, so no
// reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
