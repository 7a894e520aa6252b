/*
 * Looks up one value in one section of the extend.ini data exposed by the host service. It returns
 * an empty string when the service, the section or the key is missing, or when the lookup throws.
 */
package com.netease.pluginliveroom.util;

import android.support.annotation.NonNull;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.pluginliveroom.framework.PluginHost;

import java.util.Map;

/**
 * extend.ini 读取
 */

public class ExtendIniReader {

    /**
     * 通过section获取extend.ini中对应的value值
     *
     * @param sectionName 目标section
     * @param key         目标key
     * @return 对应的value，未找到时为空字符串
     */
    public static String getIniValue(@NonNull String sectionName, @NonNull String key) {
        String result = "";
        EVVILIXService pmService = PluginHost.getEVVILIXService();
        if (pmService != null) {
            try {
                if (pmService.getExtendIniProperty(sectionName) != null) {
                    // The section map is fetched a second time for the loop. Every entry is
                    // scanned, so with repeated keys the last match wins. A non-String value makes
                    // the cast throw, and the result keeps its earlier value.
                    for (Map.Entry entry : pmService.getExtendIniProperty(sectionName).entrySet()) {
                        if (key.equals(entry.getKey())) {
                            result = (String) entry.getValue();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
