/*
 * Hosts the registration screen, which swaps a phone form and an email form between fragments in
 * one frame as the radio group changes. It also runs the resend countdown for either form. The
 * fragments report back through OnTextActionListener: onTextWithView hands over a send button and
 * starts a countdown, and onText cancels the pending one. Countdowns are runnables posted on one
 * shared Handler, and their start times and length sit in package-visible fields beside them.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnTextActionListener;
import com.albetix.quanzi.fragment.FragByEmail;
import com.albetix.quanzi.fragment.FragByPhone;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

public class AtRegister extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener, OnTextActionListener
{
    @Bind(R.id.rg_register_way)
    RadioGroup rgRegister;

    @Bind(R.id.fl_register)
    FrameLayout flRegisterContainer;

    Button phoneButton;

    Button emailButton;

    private FragByPhone phoneFragment;

    private FragByEmail emailFragment;

   private AtRegister registerActivity;

    /**
     * Starts empty and is replaced with the resource string during binding, so it holds the real
     * text only after ButterKnife.bind in onCreate.
     */
    @BindString(R.string.retry_after_n_seconds)
    String resentSuffix = "";

    /**
     * Each countdown runnable is constructed with this activity. Posting and removing them through
     * handler is how this class starts and stops them.
     */
    private Runnable phoneCountdownTask = new RegisterCountdownTask(this);
    
    private Runnable emailCountdownTask = new RegisterSecondCountdownTask(this);
    
    /**
     * Start times come from SystemClock.elapsedRealtime, so wall-clock changes do not shift them.
     * The value stays 0 until that form's first countdown starts.
     */
    long phoneSendTime = 0;
    
    long emailSendTime = 0;
    
    long countdownSeconds = 60;

    Handler handler = new Handler();
    
    Application application;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_at_register);
        UiUtils.setStatusBarColor(this);
        ButterKnife.bind(this);
        this.application = getApplication();
        
        // Must be set before initFragments, because switchFragment reaches the fragment manager
        // through this field and would throw on null.
        registerActivity=this;
        initActionBar(getString(R.string.btn_register));
        initFragments();
    }

    

    private void initFragments()
    {

        phoneFragment = FragByPhone.newInstance();
        phoneFragment.setListener(this);
        emailFragment = FragByEmail.newInstance();
        emailFragment.setListener(this);
        switchFragment(emailFragment, phoneFragment);

        // The listener is attached after the first switch, so the phone form is shown at start
        // without going through onCheckedChanged.
        rgRegister.setOnCheckedChangeListener(this);

    }
    private void initActionBar(String leftText)
    {
        TextView tvLeft = (TextView)findViewById(R.id.tv_actionbar_left);
        ImageButton ibBack = (ImageButton)findViewById(R.id.ib_back);
        tvLeft.setText(leftText);
        ibBack.setOnClickListener(new RegisterBackClickListener(this));
    }
    private void startCountdown(String direction)
    {
        // Every start resets the length to 60 seconds, for either form.
        countdownSeconds = 60;
        // The phone branch needs both a stored phone button and the direction "phone"; any other
        // combination takes the email branch.
        if (phoneButton != null && direction.equals("phone"))
        {
            
            phoneSendTime = SystemClock.elapsedRealtime();
            phoneButton.setEnabled(false);
            handler.postDelayed(phoneCountdownTask, 0);
        } else
        {
            emailSendTime = SystemClock.elapsedRealtime();
            emailButton.setEnabled(false);
            handler.post(emailCountdownTask);
        }
        
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onTextWithView(String direction, View child)
    {
        // Only Button children start a countdown. The button is stored under its direction first
        // so that startCountdown can disable it.
        if (child instanceof Button)
        {
            if (direction.equals("phone"))
            {
                phoneButton = (Button)child;
            } else
            {
                emailButton = (Button)child;
            }
            startCountdown(direction);
        }
    }

    @Override
    public void onText(String direction)
    {
        if (handler != null)
        {
            // Any direction other than "phone" cancels the email countdown.
            if (direction.equals("phone"))
                handler.removeCallbacks(phoneCountdownTask);
            else
                handler.removeCallbacks(emailCountdownTask);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checked)
    {
        switch (checked)
        {
            case R.id.register_phone:
                switchFragment(emailFragment, phoneFragment);
                break;
            case R.id.register_email:
                switchFragment(phoneFragment, emailFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragFrom, Fragment fragTo)
    {

        FragmentTransaction ft = registerActivity.getSupportFragmentManager().beginTransaction();

        // A fragment is added to the frame only the first time it is shown. Later switches just
        // hide one and show the other, so both instances stay attached.
        if (!fragTo.isAdded())
        {
            ft.hide(fragFrom).add(R.id.fl_register, fragTo).show(fragTo).commit();
        } else
        {
            ft.hide(fragFrom).show(fragTo).commit();
        }

    }
}
