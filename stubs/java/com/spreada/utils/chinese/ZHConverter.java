// Replacement of the java-zhconverter library class (not served by any registry): the same API,
// handing the conversion on to opencc4j (com.github.houbb:opencc4j).
package com.spreada.utils.chinese;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ZHConverter {
    public static final int TRADITIONAL = 0;
    public static final int SIMPLIFIED = 1;

    private static final ZHConverter[] INSTANCES = {new ZHConverter(TRADITIONAL), new ZHConverter(SIMPLIFIED)};

    private final int type;

    private ZHConverter(int type) {
        this.type = type;
    }

    /** TRADITIONAL converts to Traditional Chinese, SIMPLIFIED to Simplified. */
    public static ZHConverter getInstance(int type) {
        return INSTANCES[type];
    }

    public String convert(String text) {
        if (text == null || text.isEmpty()) return text;
        return type == TRADITIONAL ? ZhConverterUtil.toTraditional(text) : ZhConverterUtil.toSimple(text);
    }
}
