package com.albetix.quanzi.model.theme;

import java.io.Serializable;

/**
 * The "detail_info" part of a theme entry. ThemeInfo only carries it; the parsers in ThemeInfo read
 * its fields straight into the cache tables.
 */
public class ThemeDetail implements Serializable {
}
