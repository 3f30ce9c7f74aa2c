// Stand-in for com.welvotec.util.config.TAIConfig: the app only declares a field of this type.
package com.welvotec.util.config;

public class TAIConfig {
}
