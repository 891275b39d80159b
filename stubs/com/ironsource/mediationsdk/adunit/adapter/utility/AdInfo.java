// Stand-in for the IronSource ad SDK's ad description: the app only receives it in callbacks.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here, unlike the real class, which exposes details such as ad network and revenue.
 */
public class AdInfo {
}
