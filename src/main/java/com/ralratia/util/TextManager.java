/*
 * Looks up user-facing strings by key from a UTF-8 properties asset, which is loaded once, on the
 * first call.
 */
package com.ralratia.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TextManager {
    private static Properties texts = null;

    /**
     * Synchronized so that the asset loads only once. If loading fails, texts stays an empty
     * Properties, so every key gives null on this call and on all later ones.
     */
    public static synchronized String getText(String key) {
        if (texts == null) {
            texts = new Properties();
            try {
                Reader reader = new InputStreamReader(Cocos2dxActivity.getContext().getAssets().open("texts.properties"), StandardCharsets.UTF_8);
                texts.load(reader);
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return texts.getProperty(key);
    }
}
