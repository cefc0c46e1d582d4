/*
 * When invoked, resets the AudioPlayerController's player, refreshes its state with true, then
 * dismisses the ConnectDialog with both flags false and returns Unit. The kind picks the variant:
 * 0 does only these steps, and any other value first sets the parent sheet's behavior to state 3.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.dialog.ConnectDialog;

public final class ViewStateAction implements Function0 {
    public final int kind;
    public final ConnectDialog sheet;
    public final AudioPlayerController fragment;

    public ViewStateAction(AudioPlayerController audioPlayerController, ConnectDialog connectDialog, int i) {
        this.kind = i;
        this.fragment = audioPlayerController;
        this.sheet = connectDialog;
    }

    @Override
    public final Object invoke() {
        AudioPlayerController audioPlayerController = this.fragment;
        switch (this.kind) {
            case 0:
                audioPlayerController.resetPlayer();
                audioPlayerController.refreshState(true);
                this.sheet.dismissSheet(false, false);
                return Unit.INSTANCE;
            default:
                // Only non-zero kinds reach this branch; the state change comes before the same
                // reset, refresh and dismiss that kind 0 runs.
                audioPlayerController.getParentSheet().behavior.setState(3);
                audioPlayerController.resetPlayer();
                audioPlayerController.refreshState(true);
                this.sheet.dismissSheet(false, false);
                return Unit.INSTANCE;
        }
    }
}
