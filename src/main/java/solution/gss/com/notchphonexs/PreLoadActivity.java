/*
 * Splash screen that styles its two labels with bundled fonts, tints the status bar, and then
 * either prepares an interstitial ad or opens MainSetting after a short delay. The integer stored
 * under GSS_NO_ADS picks the path: -1 selects the ad path, and any other value selects the timer
 * path. Only the timer path starts MainSetting from here.
 */
package solution.gss.com.notchphonexs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import solution.gss.com.common.AdmobManager;
import solution.gss.com.database.SharePreferenceDatabase;

public class PreLoadActivity extends AppCompatActivity {

    private AdmobManager mAdmobManager;
    private SharePreferenceDatabase dbSharePreference;
    private TextView mTxtApp;
    private TextView mTxtDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_load);
        mTxtApp = (TextView)findViewById(R.id.txt_pre_app);
        mTxtDev = (TextView)findViewById(R.id.txt_pre_dev);

        mAdmobManager = new AdmobManager(PreLoadActivity.this);

        Typeface fontBaseFutara = Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf");
        Typeface fontRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf");
        mTxtApp.setTypeface(fontBaseFutara);
        mTxtDev.setTypeface(fontRoboto);

        setTaskBarColored(this);

        // Built before the preference check, but only the timer branch uses it.
        final  Intent intent = new Intent(PreLoadActivity.this, MainSetting.class);
        dbSharePreference = new SharePreferenceDatabase(getApplicationContext());

        if (dbSharePreference.getIntItem("GSS_NO_ADS") == -1) {
            mAdmobManager.setupInterstitialAd();
            mAdmobManager.loadInterstialAd();
        } else {
            // The timer runs 1500 ms with 100 ms ticks. onTick does nothing, so only onFinish
            // matters, and MainSetting opens about 1.5 s after onCreate.
            new CountDownTimer(1500, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startActivity(intent);
                }
            }.start();
        }

    }


    /**
     * Makes the status bar opaque and coloured. Translucency is cleared and the window is told to
     * draw system bar backgrounds, which setStatusBarColor needs in order to take effect. The
     * colour call is limited to Lollipop and later because Window.setStatusBarColor exists only
     * from API 21.
     */
    private static void setTaskBarColored(Activity context){
        Window window = context.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(context,R.color.colorRounded));
        }
    }
}
