/*
 * Holds two constant arrays of resource identifiers, both filled when the class loads.
 */
package app.resources;

public abstract class AttributeIds {
    public static final int[] attrIds;
    static {
        attrIds = new int[]{
                2130968626,
                2130968894,
                2130968895,
                2130969533,
                2130969612,
                2130969613,
                2130969958,
        };
    }

    /**
     * Entries keep their listed order; this array has fourteen values and attrIds has seven.
     */
    public static final int[] styleableIds = {
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            2130969266,
            2130969267,
            2130969268,
            2130969328,
            2130969338,
            2130969339,
            2130969340
    };
}
