// Stand-in for the uni mini-program runtime's reply channel to a mini-program's event (the
// runtime is a host program that cannot be had here); the app never answers through it.
package io.dcloud.feature.sdk;

public class DCUniMPJSCallback {
}
