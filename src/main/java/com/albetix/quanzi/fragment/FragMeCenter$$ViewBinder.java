/*
 * Connects the profile fragment's layout to its fields and tap handling. bind finds each id in the
 * source view and stores the view, cast to the field's type, in the matching fragment field. For
 * clickable ids it also attaches a listener object built from this binder and the target. unbind
 * undoes only the field stores, so it belongs after bind and leaves the listeners on the views.
 * Every lookup is required, so a layout missing any of these ids fails inside bind, not at a later
 * use.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.view.hnbview.CircleImageView;

/**
 * Generic over the fragment type so subclasses of FragMeCenter can use the same binder. It writes
 * the fragment's package-private fields directly, which needs it to be in the same package.
 */
public class FragMeCenter$$ViewBinder<T extends FragMeCenter> implements ButterKnife.ViewBinder<T> {

    /**
     * One local view variable is reused for every lookup. Each step finds the view by id in
     * source, casts it to the field's declared type, then may set a click listener. The
     * description string only labels the error raised when the id is absent or the cast fails; for
     * example, a layout without layout_at_me_tv_name fails with a message naming tvNickName and
     * onClick.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        //start: layout_at_me_iv_person and listener
        View view = (View) finder.findRequiredView(source, R.id.layout_at_me_iv_person,
                "field 'mLayoutAtMeIvPerson' and method 'onClick'");
        target.mLayoutAtMeIvPerson = finder.castView(view, R.id.layout_at_me_iv_person,
                "field 'mLayoutAtMeIvPerson'");
        // The listener is built from this binder and the target fragment. Each clickable id below
        // gets its own listener instance in the same way.
        view.setOnClickListener(new MeCenterClickListenerAlpha(this, target));
        //end: layout_at_me_iv_person

        //start: layout_at_me_tv_name and listener
        view = (View) finder.findRequiredView(source, R.id.layout_at_me_tv_name,
                "field 'tvNickName' and method 'onClick'");
        target.tvNickName = finder.castView(view, R.id.layout_at_me_tv_name,
                "field 'tvNickName'");
        view.setOnClickListener(new MeCenterClickListenerGamma(this, target));
        //end: layout_at_me_tv_name

        //start: tv_migrate_status
        view = (View) finder.findRequiredView(source, R.id.tv_migrate_status,
                "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_migrate_status, "field 'tvStatus'");
        //end: tv_migrate_status

        //start: tv_migrate_country
        view = (View) finder.findRequiredView(source, R.id.tv_migrate_country,
                "field 'tvCountry'");
        target.tvCountry = finder.castView(view, R.id.tv_migrate_country, "field 'tvCountry'");
        //end: tv_migrate_country

        //start: tribeTips
        view = (View) finder.findRequiredView(source, R.id.tribeTips,
                "field 'tribeBadge'");
        target.tribeBadge = finder.castView(view, R.id.tribeTips, "field 'tribeBadge'");
        //end: tribeTips

        //start: tv_msg_tips
        view = (View) finder.findRequiredView(source, R.id.tv_msg_tips,
                "field 'msgTips'");
        target.msgTips = finder.castView(view, R.id.tv_msg_tips, "field 'msgTips'");
        //end: tv_msg_tips

        //start: settingTips
        view = (View) finder.findRequiredView(source, R.id.settingTips,
                "field 'settingBadge'");
        target.settingBadge = finder.castView(view, R.id.settingTips, "field 'settingBadge'");
        //end: settingTips

        //start: care_tips
        view = (View) finder.findRequiredView(source, R.id.care_tips,
                "field 'careTips'");
        target.careTips = finder.castView(view, R.id.care_tips, "field 'careTips'");
        //end: care_tips

        //start: layout_at_me_tv_feed_back and listener
        view = (View) finder.findRequiredView(source, R.id.layout_at_me_tv_feed_back,
                "field 'rlFeedBack' and method 'onClick'");
        target.rlFeedBack = finder.castView(view, R.id.layout_at_me_tv_feed_back, "field 'rlFeedBack'");
        view.setOnClickListener(new MeCenterClickListenerDelta(this, target));
        //end: layout_at_me_tv_feed_back

        //start: sc_me_container
        view = (View) finder.findRequiredView(source, R.id.sc_me_container,
                "field 'scMeContainer'");
        target.scMeContainer = finder.castView(view, R.id.sc_me_container, "field 'scMeContainer'");
        //end: sc_me_container

        //start: rl_im_container
        view = (View) finder.findRequiredView(source, R.id.rl_im_container,
                "field 'rlImContainer'");
        target.rlImContainer = finder.castView(view, R.id.rl_im_container, "field 'rlImContainer'");
        //end: rl_im_container

        //start: sep_status_country
        view = (View) finder.findRequiredView(source, R.id.sep_status_country,
                "field 'sepView'");
        // There is no castView here because the field is a plain View, so the found view is stored
        // as it is, whatever its concrete type.
        target.sepView = view;
        //end: sep_status_country

        //start: iv_msg and listener
        view = (View) finder.findRequiredView(source, R.id.iv_msg,
                "method 'onClick'");
        // From here on the ids have no field, only a click listener, so unbind has nothing to
        // clear for them.
        view.setOnClickListener(new MeCenterClickListenerEpsilon(this, target));
        //end: iv_msg

        //start: rl_msg and listener
        view = (View) finder.findRequiredView(source, R.id.rl_msg,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerZeta(this, target));
        //end: rl_msg

        //start: layout_at_me_tv_tribe and listener
        view = (View) finder.findRequiredView(source, R.id.layout_at_me_tv_tribe,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerEta(this, target));
        //end: layout_at_me_tv_tribe

        //start: layout_at_me_tv_care and listener
        view = (View) finder.findRequiredView(source, R.id.layout_at_me_tv_care,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerTheta(this, target));
        //end: layout_at_me_tv_care

        //start: iv_me_setting and listener
        view = (View) finder.findRequiredView(source, R.id.iv_me_setting,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerIota(this, target));
        //end: iv_me_setting

        //start: rl_setting and listener
        view = (View) finder.findRequiredView(source, R.id.rl_setting,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerKappa(this, target));
        //end: rl_setting

        //start: iv_me_bg and listener
        view = (View) finder.findRequiredView(source, R.id.iv_me_bg,
                "method 'onClick'");
        view.setOnClickListener(new MeCenterClickListenerBeta(this, target));
        //end: iv_me_bg

    }

    /**
     * Nulls exactly the twelve fields that bind assigned, which releases the fragment's view
     * references. Nothing is unregistered, so the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutAtMeIvPerson = null;
        target.tvNickName = null;
        target.tvStatus = null;
        target.tvCountry = null;
        target.tribeBadge = null;
        target.msgTips = null;
        target.settingBadge = null;
        target.careTips = null;
        target.rlFeedBack = null;
        target.scMeContainer = null;
        target.rlImContainer = null;
        target.sepView = null;
    }


}
