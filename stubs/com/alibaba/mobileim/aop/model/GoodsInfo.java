// Stand-in for the IM SDK's GoodsInfo (the IM SDK is served by no registry): only named in a hook's signature.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
