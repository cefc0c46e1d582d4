/*
 * Holds the same ordinal-to-case table as MessageTypeSwitchMap in its own static array: settle 1,
 * audio_prompt 2, icebreaker 3, image_message 4, story 5, all others 0.
 */
package app.profile;

import com.brirafen.app.data.enums.MessageType;

public abstract class MessageTypeSwitchMapCopy {
    public static final int[] $SwitchMap$com$brirafen$app$data$enums$MessageType;

    static {
        // Sized by values().length so each ordinal has a slot; a NoSuchFieldError on one constant
        // skips only that entry.
        int[] iArr = new int[MessageType.values().length];
        try {
            iArr[MessageType.settle.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MessageType.audio_prompt.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MessageType.icebreaker.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MessageType.image_message.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[MessageType.story.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$brirafen$app$data$enums$MessageType = iArr;
    }
}
