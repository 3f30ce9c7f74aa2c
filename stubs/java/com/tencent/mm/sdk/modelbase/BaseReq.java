// Stand-in for the WeChat SDK's request (com.tencent.mm.sdk.modelbase.BaseReq): WeChat is not rebuilt.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
