// Stand-in for the IM SDK's Pointcut (the IM SDK is served by no registry): the SDK place an advice (customisation) is bound to.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
