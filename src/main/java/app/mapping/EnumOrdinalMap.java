/*
 * Builds, once when the class loads, a table indexed by PreferencesProto.Value.ValueCase ordinal
 * whose entries are case numbers 1 through 9, published through ordinalMap.
 */
package app.mapping;

import androidx.datastore.preferences.PreferencesProto;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    // Maps each constant's ordinal to its switch case number.
    static {
        // Sized from values().length so every ordinal has a slot; slots not written below stay 0.
        int[] ordinals = new int[PreferencesProto.Value.ValueCase.values().length];
        try {
            // Each write sits in its own try, so a NoSuchFieldError from one entry leaves the rest
            // filled.
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Numbering is not in ordinal order: ordinal 6 gets case 3, which shifts ordinals 2 to
            // 5 to cases 4 to 7.
            ordinals[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[2] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[4] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[5] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[8] = 9;
        } catch (NoSuchFieldError e) {
        }
        ordinalMap = ordinals;
    }
}
