/*
 * Shows a full-screen, title-less "Loading" dialog while an AdmobManager rewarded ad loads. On
 * creation it registers itself as the manager's load listener, replacing any earlier one, and
 * cancels itself on load success or, after a failure toast, on load failure. Back presses are
 * ignored, so those callbacks are the way out.
 */
package solution.gss.com.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import solution.gss.com.notchphonexs.R;

public class WaitAdsDialog extends Dialog {
    private Activity mActivity;
    private TextView mTxtCointDown;
    private AdmobManager mAdmobManager;

    public WaitAdsDialog(Activity activity, AdmobManager admobManager) {
        super(activity);
        mActivity = activity;
        mAdmobManager = admobManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait_loaded_ads);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        initView();
    }

    private void initView() {
        mTxtCointDown = findViewById(R.id.textCountDown);
        mTxtCointDown.setText("Loading");
        // The listener is set during onCreate, so the dialog must be shown before the ad finishes
        // loading to hear the result.
        mAdmobManager.setLoadedSucessListener(new AdmobManager.IListenerLoadedSuccess() {
            @Override
            public void onSuccess() {
                cancel();
            }

            @Override
            public void onFail() {
                Toast.makeText(mActivity, "Sorry!!!Load ads is failure!!!", Toast.LENGTH_SHORT).show();
                cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
