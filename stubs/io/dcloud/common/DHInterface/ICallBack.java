// Stand-in for the uni mini-program runtime's callback type (the runtime is a host program that
// cannot be had here).
package io.dcloud.common.DHInterface;

public interface ICallBack {

    Object onCallBack(int code, Object pArgs);
}
