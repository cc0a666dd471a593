// Stand-in for the com.ixleria.select gallery library: ThemeConfig (the stand-in has one look).
package com.ixleria.select;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
