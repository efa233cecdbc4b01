/*
 * Static registry of the application context and of ad sources keyed by source type. init must run
 * first, because before it getContext returns null and getSource finds nothing.
 */
package com.polestar.core.adcore.core;

import android.content.Context;

import com.polestar.core.adcore.ad.source.AdSource;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：保存应用上下文与已注册的广告源
 */
public final class AdCore {
    private static Context context;
    private static final Map<String, AdSource> SOURCES = new HashMap<>();

    /** 初始化并注册广告源 */
    public static void init(Context appContext, AdSource... sources) {
        context = appContext.getApplicationContext();
        for (AdSource source : sources) {
            // A later source with the same type replaces the earlier one.
            SOURCES.put(source.getSourceType(), source);
        }
    }

    public static Context getContext() {
        return context;
    }

    /** 按广告源类型取广告源 */
    public static AdSource getSource(String sourceType) {
        return SOURCES.get(sourceType);
    }
}
