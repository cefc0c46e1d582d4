// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): colours of the SDK's checkout screens, as colour strings.
package com.cashfree.pg.core.api;

public final class CFTheme {
    private final String navigationBarBackgroundColor;
    private final String navigationBarTextColor;
    private final String primaryTextColor;
    private final String secondaryTextColor;

    private CFTheme(String navigationBarBackgroundColor, String navigationBarTextColor,
            String primaryTextColor, String secondaryTextColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        this.navigationBarTextColor = navigationBarTextColor;
        this.primaryTextColor = primaryTextColor;
        this.secondaryTextColor = secondaryTextColor;
    }

    public String getNavigationBarBackgroundColor() { return navigationBarBackgroundColor; }
    public String getNavigationBarTextColor() { return navigationBarTextColor; }
    public String getPrimaryTextColor() { return primaryTextColor; }
    public String getSecondaryTextColor() { return secondaryTextColor; }

    /**
     * This stub has no button background or button text colour setters, unlike Cashfree's
     * CFThemeBuilder, which has both.
     */
    public static final class CFThemeBuilder {
        private String navigationBarBackgroundColor = "#6A3FD3";
        private String navigationBarTextColor = "#FFFFFF";
        private String primaryTextColor = "#11385B";
        private String secondaryTextColor = "#808080";

        public CFThemeBuilder setNavigationBarBackgroundColor(String color) { navigationBarBackgroundColor = color; return this; }
        public CFThemeBuilder setNavigationBarTextColor(String color) { navigationBarTextColor = color; return this; }
        public CFThemeBuilder setPrimaryTextColor(String color) { primaryTextColor = color; return this; }
        public CFThemeBuilder setSecondaryTextColor(String color) { secondaryTextColor = color; return this; }

        public CFTheme build() {
            return new CFTheme(navigationBarBackgroundColor, navigationBarTextColor, primaryTextColor, secondaryTextColor);
        }
    }
}
