/*
 * Runs the settings screen for a corner overlay. It restores color, radius, horizontal length,
 * opacity, on/off state and four corner toggles from the "MyShare" preferences. Each user change
 * is pushed to MainService by setting an action and extras on the one shared mIntent and starting
 * the service through startDrawService. That call only goes through once the "Permission" flag is
 * stored, which happens when overlay drawing is allowed, either at creation or when the permission
 * screen returns to onActivityResult. Ads go through AdmobManager and purchases through
 * BillingManager and Payment, whose success callback can hide the banner.
 */
package solution.gss.com.notchphonexs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;

import solution.gss.com.common.AdmobManager;
import solution.gss.com.common.BillingManager;
import solution.gss.com.common.BillingProvider;
import solution.gss.com.common.ConstantVariable;
import solution.gss.com.common.Payment;
import solution.gss.com.common.Utils;
import solution.gss.com.common.WaitAdsDialog;
import solution.gss.com.database.SharePreferenceDatabase;
import solution.gss.com.services.MainService;

/**
 * Registered as its own color, seek bar, click and checkbox listener, and as the BillingProvider
 * and Payment callback, so one instance owns all screen state and every service command.
 */
public class MainSetting extends AppCompatActivity implements ColorPicker.OnColorChangedListener, SeekBar.OnSeekBarChangeListener
        , View.OnClickListener, CompoundButton.OnCheckedChangeListener, BillingProvider, Payment.OnCallback {

    private TextView mTxtSetting, mTxtGeneral, mTxtDonate;
    private ImageView mImgMenu,mImgGift;
    private LinearLayout mLnlOnOff, mLnlInvite, mLnlNoAds, mLnlRate, mLnlShare, mLnlMore, mLnlPolicy;
    private LinearLayout mLnlRewared;
    private TextView mTxtNoAds, mTxtInviteCoffee, mTxtWatchingVideo;

    private TextView mTxtRateOne, mTxtRateTwo, mTxtMoreOne, mTxtMoreTwo, mTxtShareOne, mTxtShareTwo, mTxtPolicyOne, mTxtPolicyTwo;
    private TextView mTxtActionBar;

    private RadioButton mRadFront, mRadRear;
    private TextView mTxtLeftTop, mTxtLeftBottom, mTxtRightTop, mTxtRightBottom;
    private Switch mOption;

    /**
     * Root of the custom action bar, set by onActionBarCustom; the menu, gift and title views are
     * looked up inside it, so onActionBarCustom must run before those lookups.
     */
    private View mView;
    private TextView mTxtOnOff;
    /**
     * Single intent reused for every service command: each caller overwrites the action, but
     * extras such as Color, Radius and HorizontalBonus stay on it once put, so later commands
     * carry the last values sent.
     */
    private Intent mIntent;

    /**
     * Request code for the permission screen opened by requestPermission; a result with this code
     * stores the Permission flag and starts the service when granted, or shows
     * needPermissionDialog when not.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE_CHATHEAD = 1234;
    /**
     * Request code used only by checkPermission; a result still lacking access reopens the screen,
     * and a grant sets up ads after a short timer.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    /**
     * 1 when the overlay is on, 2 after OnAndOffMode or turnOffNotify turns it off; it stays 0 if
     * onCreate reads a stored state of 2. Color, radius and horizontal updates are sent only while
     * it is 1.
     */
    private int stateOfApp;

    private CheckBox mLeftTop, mLeftBootom, mRightTop, mRightBottom;

    /**
     * Per-corner flags mirrored to preference keys LT, LB, RT and RB: 0 means checked, 1
     * unchecked; an absent key reads as 0, so every corner starts checked.
     */
    private int stateLB, stateLT, stateRT, stateRB;

    private ColorPicker mColorPicker;
    private OpacityBar mOpacity;
    private ValueBar mValueBar;

    private ImageView mViolet, mBlue, mOrange, mPink, mBlack, mWhite;

    private SeekBar mRadius;
    private SeekBar mHorizontal;
    private TextView mTxtRadius;
    private TextView mTxtHorizontal;

    private SharePreferenceDatabase dbSharePreference;

    private AdmobManager mAdmobManager;

    /**
     * Preset swatch colors indexed as pink 0, blue 1, orange 2, violet 3, black 4, white 5;
     * onClick and setColorPanet both rely on this order. Color.parseColor turns each six-digit
     * entry into a fully opaque color.
     */
    private String[] color = {"#eac7c5","#6b94c2","#ded5c4","#805894","#09263c","#f4f6f7"};

    private Payment mPayment;
    private BillingManager mBillingManager;

    private FrameLayout mFrmAdmobSmall;


    /**
     * Builds the screen in a fixed order: action bar first, then preferences and ads, service
     * start or permission request, billing, view lookups, listeners, and finally the stored
     * values. Because values are restored after the listeners are attached, some setters fire
     * those listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);

        onActionBarCustom();
        mFrmAdmobSmall = (FrameLayout) findViewById(R.id.frm_ads_view);
        /*** SETUP ADMOB*/
        dbSharePreference = new SharePreferenceDatabase(this);
        mAdmobManager = new AdmobManager(MainSetting.this);
        // Banner and interstitial are set up here only when overlays may already be drawn and
        // no-ads is still unbought (GSS_NO_ADS is -1); otherwise onActivityResult sets them up
        // after the grant.
        if(Utils.canDrawOverlays(MainSetting.this)){
            if (dbSharePreference.getIntItem("GSS_NO_ADS") == -1) {
                if (mAdmobManager != null) {
                    mAdmobManager.setAdvertise(mFrmAdmobSmall);
                    mAdmobManager.setIntestialAd();
                }
            }
        }

        /*** INIT DATABASE*/
        initDB();
        // All overlay settings live in the "MyShare" file; each method that writes state opens it
        // again by the same name.
        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        mIntent = new Intent(MainSetting.this, MainService.class);
        // StartService is the first action sent; every later command overwrites it on this same
        // intent.
        mIntent.setAction("StartService");
        // check permission
        if (Utils.canDrawOverlays(this)) {
            // From Android O on, the service is started with startForegroundService, as it is
            // everywhere else in this class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mIntent);
            } else {
                startService(mIntent);
            }
            // Storing Permission here opens the startDrawService gate, and because it is persisted
            // the gate stays open on later launches too.
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("Permission", true);
            editor.commit();
        } else {
            // Without overlay access the service is not started yet; onActivityResult starts it
            // once the user grants access.
            requestPermission(OVERLAY_PERMISSION_REQ_CODE_CHATHEAD);
        }


        /*** BIẾN MÀU STATUSBAR*/
        setTaskBarColored(MainSetting.this);

        // Payment and BillingManager both receive this activity as their callback, so purchase
        // results arrive in onSuccess and onFail; BillingManager is also built around mPayment.
        mPayment = new Payment(MainSetting.this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(MainSetting.this, mPayment);
        mBillingManager.setmCallback(this);

        // Fonts are loaded once; the menu dialog listener captures them and applies them to each
        // new dialog.
        Typeface fontBaseFutara = Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf");
        Typeface fontRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf");

        mColorPicker = (ColorPicker) findViewById(R.id.colorPicker);
        mOpacity = (OpacityBar) findViewById(R.id.seekbarOpacity);
        mValueBar = (ValueBar) findViewById(R.id.seekbarColor);

        mRadius = (SeekBar) findViewById(R.id.radius);
        mTxtRadius = (TextView) findViewById(R.id.txt_radius);
        // The label shows progress divided by 10 with integer division, so progress 60 shows 6 and
        // 65 also shows 6; the seek bar listener keeps it current after the stored progress is
        // restored.
        mTxtRadius.setText("" + (mRadius.getProgress() / 10));
        mHorizontal = (SeekBar) findViewById(R.id.horirantalLen);
        mTxtHorizontal = (TextView) findViewById(R.id.txt_horirantal);
        mTxtHorizontal.setText("" + (mHorizontal.getProgress() / 10));

        mOption = (Switch) findViewById(R.id.swt_main_on_off);

        mLnlOnOff = (LinearLayout) findViewById(R.id.lnl_main_on_off);
        mLnlInvite = (LinearLayout) findViewById(R.id.lnl_main_invite);
        mLnlNoAds = (LinearLayout) findViewById(R.id.lnl_no_add);
        mLnlRewared = (LinearLayout) findViewById(R.id.lnl_watch_video);
        mTxtGeneral = (TextView) findViewById(R.id.txt_main_general);
        mTxtSetting = (TextView) findViewById(R.id.txt_main_settings);
        mTxtDonate = (TextView) findViewById(R.id.txt_main_donate);
        mTxtOnOff = (TextView) findViewById(R.id.txt_main_on_off);


        mViolet = (ImageView) findViewById(R.id.violet);
        mBlue = (ImageView) findViewById(R.id.blue);
        mPink = (ImageView) findViewById(R.id.pink);
        mOrange = (ImageView) findViewById(R.id.orange);
        mBlack = (ImageView) findViewById(R.id.black);
        mWhite = (ImageView) findViewById(R.id.white);

        mLeftTop = (CheckBox) findViewById(R.id.lefttop);
        mLeftBootom = (CheckBox) findViewById(R.id.leftbottom);
        mRightTop = (CheckBox) findViewById(R.id.righttop);
        mRightBottom = (CheckBox) findViewById(R.id.rightbottom);

        mTxtNoAds = (TextView) findViewById(R.id.txt_no_ads);
        mTxtInviteCoffee = (TextView) findViewById(R.id.txt_invite_coffee);
        mTxtWatchingVideo = (TextView) findViewById(R.id.txt_watching_video);

        mTxtLeftTop = (TextView) findViewById(R.id.txt_left_top);
        mTxtLeftBottom = (TextView) findViewById(R.id.txt_left_bottom);
        mTxtRightTop = (TextView) findViewById(R.id.txt_right_top);
        mTxtRightBottom = (TextView) findViewById(R.id.txt_right_bottom);

        mRadFront = (RadioButton) findViewById(R.id.rad_front);
        mRadRear = (RadioButton) findViewById(R.id.rad_rear);


        // These lookups run on mView, not on the content layout.
        mImgMenu = (ImageView) mView.findViewById(R.id.img_bar_menu);
        mImgGift = (ImageView) mView.findViewById(R.id.img_bar_gift);
        mTxtActionBar = (TextView) mView.findViewById(R.id.txt_bar_application);
        mTxtActionBar.setTypeface(fontBaseFutara);

        mTxtGeneral.setTypeface(fontBaseFutara);
        mTxtSetting.setTypeface(fontBaseFutara);
        mTxtDonate.setTypeface(fontBaseFutara);
        mTxtOnOff.setTypeface(fontRoboto);

        mTxtLeftTop.setTypeface(fontRoboto);
        mTxtLeftBottom.setTypeface(fontRoboto);
        mTxtRightTop.setTypeface(fontRoboto);
        mTxtRightBottom.setTypeface(fontRoboto);

        mTxtNoAds.setTypeface(fontRoboto);
        mTxtInviteCoffee.setTypeface(fontRoboto);
        mTxtWatchingVideo.setTypeface(fontRoboto);
        mRadFront.setTypeface(fontRoboto);
        mRadRear.setTypeface(fontRoboto);
        mTxtRadius.setTypeface(fontRoboto);
        mTxtHorizontal.setTypeface(fontRoboto);

        // Starts the endless pulse on the gift icon.
        onZoomInOut(mImgGift);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new menu dialog, and the menu row fields are reassigned to
                // that dialog's views every time.
                final Dialog dialog = new Dialog(MainSetting.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_menu_app);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                // Editing the window attributes in place sets the open and close animation before
                // show.
                wmlp.windowAnimations = R.style.CustomDialogAnimation;

                mLnlRate = (LinearLayout) dialog.findViewById(R.id.lnl_menu_rate);
                mLnlMore = (LinearLayout) dialog.findViewById(R.id.lnl_menu_more);
                mLnlShare = (LinearLayout) dialog.findViewById(R.id.lnl_menu_share);
                mLnlPolicy = (LinearLayout) dialog.findViewById(R.id.lnl_menu_policy);

                mTxtRateOne = (TextView) dialog.findViewById(R.id.txt_menu_rate_one);
                mTxtRateTwo = (TextView) dialog.findViewById(R.id.txt_menu_rate_two);
                mTxtMoreOne = (TextView) dialog.findViewById(R.id.txt_menu_more_one);
                mTxtMoreTwo = (TextView) dialog.findViewById(R.id.txt_menu_more_two);
                mTxtShareOne = (TextView) dialog.findViewById(R.id.txt_menu_share_one);
                mTxtShareTwo = (TextView) dialog.findViewById(R.id.txt_menu_share_two);
                mTxtPolicyOne = (TextView) dialog.findViewById(R.id.txt_menu_policy_one);
                mTxtPolicyTwo = (TextView) dialog.findViewById(R.id.txt_menu_policy_two);

                mTxtRateOne.setTypeface(fontBaseFutara);
                mTxtRateTwo.setTypeface(fontRoboto);
                mTxtMoreOne.setTypeface(fontBaseFutara);
                mTxtMoreTwo.setTypeface(fontRoboto);
                mTxtShareOne.setTypeface(fontBaseFutara);
                mTxtShareTwo.setTypeface(fontRoboto);
                mTxtPolicyOne.setTypeface(fontBaseFutara);
                mTxtPolicyTwo.setTypeface(fontRoboto);

                mLnlRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRateForApp();
                    }
                });
                mLnlMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoreApps();
                    }
                });

                mLnlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareThisApp();
                    }
                });
                mLnlPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       onPolicyApp();
                    }
                });
                dialog.show();
            }
        });
        mImgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift icon buys index 0, the same index as the invite row; onSuccess reacts
                // only to index 1.
                if (mBillingManager != null){
                    mBillingManager.buyItem(0);
                }
            }
        });

        // Links the opacity and value bars to the picker so they adjust the color it reports, and
        // keeps the current color as the old center color.
        mColorPicker.addOpacityBar(mOpacity);
        mColorPicker.addValueBar(mValueBar);
        mColorPicker.setOldCenterColor(mColorPicker.getColor());
        mColorPicker.setOnColorChangedListener(this);
        // Listeners are attached before the stored values below are restored, so restoring a seek
        // bar or checkbox can fire these callbacks.
        mRadius.setOnSeekBarChangeListener(this);
        mHorizontal.setOnSeekBarChangeListener(this);
        mLnlOnOff.setOnClickListener(this);
        mPink.setOnClickListener(this);
        mViolet.setOnClickListener(this);
        mBlue.setOnClickListener(this);
        mOrange.setOnClickListener(this);
        mBlack.setOnClickListener(this);
        mWhite.setOnClickListener(this);
        mLnlInvite.setOnClickListener(this);
        mLeftBootom.setOnCheckedChangeListener(this);
        mLeftTop.setOnCheckedChangeListener(this);
        mRightBottom.setOnCheckedChangeListener(this);
        mRightTop.setOnCheckedChangeListener(this);
        mLnlRewared.setOnClickListener(this);
        mLnlNoAds.setOnClickListener(this);

        // Get value sharedprefrence
        int mycolor = mSharedPreferences.getInt("color", Color.BLACK);
        // Opaque black is the default when no color was saved; picker and value bar get the same
        // value.
        mColorPicker.setColor(mycolor);
        mValueBar.setColor(mycolor);

        // Radius and horizontal length default to 60. setProgress fires onProgressChanged when the
        // value changes, which refreshes the text labels.
        int radius = mSharedPreferences.getInt("radius", 60);
        mRadius.setProgress(radius);

        int horizontalBonus = mSharedPreferences.getInt("horizontalBonus", 60);
        mHorizontal.setProgress(horizontalBonus);

        // Opacity defaults to 250 when none was saved.
        mOpacity.setOpacity(mSharedPreferences.getInt("opacity", 250));

      /*
         int --> Off ==2 ,On==1
         */

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Any stored state except 2 counts as on, including the -1 default on first run, and is
        // written back as 1. A stored 2 only changes the label, leaving the switch as laid out and
        // stateOfApp at 0.
        if (mSharedPreferences.getInt("state", -1) != 2) {
            mOption.setChecked(true);
            stateOfApp = 1;
            editor.putInt("state", stateOfApp);
        } else {
            mTxtOnOff.setText("OFF");
        }
        editor.commit();

        // Highlights the matching preset swatch, or clears them all when the stored color matches
        // no preset.
        setColorPanet(mycolor);

        // A launch carrying id "turnOff" turns the overlay off and sends the user to the home
        // screen. It runs after the state block, so it overwrites the 1 just stored with 2.
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            if (id.equals("turnOff")) {
                turnOffNotify();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }


        stateLB = mSharedPreferences.getInt("LB", 0);
        stateLT = mSharedPreferences.getInt("LT", 0);
        stateRT = mSharedPreferences.getInt("RT", 0);
        stateRB = mSharedPreferences.getInt("RB", 0);

        // Each flag of 0 checks its box. If a box was not already checked, this fires
        // onCheckedChanged, which stores the same value again and sends UpdateCheckbox.
        if (stateRT == 0) {
            mRightTop.setChecked(true);
        }
        if (stateLB == 0) {
            mLeftBootom.setChecked(true);
        }
        if (stateLT == 0) {
            mLeftTop.setChecked(true);
        }
        if (stateRB == 0) {
            mRightBottom.setChecked(true);
        }

        mColorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // A color picked on the wheel only moves the swatch highlight here; service
                // updates come from onColorChanged.
                setColorPanet(color);
            }
        });

        mValueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // The value bar's reported value goes straight to setColorPanet to be compared
                // with the presets.
                setColorPanet(value);
            }
        });
        /*** POSITION DISPLAY*/
        setPositionDisPlayNotch();

        mRadFront.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 // Front stores 0 under GSS_DISPLAY. setPositionDisPlayNotch then sets both
                 // radios; unchecking the other one fires its listener with isChecked false, which
                 // does nothing. The command is sent whether or not the overlay is on.
                 if(isChecked){
                     dbSharePreference.addIntItem("GSS_DISPLAY",0);
                     setPositionDisPlayNotch();

                     mIntent.setAction("GSS_DISPLAY");
                     startDrawService();
                 }
            }
        });
        mRadRear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rear stores 1 and follows the same path as front.
                if(isChecked){
                    dbSharePreference.addIntItem("GSS_DISPLAY",1);
                    setPositionDisPlayNotch();
                    mIntent.setAction("GSS_DISPLAY");
                    startDrawService();
                }
            }
        });


       // WATCHING VIDEO
        int countWatch = dbSharePreference.getIntItem("GSS_REWARED_ADS");
        // MAX_OF_WATCHING (20) is the number of rewarded videos needed. Example: a count of 7
        // shows "Remove Ads by watching 13 times video".
        if (countWatch == ConstantVariable.MAX_OF_WATCHING) {
            mTxtWatchingVideo.setText("Remove successfully Ads by watching video");
        } else {
            mTxtWatchingVideo.setText("Remove Ads by watching " + (ConstantVariable.MAX_OF_WATCHING - countWatch) + " times video");
        }

        /*** LISTENER CHECK INTERNET*/
        if (!isOnline()) {
            // The banner is hidden when there is no network or when no-ads was bought; either
            // check alone is enough.
            mFrmAdmobSmall.setVisibility(View.GONE);
        }
        if (dbSharePreference.getIntItem("GSS_NO_ADS") != -1) {
            mFrmAdmobSmall.setVisibility(View.GONE);
        }
        // After a rewarded video, the label and banner are refreshed from storage; onFail leaves
        // the screen as it was.
        mAdmobManager.setWatchingVideoListener(new AdmobManager.WatchingVideoListener() {
            @Override
            public void onSuccess() {
                // The count is re-read from storage, not incremented here. Reaching MAX_OF_WATCHING
                // hides the banner for the rest of this screen.
                int count = dbSharePreference.getIntItem("GSS_REWARED_ADS");
                if (count == ConstantVariable.MAX_OF_WATCHING) {
                    mFrmAdmobSmall.setVisibility(View.GONE);
                    mTxtWatchingVideo.setText("Remove successfully Ads by watching video");
                } else {
                    mTxtWatchingVideo.setText("Remove Ads by watching " + (ConstantVariable.MAX_OF_WATCHING - count) + " times video");

                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * CUSTOM ACTIONBAR
     */
    private void onActionBarCustom() {
        // Replaces the default bar content with custom_action_bar and keeps its root in mView for
        // later lookups.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        mView = getSupportActionBar().getCustomView();
    }

    /**
     * INIT DATTABASE
     */
    void initDB() {
        // Seeds defaults only on the first run. GSS_DATA_INIT still at -1 marks an empty store; it
        // is set to 1, and the reward count and the front display both start at 0. Later runs keep
        // whatever is stored.
        if (dbSharePreference.getIntItem("GSS_DATA_INIT") == -1) {
            dbSharePreference.addIntItem("GSS_DATA_INIT", 1);
            dbSharePreference.addIntItem("GSS_REWARED_ADS",0);
            dbSharePreference.addIntItem("GSS_DISPLAY",0);

        }
    }

    /**
     * LISTENER CHECK INTERNET
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; a network that is still connecting counts
        // as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /***
     * SETUP POSITION 1 - O
     */

    void setPositionDisPlayNotch(){
        // 0 selects front and any other value selects rear; both radios are set explicitly so
        // exactly one shows as checked.
        int valueofDisplay = dbSharePreference.getIntItem("GSS_DISPLAY");
        if(valueofDisplay == 0){
            mRadFront.setChecked(true);
            mRadRear.setChecked(false);
        }else{
            mRadFront.setChecked(false);
            mRadRear.setChecked(true);
        }
    }

    /**
     * TURN OFF NOTIFICATION
     */
    private void turnOffNotify() {
        // Mirrors the off branch of OnAndOffMode: it sends Off, stores state 2 with the current
        // opacity, then removes the notification.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "MyShare", MODE_PRIVATE);
        mOption.setChecked(false);
        mTxtOnOff.setText("OFF");
        mIntent.setAction("Off");
        startDrawService();
        mOption.setChecked(false);
        stateOfApp = 2;
        SharedPreferences.Editor mEditor = pref.edit();
        mEditor.putInt("opacity", mOpacity.getOpacity());
        mEditor.putInt("state", stateOfApp);
        mEditor.commit();

        cancelNotification();
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id 101 must equal the id the notification was posted with, or nothing is removed.
        notificationManager.cancel(101);
    }

    /**
     * SET COLOR AND BACKGROUND
     */
    private void setColorPanet(int _color) {
        // Only the matching swatch gets its focus drawable; the others keep their current
        // backgrounds, and all six reset only when nothing matches. The comparison is on the full
        // ARGB int, so a preset with lowered opacity does not match. Example: 0xFFEAC7C5 from
        // color[0] highlights pink.
        if (_color == Color.parseColor(color[0])) {
            mPink.setBackground(getResources().getDrawable(R.drawable.colorpink_focus));
        } else if (_color == Color.parseColor(color[1])) {
            mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue_focus));
        } else if (_color == Color.parseColor(color[2])) {
            mOrange.setBackground(getResources().getDrawable(R.drawable.colororange_focus));
        } else if (_color == Color.parseColor(color[3])) {
            mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet_focus));
        } else if (_color == Color.parseColor(color[4])) {
            mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack_focus));
        } else if (_color == Color.parseColor(color[5])) {
            mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite_focus));
        } else {
            clearColorAll();
        }
    }

    /*** LISTENER COLOR PICKER*/
    @Override
    public void onColorChanged(int color) {
        // While the overlay is on, sends the picker's current color as the Color extra; the color
        // argument is ignored and the picker is read instead.
        if (stateOfApp == 1) {
            mIntent.putExtra("Color", mColorPicker.getColor());
            mIntent.setAction("UpdateColor");
            startDrawService();
        }
    }

    /*** LISTENER RADIUS UPDATE */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only refreshes the labels, both during drags and when setProgress restores a value; the
        // service is told on release in onStopTrackingTouch.
        if (seekBar.getId() == R.id.radius) {
            mTxtRadius.setText("" + (mRadius.getProgress() / 10));
        }
        if (seekBar.getId() == R.id.horirantalLen) {
            mTxtHorizontal.setText("" + (mHorizontal.getProgress() / 10));

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final progress once per drag, and only while on; the bar's id picks the extra
        // and the action. The raw progress is sent, for example 65, not the label's 6.
        if (stateOfApp == 1) {
            if (seekBar.getId() == R.id.radius) {
                mIntent.putExtra("Radius", mRadius.getProgress());
                mIntent.setAction("UpdateRadius");
            }
            if (seekBar.getId() == R.id.horirantalLen) {
                mIntent.putExtra("HorizontalBonus", mHorizontal.getProgress());
                mIntent.setAction("UpdateHorizontalBonus");
            }
            startDrawService();
        }
    }

    /*** LISTENER ITEM*/
    @Override
    public void onClick(View v) {
        // Every handled click waits for overlay access; without it the tap opens the permission
        // screen instead.
        if (!Utils.canDrawOverlays(MainSetting.this)) {
            requestPermission(OVERLAY_PERMISSION_REQ_CODE_CHATHEAD);
        }else {
            // Resets the other five swatches before the switch highlights the tapped one; for
            // views that are not swatches it changes nothing.
            clearColor(v);
            switch (v.getId()) {
                case R.id.lnl_main_on_off:
                    OnAndOffMode();
                    break;
                case R.id.pink:
                    // Each swatch highlights itself and sets both picker and value bar to its
                    // preset; white uses color[5] and black uses color[4].
                    mPink.setBackground(getResources().getDrawable(R.drawable.colorpink_focus));
                    mColorPicker.setColor(Color.parseColor(color[0]));
                    mValueBar.setColor(Color.parseColor(color[0]));
                    break;
                case R.id.blue:
                    mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue_focus));
                    mColorPicker.setColor(Color.parseColor(color[1]));
                    mValueBar.setColor(Color.parseColor(color[1]));
                    break;
                case R.id.orange:
                    mOrange.setBackground(getResources().getDrawable(R.drawable.colororange_focus));
                    mColorPicker.setColor(Color.parseColor(color[2]));
                    mValueBar.setColor(Color.parseColor(color[2]));
                    break;
                case R.id.violet:
                    mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet_focus));
                    mColorPicker.setColor(Color.parseColor(color[3]));
                    mValueBar.setColor(Color.parseColor(color[3]));
                    break;
                case R.id.white:
                    mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite_focus));
                    mColorPicker.setColor(Color.parseColor(color[5]));
                    mValueBar.setColor(Color.parseColor(color[5]));
                    break;
                case R.id.black:
                    mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack_focus));
                    mColorPicker.setColor(Color.parseColor(color[4]));
                    mValueBar.setColor(Color.parseColor(color[4]));
                    break;
                case R.id.lnl_no_add:
                    if (mBillingManager != null) {
                        // Buys index 1 only while GSS_NO_ADS is still -1; once it is bought, a
                        // toast says the row no longer works. onSuccess hides the banner after
                        // that purchase.
                        int item = dbSharePreference.getIntItem("GSS_NO_ADS");
                        if (item == -1) {  // Chưa tra tiền
                            mBillingManager.buyItem(1);

                        } else {
                            Toast.makeText(getApplicationContext(), "Ads are removed. The function can't use", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case R.id.lnl_main_invite:
                    if (mBillingManager != null){
                        mBillingManager.buyItem(0);
                    }
                    break;
                case R.id.lnl_watch_video:
                    int countWatch = dbSharePreference.getIntItem("GSS_REWARED_ADS");
                    // The button is blocked once MAX_OF_WATCHING videos are counted or no-ads was
                    // bought.
                    if (countWatch >= ConstantVariable.MAX_OF_WATCHING || dbSharePreference.getIntItem("GSS_NO_ADS")  != -1) {
                        Toast.makeText(getApplicationContext(), "Ads are removed. The function can't use", Toast.LENGTH_LONG).show();
                    } else {
                        // Requests a rewarded ad and shows a waiting dialog holding the same
                        // AdmobManager; the watch listener set in onCreate updates the label
                        // afterwards.
                        mAdmobManager.setRewaredAds();
                        new WaitAdsDialog(MainSetting.this,mAdmobManager).show();
                    }
                    break;
            }
            // Runs after every handled click, including the purchase and video rows, and resends
            // the picker color while on. After OnAndOffMode turns the overlay on, this sends
            // UpdateColor a second time.
            if (stateOfApp == 1) {
                mIntent.putExtra("Color", mColorPicker.getColor());
                mIntent.setAction("UpdateColor");
                startDrawService();
            }
        }
    }
    /**
     * ZOOM ANIMATION
     */

    private void onZoomInOut(final ImageView myImgView) {
        // The end of each animation starts the other, so the icon pulses in and out with no stop.
        final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        myImgView.startAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myImgView.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myImgView.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * CLEAR BACKGROUND
     */
    private void clearColorAll() {
        // Restores the plain drawable on all six swatches.
        mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
        mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
        mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
        mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
        mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
        mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
    }

    private void clearColor(View v) {
        // Resets every swatch except the tapped one; ids outside the six swatches match no case.
        switch (v.getId()) {
            case R.id.pink:
                mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
                mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
                mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
                mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
                mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
                break;
            case R.id.blue:
                mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
                mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
                mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
                mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
                mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
                break;
            case R.id.orange:
                mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
                mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
                mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
                mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
                mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
                break;
            case R.id.violet:
                mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
                mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
                mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
                mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
                mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
                break;
            case R.id.white:
                mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
                mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
                mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
                mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
                mBlack.setBackground(getResources().getDrawable(R.drawable.colorblack));
                break;
            case R.id.black:
                mOrange.setBackground(getResources().getDrawable(R.drawable.colororange));
                mBlue.setBackground(getResources().getDrawable(R.drawable.colorblue));
                mPink.setBackground(getResources().getDrawable(R.drawable.colorpink));
                mViolet.setBackground(getResources().getDrawable(R.drawable.colorviolet));
                mWhite.setBackground(getResources().getDrawable(R.drawable.colorwhite));
                break;
        }
    }

    private void OnAndOffMode() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "MyShare", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The switch, not stateOfApp, decides the direction. If checked, it sends Off, stores
        // state 2 and saves the opacity; otherwise it sends UpdateColor to show the overlay again
        // and stores state 1. Opacity is saved only when turning off.
        if (mOption.isChecked()) {
            mTxtOnOff.setText("OFF");
            mIntent.setAction("Off");
            startDrawService();
            mOption.setChecked(false);
            stateOfApp = 2;
            editor.putInt("opacity", mOpacity.getOpacity());
        } else {
            mTxtOnOff.setText("ON");
            mIntent.setAction("UpdateColor");
            startDrawService();
            mOption.setChecked(true);
            stateOfApp = 1;
        }
        editor.putInt("state", stateOfApp);
        editor.commit();
    }

    /**
     * SET STATUSBAR COLORED
     */


    private static void setTaskBarColored(Activity context) {
        Window window = context.getWindow();
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds enabled; below Lollipop only the flags are set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorRounded));
        }
    }

    /**
     * SHARE RATE
     */


    private void onRateForApp() {
        // Tries the store app scheme first and falls back to the store web page when no app
        // handles it. The flags open the store in its own task and keep it out of history.
        Uri uri = Uri.parse("market://details?id=" + MainSetting.this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + MainSetting.this.getPackageName())));
        }
    }

    private void onShareThisApp() {
        try {
            // Sends plain text with the app name as subject and a store link built from the
            // package name; any failure is swallowed.
            Intent mItentShare = new Intent(Intent.ACTION_SEND);
            mItentShare.setType("text/plain");
            mItentShare.putExtra(Intent.EXTRA_SUBJECT, MainSetting.this.getString(R.string.app_name));
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + MainSetting.this.getPackageName() + "\n\n";
            mItentShare.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(mItentShare, "Share via"));
        } catch (Exception e) {
            e.toString();
        }
    }

    private void onMoreApps() {
        // Opens a store search in a new task; a failure is only logged.
        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
        intentMoreApps.setData(Uri.parse("market://search?q=pub:Sample Developer"));
        intentMoreApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMoreApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intentMoreApps);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onPolicyApp() {
        // Opens the policy page in whatever app handles web links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
        startActivity(browserIntent);
    }

    /**
     * EXIT DIALOG
     */

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it shows ExitAppDialog, which a tap outside
        // cannot dismiss.
        ExitAppDialog quitApp = new ExitAppDialog(this);
        quitApp.setCanceledOnTouchOutside(false);
        quitApp.show();
    }

    /**
     * CHECK NOTCH
     */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores 0 for checked and 1 for unchecked under the corner's key, then sends
        // UpdateCheckbox, which carries no extras of its own. Unlike color updates, this is sent
        // even while the overlay is off.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        switch (buttonView.getId()) {
            case R.id.lefttop:
                if (isChecked) {
                    stateLT = 0;
                    editor.putInt("LT", stateLT);
                } else {
                    stateLT = 1;
                    editor.putInt("LT", stateLT);
                }
                break;
            case R.id.righttop:
                if (isChecked) {
                    stateRT = 0;
                    editor.putInt("RT", stateRT);
                } else {
                    stateRT = 1;
                    editor.putInt("RT", stateRT);
                }
                break;
            case R.id.leftbottom:
                if (isChecked) {
                    stateLB = 0;
                    editor.putInt("LB", stateLB);
                } else {
                    stateLB = 1;
                    editor.putInt("LB", stateLB);
                }
                break;
            case R.id.rightbottom:
                if (isChecked) {
                    stateRB = 0;
                    editor.putInt("RB", stateRB);
                } else {
                    stateRB = 1;
                    editor.putInt("RB", stateRB);
                }
                break;
        }
        editor.commit();
        mIntent.setAction("UpdateCheckbox");
        startDrawService();
    }

    /**
     * DISPLAY SERVICES
     */

    private void startDrawService() {
        // Every service command passes through this gate: nothing is sent until Permission is
        // true, and this class only ever writes true to it.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyShare", MODE_PRIVATE);
        boolean enabled = prefs.getBoolean("Permission", false);
        if (enabled) {
            if (mIntent != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(mIntent);
                } else {
                    startService(mIntent);
                }
            }
        }
    }

    /**
     * REQUEST PERMISSION
     */
    private void requestPermission(int requestCode) {
        // Opens the system overlay permission screen for this package; the answer comes back to
        // onActivityResult with the given code.
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, requestCode);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes lead here: checkPermission's code loops back into checkPermission
        // until access is granted, while requestPermission's code goes through
        // needPermissionDialog.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (!Settings.canDrawOverlays(MainSetting.this)) {
                checkPermission();
            } else {
                // call setAdmob after 1s
                new CountDownTimer(1000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mAdmobManager.setAdvertise(mFrmAdmobSmall);
                        mAdmobManager.setIntestialAd();
                    }
                }.start();
            }
        }
        // On grant, "Permission" is stored so startDrawService stops skipping, the service
        // starts with mIntent's current action, and ads are set up. stateOfApp and the "state"
        // preference are not changed here.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE_CHATHEAD) {
            if (!Utils.canDrawOverlays(MainSetting.this)) {
                needPermissionDialog(requestCode);
            } else {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("Permission", true);
                editor.commit();
                // Shows ON and checks the switch, so the next OnAndOffMode tap turns the overlay
                // off.
                mTxtOnOff.setText("ON");
                mOption.setChecked(true);
                startDrawService();
                mAdmobManager.setAdvertise(mFrmAdmobSmall);
                mAdmobManager.setIntestialAd();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OK means the billing client is ready
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    private void needPermissionDialog(final int requestCode) {
        // The dialog cannot be dismissed without a choice. OK reopens the permission screen with
        // the same code, so the loop through onActivityResult repeats until access is granted.
        // Cancel only shows OFF and unchecks the switch, leaving stateOfApp and the stored state
        // unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to allow permission");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(requestCode);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mTxtOnOff.setText("OFF");
                mOption.setChecked(false);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * TRANSACTION
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the billing manager when the activity is destroyed.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    public void checkPermission() {
        // Does nothing below Android M or when access is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public BillingManager getBillingManager() {
        // Gives the manager to code that takes this activity as a BillingProvider.
        return mBillingManager;
    }

    @Override
    public void onSuccess(int index) {
        // Only index 1, the no-ads item bought from the no-ads row, hides the banner; index 0 from
        // the gift icon and invite row changes nothing here.
        if (index == 1) {
            Toast.makeText(getApplicationContext(), "TURN OFF ADD" , Toast.LENGTH_LONG ).show();
            mFrmAdmobSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(int index) {

    }
}
