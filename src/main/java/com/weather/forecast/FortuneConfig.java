/*
 * Holder for the fortune config; language stays null until something assigns it.
 */
package com.weather.forecast;

import java.util.List;

/**
 * Remote config's Fortune_apear: the upper-case language codes the fortune feature shows for.
 */
public class FortuneConfig {
    public List<String> language;

    public List<String> getLanguage() {
        return language;
    }
}
