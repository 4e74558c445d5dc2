/*
 * Shows the user agreement with accept and refuse buttons. Accepting records the acceptance with
 * NeUserCenterApi before the callback hears onAccept; refusing only tells the callback.
 */
package com.netease.nusdk.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class NeUserAgreementSureFragment extends DialogFragment {
    public static final int CODE_ACCEPT = 0;
    public static final int CODE_REFUSE = 1;

    private static final String TITLE = "User Agreement";
    private static final String AGREEMENT = "To play, please read and accept the User Agreement and the Privacy Policy. "
            + "We use your account and device data to sign you in, keep your progress and process your purchases.";

    public interface UserProtocolCallBack {
        void onAccept(int code, String reason);
        void onRefuse(int code, String reason);
    }

    private UserProtocolCallBack callBack;

    /**
     * The callback lives only in this instance's field, so it must be passed here;
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state.
     */
    public void showAllowingStateLoss(Activity activity, String tag, UserProtocolCallBack callBack) {
        this.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside taps do not close it; the dialog closes
        // through one of the two buttons.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(TITLE)
                .setMessage(AGREEMENT)
                .setPositiveButton("Accept", (dialog, which) -> {
                    // Saves the acceptance before onAccept runs, so a showInstruction check inside
                    // the callback already returns false; acceptAgreement writes through the
                    // context set by NeUserCenterApi.init, which must have run first.
                    NeUserCenterApi.acceptAgreement();
                    callBack.onAccept(CODE_ACCEPT, "user accepted the agreement");
                })
                .setNegativeButton("Refuse", (dialog, which) -> callBack.onRefuse(CODE_REFUSE, "user refused the agreement"))
                .create();
    }
}
