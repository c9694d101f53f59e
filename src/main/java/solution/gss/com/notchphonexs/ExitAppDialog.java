/*
 * Shows a title-less dialog with a transparent window and a custom animation. It wires two
 * buttons: one closes the dialog and ends the whole task's activities, the other only closes the
 * dialog.
 */
package solution.gss.com.notchphonexs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Asks whether to leave the app. Exit finishes every activity of the task, the splash screen
 * under MainSetting included; No only closes the dialog.
 */
public class ExitAppDialog extends Dialog {
    private Activity mActivity;

    public ExitAppDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a transparent window background, only what the layout draws is seen, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        findViewById(R.id.btn_exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so its window is not left attached to an activity
                // that is finishing.
                dismiss();
                // finishAffinity ends this activity and every activity below it in the task that
                // has the same affinity.
                mActivity.finishAffinity();
            }
        });
        findViewById(R.id.btn_exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
