// Stand-in for the IronSource ad SDK's error: the app only receives it in callbacks.
package com.ironsource.mediationsdk.logger;

/**
 * Empty here, unlike the real class, which exposes an error code and message.
 */
public class IronSourceError {
}
