/*
 * Handles the two buttons of a dialog raised from a ticket view holder: positive opens a phone
 * dialog with a fixed number, and negative opens the online consult screen.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.activity.project.AtOnlineConsult;
import com.albetix.quanzi.callback.OnConfirmListener;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

class TicketServiceClickListener implements OnConfirmListener {
    final FragForTicket.HnbViewHolder holder;

    TicketServiceClickListener(FragForTicket.HnbViewHolder hnbViewHolder) {
        this.holder = hnbViewHolder;
    }

    @Override
    public void onPositive(Object obj) {
        // The argument is not read; both actions use only the holder's fragment activity.
        DialogUtil.showTelDialog(this.holder.fragment.getActivity(), "400-000-0000");
    }

    @Override
    public void onNegative(Object obj) {
        // The consult URL comes from the url_consult_qa preference with a built-in default, and
        // the other two array entries are empty strings.
        UiUtils.startActivityFromContext(this.holder.fragment.getActivity(), AtOnlineConsult.class, new String[]{PrefsHelper.getString(this.holder.fragment.getActivity().getApplication(), "url_consult_qa", "https://eco-api.meiqia.com/dist/standalone.html?eid=YOUR_EID"), "", ""});
    }
}
